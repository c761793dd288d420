/*
 * Shows the user's invoice query history in a pull-to-refresh list and fetches it with signed POST
 * requests. The initial load, pull refresh, next page, date-range reload and download each set
 * `requestMode` and, except download, `pageNumber` before queueing a request. All of them pass
 * this activity to the same success and error listener types. A date popup chooses how far back
 * the query reaches; its handlers rewrite `startTime` and reload from page one.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.InvoiceAdapter;
import com.rennolio.itaxer.bean.InvoiceBean;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.SignedJsonRequest;
import com.rennolio.itaxer.util.AnimationHelper;
import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.CsvExporter;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InputValidateHistoryActivity extends BaseActivity {
	private PreferenceHelper prefs;
	/**
	 * Set to the current activity in `initViews`, so after a second launch it refers to the newest
	 * instance.
	 */
	public  static InputValidateHistoryActivity instance;
	private TextView titleView;
	String csvUrl;
    PullToRefreshListView pullToRefreshList;
	InvoiceAdapter adapter;
    public ListView listView;
    ProgressDialog progressDialog;
    private EtaxApplication app;
    private String deviceToken;
    private String userId;
    /**
     * Lower bound of the query window, kept as Unix seconds in a string and sent as the "time"
     * parameter.
     */
    private String startTime;
    
    List<InvoiceBean> invoiceList;
    List<List<InvoiceBean>> invoicePages;
    private List<InvoiceBean> loadedInvoices = new ArrayList<InvoiceBean>();
    private List<List<InvoiceBean>> loadedPages = new ArrayList<List<InvoiceBean>>();
    /**
     * 0 is the initial load, 1 is download, 2 is pull refresh, 3 is next page and 4 is a
     * date-range reload.
     */
    int requestMode = 0;
    /**
     * One-based page index sent as "pagenumber" with a fixed page size of 10.
     */
    int pageNumber = 1;
    private PopupWindow datePopup;
    private TextView dateSelector;
    private TextView dateLabel;
    /**
     * Captured once in `initViews`, so every date filter counts back from when the screen opened,
     * not from when the filter is tapped.
     */
    private Date currentDate;
	private void initViews() {
		
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.list_invoices);
		// `BOTH` enables pull-down and pull-up gestures; the listener receives this activity so it
		// can trigger refresh or paging.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		listView = pullToRefreshList.getRefreshableView();
		registerForContextMenu(listView);
		pullToRefreshList.setOnRefreshListener(new InputValidatePullListener(this));
		
		
       
		app = (EtaxApplication) getApplication();
		instance = this;
		
		titleView = (TextView) findViewById(R.id.title_location);
		titleView.setText(getString(R.string.invoice_history));
		
		dateSelector = (TextView)findViewById(R.id.tv_date_select);
		dateSelector.setOnClickListener(new DateSelectClickListener(this));
		findViewById(R.id.tv_share_csv).setOnClickListener(new ExportCsvClickListener(this));
		
		// The default window is the last 90 days, the same span `allDate` later uses.
		currentDate = new Date(System.currentTimeMillis());
		Date threeMonthAgo = NetworkUtil.addDays(currentDate, -90);
        String timeStamp = String.valueOf(
        		Long.valueOf(threeMonthAgo.getTime())
        		);
        // Converts milliseconds to seconds by dropping the last three digits. For example,
        // "1700000000123" becomes "1700000000", which truncates the same way integer division by
        // 1000 would.
        startTime = timeStamp.substring(0, (timeStamp.length() - 3));
		prefs = PreferenceHelper.getInstance(getApplicationContext());
		// The device token and server user id come from stored preferences and go into every
		// request.
		deviceToken = prefs.getString("channelId");
		userId = prefs.getString("userServerId");
		
		// Runs last because it reads `deviceToken`, `userId` and `startTime`, which must already
		// be set.
		requestHistory();
		
	}
	
	private void requestHistory() {
		// Keeps the dialog in `progressDialog`; `refreshHistory` and `loadNextPage` queue requests
		// without showing one.
		progressDialog = ProgressDialogHelper.showLoadingDialog(this);
		requestMode = 0;
		Map<String, String> params = new HashMap<String, String>();
		params.put("device_token", deviceToken);
		params.put("user_id", userId);
		params.put("time", startTime);
		params.put("pagesize", "10");
		params.put("pagenumber", String.valueOf(pageNumber));
		RequestManager.add(SignedJsonRequest.newSignedPost("http://www.taxapi.example/etax_admin/?app=api&mod=Tax&act=get_fp_history",
				createSuccessListener(), createErrorListener(), params));
	}
	private Response.Listener<JSONObject> createSuccessListener() {
		return new InvoiceHistoryResponseListener(this);
	}
    private Response.ErrorListener createErrorListener() {
		return new InvoiceHistoryErrorListener(this);
	}
	public void back(View view){
		finishWithAnimation();
	}
	public int exportCsv(String fileName){
    	CsvExporter exporter = new CsvExporter();
    	// Returns whatever count or code `CsvExporter.export` produces, writing under
    	// `AppConstants.avatarPath` with a fixed file name.
    	return exporter.export(csvUrl, AppConstants.avatarPath, "/发票查询历史.csv");
    }
	public boolean fileExists(String path){
		File file = new File(path);
		return file.exists();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_validate_history);
		
		initViews();
	}
	public void downLoad(View view){
		// Download is only offered once `invoiceList` holds at least one invoice; otherwise a
		// failure toast is shown and no request is sent.
		if (invoiceList != null && invoiceList.size() > 0) {
			progressDialog = ProgressDialogHelper.showDownloadDialog(this);
			requestMode = 1;
			// No page parameters are sent, so the download covers the whole window starting at
			// `startTime`.
			Map<String, String> params = new HashMap<String, String>();
			params.put("device_token", deviceToken);
			params.put("user_id", userId);
			params.put("time", startTime);
			RequestManager.add(SignedJsonRequest.newSignedPost("http://www.taxapi.example/etax_admin/?app=api&mod=Tax&act=download_fp_info",
					createSuccessListener(), createErrorListener(), params));
		} else {
			ToastUtil.show(this, "下载失败", R.drawable.toast_fail, Toast.LENGTH_SHORT);
		}
		
	}
	/**
	 * 刷新发票历史
	 */
	public void refreshHistory(){
		// A refresh always restarts from page one, without a progress dialog.
		pageNumber = 1;
	    requestMode = 2;
	    Map<String, String> params = new HashMap<String, String>();
		params.put("device_token", deviceToken);
		params.put("user_id", userId);
		params.put("time", startTime);
		params.put("pagesize", "10");
		params.put("pagenumber", String.valueOf(pageNumber));
		
		RequestManager.add(SignedJsonRequest.newSignedPost("http://www.taxapi.example/etax_admin/?app=api&mod=Tax&act=get_fp_history",
				createSuccessListener(), createErrorListener(), params));
	}
	/**
	 * 加载下一页
	 */
	public void loadNextPage(){
		
		// The page number is advanced before the parameters are built, so the request asks for the
		// page after the last one requested.
		pageNumber = pageNumber + 1;
		requestMode = 3;
	    Map<String, String> params = new HashMap<String, String>();
		params.put("device_token", deviceToken);
		params.put("user_id", userId);
		params.put("time", startTime);
		params.put("pagesize", "10");
		params.put("pagenumber", String.valueOf(pageNumber));
		
		RequestManager.add(SignedJsonRequest.newSignedPost("http://www.taxapi.example/etax_admin/?app=api&mod=Tax&act=get_fp_history",
				createSuccessListener(), createErrorListener(), params));
	}
	/**
	 * 按日期加载
	 */
	public void reloadHistory(){
		// If `invoiceList` is still null, nothing happens, so picking a date range before the
		// first load has arrived sends no request.
		if (invoiceList != null) {
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			pageNumber = 1;
			requestMode = 4;
			Map<String, String> params = new HashMap<String, String>();
			params.put("device_token", deviceToken);
			params.put("user_id", userId);
			params.put("time", startTime);
			params.put("pagesize", "10");
			params.put("pagenumber", String.valueOf(pageNumber));
			RequestManager.add(SignedJsonRequest.newSignedPost("http://www.taxapi.example/etax_admin/?app=api&mod=Tax&act=get_fp_history",
					createSuccessListener(), createErrorListener(), params));
		}
		
	}
	@SuppressWarnings("deprecation")
	public void selectDate(View view) {
		ImageView v = (ImageView)findViewById(R.id.ivDateSelect);
		dateLabel = (TextView)findViewById(R.id.tvDateLabel);
		RelativeLayout dateParent = (RelativeLayout)findViewById(R.id.date_select);
		// Acts as a toggle: an open popup is dismissed with the arrow rotated back, and otherwise
		// a new popup is built and shown below the date bar.
		if (datePopup != null && datePopup.isShowing()) {
			/*
			 * 向下转动动画
			 */
			RotateAnimation animation = AnimationHelper.createRotateAnimation(
					180.0f, 0.0f);
			v.startAnimation(animation);
			animation.startNow();

			datePopup.dismiss();
		} else {
			/*
			 * 转动动画
			 */
			RotateAnimation animation = AnimationHelper.createRotateAnimation(
					0.0f, 180.0f);
			v.startAnimation(animation);
			animation.startNow();

			final View popupView = View.inflate(this,
					R.layout.activity_invoice_select_date, null);
			datePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,true);
			
			// The popup is as wide as the date bar it drops down from.
			datePopup.setWidth(dateParent.getWidth());
			
			datePopup.setOutsideTouchable(true);
			datePopup.setFocusable(true);
			popupView.setFocusableInTouchMode(true);
			
			// Giving the popup a background drawable together with outside-touchable lets a touch
			// outside it dismiss it.
			datePopup.setBackgroundDrawable(new PaintDrawable());
			datePopup.showAsDropDown(dateParent, 0, 0);
			// The dismiss listener gets the arrow image so it can react when the popup closes by
			// any route.
			datePopup.setOnDismissListener(new PopupDismissRotateListener(this, v));

		}

	}
	
	public void threeDay(View view){
		// Must only be called from the popup, because `datePopup` and `dateLabel` are first set in
		// `selectDate`.
		datePopup.dismiss();
        dateLabel.setText("近三天");
        Date startDate = NetworkUtil.addDays(currentDate, -3);
        String timeStamp = String.valueOf(
        		Long.valueOf(startDate.getTime())
        		);
        // Same millisecond-to-second truncation as in `initViews`, applied to three days before
        // `currentDate`.
        startTime = timeStamp.substring(0, (timeStamp.length() - 3));
        reloadHistory();
	}
	
	public void oneDay(View view){
		datePopup.dismiss();
        dateLabel.setText("近一天");
        Date oneDayAgo = NetworkUtil.addDays(currentDate, -1);
        String timeStamp = String.valueOf(
        		Long.valueOf(oneDayAgo.getTime())
        		);
        // One day back gives a window of 86400 seconds ending at `currentDate`.
        startTime = timeStamp.substring(0, (timeStamp.length() - 3));
        reloadHistory();
	}
	
	public void oneWeek(View view){
		datePopup.dismiss();
        dateLabel.setText("近一周");
        Date startDate = NetworkUtil.addDays(currentDate, -7);
        String timeStamp = String.valueOf(
        		Long.valueOf(startDate.getTime())
        		);
        startTime = timeStamp.substring(0, (timeStamp.length() - 3));
        reloadHistory();
	}
	
	public void oneMonth(View view){
		datePopup.dismiss();
        dateLabel.setText("近一个月");
        Date startDate = NetworkUtil.addDays(currentDate, -30);
        String timeStamp = String.valueOf(
        		Long.valueOf(startDate.getTime())
        		);
        startTime = timeStamp.substring(0, (timeStamp.length() - 3));
        reloadHistory();
	}
	
	public void allDate(View view){
		datePopup.dismiss();
        dateLabel.setText("全部日期");
        // "All dates" still means the last 90 days, matching the default window from `initViews`.
        Date startDate = NetworkUtil.addDays(currentDate, -90);
        String timeStamp = String.valueOf(
        		Long.valueOf(startDate.getTime())
        		);
        startTime = timeStamp.substring(0, (timeStamp.length() - 3));
        reloadHistory();
	}

}
