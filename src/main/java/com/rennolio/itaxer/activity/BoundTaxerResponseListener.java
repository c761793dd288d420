/*
 * Handles a JSON reply for UserCenterBoundTaxerActivity, branching on the server's code field and
 * on the activity's requestCode set by BoundTaxerRequestThread. For the type-list request it fills
 * activity.taxPersons from items, puts up to six type titles on six fixed views and, when the
 * launching intent carries a taxPersonBean, prefills the inputs and highlights the view whose type
 * id matches the bean's. After a successful create or update it closes any open result screen,
 * moves on to the next screen and finishes the activity. Other codes show the server's message in
 * an error toast.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.TaxPersonBean;
import com.rennolio.itaxer.ui.MessageFragment;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes the activity's fields and views directly, so it only works once that activity
 * has set up its views.
 */
class BoundTaxerResponseListener implements Response.Listener<JSONObject> {
    final UserCenterBoundTaxerActivity activity;

    BoundTaxerResponseListener(UserCenterBoundTaxerActivity userCenterBoundTaxerActivity) {
        activity = userCenterBoundTaxerActivity;
    }

    @Override
    public void onResponse(JSONObject json) {

        // The dialog is closed first for every reply, whether it succeeded or not.
        ProgressDialogHelper.dismiss(activity.progressDialog);
        // optInt returns -1 when code is missing or not a number; -1 matches no specific branch,
        // so such a reply ends in the final toast.
        int code = json.optInt("code", -1);// code为0，代表成功
        // A code 0 reply is treated as a type list only when requestCode is 1.
        if (code == 0 && activity.requestCode == 1) {
            JSONArray items = json.optJSONArray("items");
            // If items is missing or empty, nothing on the screen changes and the scroll view is
            // not made visible here.
            if (items != null && items.length() != 0) {
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.iconA = (ImageView) activity.findViewById(R.id.clear_taxPersonInfo);
                activity.iconB = (ImageView) activity.findViewById(R.id.clear_Recognition);
                // iconA always gets a click listener, while iconB gets one only when the flag
                // extra is "1".
                activity.iconA.setOnClickListener(new BoundTaxerClickListener(activity));
                // bindingTag comes from the intent's flag extra; after a create or update it is
                // passed on as the flag extra of the result screen.
                activity.bindingTag = activity.intent.getStringExtra("flag");
                // 如果bindingTag为1，那么设置按钮监听
                if (activity.bindingTag.equals("1")) {
                    activity.iconB.setVisibility(View.VISIBLE);
                    activity.iconB.setOnClickListener(new BoundTaxerClickListener(activity));
                } else {
                    // Any other flag hides iconB and leaves it without a listener.
                    activity.iconB.setVisibility(View.GONE);

                }

                // A taxPersonBean extra means an existing binding is being edited. Its type id
                // becomes payerTypeId, which request type 3 sends, and the activity's
                // clearTaxPersonIcon and clearRecognitionIcon are disabled.
                TaxPersonBean editedBinding = (TaxPersonBean) activity.intent
                        .getSerializableExtra("taxPersonBean");
                if (editedBinding != null) {
                    activity.payerTypeId = editedBinding.getPayerTypeid();
                    activity.clearTaxPersonIcon.setEnabled(false);
                    activity.clearRecognitionIcon.setEnabled(false);

                }
                // The list is rebuilt on every type-list reply, so entries from an earlier reply
                // do not carry over.
                activity.taxPersons = new ArrayList<TaxPersonBean>();
                // Each item yields one bean with type_id as its id and type_title as its label;
                // optString gives an empty string for a missing key.
                for (int i = 0; i < items.length(); i++) {
                    TaxPersonBean payerType = new TaxPersonBean();
                    JSONObject item = (JSONObject) items.opt(i);
                    // After the loop, taxerNumber and taxerPhone hold the type_id and type_title
                    // of the last item.
                    activity.taxerNumber = item.optString("type_id");
                    activity.taxerPhone = item.optString("type_title");
                    payerType.setPayerTypeid(activity.taxerNumber);
                    payerType.setPayerType(activity.taxerPhone);
                    activity.taxPersons.add(payerType);
                }
                // The number of types decides how many of six fixed views get a label, in this
                // order: taxPersonSelector, recognitionSelector, helpTextB, helpTextA, helpTextC,
                // helpTextD. The views that are not used are hidden. Example: with 3 types, the
                // third title goes on helpTextB, and helpTextA, helpTextC and helpTextD are
                // hidden.
                if (activity.taxPersons.size() == 1) {
                    // With a single type, only taxPersonSelector gets a label.
                    activity.taxPersonSelector.setText(activity.taxPersons.get(0)
                            .getPayerType().toString());
                    // Prefill when editing: bindId, company name and identity come from the bean,
                    // and the real name is set to an empty string when the bean has none.
                    if (editedBinding != null) {
                        activity.bindId = editedBinding.getBindId();
                        activity.taxPersonInput.setText(editedBinding
                                .getCompanyName());
                        activity.recognitionInput.setText(editedBinding
                                .getIdentity());
                        activity.realNameInput.setText(editedBinding.getRealName() == null ? ""
                                : editedBinding.getRealName());
                        // Ids are compared as strings. If the only type matches the bean's type,
                        // taxPersonSelector gets the btn_bg_on text color and the btn_on
                        // background to mark it as selected.
                        if (activity.taxPersons.get(0).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.taxPersonSelector.setTextColor(activity.getResources().getColor(
                                    R.color.btn_bg_on));
                            activity.taxPersonSelector
                                    .setBackgroundResource(R.drawable.btn_on);
                        }
                    }


                    // Only one type exists, so recognitionSelector and all four helpText views are
                    // hidden.
                    activity.recognitionSelector.setVisibility(View.GONE);

                    activity.helpTextB.setVisibility(View.GONE);
                    activity.helpTextA.setVisibility(View.GONE);
                    activity.helpTextC.setVisibility(View.GONE);
                    activity.helpTextD.setVisibility(View.GONE);
                } else if (activity.taxPersons.size() == 2) {
                    activity.taxPersonSelector.setText(activity.taxPersons.get(0)
                            .getPayerType().toString());
                    activity.recognitionSelector.setText(activity.taxPersons.get(1)
                            .getPayerType().toString());
                    // Same prefill as the single-type case; the highlight checks index 0 and then
                    // 1 and stops at the first match, so at most one view is marked.
                    if (editedBinding != null) {
                        activity.bindId = editedBinding.getBindId();
                        activity.taxPersonInput.setText(editedBinding
                                .getCompanyName());
                        activity.recognitionInput.setText(editedBinding
                                .getIdentity());
                        activity.realNameInput.setText(editedBinding.getRealName() == null ? ""
                                : editedBinding.getRealName());
                        if (activity.taxPersons.get(0).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.taxPersonSelector.setTextColor(activity.getResources().getColor(
                                    R.color.btn_bg_on));

                            activity.taxPersonSelector
                                    .setBackgroundResource(R.drawable.btn_on);
                        } else if (activity.taxPersons.get(1).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.recognitionSelector.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.recognitionSelector
                                    .setBackgroundResource(R.drawable.btn_on);

                        }
                    }


                    activity.helpTextB.setVisibility(View.GONE);
                    activity.helpTextA.setVisibility(View.GONE);
                    activity.helpTextC.setVisibility(View.GONE);
                    activity.helpTextD.setVisibility(View.GONE);

                } else if (activity.taxPersons.size() == 3) {
                    activity.taxPersonSelector.setText(activity.taxPersons.get(0)
                            .getPayerType().toString());
                    activity.recognitionSelector.setText(activity.taxPersons.get(1)
                            .getPayerType().toString());
                    activity.helpTextB.setText(activity.taxPersons.get(2)
                            .getPayerType().toString());
                    // The highlight checks indexes 0 to 2 in order; if the bean's id matches none
                    // of them, no view is marked but the inputs are still prefilled.
                    if (editedBinding != null) {
                        activity.bindId = editedBinding.getBindId();
                        activity.taxPersonInput.setText(editedBinding
                                .getCompanyName());
                        activity.recognitionInput.setText(editedBinding
                                .getIdentity());
                        activity.realNameInput.setText(editedBinding.getRealName() == null ? ""
                                : editedBinding.getRealName());
                        if (activity.taxPersons.get(0).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.taxPersonSelector.setTextColor(activity.getResources().getColor(
                                    R.color.btn_bg_on));

                            activity.taxPersonSelector
                                    .setBackgroundResource(R.drawable.btn_on);
                        } else if (activity.taxPersons.get(1).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.recognitionSelector.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.recognitionSelector
                                    .setBackgroundResource(R.drawable.btn_on);

                        } else if (activity.taxPersons.get(2).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.helpTextB.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.helpTextB
                                    .setBackgroundResource(R.drawable.btn_on);

                        }
                    }


                    activity.helpTextA.setVisibility(View.GONE);
                    activity.helpTextC.setVisibility(View.GONE);
                    activity.helpTextD.setVisibility(View.GONE);
                    // The three-type layout is the only one that also hides taxerContainer.
                    activity.taxerContainer.setVisibility(View.GONE);

                } else if (activity.taxPersons.size() == 4) {
                    activity.taxPersonSelector.setText(activity.taxPersons.get(0)
                            .getPayerType().toString());
                    activity.recognitionSelector.setText(activity.taxPersons.get(1)
                            .getPayerType().toString());
                    activity.helpTextB.setText(activity.taxPersons.get(2)
                            .getPayerType().toString());
                    activity.helpTextA.setText(activity.taxPersons.get(3)
                            .getPayerType().toString());
                    // The prefill is the same as before, and the highlight now checks indexes 0 to
                    // 3.
                    if (editedBinding != null) {
                        activity.bindId = editedBinding.getBindId();
                        activity.taxPersonInput.setText(editedBinding
                                .getCompanyName());
                        activity.recognitionInput.setText(editedBinding
                                .getIdentity());
                        activity.realNameInput.setText(editedBinding.getRealName() == null ? ""
                                : editedBinding.getRealName());
                        if (activity.taxPersons.get(0).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.taxPersonSelector.setTextColor(activity.getResources().getColor(
                                    R.color.btn_bg_on));

                            activity.taxPersonSelector
                                    .setBackgroundResource(R.drawable.btn_on);
                        } else if (activity.taxPersons.get(1).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.recognitionSelector.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.recognitionSelector
                                    .setBackgroundResource(R.drawable.btn_on);

                        } else if (activity.taxPersons.get(2).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.helpTextB.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.helpTextB
                                    .setBackgroundResource(R.drawable.btn_on);

                        } else if (activity.taxPersons.get(3).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.helpTextA.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.helpTextA
                                    .setBackgroundResource(R.drawable.btn_on);

                        }
                    }


                    // With four types, helpTextC and helpTextD stay hidden.
                    activity.helpTextC.setVisibility(View.GONE);
                    activity.helpTextD.setVisibility(View.GONE);
                } else if (activity.taxPersons.size() == 5) {
                    activity.taxPersonSelector.setText(activity.taxPersons.get(0)
                            .getPayerType().toString());
                    activity.recognitionSelector.setText(activity.taxPersons.get(1)
                            .getPayerType().toString());
                    activity.helpTextB.setText(activity.taxPersons.get(2)
                            .getPayerType().toString());
                    activity.helpTextA.setText(activity.taxPersons.get(3)
                            .getPayerType().toString());
                    activity.helpTextC.setText(activity.taxPersons.get(4)
                            .getPayerType().toString());
                    // In this branch the highlight runs before the inputs are filled; the views
                    // end up in the same state as in the other branches.
                    if (editedBinding != null) {
                        activity.bindId = editedBinding.getBindId();
                        if (activity.taxPersons.get(0).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.taxPersonSelector.setTextColor(activity.getResources().getColor(
                                    R.color.btn_bg_on));

                            activity.taxPersonSelector
                                    .setBackgroundResource(R.drawable.btn_on);
                        } else if (activity.taxPersons.get(1).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.recognitionSelector.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.recognitionSelector
                                    .setBackgroundResource(R.drawable.btn_on);

                        } else if (activity.taxPersons.get(2).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.helpTextB.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.helpTextB
                                    .setBackgroundResource(R.drawable.btn_on);

                        } else if (activity.taxPersons.get(3).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.helpTextA.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.helpTextA
                                    .setBackgroundResource(R.drawable.btn_on);

                        } else if (activity.taxPersons.get(4).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.helpTextC.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.helpTextC
                                    .setBackgroundResource(R.drawable.btn_on);

                        }
                        activity.taxPersonInput.setText(editedBinding
                                .getCompanyName());
                        activity.recognitionInput.setText(editedBinding
                                .getIdentity());
                        activity.realNameInput.setText(editedBinding.getRealName() == null ? ""
                                : editedBinding.getRealName());

                    }


                    activity.helpTextD.setVisibility(View.GONE);
                } else if (activity.taxPersons.size() >= 6) {
                    activity.taxPersonSelector.setText(activity.taxPersons.get(0)
                            .getPayerType().toString());
                    activity.recognitionSelector.setText(activity.taxPersons.get(1)
                            .getPayerType().toString());
                    activity.helpTextB.setText(activity.taxPersons.get(2)
                            .getPayerType().toString());
                    activity.helpTextA.setText(activity.taxPersons.get(3)
                            .getPayerType().toString());
                    activity.helpTextC.setText(activity.taxPersons.get(4)
                            .getPayerType().toString());
                    activity.helpTextD.setText(activity.taxPersons.get(5)
                            .getPayerType().toString());
                    // The highlight checks indexes 0 to 5, so a bean whose type sits at index 6 or
                    // later marks no view.
                    if (editedBinding != null) {
                        activity.bindId = editedBinding.getBindId();
                        activity.taxPersonInput.setText(editedBinding
                                .getCompanyName());
                        activity.recognitionInput.setText(editedBinding
                                .getIdentity());
                        activity.realNameInput.setText(editedBinding.getRealName() == null ? ""
                                : editedBinding.getRealName());
                        if (activity.taxPersons.get(0).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.taxPersonSelector.setTextColor(activity.getResources().getColor(
                                    R.color.btn_bg_on));

                            activity.taxPersonSelector
                                    .setBackgroundResource(R.drawable.btn_on);
                        } else if (activity.taxPersons.get(1).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.recognitionSelector.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.recognitionSelector
                                    .setBackgroundResource(R.drawable.btn_on);

                        } else if (activity.taxPersons.get(2).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.helpTextB.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.helpTextB
                                    .setBackgroundResource(R.drawable.btn_on);

                        } else if (activity.taxPersons.get(3).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.helpTextA.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.helpTextA
                                    .setBackgroundResource(R.drawable.btn_on);

                        } else if (activity.taxPersons.get(4).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.helpTextC.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.helpTextC
                                    .setBackgroundResource(R.drawable.btn_on);

                        } else if (activity.taxPersons.get(5).getPayerTypeid().toString().equals(editedBinding.getPayerTypeid().toString())) {
                            activity.helpTextD.setTextColor(activity.getResources()
                                    .getColor(R.color.btn_bg_on));
                            activity.helpTextD
                                    .setBackgroundResource(R.drawable.btn_on);

                        }
                    }

                }
                // After prefilling, a non-empty company input becomes non-focusable so it cannot
                // be typed into. This also applies when the field already held text before this
                // reply.
                if (!TextUtils.isEmpty(activity.taxPersonInput
                        .getText().toString())) {
                    activity.taxPersonInput
                            .setFocusable(false);
                }
                // The identity input is locked the same way when it is not empty.
                if (!TextUtils.isEmpty(activity.recognitionInput
                        .getText().toString())) {
                    activity.recognitionInput
                            .setFocusable(false);
                }

            }

        } else if (code == 0 && activity.requestCode == 2) {
            // 解除上一个activity
            if (UserCenterBoundTaxerResultActivity.currentInstance != null) {
                // currentInstance is a static reference. Finishing it before moving on keeps an
                // older result screen from staying beneath the next one.
                UserCenterBoundTaxerResultActivity.currentInstance.finish();
            }
            // ifBinding is set only after a successful create; the update branch leaves it
            // unchanged.
            activity.userPrefs.putBoolean("ifBinding", true);
            // Keeps the server's bind_id for the new binding in newBindId.
            activity.newBindId = json.optString("bind_id");
            // sourceTag不为空且为1
            if (!TextUtils.isEmpty(activity.sourceTag) && activity.sourceTag.equals("1")) {
                // When sourceTag is "1", no result screen is opened: the message fragment is
                // reloaded and MainActivity switches to tab index 1. Both are static instances and
                // must exist at this point.
                MessageFragment.instance.reload();
                MainActivity.instance.tabHost.setCurrentTab(1);
            } else {
                // Otherwise the result screen is started with bindingTag as its flag extra.
                Intent intent = new Intent(activity.getApplicationContext(),
                        UserCenterBoundTaxerResultActivity.class);
                intent.putExtra("flag", activity.bindingTag);
                activity.startActivity(intent);
            }
            // The transition override comes after the new screen is started and before this
            // activity finishes, in both success branches.
            activity.overridePendingTransition(R.anim.ysyc_shake, R.anim.ysyc_alpha);
            ToastUtil.show(activity, "\u7ed1\u5b9a\u6210\u529f",
                    R.drawable.ysyc_toast_right, Toast.LENGTH_SHORT);
            // Finishing removes the form, so going back does not return to it after a successful
            // binding.
            activity.finish();

        } else if (code == 0 && activity.requestCode == 3) {
            // 解除上一个activity
            if (UserCenterBoundTaxerResultActivity.currentInstance != null) {
                UserCenterBoundTaxerResultActivity.currentInstance.finish();
            }
            // A successful update always opens the result screen, whatever sourceTag is, and does
            // not touch ifBinding or newBindId.
            Intent intent = new Intent(activity.getApplicationContext(),
                    UserCenterBoundTaxerResultActivity.class);
            intent.putExtra("flag", activity.bindingTag);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.ysyc_shake, R.anim.ysyc_alpha);

            ToastUtil.show(activity, "\u4fee\u6539\u6210\u529f",
                    R.drawable.ysyc_toast_right, Toast.LENGTH_SHORT);
            activity.finish();
        } else if (code == 3 && activity.requestCode == 2) {
            // This branch and the ones below all show the server's message with the wrong-icon
            // toast. The specific code checks end the same way as the final else, and the activity
            // stays open.
            ToastUtil.show(activity, json.optString("message"),
                    R.drawable.ysyc_toast_wrong, Toast.LENGTH_SHORT);

        } else if (code == 1 && activity.requestCode == 2) {
            // Code 1 with a create request is handled like every other failure.
            ToastUtil.show(activity, json.optString("message"),
                    R.drawable.ysyc_toast_wrong, Toast.LENGTH_SHORT);

        } else if (code == 1802 && activity.requestCode == 3) {
            // Code 1802 is matched only for an update request.
            ToastUtil.show(activity, json.optString("message"),
                    R.drawable.ysyc_toast_wrong, Toast.LENGTH_SHORT);

        } else if (code == 1304) {
            // Code 1304 is matched for any requestCode.
            ToastUtil.show(activity, json.optString("message"),
                    R.drawable.ysyc_toast_wrong, Toast.LENGTH_SHORT);

        } else if (code == 9 && activity.requestCode == 2) {
            // Code 9 is matched only for a create request.
            ToastUtil.show(activity, json.optString("message"),
                    R.drawable.ysyc_toast_wrong, Toast.LENGTH_SHORT);
        } else {
            // Any other code ends here, including code 0 when requestCode is not 1, 2 or 3, and
            // code 0 with requestCode 1 never reaches this point.
            ToastUtil.show(activity, json.optString("message"),
                    R.drawable.ysyc_toast_wrong, Toast.LENGTH_SHORT);

        }
    }

}
