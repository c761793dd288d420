/*
 * Shows one helper article in a WebView, with four bottom controls and a dropdown menu for sharing
 * and tips. onCreate initializes ShareSDK, then init reads the article from the required
 * "helperBean" extra. When the device is online and a userToken is stored, init starts two
 * WebViewRequestThread workers with modes 3 and 4. The factory methods supply
 * PraiseResponseListener, FavoriteResponseListener and WebViewErrorListener for the responses, and
 * WebViewMessageHandler is built with the activity. The page loads with JavaScript on and an
 * "imagelistner" bridge, which injectImageClickScript wires to the page's images.
 * prepareShareImage runs after init, so imagePath is set before a share can be built.
 */
package com.rennolio.itaxer.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.share.OneKeyShareCallback;
import com.rennolio.itaxer.share.ShareContent;
import com.rennolio.itaxer.share.ShareImageProvider;
import com.rennolio.itaxer.util.AnimationHelper;
import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.FileUtil;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
public class HelperWebViewActivity extends BaseActivity 
{
	// Static handle to the latest initialized instance, set at the start of init.
	public static HelperWebViewActivity instance = null;
	EtaxApplication app;
	PreferenceHelper preferences;
	WebView webView;
	ProgressDialog progressDialog;
	private TextView titleView;
	ImageView moreIcon;
	String userToken;
	String articleId;
	public String articleTitle;
	
	private LinearLayout favoriteLayout;
	private LinearLayout praiseLayout;
	ImageView webBackIcon;
	ImageView webForwardIcon;
	TextView favoriteLabel;
	TextView praiseLabel;
	RelativeLayout bottomLayout;
	
	ImageView collectIcon;
	ImageView praiseIcon;

	private PopupWindow popup = null;
	
	private HelperBean helperBean = null;
	boolean favorited = false;
	String taxName = "";
	// Starts at 0; WebViewRequestThread sets 1, 2 or 3 before a praise, favorite or favorite check.
	int menuState = 0;
	
	public void back(View v) 
 	{
 		finishWithAnimation();
 	}
	
	// Created with the instance, so it exists before onCreate runs init.
	Handler handler = new WebViewMessageHandler(this);
	
	final Listener<JSONObject> successListener() 
	{
        return new PraiseResponseListener(this);
    }
	
	// Each call builds a new FavoriteResponseListener bound to the given mode, unlike the
	// mode-free successListener.
	final Listener<JSONObject> detailListener(int menuState) 
	{
        return new FavoriteResponseListener(this, menuState);
    }
	
    final ErrorListener errorListener() 
    {
        return new WebViewErrorListener(this);
    }
	
	public void init() 
	{
		instance = this;
		app = (EtaxApplication) getApplication();
		Intent intent = getIntent();
		helperBean = (HelperBean) intent.getSerializableExtra("helperBean");
		articleId = helperBean.getArticle_id();
		articleTitle = helperBean.getArticleTitle();
		taxName = helperBean.getTax_name();
		preferences = PreferenceHelper.getInstance(getApplicationContext());
		userToken = preferences.getString("userToken");
		// userServerId is a field declared below init; both values are read from preferences
		// before any request thread starts.
		userServerId = preferences.getString("userServerId");
		
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) 
		{
			// url is assigned only on this online branch; loadUrl below and doShare read the same
			// field.
			url = helperBean.getUrl();
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			// Modes 3 and 4 are requested only when a token is stored; without one, the dialog is
			// still shown but no request thread starts here.
			if (!TextUtils.isEmpty(userToken))
			{
				new Thread(new WebViewRequestThread(this, 3)).start();
				new Thread(new WebViewRequestThread(this, 4)).start();
			}
		} else {
	    	ToastUtil.showToast(this, "请检查网络", R.drawable.toast_error, Toast.LENGTH_SHORT);
	    }
		
		titleView = (TextView) findViewById(R.id.text_title_name);
		titleView.setText("文章详情");
		moreIcon = (ImageView) findViewById(R.id.icon_title_right);
		moreIcon.setBackgroundResource(R.drawable.function);
		moreIcon.setVisibility(View.VISIBLE);
		
		webBackIcon = (ImageView) findViewById(R.id.icon_share);
		webForwardIcon = (ImageView) findViewById(R.id.icon_tips);
		collectIcon = (ImageView) findViewById(R.id.icon_collect);
		praiseIcon = (ImageView) findViewById(R.id.icon_refresh);
		favoriteLabel = (TextView) findViewById(R.id.label_share);
		praiseLabel = (TextView) findViewById(R.id.label_tips);
		favoriteLayout = (LinearLayout) findViewById(R.id.layout_share);
		praiseLayout = (LinearLayout) findViewById(R.id.layout_tips);
		webBackIcon.setOnClickListener(new WebViewClickListener(this));
		webForwardIcon.setOnClickListener(new WebViewClickListener(this));
		favoriteLayout.setOnClickListener(new WebViewClickListener(this));
		praiseLayout.setOnClickListener(new WebViewClickListener(this));
		
		bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
		webView = (WebView) findViewById(R.id.webview_content);
		// The user agent is replaced outright by this fixed string, not appended to the default
		// one.
		webView.getSettings().setUserAgentString("ysyc");
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);
		// The name "imagelistner" must match window.imagelistner in the script that
		// injectImageClickScript runs.
		webView.addJavascriptInterface(new HelperWebViewContext(this, this), "imagelistner");
		
		webView.setWebViewClient(new HelperWebViewClient(this));
		webView.setWebChromeClient(new WebViewProgressClient(this));
	}
	
	String userServerId;
	public String url;
	
	// Writes the launcher icon to disk once so it can be attached to shares
	public void prepareShareImage()
	{
		// imagePath is assigned before the existence check, so it is set even when the file was
		// written earlier.
		String path = AppConstants.appRootPath;
		FileUtil.ensureDirectory(path);
		imagePath = path + "/etax_haikou.png";
		File f = new File(imagePath);
		// Writes only once: a later launch finds the file and skips decoding the icon.
		if (!f.exists())
		{
			try 
			{
				f.createNewFile();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				FileOutputStream out = new FileOutputStream(f);
				// PNG is lossless, so the quality argument of 100 is ignored.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private String imagePath = null;
	public ShareContent shareHelper = null;
	// Builds a fresh ShareContent on each call, with the article title, the cached icon path, and
	// the page url as both link and text. It then shows the share with the application context,
	// passing the silent flag through.
	private void doShare(boolean silent, String platform)
	{
		shareHelper = new ShareContent();
		shareHelper.setTitle(articleTitle);
		shareHelper.setImagePath(imagePath);
		shareHelper.setUrl(url);
		shareHelper.setText(url);
		shareHelper.setSilent(silent);
		shareHelper.setActionListener((PlatformActionListener) new OneKeyShareCallback());
		shareHelper.setImageProvider(new ShareImageProvider());
		shareHelper.show(getApplicationContext());
	}
	
	// Routes clicks on page images to the "imagelistner" JavaScript interface
	final void injectImageClickScript()
	{
		// Only img elements present in the page when this script runs get the click handler.
		webView.loadUrl("javascript:(function(){" +
	        "var objs = document.getElementsByTagName(\"img\"); " + 
	        "for(var i=0;i<objs.length;i++)  " +
	        "{" +
	        "    objs[i].onclick=function()" +
	        "      {" + 
	        "          window.imagelistner.openImage(this.src);" +
	        "      }" + 
	        "  }" + 
	        "})()");
	}
	
	@Override
	public void finish() 
	{
		// Dismisses the menu before finishing, so the popup is not left attached to a closing
		// window.
		if (popup != null)
		{
			popup.dismiss();
			popup = null;
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_helper_webview);
		
		// ShareSDK is initialized before init and stopped in onDestroy, so the two calls bracket
		// the activity's life.
		ShareSDK.initSDK(this);
		
		init();
		
		prepareShareImage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(getApplicationContext());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean returnValue = true;
		// Back moves through web history first; the default handling runs only when the WebView
		// has no history, or the key is not a first-press back.
		if ((webView.canGoBack()) && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			webView.goBack();
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
	
	public void register(View v) 
	{
		// Toggles the menu: an open popup closes with a 45 to 0 degree icon rotation. Otherwise a
		// new popup is inflated and shown under the more icon with a 0 to 45 degree rotation.
		if (popup!= null && popup.isShowing())
		{
			RotateAnimation ra = AnimationHelper.createRotateAnimation(45.0f, 0.0f);
			moreIcon.startAnimation(ra);
			ra.startNow();
			popup.dismiss();
		} else {
			RotateAnimation ra = AnimationHelper.createRotateAnimation(0.0f, 45.0f);
			moreIcon.startAnimation(ra);
			ra.startNow();
			View menu = getLayoutInflater().inflate(R.layout.helper_menu, null);
			// A fresh PopupWindow replaces the field each time the menu opens.
			popup = new PopupWindow(menu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		    popup.setOutsideTouchable(false);
	    	popup.setFocusable(true);
	    	menu.setFocusableInTouchMode(true);
		    popup.setBackgroundDrawable(new BitmapDrawable());
		    popup.update();
		    popup.showAsDropDown(moreIcon, -10, 0);
			popup.setOnDismissListener(new MenuDismissListener(this));
		}
	}
	
	public void share(View v)
	{
		// Rotates the more icon back before dismissing, matching the close path in register.
		RotateAnimation ra = AnimationHelper.createRotateAnimation(45.0f, 0.0f);
		moreIcon.startAnimation(ra);
		ra.startNow();
		doShare(false, null);
		// share and tips both dismiss the popup field, so they depend on register having opened
		// the menu first.
		popup.dismiss();
	}
	
	public void tips(View v)
	{
		RotateAnimation ra = AnimationHelper.createRotateAnimation(45.0f, 0.0f);
		moreIcon.startAnimation(ra);
		ra.startNow();
		
		popup.dismiss();
		Intent intent = new Intent(getApplicationContext(), TipsActivity.class);
		// Forwards the same helperBean to TipsActivity under the same extra key.
		intent.putExtra("helperBean", helperBean);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
