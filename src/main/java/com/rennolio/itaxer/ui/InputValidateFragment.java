/*
 * Shows an invoice check form whose optional rows follow per-entry flags in the InvoiceBean items
 * of invoiceList, then posts lookups and checks. onActivityCreated calls initViews, which finds
 * each control through the host activity and wires the focus, text, click and submit listeners. It
 * then queues a signed request with no parameters. queryInvoiceInfo refuses an empty invoice code
 * with a toast and otherwise posts it for lookup. showInvoice lays out the form for one entry and
 * clears the stored value of every row it hides, and submitInvoice posts the stored code and
 * number with each visible optional value. Every request reports to new
 * InvoiceQueryResponseListener and InvoiceQueryErrorListener objects, and those listeners, the
 * captcha loader and the handler all receive this fragment and share its package-private fields.
 */
package com.rennolio.itaxer.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.umeng.analytics.MobclickAgent;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.InvoiceBean;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.SignedJsonRequest;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.ocr.detect.Receipt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class InputValidateFragment extends Fragment {


	static int REQUEST_CODE_PRIMARY = 1990; 
	
	static int REQUEST_CODE_SECONDARY = 2100; 
	
	
	/**
	 * Set in initViews; submitInvoice reads both, so it must not run before onActivityCreated.
	 */
	private PreferenceHelper preferences;
	private EtaxApplication app;
	/**
	 * 拍照识别的后的发票信息
	 */
	Receipt receipt;
	
	/*
	 * UI 控件相关
	 */
	TextView titleText;
	EditText invoiceCodeField, invoiceNumberField,invoiceTypeField , invoicePwdField, dateField, cityField;
	EditText captchaField, identifyCodeField, priceField, salesCodeField;
	ImageView captchaImage, clearCodeButton, clearNumberButton;
	private RelativeLayout captchaLayout;
	RelativeLayout invoiceTypeLayout, pwdLayout,
			identifyLayout, salesLayout, priceLayout, dateLayout, cityLayout;
	private Button submitButton;
	
	/**
	 * identifyValue and salesCodeValue start empty and priceValue null; showInvoice resets each to
	 * "" when its row is hidden.
	 */
	String identifyValue = "", salesCodeValue = "", priceValue;

	/**
	 * Chosen through selectInvoiceType; set to "" when the shown entry has no type.
	 */
	String invoiceTypeValue;
	
	/**
	 * Stays 0 for the request initViews sends. It becomes 2 for a lookup and 1 for a submission,
	 * each time set before the request is queued.
	 */
	int queryState = 0;
	
	/**
	 * 验证码
	 */
	String captchaName = null;
	/**
	 * Cleared by showInvoice when no captcha is needed, and sent as yzm_url only while the captcha
	 * row is shown.
	 */
	String captchaText = null;
	String webUrl = null;
	/**
	 * 验证码
	 */
	String yzmUrl = null;
	/**
	 * A value of "0" is not sent as FPMM, and showInvoice resets this to "" when the password row
	 * is hidden.
	 */
	String invoicePwdValue = null;
	String dateValue = null;
	/**
	 * 服务器发票代码数组
	 */
	List<InvoiceBean> invoiceList , cachedInvoices;
	
	/**
	 * 上次查询的发票代码、发票号码
	 */
	String invoiceCode, invoiceNumber;
	
	/**
	 * Starts as "other", but showInvoice sets it to "" whenever the city row is hidden. If the
	 * first entry is shown with a code not beginning "134", a later "134" code shows the row and
	 * sends "" unless a city is picked.
	 */
	String cityValue = "other";

	static final int START_YEAR = 2000, END_YEAR = 2100;
	
	ProgressDialog progressDialog ;

	/**
	 * Only the value 1 lets queryInvoiceInfo send a lookup.
	 */
	int lookupEnabled = 0;

	Handler handler = new InvoiceHandler(this);
	
	/**
	 * index must be a valid position in invoiceList, and each row shows only when its flag equals
	 * exactly "1". Clearing a hidden row's stored value means input for an earlier entry does not
	 * come back: identifyValue "X" from entry 0 becomes "" when entry 1 hides the row, and stays
	 * "" when entry 2 shows it again.
	 */
	final void showInvoice(final int index){
		 webUrl = invoiceList.get(index).getWebUrl();
		 yzmUrl = invoiceList.get(index).getYzmUrl();
		 
		// 是否有发票种类需要选择
		if (!TextUtils.isEmpty(invoiceList.get(index).getInvoiceType())) {
			invoiceTypeLayout.setVisibility(View.VISIBLE);
			invoiceTypeField.setText(invoiceList.get(index).getInvoiceType());
			// The dropdown listener is replaced on each call.
			invoiceTypeField.setOnClickListener(new InvoiceCodeDropdownListener(this));
		} else {
			invoiceTypeLayout.setVisibility(View.GONE);
			invoiceTypeValue = "";
		}
	 
		
	// 是否有城市需要选择
		if (!TextUtils.isEmpty(invoiceCodeField.getText().toString())
		&& invoiceCodeField.getText().toString().startsWith("134")) {
		// Chosen from the typed invoice code, not from the entry.
		cityLayout.setVisibility(View.VISIBLE);
		// Looked up only here, so cityField is null until a "134" code is first shown.
		cityField = (EditText) getActivity().findViewById(R.id.spiner_choose_city);
		cityField.setOnClickListener(new TaxTypeDropdownListener(this));
		} else {
		cityLayout.setVisibility(View.GONE);
		cityValue = "";
		}
	 
		// 是否需要识别码
		if (invoiceList.get(index).getSalesName().equals("1")) {
			// getSalesName, not a flag of its own, controls the identify-code row.
			identifyLayout.setVisibility(View.VISIBLE);
			
			identifyCodeField.setHint("请输入识别码");
			
			identifyCodeField.setText("");
		} else {
			identifyLayout.setVisibility(View.GONE);
			identifyValue = "";
		}
		

		// 是否需要销货方税号
			if (invoiceList.get(index).getSalesCode().equals("1")) {
			salesLayout.setVisibility(View.VISIBLE);
			salesCodeField.setHint("请输入销方税号");
			salesCodeField.setText("");
		} else {
			salesLayout.setVisibility(View.GONE);
			salesCodeValue = "";
		}
	
		// 是否需要开票金额
		if (invoiceList.get(index).getPrice().equals("1")) {
			priceLayout.setVisibility(View.VISIBLE);
			priceField.setHint("请输入开票金额");
			priceField.setText("");
		} else {
			priceLayout.setVisibility(View.GONE);
			priceValue = "";
		}
		// 是否需要发票密码查询
		if (invoiceList.get(index).getInvoicePwd().equals("1")) {
			pwdLayout.setVisibility(View.VISIBLE);
			invoicePwdField.setHint("请输入发票密码");
			invoicePwdField.setText("");
		} else {
			pwdLayout.setVisibility(View.GONE);
			invoicePwdValue = "";
		}
		// 是否需要开售日期
		if (invoiceList.get(index).getInvouceDate().equals("1")) {
			dateLayout.setVisibility(View.VISIBLE);
			dateField.setHint("请选择日期");
			// The field and the row share a mode-2 listener, so a tap on either has the same
			// effect.
			dateField.setOnClickListener(new DatePickerClickListener(this,
					2));
			dateLayout.setOnClickListener(new DatePickerClickListener(this,
					2));
		} else {
			dateLayout.setVisibility(View.GONE);
			dateValue = "";
		}
	
		// 是否需要验证码
		if(!TextUtils.isEmpty(captchaName)){
			captchaLayout.setVisibility(View.VISIBLE);
			// Each call starts a fresh CaptchaImageLoader thread.
			loadCaptcha();
		}
		else {
			captchaLayout.setVisibility(View.GONE);
			captchaText = "";
		}
	
	// isShown also requires visible ancestors, so the field is cleared only when it is really on
	// screen.
	if(captchaField.isShown()){
		captchaField.setText("");
	}
	 
	}
	
	/**
	 * Controls are found through the activity, so the fragment's layout must already be in the
	 * activity's view tree; an id that is not found leaves a null that the next listener call
	 * throws on. invoiceList becomes an empty list, so showInvoice has nothing to index until it
	 * is filled.
	 */
	private void initViews() {
		app = (EtaxApplication) getActivity().getApplication();
		preferences = PreferenceHelper.getInstance(getActivity());
		titleText = (TextView) getActivity().findViewById(R.id.title_center_text);
		invoiceCodeField = ((EditText) getActivity().findViewById(R.id.et_invoice_code));
		invoiceNumberField = ((EditText) getActivity().findViewById(R.id.et_invoice_number));
		invoiceTypeField = (EditText) getActivity().findViewById(R.id.spiner_choose_receipt_type);
		invoicePwdField = (EditText) getActivity().findViewById(R.id.et_invoice_pwd);
		captchaField = (EditText) getActivity().findViewById(R.id.et_captcha);
		identifyCodeField =  ((EditText) getActivity().findViewById(R.id.et_input_identify_code));	
		salesCodeField = ((EditText) getActivity().findViewById(R.id.et_input_sales_code));
		priceField = (EditText) getActivity().findViewById(R.id.et_input_price);
		dateField = (EditText) getActivity().findViewById(R.id.et_input_date);	
		captchaImage = (ImageView) getActivity().findViewById(R.id.iv_captcha);
		captchaLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_captcha);
		cityLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_choose_city);
		invoiceTypeLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_choose_receipt_type);
		pwdLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_invoice_pwd);
		identifyLayout= (RelativeLayout) getActivity().findViewById(R.id.rl_identify_code);
		salesLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_input_sales_code);
		priceLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_input_price);
		dateLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_input_date);
		clearCodeButton = (ImageView) getActivity().findViewById(R.id.iv_refresh_captcha);
		clearNumberButton = (ImageView) getActivity().findViewById(R.id.iv_clear_invoice_code);

		// Both clear buttons use mode 1 of the listener class that the date row uses with mode 2.
		clearCodeButton.setOnClickListener(new DatePickerClickListener(this,1));
		clearNumberButton.setOnClickListener(new DatePickerClickListener(this,1));
	
		submitButton = (Button) getActivity().findViewById(R.id.btn_submit);

		// 发票号码监听
		invoiceNumberField
				.setOnFocusChangeListener(new InputFocusListener(this));

		// 发票代码监听
		invoiceCodeField
				.setOnFocusChangeListener(new InputFocusListener(this));

		// 发票代码监听
		invoiceCodeField.addTextChangedListener(new InputTextWatcher(this));

		// 发票号码监听
		invoiceNumberField.addTextChangedListener(new InputTextWatcher(this));

		// 初始化数据
		invoiceList = new ArrayList<InvoiceBean>();
		
		// 给提交按钮添加点击监听
		submitButton.setOnClickListener(new InvoiceSubmitListener(this));
		
		// queryState is still 0 when this parameterless signed request is sent, and its reply goes
		// to the same listener types as the lookup and the check.
		Map<String,String> params = new HashMap<String,String>();
		RequestManager.add(SignedJsonRequest.newSignedPost("http://www.taxhelper.example/etax_admin/?app=api&mod=Tax&act=get_open_province",
				this.getSuccessListener(), this.getErrorListener(),params));

}
	
	
	/**
	 * Shows the invoice type picked at position in getInvoiceTypes() and keeps its value for the query.
	 */
	final void selectInvoiceType(int position) {
		// position is read straight from invoiceList, because getInvoiceTypes lists the labels in
		// the same order.
		invoiceTypeField.setText(invoiceList.get(position).getInvoiceType());
		invoiceTypeValue = invoiceList.get(position).getValuse();
	}

	/**
	 * One label per entry, empty or null ones included, so positions in the result match positions
	 * in invoiceList.
	 */
	final List<String> getInvoiceTypes() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < invoiceList.size(); i++) {
			list.add(invoiceList.get(i).getInvoiceType());
		}
		return list;
	}
	
	 /**
	 * 加载验证码
	 */
	final void loadCaptcha() {
		
		new CaptchaImageLoader(this).start();
		
	}
	
	

	/**
	 * Runs only when lookupEnabled is 1. An empty invoice code stops here with a toast and sends nothing.
	 */
	final void queryInvoiceInfo() {
		
		if(lookupEnabled == 1){
			
			// An empty code shows a short toast and returns before queryState is touched or
			// anything is sent.
			if(TextUtils.isEmpty(invoiceCodeField.getText().toString())){
				ProgressDialogHelper.showToast(getActivity(), "发票代码不能为空",
						Toast.LENGTH_SHORT);
				return;
			}
			
			queryState = 2;
			
			Map<String,String> params = new HashMap<String,String>();
			// The typed code is sent, not the stored invoiceCode that submitInvoice uses.
			params.put("fpCode", invoiceCodeField.getText().toString());
			
			RequestManager.add(SignedJsonRequest.newSignedPost("http://www.taxhelper.example/etax_admin/?app=api&mod=Tax&act=get_invoice_info",
					this.getSuccessListener(), this.getErrorListener(),params));
			
		}

	}
	
	
	
	/**
	 * Sends the check with the device token and user id, so it is kept in the device's history.
	 */
	final void submitInvoice() {
		
		// The token and id come from the "channelId" and "userServerId" preference keys.
		String deviceToken = preferences.getString("channelId");
		
		String userId = preferences.getString("userServerId");
		
		
		
		 // Keeps only the scheme and host of app.getDomain(), uses port 9090 in place of any port,
		 // and drops any path before UrlBuilder appends the check path.
		 Uri domain = Uri.parse(app.getDomain());
		 String baseUrl = domain.getScheme() + "://" + domain.getHost() + ":9090";
		 String url = UrlBuilder.buildUrl(baseUrl, "/fp/fp/fpzwcx");
		
		 Map<String,String> params = new HashMap<String,String>();
		 params.clear();
		 queryState = 1;
		// These are the stored code and number, not the current field text; they are null if never
		// set.
		params.put("FP_DM", invoiceCode);
		params.put("FPHM", invoiceNumber);
		params.put("device_token", deviceToken);
		params.put("user_id", userId);
		
		// A value goes in only while its row isShown, and showInvoice has already cleared hidden
		// rows, so every value sent belongs to the entry now shown.
		if (invoiceTypeLayout.isShown()) {
			if(!TextUtils.isEmpty(invoiceTypeValue))
				params.put("invoice_type", invoiceTypeValue);
		}
		if (captchaLayout.isShown()) {
			if(!TextUtils.isEmpty(captchaText))
				params.put("yzm_url", captchaText);
		}
		// For example, "0" is skipped, while "888" is sent as FPMM.
		if (pwdLayout.isShown()) {
			if(!TextUtils.isEmpty(invoicePwdValue))
				if(invoicePwdValue.equals("0")){
					
				}
				else
				params.put("FPMM", invoicePwdValue);
		}
		if (identifyLayout.isShown()) {
			if(!TextUtils.isEmpty(identifyValue))
				params.put("identify_code", identifyValue);
		}
		if (salesLayout.isShown()) {
			if(!TextUtils.isEmpty(salesCodeValue))
				params.put("sales_code", salesCodeValue);
		}
		if (priceLayout.isShown()) {
			if(!TextUtils.isEmpty(priceValue))
				params.put("price", priceValue);
		}
		
		// Added with no emptiness check, so a row hidden and then shown again sends "" until a
		// date is chosen.
		if (dateLayout.isShown()) {
			params.put("fp_date", dateValue);
		}
		
		// cityValue is sent as it stands, which may be "other" or "" as traced at its declaration.
		if(cityLayout.isShown()){
			params.put("anhui_city", cityValue);
		}
		// Sent as an unsigned JsonRequest, unlike the two signed requests.
		JsonRequest request = JsonRequest.newPost(url,
				this.getSuccessListener(), this.getErrorListener(),params);
		RequestManager.add(request);

	}
	
	final Listener<JSONObject> getSuccessListener(){
		return new InvoiceQueryResponseListener(this);
		
	}
	
	final ErrorListener getErrorListener() {
		return new InvoiceQueryErrorListener(this);
	}
	
	// 将DIP或DP值转换为PX值
	public int dpToPx(Context context, float dipValue) {
		// Rounds to the nearest pixel: 2 dp at density 2.75 is 5.5 + 0.5 = 6.
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * density + 0.5f);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initViews();
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With attachToRoot false, inflate returns the inflated layout rather than the container.
		View rootView = inflater.inflate(R.layout.inputvalidate, container, false);

		return rootView;
	}
	
	@Override
	public void onPause() {
		
		// Dismissing before super.onPause keeps a pending dialog from outliving the paused screen.
		ProgressDialogHelper.dismissDialog(progressDialog);
		super.onPause();
		MobclickAgent.onPageEnd("税客");
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(this + "税客");

	}
	
}
