/*
 * Shows the signed-in user's profile page and lets the user replace the avatar. Name, phone and
 * avatar path are read from PreferenceHelper: the name once in initViews, the phone and avatar
 * image on every onResume. An avatar change runs through three activity results. A gallery pick
 * (request 2) or a camera shot (request 1) is sent to the system crop action, and the crop result
 * (request 3) starts an AvatarUploadThread on a background thread behind a modal progress dialog.
 * The avatarFile field ties these steps together: each crop call points it at a fresh output file,
 * and the upload step checks that it is set.
 */
package com.rennolio.itaxer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.umeng.analytics.MobclickAgent;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.ui.CircleImageView;
import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.FileUtil;
import com.rennolio.itaxer.util.MyScrollView;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PathUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 个人资料页
 *
 */
public class UserCenterPersonMessageActivity extends BaseActivity {
	/**
	 * Static reference to the most recently initialised instance, set in initViews.
	 */
	public static UserCenterPersonMessageActivity instance = null;// 当前实例
	private TextView titleView;
	MyScrollView scrollView;
	CircleImageView avatarView;
	public TextView nameView;
	private TextView phoneView;

	PopupWindow popupWindow; // 头像选择弹出框
	/**
	 * Reassigned by createAvatarUri and createCropOutputUri to a new timestamped file. The camera
	 * branch of onActivityResult reads it as the crop input, and the crop-result branch needs it
	 * non-null before uploading.
	 */
	File avatarFile; // 头像文件

	PreferenceHelper prefs = null;
	EtaxApplication app;
	ProgressDialog progressDialog;
	/**
	 * Session values loaded from preferences in initViews.
	 */
	String userServerId;

	private String userToken;

