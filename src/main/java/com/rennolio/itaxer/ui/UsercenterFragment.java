/*
 * Runs the user-center screen. It swaps a header container between logged-in and logged-out
 * layouts, based on stored preferences and on results from other activities. Every row click goes
 * to UserCenterClickListener. An avatar comes from the gallery (request 2) or the camera (request
 * 1), goes through the system crop activity (request 3), and is then uploaded on a background
 * UploadThread behind a progress dialog. loginState and instance are static, so they are shared by
 * every instance of this class.
 */
package com.rennolio.itaxer.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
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

public class UsercenterFragment extends Fragment {
	private View rootView;
	private RelativeLayout container;
	/**
	 * 1 while the logged-in header is shown and 0 after a logout result. It is static, so it
	 * outlives any one fragment.
	 */
	public static int loginState = 0;
	/**
	 * Set in initViews, so it points to the fragment whose views were created most recently.
	 */
	public static UsercenterFragment instance = null;
	private RelativeLayout feedbackRow;;
	private RelativeLayout certRow;
	private RelativeLayout aboutRow;
	private RelativeLayout addressRow;
	private RelativeLayout nameRow;
	private RelativeLayout orderRow;
	private RelativeLayout safeRow;
	private RelativeLayout settingsRow;
	private RelativeLayout inviteRow;
	private TextView nameText;
	private TextView phoneText;
	private TextView bindingText;
	private ImageView sexIcon;
	public CircleImageView avatarView;
	private String iconPath;

	PopupWindow bindPhonePopup;
	MyScrollView scrollView;

	/**
	 * Replaced by each call to getCropOutputUri or getImageOutputUri. It names the file the camera
	 * or crop activity writes to, and the upload step requires it to be non-null.
	 */
	File avatarFile;
	PopupWindow uploadPopup;
	private Bitmap avatarBitmap;
	PreferenceHelper prefs;
	ProgressDialog uploadDialog;
	EtaxApplication app;

	private String userToken;
	String userServerId;

