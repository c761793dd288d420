/*
 * Opens the reminder-content screen for the tapped row of the reminder list, passing the order
 * bean at that position.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennolio.itaxer.bean.OrderBean;

class OrderRemainItemClickListener implements AdapterView.OnItemClickListener {
    final OrderRemainListListener listener;

    OrderRemainItemClickListener(final OrderRemainListListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The adapter position indexes the activity's orders list directly, which holds because
        // OrderRemainListListener builds the adapter over that same list.
        final OrderBean bean = listener.activity.orders.get(position);
        final Intent intent = new Intent(listener.activity.getApplicationContext(), OrderRemainContentActivity.class);
        intent.putExtra("orderBean", bean);
        listener.activity.startActivity(intent);
        listener.activity.applyEnterTransition();
    }
}