	public void back(View view) {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_in);
	}

	/**
	 * 初始化界面
	 */
	public void initViews() {
		app = (EtaxApplication) getApplication();
		prefs = PreferenceHelper.getInstance(getApplicationContext());
		userToken = prefs.get("userToken");
		userServerId = prefs.get("userServerId");

		instance = this;
		titleView = (TextView) findViewById(R.id.tv_top_title);
		scrollView = (MyScrollView) findViewById(R.id.sv_userMessage);

		titleView.setText(getString(R.string.user_center_person_information));
		avatarView = (CircleImageView) findViewById(R.id.iv_headIcon_circular);
		nameView = (TextView) findViewById(R.id.tv_userName);
		phoneView = (TextView) findViewById(R.id.tv_userPhone);

		// The name is set only here, when the activity is created; onResume does not refresh it.
		nameView.setText(prefs.getString("userName", ""));

	}

	/**
	 * 更换头像
	 *
	 * @param view
	 */
	public void headIcon(View view) {
		// 初始化选择框
		View selectedPopupView = View.inflate(UserCenterPersonMessageActivity.this.getApplicationContext(),
				R.layout.icon_select_popwindow, null);
		// The last argument makes the popup focusable so it gets key and touch events. A new popup
		// is built on every tap and replaces the previous popupWindow reference.
		popupWindow = new PopupWindow(selectedPopupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		selectedPopupView.setFocusableInTouchMode(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());

		popupWindow.setAnimationStyle(R.style.PopupWindow_anim);
		popupWindow.update();
		// Shown at the bottom of the window that holds the tapped view, with no offset.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		RelativeLayout item1 = (RelativeLayout) selectedPopupView.findViewById(R.id.rl_photo);
		RelativeLayout item2 = (RelativeLayout) selectedPopupView.findViewById(R.id.rl_camera);
		RelativeLayout cancel = (RelativeLayout) selectedPopupView.findViewById(R.id.rl_cancel);

		// The three rows share one listener class; the int 0, 1 or 2 is what tells the instances
		// apart.
		item1.setOnClickListener(new AvatarSourceClickListener(this, 0));
		item2.setOnClickListener(new AvatarSourceClickListener(this, 1));
		cancel.setOnClickListener(new AvatarSourceClickListener(this, 2));

	}

	/**
	 * 修改名字
	 *
	 * @param view
	 */
	public void changeName(View view) {
		Intent intent = new Intent(getApplicationContext(), UserCenterChangeNameActivity.class);
		// The name currently on screen is handed to the edit page as the name extra.
		String nameString = nameView.getText().toString();
		intent.putExtra("name", nameString);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter_right2left, R.anim.activity_exit_right2left);
	}

	/**
	 * 绑定手机
	 *
	 * @param view
	 */
	public void bindingTelephone(View view) {
		Intent intent = new Intent(getApplicationContext(), UserCenterSetBoundActivity.class); // 绑定手机界面
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter_right2left, R.anim.activity_exit_right2left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String uri = null;
		// Request code 2 is the album pick, 1 the camera shot, 3 the crop result; each branch
		// acts only on a RESULT_OK result.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			// 从相册获取图片
			uri = PathUtil.getPath(this, data.getData());
			// PathUtil turns the picked content Uri into a file path, which is wrapped back into a
			// file Uri as the crop input.
			cropImage(Uri.fromFile(new File(uri)));
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// 从相机获取图片
			cropImage(Uri.fromFile(avatarFile));
		} else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			// Upload starts only with a network connection and a crop output file; either missing
			// shows a toast instead.
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				if (avatarFile != null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage("正在上传头像  ");
					progressDialog.setCancelable(false);
					progressDialog.setIndeterminate(false);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.show();

					// Upload runs off the UI thread. The dialog is not cancelable, so it stays up
					// until it is dismissed, at the latest in onStop or onDestroy.
					Thread thread = new Thread(new AvatarUploadThread(this, 1));
					thread.start();
				} else {
					// 图片裁剪失败不上传
					ToastUtil.showToast(this, "图片裁剪失败，请重新拍照", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtil.showToast(this, "请检查网络", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * 上传头像
	 */
	final Response.Listener<JSONObject> successListener() {
		// Volley callbacks for the upload, built fresh on each call with a reference to this
		// activity.
		return new AvatarUploadListener(this);
	}

	final Response.ErrorListener errorListener() {
		return new AvatarUploadErrorListener(this);
	}

	/**
	 * 相册剪切图片
	 *
	 * @param uri
	 */
	private void cropImage(Uri uri) {
		// Opens the system crop action for the given image; its result comes back under request
		// code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 剪切后的路径
		Uri cropUri = createAvatarUri();
		// createAvatarUri replaces avatarFile here. In the camera case the input Uri was already
		// built from the old avatarFile (the shot), so the shot is the input and the new file is
		// the output.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		intent.putExtra("crop", "true");
		// A 1:1 frame with a 200x200 output keeps the avatar square.
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200); // 剪切后输出图片的大小
		intent.putExtra("outputY", 200);
		// 关闭人脸识别
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		// 不以Bitmap返回
		intent.putExtra("return-data", false);
		// return-data false makes the crop write to the EXTRA_OUTPUT file instead of putting a
		// bitmap in the result Intent. That is why the request 3 branch uses avatarFile rather
		// than data.
		startActivityForResult(intent, 3);
	}

	/**
	 * 生成新的头像文件并返回其Uri，外部存储不可用时返回null
	 *
	 * @return
	 */
	private Uri createAvatarUri() {
		Uri uri = null;
		// Without mounted external storage, no file is created, avatarFile keeps its previous
		// value, and null is returned after a toast.
		if (FileUtil.isExternalStorageMounted()) {
			String path = AppConstants.avatarPath;
			FileUtil.ensureDirectory(path);
			// Names look like avatar_<millis>.jpg; the millisecond timestamp gives each crop its
			// own file name.
			String name = "avatar_" + System.currentTimeMillis() + ".jpg";
			avatarFile = new File(path, name);
			uri = Uri.fromFile(avatarFile);
		} else {
			ProgressDialogHelper.showToast(getApplicationContext(), getString(R.string.add_toast_check_sd), Toast.LENGTH_SHORT);
		}
		return uri;
	}

	/**
	 * Same steps as createAvatarUri but package-visible, and it changes avatarFile in the same way
	 * as a side effect.
	 */
	final Uri createCropOutputUri() {
		Uri uri = null;
		if (FileUtil.isExternalStorageMounted()) {
			String path = AppConstants.avatarPath;
			FileUtil.ensureDirectory(path);
			String name = "avatar_" + System.currentTimeMillis() + ".jpg";
			avatarFile = new File(path, name);
			uri = Uri.fromFile(avatarFile);
		} else {
			ProgressDialogHelper.showToast(getApplicationContext(), getString(R.string.add_toast_check_sd), Toast.LENGTH_SHORT);
		}
		return uri;
	}

	/**
	 * 关闭进度框
	 */
	@Override
	protected void onStop() {
		// Dismissing here stops the non-cancelable dialog from staying attached once the activity
		// is no longer visible.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onStop();
	}

	/**
	 * 关闭进度框
	 */
	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng page and session tracking, paired with the calls in onResume.
		MobclickAgent.onPageEnd("税信");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this + "税信");
		MobclickAgent.onResume(this);

		// The avatar file path stored under icons is decoded on each resume.
		// BitmapFactory.decodeFile returns null for an unreadable file, which leaves the view with
		// no image.
		String imageUri = prefs.getString("icons", "");
		if (!TextUtils.isEmpty(imageUri)) {
			Bitmap bitmap = BitmapFactory.decodeFile(imageUri);
			avatarView.setImageBitmap(bitmap);
		}

		// The phone is re-read on every resume, so a value saved while another page was on top
		// shows on return; an empty value shows 未绑定.
		if (TextUtils.isEmpty(prefs.getString("userTelephone", ""))) {
			phoneView.setText("未绑定");
		} else {
			phoneView.setText(prefs.getString("userTelephone", ""));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter_personmessage);
		// initViews needs the layout set first because it looks views up by id.
		initViews();
	}

}