	/**
	 * Shows a full-screen focusable popup with a bind button and a cancel button, both wired to
	 * UserCenterClickListener.
	 */
	final void handleEmptyTelephone() {
		View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.sel_uphead_pic, null);
		bindPhonePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		bindPhonePopup.setOutsideTouchable(false);
		bindPhonePopup.setFocusable(true);
		popupView.setFocusableInTouchMode(true);
		ColorDrawable dw = new ColorDrawable(R.color.pop_window_background);
		bindPhonePopup.setBackgroundDrawable(dw);
		ImageView bindButton = (ImageView) popupView.findViewById(R.id.popupwindow_select_boundBtn);
		ImageView cancelButton = (ImageView) popupView.findViewById(R.id.popupwindow_select_cancleBtn);
		bindButton.setOnClickListener(new UserCenterClickListener(this));
		cancelButton.setOnClickListener(new UserCenterClickListener(this));
		bindPhonePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
	}

	final Response.Listener<JSONObject> getSuccessListener() {
		return new UserCenterResponseListener(this);
	}

	/**
	 * Each call makes a new timestamped name such as avatar_<millis>.jpg, so a crop never writes
	 * over an earlier file. When external storage is not mounted, the user gets a toast and the
	 * method returns null.
	 */
	private Uri getCropOutputUri() {
		Uri output = null;
		if (FileUtil.isExternalStorageMounted()) {
			String path = AppConstants.avatarPath;
			FileUtil.ensureDirectory(path);
			String avatarName = "avatar_" + System.currentTimeMillis() + ".jpg";
			avatarFile = new File(path, avatarName);
			output = Uri.fromFile(avatarFile);
		} else {
			ProgressDialogHelper.showToast(getActivity(), getString(R.string.external_storage_unmounted), Toast.LENGTH_SHORT);
		}
		return output;
	}

	/**
	 * Same steps as getCropOutputUri. Because it also replaces avatarFile, whichever of the two
	 * runs last decides which file the later steps use.
	 */
	final Uri getImageOutputUri() {
		Uri output = null;
		if (FileUtil.isExternalStorageMounted()) {
			String path = AppConstants.avatarPath;
			FileUtil.ensureDirectory(path);
			String avatarName = "avatar_" + System.currentTimeMillis() + ".jpg";
			avatarFile = new File(path, avatarName);
			output = Uri.fromFile(avatarFile);
		} else {
			ProgressDialogHelper.showToast(getActivity(), getString(R.string.external_storage_unmounted), Toast.LENGTH_SHORT);
		}
		return output;
	}

	/**
	 * Asks for a square 1:1 crop scaled to 200 x 200. With return-data false, the image is written
	 * to the output URI instead of being returned in the result Intent. Because getCropOutputUri
	 * replaces avatarFile here, avatarFile names the cropped file when request 3 returns.
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", getCropOutputUri());
		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);

		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, 3);
	}

	final Response.ErrorListener getErrorListener() {
		return new UserCenterErrorListener(this);
	}

	public void setAvatarBitmap(Bitmap bitmap) {
		this.avatarBitmap = bitmap;
	}

	public void initViews(View view) {
		app = ((EtaxApplication) getActivity().getApplication());
		prefs = PreferenceHelper.getInstance(getActivity());
		// The token and server id are read once, when the views are created.
		userToken = prefs.getString("userToken");
		userServerId = prefs.getString("userServerId");
		instance = this;
		container = (RelativeLayout) view.findViewById(R.id.container);
		nameRow = (RelativeLayout) view.findViewById(R.id.u_row_name);
		certRow = (RelativeLayout) view.findViewById(R.id.u_cert_row);
		addressRow = (RelativeLayout) view.findViewById(R.id.u_row_address);
		safeRow = (RelativeLayout) view.findViewById(R.id.u_row_safe);
		inviteRow = (RelativeLayout) view.findViewById(R.id.u_row_invite);
		aboutRow = (RelativeLayout) view.findViewById(R.id.u_row_address);
		settingsRow = (RelativeLayout) view.findViewById(R.id.u_row_settings);
		orderRow = (RelativeLayout) view.findViewById(R.id.u_order_row);
		feedbackRow = (RelativeLayout) view.findViewById(R.id.u_feedback_row);

		scrollView = (MyScrollView) view.findViewById(R.id.usercenter_scroll);
		// Each view gets its own UserCenterClickListener, all bound to this fragment.
		container.setOnClickListener(new UserCenterClickListener(this));
		nameRow.setOnClickListener(new UserCenterClickListener(this));
		certRow.setOnClickListener(new UserCenterClickListener(this));
		addressRow.setOnClickListener(new UserCenterClickListener(this));
		safeRow.setOnClickListener(new UserCenterClickListener(this));
		inviteRow.setOnClickListener(new UserCenterClickListener(this));
		settingsRow.setOnClickListener(new UserCenterClickListener(this));
		orderRow.setOnClickListener(new UserCenterClickListener(this));
		feedbackRow.setOnClickListener(new UserCenterClickListener(this));
		aboutRow.setOnClickListener(new UserCenterClickListener(this));

	}

	/**
	 * Request 6 is login, with result 6 for success and 0 for closed. Request 8 with result 8 is
	 * logout. Request 2 is a gallery pick, 1 is the camera and 3 is the crop. Several blocks can
	 * match in one call, so their order matters.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 6 && resultCode == 6) {
			loginState = 1;
			// The bind-status label is found in the activity's layout, not inside the header
			// inflated below.
			bindingText = (TextView) getActivity().findViewById(R.id.baoding);
			View view;
			container.removeAllViews();
			view = getActivity().getLayoutInflater().inflate(R.layout.usercenter_container_login, null);
			container.addView(view);
			nameText = (TextView) view.findViewById(R.id.u_name);
			phoneText = (TextView) view.findViewById(R.id.u_phone);
			sexIcon = (ImageView) view.findViewById(R.id.top_sex_icon);
			avatarView = (CircleImageView) view.findViewById(R.id.avatar_view);
			// The avatar is shown only when a stored image path exists.
			iconPath = prefs.getString("icons", "");
			if (!TextUtils.isEmpty(iconPath)) {
				Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
				Log.i("Tag", "====" + bitmap);
				avatarView.setImageBitmap(bitmap);
			}
			nameText.setText(prefs.getString("userName", ""));

			// Names longer than 13 characters are cut to the first 13 plus "...". For example, a
			// 15-character name shows 13 characters and the dots.
			if (nameText.getText().length() > 13) {

				nameText.setText(nameText.getText().toString().substring(0, 13) + "...");

			}

			phoneText.setText(prefs.getString("userTelephone", ""));
			String sex = prefs.getString("sex", "");
			// "1" selects the male icon. Any other value, including the empty default, selects the
			// female icon.
			if (sex.equals("1")) {
				sexIcon.setBackgroundResource(R.drawable.usercenter_sex_male_icon);
			} else {
				sexIcon.setImageResource(R.drawable.usercenter_sex_female_icon);
			}

			// The bind flag defaults to false, so a missing value shows the unbound text.
			if (prefs.getBoolean("ifBinding", false)) {
				bindingText.setText("已绑定");
			} else {
				bindingText.setText("未绑定");
			}
		}

		// Result 0 is Activity.RESULT_CANCELED. The logged-in header is still built when a stored
		// telephone number shows the user is signed in.
		if (requestCode == 6 && resultCode == 0) {
			String sPhone = prefs.getString("userTelephone", "");
			if (!TextUtils.isEmpty(sPhone)) {
				loginState = 1;
				container.removeAllViews();
				View view = getActivity().getLayoutInflater().inflate(R.layout.usercenter_container_login, null);
				container.addView(view);
				bindingText = (TextView) getActivity().findViewById(R.id.baoding);
				avatarView = (CircleImageView) view.findViewById(R.id.avatar_view);
				nameText = (TextView) view.findViewById(R.id.u_name);
				phoneText = (TextView) view.findViewById(R.id.u_phone);
				sexIcon = (ImageView) view.findViewById(R.id.top_sex_icon);
				nameText.setText(prefs.getString("userName", ""));
				if (nameText.getText().length() > 13) {
					nameText.setText(nameText.getText().toString().substring(0, 13) + "...");
				}
				phoneText.setText(prefs.getString("userTelephone", ""));
				String sex = prefs.getString("sex", "");
				if (sex.equals("1")) {
					sexIcon.setBackgroundResource(R.drawable.usercenter_sex_male_icon);
				} else {
					sexIcon.setImageResource(R.drawable.usercenter_sex_female_icon);
				}
				if (prefs.getBoolean("ifBinding", false)) {
					bindingText.setText("已绑定");
				} else {
					bindingText.setText("未绑定");
				}
				loginState = 1;
				// Only this path and onResume make the avatar clickable for a change.
				avatarView.setOnClickListener(new UserCenterClickListener(this));
			}
		}
		// After logout, the logged-out layout replaces the header and the bind label is reset.
		if (requestCode == 8 && resultCode == 8) {
			loginState = 0;
			container.removeAllViews();
			View view = getActivity().getLayoutInflater().inflate(R.layout.usercenter_container_logout, null);

			container.addView(view);
			bindingText.setText("未绑定");
		}
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			// The content URI is resolved to a file path and turned into a file URI before
			// cropping.
			String path = PathUtil.getPath(getActivity(), uri);
			Uri uri2 = Uri.fromFile(new File(path));
			startCrop(uri2);
		}
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				// The camera wrote into avatarFile, which was chosen before the camera was
				// started.
				Uri uri = Uri.fromFile(avatarFile);
				startCrop(uri);
			}
		} else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			// Upload starts only when the crop succeeded and avatarFile is non-null.
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				if (null != avatarFile)
				{

					// The dialog cannot be cancelled, so it stays until it is dismissed in code or
					// by onStop or onDestroy.
					uploadDialog = new ProgressDialog(getActivity());
					uploadDialog.setMessage("正在上传头像  ");
					uploadDialog.setCancelable(false);
					uploadDialog.setIndeterminate(false);
					uploadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					uploadDialog.show();
					// The upload runs off the main thread, so network work does not block the UI.
					new Thread(new UploadThread(this, 1)).start();
				}else{
					ToastUtil.show(getActivity(), "图片裁剪失败，请重新拍照",
							R.drawable.checkyourconnetion, Toast.LENGTH_SHORT);

				}
			} else {
				ToastUtil.show(getActivity(), "请检查网络",
						R.drawable.checkyourconnetion, Toast.LENGTH_SHORT);
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		rootView = inflater.inflate(R.layout.usercenter_activity, container, false);

		initViews(rootView);

		return rootView;
	}

	@Override
	public void onDestroy() {
		// The dialog may never have been created, so it is dismissed only when it exists, which
		// stops its window outliving the fragment.
		if (uploadDialog != null) {
			uploadDialog.dismiss();
		}
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();

		// The label is looked up again on every resume because it belongs to the activity's
		// layout.
		bindingText = (TextView) getActivity().findViewById(R.id.baoding);
		
		String user_name = prefs.getString(
				"userName", "");
	
        // A stored user name means a signed-in user, so the logged-in header is rebuilt on each
        // resume. Otherwise the current header is left as it is.
        if(!TextUtils.isEmpty(user_name))
        { 
			container.removeAllViews();
			View v = getActivity().getLayoutInflater().inflate(R.layout.usercenter_container_login, null);
			container.addView(v);
			avatarView = (CircleImageView) v.findViewById(R.id.avatar_view);
			String icons = prefs.getString("icons", "");
			if(!TextUtils.isEmpty(icons)){
			    Bitmap bitmap = BitmapFactory.decodeFile(icons);
                avatarView.setImageBitmap(bitmap);
			}
			nameText = (TextView) v.findViewById(R.id.u_name);
			phoneText = (TextView) v.findViewById(R.id.u_phone);
			sexIcon = (ImageView) v.findViewById(R.id.top_sex_icon);
			nameText.setText(prefs.getString("userName", ""));
			if (nameText.getText().length() > 13) {
				nameText.setText(nameText.getText().toString().substring(0, 13) + "...");
            }
			phoneText.setText(prefs.getString("userTelephone", ""));
			String sex = prefs.getString("sex", "");
			if (sex.equals("1")) {
			    sexIcon.setBackgroundResource(R.drawable.usercenter_sex_male_icon);
			} else {
			    sexIcon.setImageResource(R.drawable.usercenter_sex_female_icon);
			}
			if (prefs.getBoolean("ifBinding", false)) {
			    bindingText.setText("已绑定");
			} else {
			    bindingText.setText("未绑定");
			}
			loginState = 1;
			avatarView.setOnClickListener(new UserCenterClickListener(this));
        }
	}


	/**
	 * The upload dialog closes as soon as the fragment stops being visible, not only when it is
	 * destroyed.
	 */
	public void onStop() {
		if(uploadDialog != null)
		{
		uploadDialog.dismiss();
		}
		super.onStop();

	}
}
