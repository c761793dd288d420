/*
 * Fills a read-only brief screen from its "title", "content" and "url" extras. The header always
 * reads 简介, whatever the account. There is no network request here: only the picture is fetched,
 * by the image loader.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.network.UrlBuilder;

/**
 * An account's recommended brief: its title, picture and text, as passed in the extras.
 */
public class TaxchatBriefActivity extends BaseActivity {

	/**
	 * The view fields are only used inside onCreate; they are kept as fields for later access.
	 */
	private TextView titleView;
	private TextView briefTitleView;
	private TextView contentView;
	private ImageView imageView;

	public void back(View v) {
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxchat_brief);
		Intent intent = getIntent();
		// All three extras may be null if the caller leaves them out.
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		String url = intent.getStringExtra("url");

		titleView = (TextView) findViewById(R.id.text_title_name);
		titleView.setText("简介");
		briefTitleView = (TextView) findViewById(R.id.brief_title);
		// TextView shows an empty text for a null value, so a missing title or content leaves its
		// view blank.
		briefTitleView.setText(title);
		contentView = (TextView) findViewById(R.id.brief_content);
		contentView.setText(content);
		imageView = (ImageView) findViewById(R.id.brief_image);
		// The picture path is relative to the app domain, as in the recommend list.
		if (!TextUtils.isEmpty(url)) {
			EtaxApplication app = (EtaxApplication) getApplication();
			// The relative path is joined to the application's domain before loading; for example,
			// a url of "/pic/a.jpg" is resolved against app.getDomain().
			ImageLoader.getInstance().displayImage(UrlBuilder.buildUrl(app.getDomain(), url), imageView);
		} else {
			// GONE rather than INVISIBLE, so the missing picture takes no room and the text moves
			// up.
			imageView.setVisibility(View.GONE);
		}
	}
}
