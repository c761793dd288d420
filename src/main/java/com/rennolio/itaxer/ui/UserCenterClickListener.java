/*
 * Routes clicks from the user-center screen's rows, avatar and binding popup to the matching
 * activity or popup, keyed on the clicked view's id. Most rows check the fragment's loginState
 * first. When the user is not logged in, they open UserCenterLoginActivity with request code 6 so
 * the fragment's result handling sees the return. Some rows test loginState == 0 and others
 * loginState == 1, so any other value opens the feature in the first group and the login screen in
 * the second. After an activity starts, the hosting activity applies the zoom-in and zoom-out
 * transition.
 */
package com.rennolio.itaxer.ui;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.MainActivity;
import com.rennolio.itaxer.activity.OrderRecordActivity;
import com.rennolio.itaxer.activity.UcenterMyFeedbackListActivity;
import com.rennolio.itaxer.activity.UserCenterBoundTaxerResultActivity;
import com.rennolio.itaxer.activity.UserCenterCollectActivity;
import com.rennolio.itaxer.activity.UserCenterLoginActivity;
import com.rennolio.itaxer.activity.UserCenterPersonMessageActivity;
import com.rennolio.itaxer.activity.UserCenterReferActivity;
import com.rennolio.itaxer.activity.UserCenterSetActivity;
import com.rennolio.itaxer.activity.UserCenterSetBoundActivity;
import com.rennolio.itaxer.activity.UserCenterSetSuggestFeedbackActivity;
import com.rennolio.itaxer.activity.UserCenterTwoCodeActivity;

class UserCenterClickListener implements View.OnClickListener {
    final UsercenterFragment fragment;

