/*
 * Runs a step-driven question-and-answer chat. Each request sends the current step, category and
 * content to the chat endpoint, and showStepMessages turns the reply held in responseBean into
 * bubbles in the shared messages list that ChatAdapter2 displays. The fields step, categoryId and
 * content are shared state: submitInput, onItemAction and onActivityResult set them first, and
 * sendChatRequest only reads them, so they must be set before each send. Steps run from "0" (hot
 * questions) through "2" (topic lists) to "3" and "4", and then back to "0". Gallery or camera
 * images are downscaled, stored in imageFile and sent by uploadFile; voice is recorded while the
 * voice button is held down.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.PaintDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.ChatAdapter2;
import com.rennolio.itaxer.audiorecorder.AudioRecorder;
import com.rennolio.itaxer.bean.EchatMsg;
import com.rennolio.itaxer.bean.EchatMsgBean;
import com.rennolio.itaxer.bean.EchatMsgBean.EChatMessage;
import com.rennolio.itaxer.network.FileUploadRequest;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.BadgeUtil;
import com.rennolio.itaxer.util.BitmapUtil;
import com.rennolio.itaxer.util.FileUtil;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles its own clicks, the voice button's touches, and the item actions named "back" and
 * "link".
 */
public class EChatOnlineActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
    OnItemActionListener {
	private RelativeLayout recordLayout;

	private TextView titleView;

	private ImageButton toggleButton;
	private ImageButton voiceButton;
	Button sendButton;

	private boolean isVoiceMode;
	boolean hasTypedText;

	ListView chatList;

	/**
	 * "0" means no category. submitInput sets it from the matched hot question, and it is reset to
	 * "0" whenever a new round starts at step "0".
	 */
	private String categoryId = "0";

	private String userId;

	private String cityId;

	PopupWindow popupWindow;

	EditText inputEditText;

	ChatAdapter2 adapter;

	/**
	 * Conversation step sent with every request and replaced by the server's step in
	 * showStepMessages; the code uses the values "0" to "4".
	 */
	private String step = "0";

	private WindowManager.LayoutParams windowParams;

	InputMethodManager inputMethodManager;

	private ImageButton backButton;

	EchatMsgBean responseBean;

	private PreferenceHelper prefs;

	ProgressDialog progressDialog;

	private AudioRecorder recorder;

	/**
	 * Text, image file URI or article id of the outgoing message. appendSentMessage displays it
	 * and sendChatRequest sends it, so it must be set before either one runs.
	 */
	String content = "";

	MediaPlayer mediaPlayer;

	private boolean isFirstLoad = false;

	String voiceTime = "0";// 录音时间

	private int inputMode = 1; // 输入模式：1：文字输入或语言输入，2：3个按钮的输入

	private EtaxApplication app;

	private String accessToken;

	// 待上传的文件
	File imageFile = null;

	/**
	 * The adapter displays this same list, so every change to it is followed by
	 * notifyDataSetChanged.
	 */
	List<EchatMsg> messages = new ArrayList<EchatMsg>();

	Handler handler = new EChatOnlineHandler(this);
	
	// 暂存文件的目录
	private static final String storageDir = AppConstants.appRootPath + AppConstants.tmpImagePath;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
		// A cancelled picker, camera or article view returns here and changes no state.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 0: // 从图库选取照片
			// Request codes 0 and 1 are the gallery and camera results; code 3 is the article view
			// opened from onItemAction.
			handleImageResult(intent);
			fileType = 1;
			uploadFile();
			break;
		case 1: // 启动相机程序的返回结果
			processCameraImage();
			fileType = 1;
			uploadFile();
			break;
		case 3:
			// Returning from an article moves to step 4 and sends the article id as content.
			step = "4";
			content = intent.getStringExtra("id");
			sendChatRequest();
			break;
		default:
			break;
		}

	}

	/**
	 * Adds an outgoing bubble showing the current content, clears the input and scrolls to the
	 * end. Only text type "1" calls sendChatRequest from here; any other type is only displayed.
	 */
	void appendSentMessage(String type, String voiceTime) {
		EchatMsg entity = new EchatMsg();
		String date = getCurrentTime();
		entity.setDate(date);
		entity.setComMeg(false);

		entity.setContent(content);

		entity.setType(type);
		entity.setShowTime(true); // 是否显示时间
		entity.setVoiceTime(voiceTime);
		messages.add(entity);
		adapter.notifyDataSetChanged();

		inputEditText.setText("");
		// Index count-1 is the last row, so the newest bubble scrolls into view.
		chatList.setSelection(chatList.getCount() - 1);

		if ("1".equals(type)) { // 文字
			sendChatRequest();
		}
	}

	private void handleImageResult(Intent data) {
		if (data == null) {
			imageFile = null;
			return;
		}

		Bitmap bitmap = null;
		Uri uri = data.getData();
		ContentResolver cr = this.getContentResolver();

		try {
			bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The path is looked up first as an SD-card URI and then through the content resolver. It
		// is used only when the image is not scaled.
		String path = FileUtil.getPathFromSdcardUri(uri);
		if (TextUtils.isEmpty(path)) {
			path = FileUtil.getPathFromUri(this, uri);
		}

		// If decoding failed, imageFile is cleared and the method returns before content is set,
		// so uploadFile sends nothing.
		if (bitmap == null) {
			imageFile = null;
			return;
		} else {
			// 长边超过1024时按比例缩放
			if (bitmap.getHeight() > bitmap.getWidth() && bitmap.getHeight() >= 1024) {
				// Example: a portrait 3000 wide and 4000 high gives width 1024*3000/4000 = 768 and
				// is saved as 768x1024; a 4000x3000 landscape becomes 1024x768. A square image
				// matches neither branch, so the original file is used unscaled whatever its size.
				int width = 1024 * bitmap.getWidth() / bitmap.getHeight();
				saveScaledBitmap(bitmap, width, 1024);
			} else if (bitmap.getHeight() < bitmap.getWidth() && bitmap.getWidth() >= 1024) {
				int height = 1024 * bitmap.getHeight() / bitmap.getWidth();
				saveScaledBitmap(bitmap, 1024, height);
			} else {
				imageFile = new File(path);
			}

			// Frees the decoded pixels; any scaled copy has already been written to disk.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}

			content = "file://" + imageFile.getAbsolutePath();
		}
	}

	/**
	 * Scales the bitmap to width x height, writes it as a timestamped JPEG in the temp image
	 * directory and points imageFile at it. The scaled copy is recycled after saving.
	 */
	private void saveScaledBitmap(Bitmap bitmap, int width, int height) {
		Bitmap scaledBitmap = BitmapUtil.scale(bitmap, width, height);
		String path = AppConstants.tmpImagePath;
		FileUtil.ensureDirectory(path);
		String filename = path + "/" + "etax_" + NetworkUtil.getTimestamp() + ".jpg";
		try {
			imageFile = FileUtil.saveBitmap(scaledBitmap, filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
			scaledBitmap.recycle();
		}
	}

	/**
	 * Caches the views and the input method manager. It must run after setContentView and before
	 * bindListeners, which uses these fields.
	 */
	private void initViews() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		windowParams = getWindow().getAttributes();

		toggleButton = (ImageButton) findViewById(R.id.imgChatVoice);
		voiceButton = (ImageButton) findViewById(R.id.imgChatVoice2);
		sendButton = (Button) findViewById(R.id.btnSend);
		sendButton.setBackgroundResource(R.drawable.btn_red);
		inputEditText = (EditText) findViewById(R.id.editChat);
		backButton = (ImageButton) findViewById(R.id.imgBack);
		chatList = (ListView) findViewById(R.id.listChat);
		recordLayout = (RelativeLayout) findViewById(R.id.voice_rcd_hint_container);
		titleView = (TextView) findViewById(R.id.txtTitle);
		titleView.setText("小e在线");
	}

	private void bindListeners() {
		toggleButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		voiceButton.setOnTouchListener(this);
		backButton.setOnClickListener(this);
		inputEditText.addTextChangedListener(new EChatInputWatcher(this));

		chatList.setOnScrollListener(new EChatScrollListener(this));
	}

	/**
	 * Takes the step from the server and appends the bubble for it. Step 0 adds a welcome plus the
	 * hot questions joined under a header. Step 1 with a list becomes step 2 and adds a topic
	 * bubble that offers going back. Step 2 adds a topic list or a fallback prompt, step 3 a
	 * prompt, and step 4 the welcome content. Does nothing when responseBean is null.
	 */
	final void showStepMessages() {
		if (responseBean != null) {
			step = responseBean.getStep();
			if ("0".equals(step)) {
				appendReceivedMessage(responseBean.getWelcomeContent(), true);

				if (responseBean.getMessageList() != null) {
					// 显示热点问题
					EchatMsg msg = new EchatMsg();
					msg.setComMeg(true);
					msg.setStep(step);
					String content = responseBean.getContentHeader();
					for (int i = 0; i < responseBean.getMessageList().size(); i++) {
						EChatMessage hotQuestion = responseBean.getMessageList().get(i);
						// Example: header "H" and questions "A" and "B" give "H\nA\nB".
						content += "\n" + hotQuestion.getContent();
					}
					msg.setContent(content);
					msg.setShowTime(false); // 是否显示时间
					msg.setType("1");

					messages.add(msg);
				}
			} else if ("1".equals(step)) {
				if (responseBean.getMessageList() != null) {
					// 显示相似问题
					step = "2";

					EchatMsg msg = new EchatMsg();
					msg.setStep(step);
					msg.setComMeg(true);
					msg.setType("4");
					msg.setContent(responseBean.getContentHeader());
					msg.setShowTime(false);
					msg.setNeedBack(true);
					msg.setTopicList(responseBean.getMessageList()); // 相似问题

					messages.add(msg);
				}
			} else if ("2".equals(step)) {
				// 显示疑问列表
				EchatMsg msg = new EchatMsg();
				msg.setStep(step);
				msg.setComMeg(true);
				msg.setType("4");
				msg.setShowTime(false);
				// A missing or empty list shows a fixed prompt telling the user to keep asking or
				// reply 0; submitInput treats that reply as the move to step 3.
				if (responseBean.getMessageList() == null || responseBean.getMessageList().size() == 0) {
					msg.setContent("未匹配到相关问题，请继续提问，或回复数字0结束提问并将问题提交给税局");
					msg.setNeedBack(false);
				} else {
					msg.setContent(responseBean.getContentHeader());

					msg.setNeedBack(false);
				}
				msg.setTopicList(responseBean.getMessageList()); // 疑问列表(图文信息）

				messages.add(msg);
			} else if ("3".equals(step)) {
				// 输出留言提示
				EchatMsg msg = new EchatMsg();
				msg.setStep(step);
				msg.setDate(getCurrentTime());
				msg.setComMeg(true);
				msg.setContent(responseBean.getContentHeader());
				msg.setShowTime(false);
				msg.setType("1");

				msg.setNeedBack(true);
				messages.add(msg);
			} else if ("4".equals(step)) {
				// 显示相关内容
				appendReceivedMessage(responseBean.getWelcomeContent(), false);
			}

			adapter.notifyDataSetChanged();
			chatList.setSelection(chatList.getCount() - 1);
		}
	}

	/**
	 * showTime says whether the bubble shows its time. The bubble is always text type
	 * "1".
	 */
	private void appendReceivedMessage(String message, boolean showTime) {
		EchatMsg messageBean = new EchatMsg();

		messageBean.setStep(step);
		String date = getCurrentTime();
		messageBean.setDate(date);
		messageBean.setComMeg(true);

		messageBean.setContent(message);
		// 是否显示时间
		messageBean.setShowTime(showTime);
		messageBean.setType("1");

		messages.add(messageBean);

		adapter.notifyDataSetChanged();
		chatList.setSelection(chatList.getCount() - 1);
	}

	/**
	 * Handles typed text according to the step. At step 0 the text must equal the value of one
	 * listed hot question; otherwise the input is cleared and a hint is shown. At step 2 a reply
	 * of "0" moves to step 3. At steps 3 and 4 the round restarts at step 0 with category "0". At
	 * step 1 nothing happens.
	 */
	private void submitInput() {
		String contentValue = inputEditText.getText().toString();
		if ("0".equals(step)) {
			boolean valid = false;
			if (responseBean != null && responseBean.getMessageList() != null
			    && responseBean.getMessageList().size() > 0) {
				EChatMessage item = null;
				int size = responseBean.getMessageList().size();
				for (int index = 0; index < size; index++) {
					item = responseBean.getMessageList().get(index);
					// Example: if the listed values are "1", "2" and "3", typing "2" matches the
					// second item, and its category id replaces categoryId when that id is
					// non-empty.
					if (contentValue.equals(item.getValue())) {
						if (!TextUtils.isEmpty(item.getCategoryId())) {
							categoryId = item.getCategoryId();
						}

						valid = true;
						break;
					}
				}
			}

			if (valid) {
				step = "1";
				content = contentValue;

				appendSentMessage("1", "");
			} else {
				inputEditText.setText("");
				appendReceivedMessage("您好，请按提示正确输入", false);
			}
		} else if ("2".equals(step)) {
			if ("0".equals(contentValue)) {
				step = "3";
			}
			content = contentValue;
			appendSentMessage("1", "");
		} else if ("3".equals(step) || "4".equals(step)) {
			step = "0";
			categoryId = "0";
			content = contentValue;
			appendSentMessage("1", "");
		}
	}

	/**
	 * Formats the time as year-month-day hour:minute. Calendar.MONTH counts from zero, hence the
	 * +1. Only the minute is zero-padded, so hour 9 and minute 7 give "9:07".
	 */
	private String getCurrentTime() {
		Calendar calendar = Calendar.getInstance();
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf((calendar.get(Calendar.MONTH) + 1));
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		String minute = String.valueOf(calendar.get(Calendar.MINUTE));
		minute = Integer.parseInt(minute) < 10 ? "0" + minute : minute;

		return year + "-" + month + "-" + day + " " + hour + ":" + minute;
	}

	/**
	 * Posts step, category and content with the user's credentials as a signed request. The reply
	 * goes to EChatHistoryListener, and errors go to the same EChatErrorListener type that uploads
	 * use.
	 */
	private void sendChatRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("user_id", userId);
		params.put("city_id", cityId);
		params.put("category_id", categoryId);
		params.put("step", step);
		params.put("content", content);

		String url = UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/echat_question");
		RequestManager.add(JsonRequest.newSignedPost(url, getChatListener(), getUploadErrorListener(), params));
	}

	private Listener<JSONObject> getChatListener() {
		return new EChatHistoryListener(this);
	}

	/**
	 * Opens the attachment popup at the bottom of the given view. Its three rows get
	 * ImagePickerClickListener with codes 0, 1 and 2.
	 */
	private void showPopup(final View view) {
		View popup = View.inflate(this, R.layout.layout_chat_popup, null);

		// 先关闭popup，再打开
		dismissPopup();

		// true=可以获取焦点；false=不可以获取焦点
		popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popup.setFocusableInTouchMode(true);
		// 设置背景
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		// 设置动画
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// 更新PopupWindow的状态
		popupWindow.update();

		// 显示popup
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		RelativeLayout btnImage = (RelativeLayout) popup.findViewById(R.id.popup_image_layout);
		RelativeLayout btnCamera = (RelativeLayout) popup.findViewById(R.id.popup_camera_layout);
		RelativeLayout btnCancel = (RelativeLayout) popup.findViewById(R.id.popup_file_layout);

		// 选择照片
		btnImage.setOnClickListener(new ImagePickerClickListener(this, 0));
		// 启动相机
		btnCamera.setOnClickListener(new ImagePickerClickListener(this, 1));
		// 取消
		btnCancel.setOnClickListener(new ImagePickerClickListener(this, 2));
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public void finish() {
		// The popup is closed before finishing so it does not outlive the activity's window.
		dismissPopup();
		
		super.finish();
	}

	/**
	 * Public methods taking a View are in the form that layout onClick attributes call.
	 */
	public void chatWithTax(View v) {
		dismissPopup();

		Intent intent = new Intent(this, TaxChoiceActivity.class);
		startActivity(intent);
	}

	public void callHotline(View v) {
		dismissPopup();

		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:12366"));
		startActivity(callIntent);
	}

	/**
	 * Creates a timestamped JPEG file in the temp image directory, stores it in imageFile and
	 * returns its file URI. processCameraImage later reads that same imageFile.
	 */
	final Uri createImageUri() {
		String path = AppConstants.tmpImagePath;
		FileUtil.ensureDirectory(path);
		String filename = "etax_" + NetworkUtil.getTimestamp() + ".jpg";
		imageFile = new File(path, filename);
		return Uri.fromFile(imageFile);
	}

	/**
	 * 启动相机程序的返回结果
	 */
	private void processCameraImage() {
		// Reads the file set by createImageUri. If it cannot be decoded, imageFile is cleared and
		// nothing is uploaded.
		Bitmap bitmap = BitmapUtil.decodeFile(imageFile);
		if (bitmap == null) {
			imageFile = null;
			return;
		}
		// Uses the same scaling rule as handleImageResult. When neither branch applies, imageFile
		// still names the camera's own file.
		if (bitmap.getHeight() > bitmap.getWidth() && bitmap.getHeight() >= 1024) {
			int width = 1024 * bitmap.getWidth() / bitmap.getHeight();
			saveScaledBitmap(bitmap, width, 1024);
		} else if (bitmap.getHeight() < bitmap.getWidth() && bitmap.getWidth() >= 1024) {
			int height = 1024 * bitmap.getHeight() / bitmap.getWidth();
			saveScaledBitmap(bitmap, 1024, height);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

		content = "file://" + imageFile.getAbsolutePath();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgBack:
			finishWithAnimation();
			break;
		case R.id.imgChatVoice:
			// Voice mode can be entered only at step 2, and left at any time; otherwise a hint is
			// shown.
			if (!"2".equals(step) & !isVoiceMode) {
				appendReceivedMessage("您好，请按提示正确输入", false);
			} else if (isVoiceMode) {
				inputMethodManager.showSoftInput(inputEditText, 0);
				toggleButton.setImageResource(R.drawable.imgchat);

				isVoiceMode = false;
				voiceButton.setVisibility(View.GONE);
				inputEditText.setVisibility(View.VISIBLE);
			} else {
				inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
				toggleButton.setImageResource(R.drawable.imgchatvoice);
				isVoiceMode = true;
				voiceButton.setVisibility(View.VISIBLE);
				inputEditText.setVisibility(View.GONE);
			}

			break;
		case R.id.btnSend:
			// hasTypedText：true=已经输入文字并等待发送；false=还未输入文字
			if (hasTypedText) {
				inputMode = 1;
				submitInput();
			} else if ("2".equals(step)) {
				inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
				inputMode = 2;
				showPopup(view);
			} else {
				appendReceivedMessage("您好，请按提示正确输入", false);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Token, user id and city id are read before the first sendChatRequest, which sends them
		// with step "0" and empty content. The loading dialog is shown before that request goes
		// out.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_echat_online);

		prefs = PreferenceHelper.getInstance(getApplicationContext());
		accessToken = prefs.getString("userToken");
		userId = prefs.getString("userServerId");
		cityId = prefs.getString("city_id");
		app = (EtaxApplication) getApplication();

		initViews();
		BadgeUtil.bindBadge(this, R.id.imgBadge1, R.drawable.bg_red_ball, prefs, "chat");
		bindListeners();

		adapter = new ChatAdapter2(this, messages, this, new EChatVoicePlayerListener(this));
		chatList.setAdapter(adapter);

		progressDialog = ProgressDialogHelper.showLoadingDialog(this);
		sendChatRequest();

		recorder = new AudioRecorder(getApplicationContext(), new RecordingProgressListener(this));

		new EChatCacheCleaner(this).start();
	}

	/**
	 * Sent as file_type. Both image paths set it to 1 before calling uploadFile.
	 */
	int fileType = 1; // 文件类型
	
	/**
	 * Posts imageFile with fixed tax and category values and the current voiceTime. The reply goes
	 * to EChatFileUrlListener.
	 */
	final void uploadFile() {
		// A pick or photo that could not be decoded leaves no file, and then nothing is sent.
		if (imageFile == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("user_id", userId);
		params.put("tax_id", "0");
		params.put("file_type", String.valueOf(fileType));
		params.put("category", "1");
		params.put("voice_time", voiceTime);
		String url = UrlBuilder.buildUrl(app.getDomain(), "/jsp/upload/file_upload_for_consult.jsp");
		FileUploadRequest request = new FileUploadRequest(url, getUploadListener(), getUploadErrorListener(), imageFile,
		    params);
		RequestManager.add(request);
	}

	private Listener<JSONObject> getUploadListener() {
		return new EChatFileUrlListener(this);
	}

	private ErrorListener getUploadErrorListener() {
		return new EChatErrorListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 显示录音提示
			recordLayout.setVisibility(View.VISIBLE);
			voiceButton.setBackgroundResource(R.drawable.imgchatvoice2);

			try {
				recorder.startRecording();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_UP:
			// 松开手势时执行的动作
			recordLayout.setVisibility(View.GONE);
			voiceButton.setBackgroundResource(R.drawable.btn_voice_normal);

			try {
				// The y coordinate is relative to the voice button, so a negative value means the
				// finger was lifted above its top edge. That branch passes true and shows the
				// cancel toast.
				if (event.getY() < 0) {
					recorder.stopRecording(true);
					ProgressDialogHelper.showToast(this, "取消发送", Toast.LENGTH_SHORT);
				} else {
					recorder.stopRecording(false);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			recordLayout.setVisibility(View.GONE);
			voiceButton.setBackgroundResource(R.drawable.btn_voice_normal);

			try {
				recorder.stopRecording(true);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

		// Returning false leaves the event free for other handling.
		return false;
	}

	@Override
	public void onItemAction(View v, String action, int outIndex, int innerIndex) {
		if ("back".equals(action)) {
			categoryId = "0";
			step = "0";
			content = "";
			sendChatRequest();
		} else if ("link".equals(action)) {
			if (responseBean != null) {
				String url = messages.get(outIndex).getTopicList().get(innerIndex).getUrl();
				String id = messages.get(outIndex).getTopicList().get(innerIndex).getArticleId();
				Intent intent = new Intent(this, EchatWebViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("id", id);
				startActivityForResult(intent, 3);
				overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
			}
		}
	}
}
