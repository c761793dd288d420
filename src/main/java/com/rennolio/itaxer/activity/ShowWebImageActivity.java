/*
 * Shows a web image whose URL comes in the image extra. onCreate displays a cancelable spinner and
 * starts a ShowWebImageThread given this activity. loadImage fetches the URL and decodes the
 * stream into a Drawable.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.rennolio.itaxer.R;

import java.io.InputStream;
import java.net.URL;

public class ShowWebImageActivity extends BaseActivity {
	
    String imageUrl = null ;
    ImageView imageView = null ;
    Drawable drawable = null ;
    Handler handler = new ShowWebImageHandler(this);
    ProgressDialog progressDialog;
    /**
     * Blocks on network I/O, so it belongs off the main thread. On any exception it prints the
     * trace and returns whatever drawable already holds, which is null on the first call.
     */
    public Drawable loadImage(String imageUrl) {
        try {
            drawable = Drawable.createFromStream(
                    (InputStream) new URL(imageUrl).getContent(), "src");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_web_image);
		Intent mIntent = getIntent();
		imageUrl = mIntent.getStringExtra("image");
		imageView = (ImageView) findViewById(R.id.image_view);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        new Thread(new ShowWebImageThread(this)).start();
	}
}
