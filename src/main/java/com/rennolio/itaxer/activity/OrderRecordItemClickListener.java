/*
 * Opens OrderRecordDetailActivity for a tapped reservation row, passing the OrderBean and its
 * index in activity.orders.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.rennolio.itaxer.bean.OrderBean;

class OrderRecordItemClickListener implements OnItemClickListener{
	
	final OrderRecordActivity activity;
	
	 OrderRecordItemClickListener(OrderRecordActivity orderRecordActivity){
       		this.activity = orderRecordActivity;
       }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row position p maps to orders index p - 1. The same index goes out as position, so
		// OrderDetailHandler can find and update this bean later.
		OrderBean order = activity.orders.get(position - 1);
		Intent intent = new Intent(activity.getApplicationContext(),
				OrderRecordDetailActivity.class);
		intent.putExtra("tax_item", order);
		intent.putExtra("position", position - 1);
		activity.startActivity(intent);
		activity.applyEnterTransition();
	}
}
