package com.rennolio.itaxer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.uknower.itaxer.view.LoginPromptDialog;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.ResultCallback;
import com.rennolio.itaxer.activity.EchatWebActivity;
import com.rennolio.itaxer.activity.HelperActivity;
import com.rennolio.itaxer.activity.InvoiceValidateActivity;
import com.rennolio.itaxer.activity.OrderRecordActivity;
import com.rennolio.itaxer.activity.OrderRemainActivity;
import com.rennolio.itaxer.activity.OrderTaxActivity;
import com.rennolio.itaxer.activity.TaxChatActivity;
import com.rennolio.itaxer.activity.UnreadChatMsgListActivity;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 主页面
 * 
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout orderLayout;// 下单选择布局
	/**
	 * Static handle for other screens, set in initViews. It keeps the last created instance
	 * reachable after the view goes away.
	 */
	public static HomeFragment instance = null;
	ViewPager bannerPager;// banner viewpager
	ImageView[] indicators;// 顶部banner图片下面的小圆点View数组
	int[] bannerImages;// 资源内的广告图片的id
	int unreadChatCount = 0;// 未读消息数
	View rootView;
	HelperBean selectedHelper = null;
	List<HelperBean> helpers;
	LinearLayout noticeLayout;

	JSONObject bannerJson;
	ViewGroup bannerContainer;

	private PreferenceHelper prefs;
	EtaxApplication app;
	private String userToken, userServerId;
	String cityId = null;
	ResultCallback homeCallback;

	TextView unreadCountView;
	TextView bannerTitleView;
	TextView consultView;
	TextView unreadChatBadge;
	private TextView helperView;
	private TextView reservationView;

	/** 记录条目View **/
	TextView recordLabel, recordIcon;
	
	/**订单未提交条数*/
	int remainCount = 0;
	private int reservationCount = 0;
	
	DisplayImageOptions displayOptions;
	// 图片缓存框架
	protected ImageLoader imageLoader = ImageLoader.getInstance();


	/**
	 * banner图片下面的小圆点处理器
	 * 
	 * @param curIndex
	 */
	void updateIndicators(int curIndex) {
		// A curIndex outside the array leaves every indicator dark.
		for (int i = 0; i < indicators.length; i++) {
			// 如果当前是可视区域的Indicator就使用浅灰色的，其他的都是深灰色的
			if (i == curIndex) {
				indicators[i]
						.setBackgroundResource(R.drawable.home_banner_light_indicator);
			} else {
				indicators[i]
						.setBackgroundResource(R.drawable.home_banner_dark_indicator);
			}
		}
	}

	/**
	 * 初始化panel中的各种Button和文本就按钮点击的监听
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		// prefs is set here, called from onCreateView, which runs before onActivityCreated and
		// onStart read it.
		instance = HomeFragment.this;
		app = (EtaxApplication) getActivity().getApplication();
		prefs = PreferenceHelper.getInstance(getActivity());
		cityId = prefs.getString("city_id");
		noticeLayout = (LinearLayout) view.findViewById(R.id.home_hint_ll);
		noticeLayout.setVisibility(View.GONE);
		
		unreadChatBadge =(TextView)view.findViewById(R.id.login_hint_tv);
		recordLabel = (TextView) view.findViewById(R.id.home_record_label_tv);
		recordIcon = (TextView) view.findViewById(R.id.home_record_action_tv);
		orderLayout = (RelativeLayout) view.findViewById(R.id.order_home_rl);		
		reservationView = (TextView)view.findViewById(R.id.home_reservation_msg_tv);
		consultView = (TextView)view.findViewById(R.id.home_consult_msg_tv);
		helperView =(TextView)view.findViewById(R.id.helper_list_tv);
        
		recordLabel.setOnClickListener(this);
		recordIcon.setOnClickListener(this);		
		orderLayout.setOnClickListener(this);
		view.findViewById(R.id.tax_chat_call_ll).setEnabled(false);
		view.findViewById(R.id.invoice_validate_ll).setOnClickListener(this);// 发票验证
		view.findViewById(R.id.tax_chat_send_ll).setOnClickListener(this);// 问税客
		view.findViewById(R.id.tax_chat_record_ll).setOnClickListener(this);
		view.findViewById(R.id.tax_chat_helper_ll).setOnClickListener(this);

		bannerContainer = (ViewGroup) view.findViewById(R.id.banner_layout);// 整个banner界面
		bannerPager = (ViewPager) view.findViewById(R.id.banner_viewpager);// banner呈现界面
		// Banners are loaded only when a network is present and a city has been chosen; until then
		// the single built-in default image shows.
		if (NetworkUtil.isNetworkAvailable(getActivity()) && !TextUtils.isEmpty(cityId)) {
			new Thread(new HomeBannerThread(this, 1)).start();
		}
		bannerImages = new int[] { R.drawable.default_bit_map_logo };
		bannerPager.setBackgroundResource(bannerImages[0]);
		helpers = new ArrayList<HelperBean>();

		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(
				R.drawable.default_bit_map_logo).showImageOnFail(R.drawable.default_bit_map_logo)// banner图片显示失败
				.resetViewBeforeLoading(false)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY) // 尽量的缩小用于显示，避免占用更大的空间
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(0))
				.build();
	}

	final Response.Listener<JSONObject> createBannerListener() {
		return new HelperListResponseListener(this);
	}

	final Response.ErrorListener createErrorListener() {
		return new HelperErrorListener(this);
	}
	
	private Response.Listener<JSONObject> createUnreadCountListener(){
		return new UnreadCountListener(this);
	}
	
	private Response.Listener<JSONObject> createReservationListener(){
		return new ReservationNoticeListener(this);
	}
	
	private Response.Listener<JSONObject> createTaxChatUnreadListener(){
		return new UnreadDotListener(this);
	}

	public void refreshData() {
		
		// City id is read again because it may have changed since initViews.
		cityId = prefs.getString("city_id");
		if (NetworkUtil.isNetworkAvailable(getActivity()) && !TextUtils.isEmpty(cityId)) {
			new Thread(new HomeBannerThread(this, 1)).start();
		}
		
		// Unread and reservation counts need both a server domain and a logged-in flag; they use
		// the token fields read in onActivityCreated or onStart.
		if(!TextUtils.isEmpty(app.getDomain()) && prefs.getBoolean("if_Login", false)){
			fetchUnreadCount();
			fetchReservationMessages();
		}
		
		// When logged out, the unread chat badge and the reservation notice are hidden rather than
		// left stale.
		if(!prefs.getBoolean("if_Login", false)){
			unreadChatBadge.setVisibility(View.GONE);
			reservationView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sends the token and id currently held in fields, which may be null if prefs had none;
	 * onStart checks this before calling, refreshData does not.
	 */
	public void fetchUnreadCount(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("access_token", userToken);
		map.put("user_id", userServerId);
		
		RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/chat_unread_count"), createUnreadCountListener(), createErrorListener(), map));
	}
	
	public void fetchReservationMessages(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("access_token", userToken);
		map.put("user_id", userServerId);
		RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/get_reservation_message"), createReservationListener(), createErrorListener(), map));
	}
	
	
	public void fetchRemindCount(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("access_token", userToken);
		map.put("user_id", userServerId);
		RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/check_reservation_remind_list"), new RemindCountListener(this), createErrorListener(), map));
	}

	public void fetchTaxChatUnread(){
		Map<String,String> map = new HashMap<String, String>();
		map.put("access_token", userToken);
		map.put("user_id", userServerId);
		
		RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(app.getDomain(),"/v2/Tax/check_taxchat_unread"), createTaxChatUnreadListener(), createErrorListener(), map));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userToken = prefs.getString("userToken");
		userServerId = prefs.getString("userServerId");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity implements ResultCallback.
		homeCallback = (ResultCallback) activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tax_chat_helper_ll:
			intent = new Intent(getActivity(), HelperActivity.class);
			break;
		case R.id.invoice_validate_ll: {
			intent = new Intent(getActivity(), InvoiceValidateActivity.class);
			break;
		}
		case R.id.tax_chat_send_ll:// 进入咨询界面
			// Chat, ordering and records all require login; the dialog's confirm listener takes
			// over and no page is opened here.
			if (!prefs.getBoolean("if_Login", false)) {
				final LoginPromptDialog loginDialog = new LoginPromptDialog(getActivity());
				loginDialog.setContent("请您先登录后才能使用", "", "登录");
				loginDialog.hideCancelButton();
				loginDialog.show();
				loginDialog.setOnConfirmListener(new LoginPromptClickListener(this, loginDialog));
				return;
			}
			// With unread messages the list page opens first; otherwise chat opens directly.
			if (unreadChatCount > 0) {
				intent = new Intent(getActivity(), UnreadChatMsgListActivity.class);
			} else {
				intent = new Intent(getActivity(), EchatWebActivity.class);
			}

			break;

		case R.id.order_home_rl://我要下单 -> OrderRemainActivity 或 OrderTaxActivity
			if(!prefs.getBoolean("if_Login", false)){
				final LoginPromptDialog loginDialog = new LoginPromptDialog(getActivity());
				loginDialog.setContent("请您先登录后才能使用", "", "登录");
				loginDialog.hideCancelButton();
				loginDialog.show();
				loginDialog.setOnConfirmListener(new LoginPromptActionListener(this, loginDialog));
				return;				
			}
			// remainCount above zero sends the user to the unsubmitted orders instead of a new
			// order.
			if(remainCount>0){
			    intent = new Intent(getActivity(),OrderRemainActivity.class);			
			}else{				 
		    intent = new Intent(getActivity(),OrderTaxActivity.class);		
			}
			break;
			
		// The view is disabled in initViews, so this branch does nothing and leaves intent null.
		case R.id.tax_chat_call_ll:
			break;

		case R.id.tax_chat_record_ll:
			if (!prefs.getBoolean("if_Login", false)) {
				final LoginPromptDialog loginDialog = new LoginPromptDialog(getActivity());
				loginDialog.setContent("请您先登录后才能使用", "", "登录");
				loginDialog.hideCancelButton();
				loginDialog.show();
				loginDialog.setOnConfirmListener(new LoginPromptDismissListener(this, loginDialog));
				return;
			}
			intent = new Intent(getActivity(), TaxChatActivity.class);
			break;

		case R.id.home_record_label_tv:
		case R.id.home_record_action_tv:
			intent = new Intent(getActivity(), OrderRecordActivity.class);
			break;
		}
		
		// A null intent means no navigation, as for unknown ids.
		if (intent != null) {
			startActivity(intent);
			getActivity()
					.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tab_home, container,
				false);

		initViews(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		//if用于判断是否已登录
		if(!TextUtils.isEmpty(app.getDomain()) && prefs.getBoolean("if_Login", false)){
			userToken = prefs.getString("userToken");
			userServerId = prefs.getString("userServerId");
			if (!TextUtils.isEmpty(userToken) && !TextUtils.isEmpty(userServerId)) {
				fetchUnreadCount();	
				fetchReservationMessages();
				fetchRemindCount();
				fetchTaxChatUnread();
				if(MessageFragment.instance!=null){
					MessageFragment.instance.reload();
				}
			}
		}
	}

}
