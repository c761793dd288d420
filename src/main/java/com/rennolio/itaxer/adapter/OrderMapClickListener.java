/*
 * Opens TaxMapActivity at one order's location when the row's map button is tapped. onClick copies
 * the order's address, coordinates and tax name into a MapPoint sent as the "tax_item" extra. It
 * then starts the activity from OrderRecordActivity.instance and applies its enter transition.
 * That static instance must be non-null at click time, or onClick throws NullPointerException.
 */
package com.rennolio.itaxer.adapter;

import android.content.Intent;
import android.view.View;

import com.rennolio.itaxer.activity.OrderRecordActivity;
import com.rennolio.itaxer.activity.TaxMapActivity;
import com.rennolio.itaxer.bean.MapPointList;
import com.rennolio.itaxer.bean.OrderBean;

class OrderMapClickListener implements View.OnClickListener {

    public OrderMapClickListener(OrderListAdapter adapter, OrderBean order) {
        this.adapter = adapter;
        // The order is the one bound when the listener was created, so a later rebind of the row
        // doesn't affect it.
        this.order = order;
    }

    final OrderListAdapter adapter;
    private OrderBean order;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(OrderRecordActivity.instance, TaxMapActivity.class);
        MapPointList.MapPoint item = new MapPointList.MapPoint();
        item.setAddress(order.getAddress());
        item.setLatitude(order.getLatitude());
        item.setLongitude(order.getLongitude());
        item.setTaxName(order.getTax_name());
        item.setAddress(order.getAddress());
        // putExtra accepts the MapPoint only if it is Serializable or Parcelable.
        intent.putExtra("tax_item", item);
        OrderRecordActivity.instance.startActivity(intent);
        OrderRecordActivity.instance.applyEnterTransition();
    }

}
