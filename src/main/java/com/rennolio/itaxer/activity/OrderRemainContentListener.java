/*
 * Handles both replies the reminder-content screen asks for, choosing a branch by the reply code
 * and the activity's requestType. With requestType 0, a successful reply fills a new orderBean,
 * writes its fields into the views, adds a tappable details image and then calls
 * requestRemindList. With requestType 1, it collects image URLs and opens the form-download
 * screen. The progress dialog is closed first on every reply.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderRemainContentListener implements Response.Listener<JSONObject> {
    final OrderRemainContentActivity activity;

    OrderRemainContentListener(final OrderRemainContentActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(final JSONObject response) {
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        // requestType is read from the activity rather than passed in, so it has to be set before
        // the matching request is sent.
        if (response.optInt("code", -1) == 0 && activity.requestType == 0) {
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.orderBean = new OrderBean();
            activity.orderBean.setOrderRemindTitle(response.optString("title"));
            activity.orderBean.setOrderRemindStatus(response.optString("remind_status"));
            activity.orderBean.setOrderNo(response.optString("reservation_no"));
            activity.orderBean.setOrderService(response.optString("reservation_name"));
            activity.orderBean.setTax_name(response.optString("tax_name"));
            activity.orderBean.setOrderTime(response.optString("time"));
            activity.orderBean.setOrderFailureReason(response.optString("reason"));
            activity.orderBean.setReservationId(activity.reservationId);
            activity.checkFormFlag = response.optString("check_form");
            if (activity.checkFormFlag.equals("1")) {
                activity.listLayout.setVisibility(View.GONE);
            }
            activity.nameView.setText(activity.orderBean.getOrderRemindTitle());
            // An empty reservation number hides the number row instead of showing a blank label.
            if (TextUtils.isEmpty(activity.orderBean.getOrderNo().toString())) {
                activity.orderNoView.setVisibility(View.GONE);
            }
            else {
                activity.orderNoView.setText("预  约  号：" + activity.orderBean.getOrderNo());
            }
            activity.taxNameView.setText(activity.orderBean.getTax_name());
            activity.serviceView.setText(activity.orderBean.getOrderService());
            activity.orderTimeView.setText(activity.orderBean.getOrderTime());
            activity.rootLayout.setVisibility(View.GONE);
            activity.listLayout.setVisibility(View.VISIBLE);
            activity.listLayout.removeAllViews();
            // The details entry is built in code as an image of full width (-1) and wrapped height
            // (-2). It replaces whatever listLayout held before and opens the record detail screen
            // when tapped.
            final ImageView root = new ImageView(activity.getApplicationContext());
            root.setBackgroundResource(R.drawable.details_active);
            root.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            activity.listLayout.addView(root);
            root.setOnClickListener(new OrderRemainContentDetailClickListener(this));
            if (TextUtils.isEmpty(activity.orderBean.getOrderNo())) {
                activity.orderNoView.setVisibility(View.GONE);
            }
            else {
                activity.orderNoView.setText("预  约  号：" + activity.orderBean.getOrderNo());
            }
            // The literal text "null" also counts as empty, since optString can turn a JSON null
            // into that string.
            if (TextUtils.isEmpty(activity.orderBean.getOrderFailureReason()) || activity.orderBean.getOrderFailureReason().equals("null")) {
                activity.reasonView.setVisibility(View.GONE);
                activity.reasonLabelView.setVisibility(View.GONE);
            }
            else {
                activity.reasonLabelView.setVisibility(View.VISIBLE);
                activity.reasonView.setVisibility(View.VISIBLE);
                activity.reasonLabelView.setText("处理意见：");
                activity.reasonView.setText(activity.orderBean.getOrderFailureReason());
            }
            // The follow-up request is made only after the reminder content has been written to
            // the views.
            activity.requestRemindList();
        }
        else if (response.optInt("code", -1) == 0 && activity.requestType == 1) {
            activity.orderList = new ArrayList<OrderBean>();
            final JSONArray items = response.optJSONArray("items");
            // A missing or empty items array leaves orderList empty, and the download screen still
            // opens.
            if (items != null && items.length() != 0) {
                for (int i = 0; i < items.length(); ++i) {
                    final JSONObject obj = (JSONObject)items.opt(i);
                    final OrderBean bean = new OrderBean();
                    bean.setOrderImageUrl(new StringBuilder(String.valueOf(UrlBuilder.buildUrl(activity.app.getHost(), ""))).append(obj.optString("img_url")).toString());
                    activity.orderList.add(bean);
                }
            }
            final Intent intent = new Intent(activity.getApplicationContext(), OrderRemainFormDownLoadActivity.class);
            if (activity.orderList != null) {
                // toArray yields an Object array, which is passed as a Serializable, so the
                // receiver gets an array rather than an ArrayList.
                intent.putExtra("orderBeanList", (Serializable)activity.orderList.toArray());
            }
            intent.putExtra("reservation_id", activity.reservationId);
            activity.startActivity(intent);
            activity.applyEnterTransition();
        }
        else if (activity.requestType == 0) {
            ToastUtil.showToast(activity, "没有数据", R.drawable.hint_alert_fillet, Toast.LENGTH_SHORT);
        }
        else if (response.optInt("code", -1) == 10000 && activity.requestType == 1) {
            final Intent intent = new Intent(activity.getApplicationContext(), OrderRemainFormDownLoadActivity.class);
            intent.putExtra("reservation_id", activity.reservationId);
            activity.startActivity(intent);
            activity.applyEnterTransition();
        }
    }

    @Override
    public void onResponse(final JSONObject object) {
        handleResponse(object);
    }
}
