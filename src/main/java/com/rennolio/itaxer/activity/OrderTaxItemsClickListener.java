package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rennolio.itaxer.R;

import java.io.Serializable;

/**
 * Handles a tap on a service row by revealing that row's message view.
 */
class OrderTaxItemsClickListener implements AdapterView.OnItemClickListener {

    private final OrderTaxItemsLoadListener parent;

    OrderTaxItemsClickListener(OrderTaxItemsLoadListener orderTaxItemsLoadListener) {
        parent = orderTaxItemsLoadListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent1, View view, int position,
                            long id) {

        ((TextView) view.findViewById(R.id.item_msg)).setVisibility(View.VISIBLE);
        Intent intent1 = new Intent(parent.activity.getApplicationContext(),
                OrderTaxItemsCategoryActivity.class);
        parent.activity.adapter.notifyDataSetChanged();
        intent1.putExtra("orderBean", (Serializable) parent.activity.orderBeans.get(position));
        parent.activity.startActivity(intent1);
    }
}
