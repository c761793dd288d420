/*
 * Hosts the two invoice tabs, capture and manual input, and swaps the shared title text when the
 * user switches between them. onCreate inflates the layout, reads the shared preferences, builds
 * the tabs, applies the invoice badge and starts a CacheClearThread bound to this activity.
 * copyFpModel unpacks a bundled model archive onto external storage the first time it runs. The
 * back button, the hardware back key and the history button each leave or open another screen with
 * a slide animation.
 */
package com.rennolio.itaxer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.BadgeUtil;
import com.rennolio.itaxer.util.FileUtil;
import com.rennolio.itaxer.util.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipException;

/**
 * 发票验证页面
 */
public class InvoiceValidateActivity extends FragmentActivity implements View.OnClickListener, TabHost.OnTabChangeListener {
	private TabHost tabHost;
	private RelativeLayout bottomBar;
	public   TextView titleView;
	private ImageButton backButton;
	private PreferenceHelper prefs;
	private ImageView tabBackground;
	// The support library's FragmentActivity handles <fragment> tags only in the three-argument
	// onCreateView, which newer platforms no longer call for them.
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return "fragment".equals(name) ? onCreateView(name, context, attrs) : super.onCreateView(parent, name, context, attrs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_validate);

		prefs = PreferenceHelper.getInstance(getApplicationContext());
		initViews();
		
		// The badge state is read from the shared preferences under the key "invoice".
		BadgeUtil.setBadge(this, R.id.badge_view, R.drawable.badge_invoice, prefs, "invoice");
		
		CacheClearThread cacheThread = new CacheClearThread(this);
		cacheThread.start();
		
	}
	/**
	 * Does nothing unless external storage is mounted and the fpModel directory is missing, so the
	 * directory's presence marks a finished install. The asset zip is copied to appRootPath and
	 * unzipped there. On any IOException, including a ZipException, the directory is deleted
	 * again, so the next call retries the whole copy.
	 */
	final void copyFpModel(){
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			File modelPath = new File(AppConstants.appRootPath + "/fpModel");
			boolean exists = modelPath.exists();
			
			try {
				if (!exists) {
					// The directory is created before copying, so each failure path below must
					// remove it, or later calls would skip the install.
					modelPath.mkdirs();
					
					//复制并解压模型
					InputStream inputStream = getResources().getAssets().open("fpModel.zip");
					File modelFile = new File(AppConstants.appRootPath + "/fpModel.zip");
					OutputStream outputStream = new FileOutputStream(modelFile);
					// 1 << 10 gives a 1024-byte copy buffer.
					byte[] buffer = new byte[1 << 10];
					// read returns -1 at end of stream, which ends the copy loop. Each chunk is
					// written with its actual length, since the last read is often shorter than
					// the buffer.
					int bytesCount = inputStream.read(buffer);
					while (bytesCount != -1) {				
					    outputStream.write(buffer, 0, bytesCount);
					    bytesCount = inputStream.read(buffer);
					}
					outputStream.flush();
					outputStream.close();
					inputStream.close();
					
					try {
						FileUtil.unzip(modelFile, AppConstants.appRootPath);
					} catch (ZipException e) {
						e.printStackTrace();
						FileUtil.deleteRecursively(modelPath);
					} catch (IOException e){
						e.printStackTrace();
						FileUtil.deleteRecursively(modelPath);
					}
					
					// The copied zip is only scheduled for removal when the process exits, not
					// removed at once.
					modelFile.deleteOnExit();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
				FileUtil.deleteRecursively(modelPath);
			}
		}
	}
	private void initViews() {
		tabHost = (TabHost)findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabBackground = (ImageView)findViewById(R.id.invoice_validate_tab_bg);
		// The tab highlight image starts hidden, with the selected drawable already set on it.
		tabBackground.setVisibility(View.INVISIBLE);
		tabBackground.setBackgroundResource(R.drawable.invoice_selected);
		bottomBar = (RelativeLayout)findViewById(R.id.bottom_bar);
		titleView = (TextView)findViewById(R.id.title_location);
		backButton = (ImageButton)findViewById(R.id.back_city);
		
		addTabs();
		tabHost.setOnTabChangedListener(this);
		backButton.setOnClickListener(this);
	}
	
	private void addTabs() {
		LinearLayout captureIndicator = (LinearLayout) getLayoutInflater().inflate(R.layout.tab_indicator, null);
		LinearLayout inputIndicator = (LinearLayout) getLayoutInflater().inflate(R.layout.tab_indicator_input, null);
		// The tags "capture" and "input" are the values onTabChanged compares against.
		tabHost.addTab(tabHost.newTabSpec("capture").setIndicator(captureIndicator).setContent(R.id.invoice_capture));
		tabHost.addTab(tabHost.newTabSpec("input").setIndicator(inputIndicator).setContent(R.id.invoice_input));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity itself close the soft keyboard while a view has focus.
		// The hide result is returned as the handled flag. With no focused view, the event goes to
		// the default handling.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus == null) {
			return super.onTouchEvent(event);
		}
		return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press finishes with the slide-left animation. The
		// event is still passed to super either way.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
        }
       return super.onKeyDown(keyCode, event);
     }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_city:
			finish();
			overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Any tag other than "input", including "capture", gets the recognition title.
		if (tabId.equals("input")) {
			titleView.setText("发票查验");
		} else {
			titleView.setText("发票识别");
		}
	}
	
	/**
	 * 发票查验历史页
	 * @param v
	 */
	public void register(View v) {
		// Opens the query history screen, sliding in from the right.
		Intent intent = new Intent(getApplicationContext(), InputValidateHistoryActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}
	
}
