/*
 * Handles taps on the tax-payer binding form. Each of six identity buttons reads one fixed index
 * of the activity's taxPersons list and stores that entry's payer type id. It then gives the
 * tapped button the highlight text color and red background and resets the other five. The confirm
 * button copies the three text fields into activity fields and checks them and the chosen
 * identity. It then shows a spinner and starts a BoundTaxerRequestThread in the background. The
 * count text opens the result screen.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ToastUtil;

class UserCenterBoundTaxerClickListener implements View.OnClickListener {

	final UserCenterBoundTaxerActivity activity;

	UserCenterBoundTaxerClickListener(UserCenterBoundTaxerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each identity branch reads taxPersons by a fixed index, 0 to 5 in branch order, so the
		// list needs an entry at that index before the tap or get throws
		// IndexOutOfBoundsException.
		if (v.getId() == R.id.taxperson_selector) {// if taxperson_selector
			activity.payerTypeId = activity.taxPersons.get(0).getPayerTypeid();
			// Every branch sets text color and background for all six buttons, so only the tapped
			// one keeps the highlight; adding a button means updating every branch.
			activity.taxPersonSelector.setTextColor(activity.getResources()
					.getColor(R.color.item_FF5722));
			activity.recognitionSelector.setTextColor(activity.getResources()
					.getColor(R.color.app_white));
			activity.helpTextA.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.helpTextB.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.helpTextC.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.taxPersonSelector
					.setBackgroundResource(R.drawable.tax_selector_red);
			activity.recognitionSelector
					.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextA.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextB.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextC.setBackgroundResource(R.drawable.tax_selector);
			// The helpTextD reset sits at the end of each branch but is part of the same reset of
			// the other buttons.
			activity.helpTextD.setTextColor(activity.getResources().getColor(R.color.app_white));
			activity.helpTextD.setBackgroundResource(R.drawable.tax_selector);
		} else if (v.getId() == R.id.recognition_selector) {// if
															// recognition_selector
			activity.payerTypeId = activity.taxPersons.get(1).getPayerTypeid();
			// The recognition button maps to index 1 and gets the highlight color, while the
			// tax-person button it replaces is reset to white.
			activity.recognitionSelector.setTextColor(activity.getResources()
					.getColor(R.color.item_FF5722));
			activity.taxPersonSelector.setTextColor(activity.getResources()
					.getColor(R.color.app_white));
			activity.helpTextA.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.helpTextB.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.helpTextC.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.taxPersonSelector
					.setBackgroundResource(R.drawable.tax_selector);
			activity.recognitionSelector
					.setBackgroundResource(R.drawable.tax_selector_red);
			activity.helpTextA.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextB.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextC.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextD.setTextColor(activity.getResources().getColor(R.color.app_white));
			activity.helpTextD.setBackgroundResource(R.drawable.tax_selector);
		}else if (v.getId() == R.id.help_text_b) {
			// help_text_b reads index 2 and help_text_a index 3, so the list order does not follow
			// the letter order of the buttons.
			activity.payerTypeId = activity.taxPersons.get(2).getPayerTypeid();
			activity.helpTextB.setTextColor(activity.getResources()
					.getColor(R.color.item_FF5722));
			activity.taxPersonSelector.setTextColor(activity.getResources()
					.getColor(R.color.app_white));
			activity.helpTextA.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.recognitionSelector.setTextColor(activity.getResources()
					.getColor(R.color.app_white));
			activity.helpTextC.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.taxPersonSelector
					.setBackgroundResource(R.drawable.tax_selector);
			activity.recognitionSelector
					.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextA.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextB.setBackgroundResource(R.drawable.tax_selector_red);
			activity.helpTextC.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextD.setTextColor(activity.getResources().getColor(R.color.app_white));
			activity.helpTextD.setBackgroundResource(R.drawable.tax_selector);
		}else if (v.getId() == R.id.help_text_a) {
			// help_text_a reads index 3, one place after help_text_b, and its own background
			// becomes the red selector.
			activity.payerTypeId = activity.taxPersons.get(3).getPayerTypeid();
			activity.helpTextA.setTextColor(activity.getResources()
					.getColor(R.color.item_FF5722));
			activity.taxPersonSelector.setTextColor(activity.getResources()
					.getColor(R.color.app_white));
			activity.recognitionSelector.setTextColor(activity.getResources()
					.getColor(R.color.app_white));
			activity.helpTextB.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.helpTextC.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.taxPersonSelector
					.setBackgroundResource(R.drawable.tax_selector);
			activity.recognitionSelector
					.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextA.setBackgroundResource(R.drawable.tax_selector_red);
			activity.helpTextB.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextC.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextD.setTextColor(activity.getResources().getColor(R.color.app_white));
			activity.helpTextD.setBackgroundResource(R.drawable.tax_selector);
		}else if (v.getId() == R.id.help_text_c) {
			// help_text_c reads index 4; apart from that index, it follows the same pattern of one
			// highlighted button and five reset.
			activity.payerTypeId = activity.taxPersons.get(4).getPayerTypeid();
			activity.helpTextC.setTextColor(activity.getResources()
					.getColor(R.color.item_FF5722));
			activity.taxPersonSelector.setTextColor(activity.getResources()
					.getColor(R.color.app_white));
			activity.helpTextA.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.helpTextB.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.recognitionSelector.setTextColor(activity.getResources()
					.getColor(R.color.app_white));
			activity.taxPersonSelector
					.setBackgroundResource(R.drawable.tax_selector);
			activity.recognitionSelector
					.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextA.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextB.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextC.setBackgroundResource(R.drawable.tax_selector_red);
			activity.helpTextD.setTextColor(activity.getResources().getColor(R.color.app_white));
			activity.helpTextD.setBackgroundResource(R.drawable.tax_selector);
		}else if (v.getId() == R.id.help_text_d) {
			// help_text_d reads index 5, the highest index any button uses, so this tap is the
			// first to need all six entries in taxPersons.
			activity.payerTypeId = activity.taxPersons.get(5).getPayerTypeid();
			activity.helpTextD.setTextColor(activity.getResources()
					.getColor(R.color.item_FF5722));
			activity.helpTextC.setTextColor(activity.getResources()
					.getColor(R.color.app_white));
			activity.taxPersonSelector.setTextColor(activity.getResources()
					.getColor(R.color.app_white));
			activity.helpTextA.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.helpTextB.setTextColor(activity.getResources().getColor(
					R.color.app_white));
			activity.recognitionSelector.setTextColor(activity.getResources()
					.getColor(R.color.app_white));
			activity.taxPersonSelector
					.setBackgroundResource(R.drawable.tax_selector);
			activity.recognitionSelector
					.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextA.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextB.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextC.setBackgroundResource(R.drawable.tax_selector);
			activity.helpTextD.setBackgroundResource(R.drawable.tax_selector_red);
		}else if (v.getId() == R.id.confirm_import) {// if confirm_import
			// The values are stored on the activity rather than in locals, so they outlast this
			// call; the text is not trimmed, so a field of spaces passes the empty checks below.
			activity.companyName = activity.taxPersonInput.getText().toString();
			activity.realName = activity.realNameInput.getText().toString();
			activity.identifier = activity.recognitionInput.getText().toString();
			// The checks run in a fixed order and stop at the first empty value, so only one
			// prompt shows per tap; payerTypeId stays empty until an identity button is tapped.
			if (TextUtils.isEmpty(activity.companyName)) {
				ToastUtil.showToast(activity, "请填写纳税人名称", R.drawable.hk_purchase_abord_icon, Toast.LENGTH_SHORT);
				return;
			}
			if (TextUtils.isEmpty(activity.identifier)) {
				ToastUtil.showToast(activity, "请填写识别号", R.drawable.hk_purchase_abord_icon, Toast.LENGTH_SHORT);
				return;
			}
			if (TextUtils.isEmpty(activity.realName)) {
				ToastUtil.showToast(activity, "请填写真实姓名", R.drawable.hk_purchase_abord_icon, Toast.LENGTH_SHORT);
				return;
			}
			if (TextUtils.isEmpty(activity.payerTypeId)) {
				ToastUtil.showToast(activity, "请选择身份", R.drawable.hk_purchase_abord_icon, Toast.LENGTH_SHORT);
				return;
			}
			// A null bindId starts request type 2 with a "binding" message; any other value
			// starts type 3 with an "updating" message.
			if (activity.bindId == null) {
				// The dialog is built once and reused, and its message is set only at creation, so
				// a reused dialog keeps the text it was first made with. A tap while it is showing
				// matches neither branch and starts no second request.
				if (activity.progressDialog == null) {
					activity.progressDialog = new ProgressDialog(activity);
					activity.progressDialog.setMessage("正在绑定...");
					activity.progressDialog.setCancelable(false);
					activity.progressDialog.setIndeterminate(false);
					activity.progressDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					// The dialog is shown before the thread starts and cannot be cancelled by the
					// user, so it stays up until other code dismisses it.
					activity.progressDialog.show();
					new Thread(new BoundTaxerRequestThread(activity, 2)).start();
				} else if (!activity.progressDialog.isShowing()) {
					activity.progressDialog.show();
					new Thread(new BoundTaxerRequestThread(activity, 2)).start();
				}
			} else if (activity.bindId != null) {
				if (activity.progressDialog == null) {
					activity.progressDialog = new ProgressDialog(activity);
					activity.progressDialog.setMessage("正在修改...");
					activity.progressDialog.setCancelable(false);
					activity.progressDialog.setIndeterminate(false);
					activity.progressDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					activity.progressDialog.show();
					new Thread(new BoundTaxerRequestThread(activity, 3)).start();
				} else if (!activity.progressDialog.isShowing()) {
					activity.progressDialog.show();
					new Thread(new BoundTaxerRequestThread(activity, 3)).start();
				}
			}
		}else if (v.getId() == R.id.tax_person_count_text) {// if tax_person_count_text
			// Opens the result screen with flag "11"; overridePendingTransition follows
			// startActivity so the given animations apply to this transition.
			Intent taxPersonIntent = new Intent(activity.getApplicationContext(),
					UserCenterBoundTaxerResultActivity.class);
			taxPersonIntent.putExtra("flag", "11");
			activity.startActivity(taxPersonIntent);
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.hold);
		}
	}

}
