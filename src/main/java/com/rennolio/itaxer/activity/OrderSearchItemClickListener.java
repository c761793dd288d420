/*
 * Opens the tax-item screen for the tapped search result when the activity's canOrder flag allows
 * it. Otherwise it shows the activity's dialog explaining that booking is unavailable this month.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderSearchItemClickListener implements AdapterView.OnItemClickListener {
    final OrderSearchDialogActivity activity;

    OrderSearchItemClickListener(final OrderSearchDialogActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (activity.canOrder) {
            final Intent intent = new Intent(activity.getApplicationContext(), OrderTaxItemsActivity.class);
            // The position indexes filteredBeans, so the list on screen must be backed by that
            // same filtered list for the right bean to be sent.
            intent.putExtra("orderBean", activity.filteredBeans.get(position));
            activity.startActivity(intent);
            activity.applyEnterTransition();
        }
        else {
            activity.showLoading("您本月无法预约", "原因:本月未按时办理超过两次", 1, "我知道了");
        }
    }
}
