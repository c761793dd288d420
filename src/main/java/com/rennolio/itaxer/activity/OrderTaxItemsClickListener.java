/*
 * On a tap in the reservation-items list, shows the tapped row's item_msg view and refreshes the
 * adapter. It then opens the category screen with that row's bean from orderBeans, the list the
 * load listener filled.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rennolio.itaxer.R;

import java.io.Serializable;

class OrderTaxItemsClickListener implements AdapterView.OnItemClickListener {

    private final OrderTaxItemsLoadListener loadListener;

    OrderTaxItemsClickListener(OrderTaxItemsLoadListener orderTaxItemsLoadListener) {
        loadListener = orderTaxItemsLoadListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        ((TextView) view.findViewById(R.id.item_msg)).setVisibility(View.VISIBLE);
        Intent intent = new Intent(loadListener.activity.getApplicationContext(),
                OrderTaxItemsCategoryActivity.class);
        loadListener.activity.adapter.notifyDataSetChanged();
        // position indexes orderBeans directly, so the adapter and the list must stay in the same
        // order.
        intent.putExtra("orderBean", (Serializable) loadListener.activity.orderBeans.get(position));
        loadListener.activity.startActivity(intent);
    }
}