    UserCenterClickListener(UsercenterFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 个人消息
		case R.id.container:
			// Here only loginState 0 counts as logged out; any other value opens the message
			// screen, and the transition applies after either start.
			if (fragment.loginState == 0) {
				Intent intent = new Intent(fragment.getActivity(), UserCenterLoginActivity.class);
				fragment.startActivityForResult(intent, 6);
			} else {
				Intent intent = new Intent(fragment.getActivity(),
						UserCenterPersonMessageActivity.class);
				fragment.startActivity(intent);
			}
			fragment.getActivity()
					.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		// 我的收藏
		case R.id.u_row_name:
			// Same pattern as the row above: logged out goes to login for result 6, otherwise the
			// collection screen opens.
			if (fragment.loginState == 0) {
				Intent intent = new Intent(fragment.getActivity(), UserCenterLoginActivity.class);
				fragment.startActivityForResult(intent, 6);
				fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				Intent intent = new Intent(fragment.getActivity(), UserCenterCollectActivity.class);
				fragment.startActivity(intent);
				fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}

			break;
		// 我的订单
		case R.id.u_order_row:
			if (fragment.loginState == 0) {
				Intent intent = new Intent(fragment.getActivity(), UserCenterLoginActivity.class);
				fragment.startActivityForResult(intent, 6);
				fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				Intent intent = new Intent(fragment.getActivity(), OrderRecordActivity.class);
				fragment.startActivity(intent);
				fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}

			break;
		// 我的反馈
		case R.id.u_feedback_row:
			if (fragment.loginState == 0) {
				Intent intent = new Intent(fragment.getActivity(), UserCenterLoginActivity.class);
				fragment.startActivityForResult(intent, 6);
				fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				Intent intent = new Intent(fragment.getActivity(), UcenterMyFeedbackListActivity.class);
				// The feedback list receives an integer flag of 3.
				intent.putExtra("flag", 3);
				fragment.startActivity(intent);
				fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		// 我要推荐 码上通
		case R.id.u_row_invite:
			if (fragment.loginState == 0) {
				Intent intent = new Intent(fragment.getActivity(), UserCenterLoginActivity.class);
				fragment.startActivityForResult(intent, 6);
			} else if (fragment.loginState == 1) {
				// Besides loginState being exactly 1, the referral screen opens only while
				// MainActivity's shared title view reads "个人中心". Otherwise nothing starts, yet the
				// transition call below still runs.
				if (MainActivity.instance.titleView.getText().equals("个人中心")) {
					Intent intent = new Intent(fragment.getActivity(),
							UserCenterReferActivity.class);
					fragment.startActivity(intent);
				}
			}
			fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		// 设置
		case R.id.u_row_settings:
			if (fragment.loginState == 0) {
				Intent intent = new Intent(fragment.getActivity(), UserCenterLoginActivity.class);
				fragment.startActivityForResult(intent, 6);
			} else {
				// 进入设置页面
				Intent intent = new Intent(fragment.getActivity(), UserCenterSetActivity.class);
				// Settings is started for a result with request code 8, distinct from the login
				// code 6.
				fragment.startActivityForResult(intent, 8);
			}
			fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;

		// 编辑头像按钮
			case R.id.avatar_view:
				// The avatar picker is offered only when loginState is exactly 1; otherwise the
				// click does nothing.
				if (fragment.loginState == 1) {
					View parent = View.inflate(fragment.getActivity(), R.layout.picture_popup, null);
					// The popup is built fresh on each click and stored on the fragment, so
					// PhotoSourceClickListener can dismiss it later.
					fragment.uploadPopup = new PopupWindow(parent, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
					fragment.uploadPopup.setOutsideTouchable(false);
					fragment.uploadPopup.setFocusable(true);
					parent.setFocusableInTouchMode(true);
					fragment.uploadPopup.setBackgroundDrawable(new PaintDrawable());
					fragment.uploadPopup.setAnimationStyle(R.style.PopupAnimationLeft);
					fragment.uploadPopup.update();
					// The popup is shown at the bottom of the clicked view's window before its
					// option listeners are attached.
					fragment.uploadPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
					RelativeLayout photoMenuUseGallery = (RelativeLayout) parent
							.findViewById(R.id.popupwindow_rl_picByGallery);//照片选项
					RelativeLayout photoMenuUseCamera = (RelativeLayout) parent
							.findViewById(R.id.popupwindow_rl_picByCamera);//拍摄选项
					RelativeLayout photoMenuUseCancel = (RelativeLayout) parent
							.findViewById(R.id.popupwindow_rl_cancel);//取消选项
					// Options 0, 1 and 2 map to gallery, camera and cancel in
					// PhotoSourceClickListener.
					photoMenuUseGallery.setOnClickListener(new PhotoSourceClickListener(fragment, 0));
					photoMenuUseCamera.setOnClickListener(new PhotoSourceClickListener(fragment, 1));
					photoMenuUseCancel.setOnClickListener(new PhotoSourceClickListener(fragment, 2));
				}
				break;
		// 我的二维码
		case R.id.u_row_address:
			if (fragment.loginState == 1) {
				Intent intent = new Intent(fragment.getActivity(), UserCenterTwoCodeActivity.class);
				fragment.startActivity(intent);
				fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				Intent intent = new Intent(fragment.getActivity(), UserCenterLoginActivity.class);
				fragment.startActivityForResult(intent, 6);
				fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		// 申请代征主体
		case R.id.u_cert_row:
			if (fragment.loginState == 1) {
				// 判断代征主体信息是否被编辑
				String telStr = fragment.prefs.getString("userTelephone");
				if (TextUtils.isEmpty(telStr)) {
					fragment.handleEmptyTelephone();
				} else {
					Intent intent = new Intent(fragment.getActivity(), UserCenterBoundTaxerResultActivity.class);
					intent.putExtra("flag", "0");
					fragment.startActivity(intent);
					fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			} else {
				Intent intent = new Intent(fragment.getActivity(), UserCenterLoginActivity.class);
				fragment.startActivityForResult(intent, 6);
				fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		// 建议反馈
		case R.id.u_row_safe:
			if (fragment.loginState == 1) {
				Intent intent = new Intent(fragment.getActivity(), UserCenterSetSuggestFeedbackActivity.class);
				fragment.startActivity(intent);
				fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				Intent intent = new Intent(fragment.getActivity(), UserCenterLoginActivity.class);
				fragment.startActivityForResult(intent, 6);
				fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		//绑定代征主体
		case R.id.popupwindow_select_boundBtn:
			// These buttons belong to bindPhonePopup; it is cleared after dismissal so a stale window
			// is not reused.
			fragment.bindPhonePopup.dismiss(); // 关闭PopupWindow
			fragment.bindPhonePopup = null;
			// The bound screen receives flag "1" as a string, unlike the integer flag on the
			// feedback list.
			Intent intent = new Intent(fragment.getActivity(), UserCenterSetBoundActivity.class);
			intent.putExtra("flag", "1");
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.popupwindow_select_cancleBtn:
			// Cancel dismisses and clears the same bindPhonePopup without opening anything; like
			// the bind button, it needs the field to be non-null.
			fragment.bindPhonePopup.dismiss(); // 关闭PopupWindow
			fragment.bindPhonePopup = null;
			break;
		// Ids not listed above are ignored.
		default:
			break;
		}
	}
}
