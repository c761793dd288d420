/*
 * Parses the reservation_status_list reply into OrderBean rows in OrderRecordActivity.orders.
 * After closing the progress dialog, it picks a branch from the response code together with the
 * loadMode that OrderRecordThread set. The first load appends items and installs an
 * OrderListAdapter with the item click listener, a refresh clears the list and refills it, and a
 * load-more appends to what is shown. The only early return is on an empty first load; every other
 * path ends by completing the pull indicator.
 */
package com.rennolio.itaxer.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.OrderListAdapter;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reservation record list and tells the three load kinds apart by activity.loadMode.
 */
class OrderRecordResponseListener implements Response.Listener<JSONObject>{
	
	final OrderRecordActivity activity;

	OrderRecordResponseListener(OrderRecordActivity orderRecordActivity) {
		this.activity = orderRecordActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		// Because code and loadMode are tested together, code 0 with a loadMode outside 0 to 2
		// lands in the final else and only completes the pull indicator. A reply with no code
		// reads as -1 and goes there too.
		int code = response.optInt("code", -1);
		// loadMode 0 is the first load: items are appended and a new adapter is built.
		if (code == 0 && activity.loadMode==0) {
			JSONArray orderJsonArray = response.optJSONArray("items");
			// A missing items array and an empty one both count as no data.
			if (orderJsonArray == null || orderJsonArray.length() == 0) {
				ToastUtil.show(activity,
						"没有可请求的数据", R.drawable.info,
						Toast.LENGTH_SHORT);
				// This return skips pullListView.onRefreshComplete() at the end of the method.
				return;
			} else {
				for (int i = 0; i < orderJsonArray.length(); i++) {
					OrderBean orderBean = new OrderBean();
					try {
						// A JSONException from get(i) skips only that item; the loop carries on
						// with the next.
						JSONObject msgObject = (JSONObject) orderJsonArray
								.get(i);
						orderBean.setReservationId(msgObject
								.optString("reservation_id"));
						orderBean.setTax_name(msgObject.optString("tax_name"));
						orderBean.setOrderService(msgObject
								.optString("item_name"));
						orderBean.setOrderState(msgObject
								.optString("reservation_status"));
						orderBean
								.setOrderTimebook(TextUtils.isEmpty(msgObject
										.optString("book_time")) ? "":msgObject.optString("book_time"));
						orderBean
						.setOrderTaxer(TextUtils.isEmpty(msgObject
								.optString("taxpayer_name")) ? "":msgObject.optString("taxpayer_name"));
						orderBean
						.setLsh(TextUtils.isEmpty(msgObject
								.optString("deal_code")) ? "":msgObject.optString("deal_code"));
						orderBean.setOrderTime(msgObject.optString("date"));
						orderBean.setOrderNo(msgObject
								.optString("reservation_number"));
						orderBean.setOrderFailureReason(msgObject
								.optString("reject_reason"));
						orderBean
								.setAddress(msgObject.optString("address"));
						// Coordinates are set only from non-empty text that is not the literal
						// "null", which optString gives for a JSON null. For example, "31.2"
						// becomes 31.2, while a missing field leaves the bean's own default.
						if(!TextUtils.isEmpty(msgObject.optString("latitude"))&&
								!msgObject.optString("latitude").equals("null")){
							orderBean.setLatitude(Double.parseDouble(msgObject
									.optString("latitude")));
						}
						
						if(!TextUtils.isEmpty(msgObject.optString("longitude"))&&
								!msgObject.optString("longitude").equals("null")){
							orderBean.setLongitude(Double.parseDouble(msgObject
									.optString("longitude")));
						}
						// evaluate_status is kept as text; OrderDetailHandler later replaces it
						// with the detail screen's isPleased after an evaluation.
						orderBean.setEvaluate_status(msgObject.optString("evaluate_status"));
						if(msgObject.optString("datestatus").equals("0")){
							orderBean.setDateStatus("");
						}else{
							orderBean.setDateStatus("");
						}
						orderBean.setCategory_id(msgObject.optString("category_id"));
						// Appending keeps orders in display order, so the click listener's
						// position - 1 points at the matching bean.
						activity.orders.add(orderBean);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only this branch creates the adapter; the refresh and load-more branches
					// just notify it, and only when it is non-null.
					activity.orderAdapter = new OrderListAdapter(
							activity.getApplicationContext(), activity.orders);
					activity.listView.setAdapter(activity.orderAdapter);
					// 设置listView点击事件
					activity.listView
							.setOnItemClickListener(new OrderRecordItemClickListener(activity));
				}
			}
		} else if (code == 0 && activity.loadMode==1) {
			// Clearing comes before the items are checked, so every successful refresh drops all
			// old rows first.
			activity.orders.clear();
			JSONArray orderJsonArray = response.optJSONArray("items");
			// When a refresh returns no items the list stays cleared, and the adapter is
			// notified.
			if (orderJsonArray == null || orderJsonArray.length() == 0) {
				if (activity.orderAdapter != null) {
					activity.orderAdapter.notifyDataSetChanged();
				}
			} else {
				// This branch sets the same fields as the other two, in a slightly different
				// order.
				for (int i = 0; i < orderJsonArray.length(); i++) {
					OrderBean orderBean = new OrderBean();
					try {
						JSONObject msgObject = (JSONObject) orderJsonArray
								.get(i);
						orderBean.setReservationId(msgObject
								.optString("reservation_id"));
						orderBean.setTax_name(msgObject.optString("tax_name"));
						orderBean.setOrderService(msgObject
								.optString("item_name"));
						orderBean.setOrderState(msgObject
								.optString("reservation_status"));
						orderBean.setOrderTime(msgObject.optString("date"));
						orderBean.setOrderNo(msgObject
								.optString("reservation_number"));
						orderBean
						.setOrderTimebook(TextUtils.isEmpty(msgObject
								.optString("book_time")) ? "":msgObject.optString("book_time"));
						orderBean
						.setOrderTaxer(TextUtils.isEmpty(msgObject
								.optString("taxpayer_name")) ? "":msgObject.optString("taxpayer_name"));
						orderBean
						.setLsh(TextUtils.isEmpty(msgObject
								.optString("deal_code")) ? "":msgObject.optString("deal_code"));	
						orderBean.setOrderFailureReason(msgObject
								.optString("reject_reason"));
						orderBean
								.setAddress(msgObject.optString("address"));
						if(!TextUtils.isEmpty(msgObject.optString("latitude"))&&
								!msgObject.optString("latitude").equals("null")){
							orderBean.setLatitude(Double.parseDouble(msgObject
									.optString("latitude")));
						}
						
						if(!TextUtils.isEmpty(msgObject.optString("longitude"))&&
								!msgObject.optString("longitude").equals("null")){
							orderBean.setLongitude(Double.parseDouble(msgObject
									.optString("longitude")));
						}
						orderBean.setEvaluate_status(msgObject.optString("evaluate_status"));
						if(msgObject.optString("datestatus").equals("0")){
							orderBean.setDateStatus("");
						}else{
							orderBean.setDateStatus("");
						}
						orderBean.setCategory_id(msgObject.optString("category_id"));
						activity.orders.add(orderBean);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The null check covers a refresh that arrives before any first load has built the
				// adapter.
				if (activity.orderAdapter != null) {
					activity.orderAdapter.notifyDataSetChanged();
				}
			}
		}else if (code == 0 && activity.loadMode==2) {
			// Load-more asks for block pageNo of the page size OrderRecordThread sends; for
			// example, pageNo 3 with size 10 requests the third block of ten and adds it after the
			// rows already shown.
			JSONArray orderJsonArray = response.optJSONArray("items");
			if (orderJsonArray == null || orderJsonArray.length() == 0) {
				// An empty page gives its number back, so the next pull-up asks for it again.
				activity.pageNo--;
			} else {
				// Each new item goes to the end of orders; for example, with 10 rows shown, the
				// first new item is index 10 and list position 11.
				for (int i = 0; i < orderJsonArray.length(); i++) {
					OrderBean orderBean = new OrderBean();
					try {
						JSONObject msgObject = (JSONObject) orderJsonArray
								.get(i);
						orderBean.setReservationId(msgObject
								.optString("reservation_id"));
						orderBean.setTax_name(msgObject.optString("tax_name"));
						orderBean.setOrderService(msgObject
								.optString("item_name"));
						orderBean.setOrderState(msgObject
								.optString("reservation_status"));
						orderBean
								.setOrderTimebook(TextUtils.isEmpty(msgObject
										.optString("book_time")) ? "":msgObject.optString("book_time"));
						orderBean
						.setOrderTaxer(TextUtils.isEmpty(msgObject
								.optString("taxpayer_name")) ? "":msgObject.optString("taxpayer_name"));
						orderBean
						.setLsh(TextUtils.isEmpty(msgObject
								.optString("deal_code")) ? "":msgObject.optString("deal_code"));	
						orderBean.setOrderTime(msgObject.optString("date"));
						orderBean.setOrderNo(msgObject
								.optString("reservation_number"));
						orderBean.setOrderFailureReason(msgObject
								.optString("reject_reason"));
						orderBean
								.setAddress(msgObject.optString("address"));
						if(!TextUtils.isEmpty(msgObject.optString("latitude"))&&
								!msgObject.optString("latitude").equals("null")){
							orderBean.setLatitude(Double.parseDouble(msgObject
									.optString("latitude")));
						}
						
						if(!TextUtils.isEmpty(msgObject.optString("longitude"))&&
								!msgObject.optString("longitude").equals("null")){
							orderBean.setLongitude(Double.parseDouble(msgObject
									.optString("longitude")));
						}
						orderBean.setEvaluate_status(msgObject.optString("evaluate_status"));
						if(msgObject.optString("datestatus").equals("0")){
							orderBean.setDateStatus("");
						}else{
							orderBean.setDateStatus("");
						}
						orderBean.setCategory_id(msgObject.optString("category_id"));
						activity.orders.add(orderBean);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (activity.orderAdapter != null) {
						activity.orderAdapter.notifyDataSetChanged();
					}

				}
			}
		} 
		
		else {
			// Server errors are shown only on the first load; for refresh and load-more they pass
			// silently, and a failed load-more gives its page back.
			if(activity.loadMode==0){
				// Error
				ToastUtil.show(activity,
						response.optString("message"), R.drawable.error,
						Toast.LENGTH_SHORT);
			} else if (activity.loadMode==2) {
				activity.pageNo--;
			}
			
		}
		
		// Stops the header or footer indicator that OrderRecordRefreshListener's pull started, for
		// successful and failing replies alike.
		activity.pullListView.onRefreshComplete();

	}

}
