/*
 * Shows the invoice photo whose path arrives in the file_path intent extra, decoded at reduced
 * size. It also passes that path to the result fragment embedded in the layout, which downloads
 * the captcha. Both the back key and the back button close the screen with the same slide-left
 * animation.
 */
package com.rennolio.itaxer.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.ui.InputValidateDetectResultFragment;

/**
 * 查验结果
 * 
 * 
 */
public class DetectResultActivity extends FragmentActivity implements View.OnClickListener {
	private ImageView previewImage;
	private InputValidateDetectResultFragment resultFragment;
	private ImageButton backButton;
	private Button nextButton;
	private TextView titleView;
	private String filePath;
	
	/**
	 * Must follow setContentView, because the fragment and the views are all found in the inflated
	 * layout.
	 */
	private void initViews(){
		previewImage=(ImageView) findViewById(R.id.iv_image);
		resultFragment=(InputValidateDetectResultFragment) getSupportFragmentManager().findFragmentById(R.id.fm_result);
		backButton=(ImageButton) findViewById(R.id.ib_back);
		nextButton=(Button) findViewById(R.id.btn_next);
		titleView=(TextView) findViewById(R.id.tv_title);
		
		titleView.setText("发票查验");
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	private void loadPreviewImage(){		
		BitmapFactory.Options options = new BitmapFactory.Options();   
        // A sample size of 2 halves each dimension, so a 4000×3000 photo decodes to 2000×1500, a
        // quarter of the pixels.
        options.inSampleSize = 2;
        // decodeFile returns null when the file cannot be decoded, and the view is then given no
        // image.
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);  
        previewImage.setImageBitmap(bm);
	}
	
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
	}
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.ib_back){
			finish();
			overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
		}
	}
	
	// The support library's FragmentActivity handles <fragment> tags only in the three-argument
	// onCreateView, which newer platforms no longer call for them.
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return "fragment".equals(name) ? onCreateView(name, context, attrs) : super.onCreateView(parent, name, context, attrs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detect_result);
		initViews();
		// Read before both loadPreviewImage and downloadCaptcha, since each of them uses this
		// path.
		filePath=getIntent().getStringExtra("file_path");
		loadPreviewImage();		
		resultFragment.downloadCaptcha(filePath);
	}	
}
