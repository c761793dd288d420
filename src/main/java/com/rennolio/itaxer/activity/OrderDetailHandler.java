/*
 * Receives the success JSON that OrderDetailResponseListener posts, shows its message and finds
 * the OrderBean at the detail activity's position in OrderRecordActivity.instance.orders.
 * actionType 1 sets that bean to state 2 and opens the assess screen. 2 sets state 3 with the
 * isPleased evaluation, refreshes the record list and closes both screens. Any other value sets
 * state 5, refreshes the list and the home reservation messages, and closes.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.ui.HomeFragment;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

/**
 * Updates the shared order list after a successful detail action, chosen by actionType.
 */
class OrderDetailHandler extends Handler {
	final OrderRecordDetailActivity activity;

	OrderDetailHandler(OrderRecordDetailActivity orderRecordDetailActivity) {
		this.activity = orderRecordDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		JSONObject response = (JSONObject) msg.obj;
		ToastUtil.show(activity,
				response.optString("message"), R.drawable.info,
				Toast.LENGTH_SHORT);
		OrderBean order = null;
		if (OrderRecordActivity.instance != null) {
			// When the record list screen is gone the bean stays null, and every branch then skips
			// its state change.
			order = OrderRecordActivity.instance.orders.get(activity.position);
		}
		if (activity.actionType == 1) {
			if (order != null) {
				order.setOrderState("2");
			}
			Intent intent = new Intent(activity.getApplicationContext(),
					OrderDetailSuccessAssessActivity.class);
			// With no record list screen, the assess screen receives a null tax_item but still
			// gets the position.
			intent.putExtra("tax_item", order);
			intent.putExtra("position", activity.position);
			activity.startActivity(intent);
			activity.applyEnterTransition();
		} else if (activity.actionType == 2) {
			if (order != null) {
				order.setOrderState("3");
				order.setEvaluate_status(activity.isPleased);
				OrderRecordActivity.instance.orderAdapter.notifyDataSetChanged();
			}
			if (OrderDetailSuccessAssessActivity.instance != null) {
				OrderDetailSuccessAssessActivity.instance.finish();
			}
			activity.finish();
		} else {
			if (order != null) {
				order.setOrderState("5");
				OrderRecordActivity.instance.orderAdapter.notifyDataSetChanged();
				HomeFragment.instance.fetchReservationMessages();
			}
			activity.finish();
		}

	}
}
