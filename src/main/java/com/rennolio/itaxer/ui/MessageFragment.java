/*
 * Builds a screen with a clickable banner row and starts a MessageLoadThread on a new thread when
 * the user appears logged in and the network is up. onCreateView inflates the layout into rootView
 * and then calls initViews, which finds the container, banner and empty-text views, attaches
 * MessageBannerClick and decides whether to load. reload rereads the stored credentials and loads
 * again. getSuccessListener and getErrorListener each build a new MessageSuccessListener or
 * MessageErrorListener bound to this fragment, and popup buttons go to MessagePopupClick.
 */
package com.rennolio.itaxer.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.MessageAdapter;
import com.rennolio.itaxer.bean.MessageBean;
import com.rennolio.itaxer.util.MyListView;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;

import java.util.List;

import org.json.JSONObject;

public class MessageFragment extends Fragment {

	public int unreadCount;
	/**
	 * Set to the fragment whose initViews ran last; null until then.
	 */
	public static MessageFragment instance = null;
	View rootView;
	LinearLayout container;
	ImageView bannerImage;
	RelativeLayout bannerLayout;
	MyListView messageListView;
	TextView emptyText;
	PopupWindow popup;
	List<MessageBean> messages;
	String userToken, userServerId;
	
	
	EtaxApplication app;
	PreferenceHelper preferences;
	public MessageAdapter messageAdapter;

	final Listener<JSONObject> getSuccessListener() {
		return new MessageSuccessListener(this);
	}

	final ErrorListener getErrorListener(){
		return new MessageErrorListener(this);
	}

	/**
	 * Each call builds a new full-screen, focusable PopupWindow and replaces popup with it. The
	 * popup is centred on rootView, so onCreateView must have run first.
	 */
	final void showPopup() {

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.messagepopup, null);
		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// 设置PopupWindow不可点击外部
		popup.setOutsideTouchable(false);
		popup.setFocusable(true);

		view.setFocusableInTouchMode(true);
		ColorDrawable drawable = new ColorDrawable(
				R.color.translucent_black);

		popup.setBackgroundDrawable(drawable);

		ImageView call = (ImageView) view.findViewById(R.id.iv_call_customer_service);
		ImageView cancel = (ImageView) view.findViewById(R.id.iv_cancel);

		call.setOnClickListener(new MessagePopupClick(this));
		cancel.setOnClickListener(new MessagePopupClick(this));

		popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);

	}
	public void refreshBanner() {

		// Empties the container and adds a fresh copy of the fragment_message layout as its
		// header. bannerLayout and bannerImage then point at that copy's views, so earlier
		// references are no longer used.
		container.removeAllViews();
		View header = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_message, null);
		bannerLayout = (RelativeLayout) header.findViewById(R.id.rl_wechat);
		bannerLayout.setOnClickListener(new MessageBannerClick(this));

		container.addView(header);

		bannerImage = (ImageView) header
				.findViewById(R.id.iv_wachat);

		bannerImage.setOnClickListener(new MessageBannerClick(this));
	}



	/**
	 * Reads rootView rather than its parameter, which works because onCreateView assigns rootView
	 * before calling this.
	 */
	public void initViews(View view) {
		
		app = (EtaxApplication)getActivity().getApplication();
		instance = this;
		container = (LinearLayout) rootView
				.findViewById(R.id.ll_message_container);

		bannerImage = (ImageView) rootView
				.findViewById(R.id.iv_wachat);

		bannerLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_wechat);
		emptyText = (TextView) rootView.findViewById(R.id.tv_empty);

		bannerLayout.setOnClickListener(new MessageBannerClick(this));
		bannerImage.setOnClickListener(new MessageBannerClick(this));


		preferences = PreferenceHelper
				.getInstance(getActivity());

		userToken = preferences.getString("userToken");
		userServerId = preferences
				.getString("userServerId");


		// A load starts only when a token and a server id are stored and if_Login is true;
		// otherwise the view is built without loading.
		if (!TextUtils.isEmpty(userToken)
				&& !TextUtils.isEmpty(userServerId)
				&& preferences.getBoolean("if_Login", false)) {

			// The network must be up and the domain non-empty as well.
			if (NetworkUtil.isNetworkAvailable(getActivity())
					&& !"".equals(app.getDomain())) {

			new Thread(new MessageLoadThread(this)).start();


			}
		}

	}
	
	/**
	 * Unlike initViews, this starts a load whenever the network is up, without checking the login
	 * flag, the stored values or the domain.
	 */
	public void reload(){
		preferences = PreferenceHelper
				.getInstance(getActivity());

		userToken = preferences.getString("userToken");
		userServerId = preferences
				.getString("userServerId");
		
		if (NetworkUtil.isNetworkAvailable(getActivity())) {

			new Thread(new MessageLoadThread(this)).start();
		
		}
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With attachToRoot false, rootView is the inflated layout, and lookups search inside it.
		rootView = inflater.inflate(R.layout.fragment_message, container,
				false);
		initViews(rootView);

		return rootView;
	}

}
