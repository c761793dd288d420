/*
 * Opens the order-record detail screen for the order held by the activity that owns the given
 * response listener.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;

import com.rennolio.itaxer.R;

class OrderRemainContentDetailClickListener implements View.OnClickListener {
    final OrderRemainContentListener listener;

    OrderRemainContentDetailClickListener(final OrderRemainContentListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(listener.activity.getApplicationContext(), OrderRecordDetailActivity.class);
        // The state is set on the activity's own bean before it is put in the intent, so the
        // activity's copy changes as well.
        listener.activity.orderBean.setOrderState("2");
        intent.putExtra("tax_item", listener.activity.orderBean);
        listener.activity.startActivity(intent);
        listener.activity.overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
    }
}
