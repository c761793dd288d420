/*
 * A consultation chat with one tax adviser, identified by the tax_id and tax_name extras. Text
 * goes out through a signed create_question request, pictures from the album or camera are scaled
 * and sent as a file upload, and voice is recorded while the talk button is held. Responses and
 * broadcasts go to listener and receiver objects built with this activity, and showOrRemoveView
 * merges pendingBean or historyList into chatMsgs, the list shown by the ChatAdapter. Leaving the
 * screen stops ReplyPollingService, and the reply receiver is registered only between onResume and
 * onPause.
 */
package com.rennolio.itaxer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.PaintDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.ChatAdapter;
import com.rennolio.itaxer.audiorecorder.AudioRecorder;
import com.rennolio.itaxer.bean.ChatHistoryBean;
import com.rennolio.itaxer.bean.ChatMsg;
import com.rennolio.itaxer.bean.ChatMsgBean;
import com.rennolio.itaxer.network.FileUploadRequest;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.service2.ReplyPollingService;
import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.BitmapUtil;
import com.rennolio.itaxer.util.FileUtil;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ServiceUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatOnlineActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener{

	// 图片保存路径
	private static final String imageCacheDir = AppConstants.appRootPath + AppConstants.tmpImagePath;
	private ImageButton toggleInputButton;
	private ImageButton voiceButton;
	Button sendButton;
	EditText inputEdit;
	private String cityId;
	private RelativeLayout recordLayout;
	ChatAdapter chatAdapter;
	MediaPlayer mediaPlayer;
	ListView chatListView;
	private ImageButton backButton;
	private TextView titleView;
	private PreferenceHelper preferences;
	private EtaxApplication app;
	private String accessToken,userId;
	String taxId;
	private String taxName;
	/**
	 * Set from a pending bean's date string when that bean has no question id yet.
	 */
	private Long pendingDate;
	private AudioRecorder voiceRecorder;
	InputMethodManager inputMethodManager;
	private boolean voiceMode;
	private ImageView leftIndicator,rightIndicator;
	/**
	 * Chooses in onClick whether the send button posts the typed text or opens the attachment
	 * popup.
	 */
	boolean sendAsText;
	ChatMsgBean pendingBean;
	/**
	 * pendingContent is the text or file URI of the message in progress, and appendMessage copies
	 * it into the new row. voiceTime goes out as voice_time with uploads.
	 */
	String pendingContent = "",voiceTime = "0";
	private int sendMode = 1;
	/**
	 * Sent as file_type with each upload; onActivityResult sets it to 1 for both image paths
	 * before uploading.
	 */
	int fileType = 1;
	boolean isPolling = false;
	
	List<ChatMsg> chatMsgs = new ArrayList<ChatMsg>();
	List<ChatHistoryBean> historyList = new ArrayList<ChatHistoryBean>();
	PopupWindow attachPopup;
	ProgressDialog uploadDialog;
	private boolean busy = false;
  /**
   * The image to upload: the camera target, the picked file or a scaled copy. Null means there is
   * nothing to send.
   */
  File photoFile = null;
	Handler handler = new ChatOnlineHandler(this);
	
	void showOrRemoveView(int mode){
		// Mode 1 handles the bean of a message just sent, mode 2 merges fetched history; other
		// values do nothing.
		switch (mode) {
		case 1:
			if(pendingBean != null){
				// A bean without a question id gets its content shown as a new row of type "1"
				// marked as a com message; a bean that has one only clears the input.
				if(TextUtils.isEmpty(pendingBean.getQuestionId())){
					if(!TextUtils.isEmpty(pendingBean.getDate())){
						pendingDate = Long.parseLong(pendingBean.getDate());
					}
					pendingContent = pendingBean.getContent();
					appendMessage("1", true, "", pendingBean.getQuestionId());
				}else{
					inputEdit.setText("");
				}
			}
			break;

		case 2:
			// Walks backwards so removing an entry never shifts one not yet checked, and drops any
			// history bean whose question id already has a row. For example, with rows for id "7"
			// and history ids "7" and "8", only the entries of "8" are appended below.
			for(int i=historyList.size()- 1;i >= 0;i--){
				String date = historyList.get(i).getDate();
				boolean exit = false;
				for(int j=0;j<chatMsgs.size();j++){
					if(chatMsgs.get(j).getId().equals(historyList.get(i).getQuestionId())){
						exit = true;
						break;
					}
				}
				if(exit){
					historyList.remove(i);
				}
			}
			for(int i=0;i<historyList.size();i++){
				for(int j=0;j<historyList.get(i).getContentList().size();j++){
					String type = historyList.get(i).getContentList().get(j).getType();
					ChatMsg chatMsg = new ChatMsg();
					chatMsg.setId(historyList.get(i).getQuestionId());
					chatMsg.setType(type);
					chatMsg.setVoiceTime(historyList.get(i).getContentList().get(j).getVoiceTime());
					if(historyList.get(i).isQuestion()){
						chatMsg.setComMeg(false);
					}else{
						chatMsg.setComMeg(true);
					}
					// Types "2" and "3" carry server paths that are joined to the domain; other
					// types are kept as they are.
					if("2".equals(type) || "3".equals(type)){
						chatMsg.setContent( UrlBuilder.buildUrl(app.getDomain(),historyList.get(i).getContentList().get(j).getContent()));
					}else{
						chatMsg.setContent(historyList.get(i).getContentList().get(j).getContent());		
					}
					chatMsgs.add(chatMsg);
				  chatAdapter.notifyDataSetChanged();
					chatListView.setSelection(chatListView.getCount() - 1);
				}
			}
			break;

		default:
			break;
		}
	}
	
	

	/**
	 * 处理选择的照片
	 * @param data
	 */
	private void handlePickedImage(Intent data){
		if(data != null){
			Uri uri = data.getData();
			String filePath = FileUtil.getFilePath(uri);
			if(TextUtils.isEmpty(filePath)){	// 如果路径为空，根据uri获取路径
				filePath = FileUtil.queryFilePath(this, uri);
			}
			Bitmap bmp = BitmapUtil.decodeFile(new File(filePath));			
			if(bmp != null){
				// An image whose longer side is 1024 or more is scaled so that side becomes 1024,
				// keeping proportions: a picture 3000 wide by 4000 high gives 1024*3000/4000 = 768
				// by 1024. Square images of any size and smaller ones keep the original file.
				if(bmp.getHeight()>bmp.getWidth() && bmp.getHeight() >= 1024){
					saveScaledImage(bmp, (1024*bmp.getWidth()/bmp.getHeight()), 1024);
				}else if(bmp.getHeight() < bmp.getWidth() && bmp.getWidth() >= 1024){
					saveScaledImage(bmp, 1024, (1024*bmp.getHeight()/bmp.getWidth()));
				}else{
					photoFile = new File(filePath);
				}
				// The decoded bitmap is only needed for measuring and scaling, so it is released
				// before the content URI is built from photoFile.
				if(bmp != null){
					bmp.recycle();
				}		
				pendingContent = "file://"+photoFile.getAbsolutePath();
			}else{
				// An undecodable file clears photoFile, which makes uploadImage return without
				// sending.
				photoFile = null;
			}
		}else{
			photoFile = null;
		}
	}
	
	/**
	 * 保存缩放后的图片信息
	 * @param bmp
	 * @param outWidth
	 * @param outHeight
	 */
	private void saveScaledImage(Bitmap bmp,int outWidth,int outHeight){
		// Writes the scaled copy as etax_<new id>.jpg under the temp image path and points
		// photoFile at it; an IOException is only printed, leaving photoFile as it was. The scaled
		// bitmap is recycled here, while the caller recycles the source.
		Bitmap scaledBmp = BitmapUtil.scaleBitmap(bmp, outWidth, outHeight);
		String filePath = AppConstants.tmpImagePath;
		FileUtil.ensureDirectory(filePath);
		String name = filePath+"/"+"etax_"+NetworkUtil.newFileId()+".jpg";
		try {
			photoFile = FileUtil.saveBitmap(scaledBmp, name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(scaledBmp != null && !scaledBmp.isRecycled()){
			scaledBmp.recycle();
		}
	}
	
	private void showAttachPopup(View parentView){
		View popupView = View.inflate(this, R.layout.act_chatattachment, null);
		attachPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
		attachPopup.setOutsideTouchable(false);
		attachPopup.setFocusable(true);
		popupView.setFocusableInTouchMode(true);
		attachPopup.setBackgroundDrawable(new PaintDrawable());
		attachPopup.setAnimationStyle(R.style.PopupWindowAnimation);
		attachPopup.update();
		attachPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		
		RelativeLayout albumRow = (RelativeLayout) popupView.findViewById(R.id.itemLayout1);
		RelativeLayout cameraRow = (RelativeLayout) popupView.findViewById(R.id.itemLayout2);
		RelativeLayout cancelRow = (RelativeLayout) popupView.findViewById(R.id.itemLayout3);
		
		// The three rows get option indexes 0, 1 and 2 in layout order.
		albumRow.setOnClickListener(new AttachmentOptionListener(this, 0));
		cameraRow.setOnClickListener(new AttachmentOptionListener(this, 1));
		cancelRow.setOnClickListener(new AttachmentOptionListener(this, 2));
		
	}
	
	/**
	 * Adds one row built from pendingContent and the current time, clears the input box and
	 * scrolls to the end, so the caller must set pendingContent first.
	 */
	private void appendMessage(String type,boolean isComMsg,String voiceTime,String questionId){
		ChatMsg msg = new ChatMsg();
		msg.setId(questionId);
		msg.setDate(getNowTimeText());
		msg.setComMeg(isComMsg);
		msg.setContent(pendingContent);
		msg.setType(type);
		msg.setVoiceTime(voiceTime);
		chatMsgs.add(msg);
		inputEdit.setText("");
		chatAdapter.notifyDataSetChanged();
		chatListView.setSelection(chatListView.getCount() - 1);
	}
	
	private void initViews(){
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		toggleInputButton = (ImageButton) findViewById(R.id.btnSwitch);
		voiceButton = (ImageButton) findViewById(R.id.btnPress2Talk);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setBackgroundResource(R.drawable.btn_send_attatch);
		inputEdit = (EditText) findViewById(R.id.et_sendmessage);
		backButton = (ImageButton) findViewById(R.id.btnBackLeft);
		chatListView = (ListView) findViewById(R.id.list);
		titleView = (TextView) findViewById(R.id.tvHeadingCenter);
		recordLayout = (RelativeLayout) findViewById(R.id.recordingContainer);
		// Names over 12 characters are cut to 11 characters plus "...", so a 15-character name
		// shows as 14 characters.
		if(taxName.length() > 12){
			taxName = taxName.substring(0, 11)+"...";
		}
		titleView.setText(taxName);
		leftIndicator = (ImageView) findViewById(R.id.ivIndicatorLeft);
		rightIndicator = (ImageView) findViewById(R.id.ivIndicatorRight);	
		leftIndicator.setVisibility(View.INVISIBLE);
		rightIndicator.setVisibility(View.INVISIBLE);
	}
	
	private void bindListeners(){
		toggleInputButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		voiceButton.setOnTouchListener(this);
		backButton.setOnClickListener(this);
		inputEdit.addTextChangedListener(new ChatInputWatcher(this));
		chatListView.setOnScrollListener(new ChatScrollListener(this));
	}
	
	/**
	 * Only the minute is zero-padded; month, day and hour are not, so hour 9 and minute 5 give
	 * "9:05" while a single-digit month stays one digit.
	 */
	private String getNowTimeText(){
		Calendar calendar = Calendar.getInstance();
		String y = String.valueOf(calendar.get(Calendar.YEAR));
		String m = String.valueOf(calendar.get(Calendar.MONTH)+1);
		String d = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		String h = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		String mm = String.valueOf(calendar.get(Calendar.MINUTE));
		if(Integer.parseInt(mm) < 10){
			mm = "0"+mm;
		}
		return y+"-"+m+"-"+d+" "+h+":"+mm;
	}
	
	/**
	 * Posts the current pendingContent with the city, tax and user ids as a signed request.
	 * Answers go to ChatHistoryResponseListener and failures to the same error listener as
	 * uploads. onCreate calls it once before any input, while pendingContent is still empty.
	 */
	private void sendTextQuestion(){
		String url = UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/create_question");
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("user_id", userId);
		params.put("city_id", cityId);
		params.put("content", pendingContent);
		params.put("tax_id", taxId);
		JsonRequest request = JsonRequest.newSignedPost(url, createQuestionListener(), createUploadErrorListener(), params);
		RequestManager.add(request);
	}
	
	private Listener<JSONObject> createQuestionListener(){
		return new ChatHistoryResponseListener(ChatOnlineActivity.this);
	}
	
	/**
	 * 上传文件 
	 */
	final void uploadImage(){
		// A pick or photo that could not be decoded leaves no file, and then nothing is sent.
		if(photoFile == null){
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("user_id", userId);
		params.put("tax_id", taxId);
		params.put("file_type", String.valueOf(fileType));
		params.put("category", "2");
		params.put("voice_time", voiceTime);

		// Kept in the uploadDialog field rather than a local, so it stays reachable after this
		// method returns.
		uploadDialog = ProgressDialogHelper.showProgressDialog(this, "正在上传");
		
		final String requestUrl = UrlBuilder.buildUrl(app.getDomain(), "/jsp/upload/file_upload_for_consult.jsp");
		FileUploadRequest request = new FileUploadRequest(requestUrl, createUploadListener(), createUploadErrorListener(), photoFile, params);
		RequestManager.add(request);
	}
	
	private Listener<JSONObject> createUploadListener(){
		return new ChatUploadResponseListener(ChatOnlineActivity.this);
	}
	
	/**
	 * Creates the camera output file and stores it in photoFile before returning its URI, so
	 * handleCapturedPhoto later decodes that same file.
	 */
	final Uri createPhotoUri(){
		String filePath = AppConstants.tmpImagePath;
		FileUtil.ensureDirectory(filePath);
		String fileName = "etax_"+NetworkUtil.newFileId()+".jpg";
		photoFile = new File(filePath, fileName);
		return Uri.fromFile(photoFile);
	}
	
	private void handleCapturedPhoto(){
		Bitmap bmp = BitmapUtil.decodeFile(photoFile);
		// A capture that cannot be decoded clears photoFile, so nothing is uploaded.
		if(bmp == null){
			photoFile = null;
			return;
		}
		// Same rule as for picked images: only a longer side of at least 1024 is scaled down;
		// otherwise photoFile stays the captured file.
		if(bmp.getHeight() > bmp.getWidth() && bmp.getHeight() >= 1024){
			saveScaledImage(bmp, (1024*bmp.getWidth()/bmp.getHeight()), 1024);
		}else if(bmp.getHeight() < bmp.getWidth() && bmp.getWidth() >= 1024){
			saveScaledImage(bmp, 1024, (1024*bmp.getHeight()/bmp.getWidth()));
		}
		if(bmp != null && !bmp.isRecycled()){
			bmp.recycle();
		}
		pendingContent = "file://"+photoFile.getAbsolutePath();
	}
	
	private ErrorListener createUploadErrorListener(){
		return new ChatUploadErrorListener(ChatOnlineActivity.this);
	}
	
	public void finish(){
		// Stops reply polling before BaseActivity.finish applies its transition; onDestroy repeats
		// the stop for exits that do not go through finish().
		isPolling = false;
		 ServiceUtil.stopService(this, ReplyPollingService.class, "com.rennolio.itaxer.service.ReplyPollingService");
		super.finish();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored. Request code 0 is a picked image delivered in
		// data, and 1 is a camera capture written to photoFile; both then upload as file type 1.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 0:
				handlePickedImage(data);
				fileType = 1;
				uploadImage();
				break;
			case 1:
				handleCapturedPhoto();
				fileType = 1;
				uploadImage();
				break;

			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSwitch:

			// Voice mode shows the talk button and hides the text box and keyboard; switching back
			// reverses this and shows the keyboard.
			if (voiceMode) {
				inputMethodManager.showSoftInput(inputEdit, 0);
				toggleInputButton.setImageResource(R.drawable.btn_voice_change);
				voiceMode = false;
				voiceButton.setVisibility(View.GONE);
				inputEdit.setVisibility(View.VISIBLE);
			} else {
				inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
				toggleInputButton.setImageResource(R.drawable.btn_keyboard_change);
				voiceMode = true;
				voiceButton.setVisibility(View.VISIBLE);
				inputEdit.setVisibility(View.GONE);
			}
			break;
		case R.id.btnBackLeft:
			this.finish();
			break;
		case R.id.btn_send:
			// Text mode sends the typed text right away; otherwise the keyboard is hidden and the
			// attachment popup opens.
			if (sendAsText) {
				sendMode = 1;
				pendingContent = inputEdit.getText().toString();
				sendTextQuestion();		
			} else {
				sendMode = 2;
				inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
				showAttachPopup(v);	
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the extras must be read before initViews, which uses taxName, and
		// the adapter needs the list view that initViews finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_chatonline);
		preferences = PreferenceHelper.getInstance(getApplicationContext());
		accessToken = preferences.getString("userToken");
		userId = preferences.getString("userServerId");
		cityId = preferences.getString("city_id");
		Intent intent = getIntent();
		taxId = intent.getStringExtra("tax_id");
		taxName = intent.getStringExtra("tax_name");
		app = (EtaxApplication) getApplication();
		initViews();
		bindListeners();
		chatAdapter = new ChatAdapter(this, chatMsgs,new ChatVoicePlayListener(ChatOnlineActivity.this));
		chatListView.setAdapter(chatAdapter);
		sendTextQuestion();
		voiceRecorder = new AudioRecorder(getApplicationContext(), new VoiceRecordListener(ChatOnlineActivity.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isPolling = false;
		 ServiceUtil.stopService(this, ReplyPollingService.class, "com.rennolio.itaxer.service.ReplyPollingService");
	}

	@Override
	protected void onPause() {
		// The receiver is unregistered here to match the register in onResume, so replies arrive
		// only while the screen is in front.
		synchronized (this) {
			if(replyReceiver != null){
				unregisterReceiver(replyReceiver);
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.itaxer.reply.msg");
		registerReceiver(replyReceiver, filter);
		super.onResume();
	}

	/**
	 * Created when the activity is constructed, so it already exists when the first onResume
	 * registers it.
	 */
	private BroadcastReceiver replyReceiver = new ChatOnlineReplyReceiver(this);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Pressing the talk button shows the recording overlay and starts recording; a failure to
		// start is only printed.
		case MotionEvent.ACTION_DOWN:
			recordLayout.setVisibility(View.VISIBLE);
			voiceButton.setBackgroundResource(R.drawable.btn_voice_holding);
			try {
				voiceRecorder.startRecording();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;

		case MotionEvent.ACTION_UP:
			voiceButton.setBackgroundResource(R.drawable.btn_voice_normal);
			recordLayout.setVisibility(View.GONE);
			try {
				// Y is relative to the button, so releasing the finger above its top edge cancels:
				// it passes true to stopRecording and shows a toast. Releasing on or below the
				// edge passes false.
				if (event.getY() < 0) {
					voiceRecorder.stopRecording(true);
					ProgressDialogHelper.showToast(this, "取消发送", Toast.LENGTH_SHORT);
				} else {
					voiceRecorder.stopRecording(false);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			voiceButton.setBackgroundResource(R.drawable.btn_voice_normal);
			recordLayout.setVisibility(View.GONE);
			try {
				voiceRecorder.stopRecording(true);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		// Returning false lets the button's own touch handling run as well.
		return false;
	}

	

}
