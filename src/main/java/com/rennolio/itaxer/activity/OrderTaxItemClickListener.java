/*
 * Decides what a tap on a tax-office row does. A user who is not logged in gets the login popup,
 * and a logged-in user who may not book this month gets a notice dialog. Otherwise the row's bean
 * is passed on to the items screen.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderTaxItemClickListener implements AdapterView.OnItemClickListener {

    private final OrderTaxLoadListener loadListener;

    OrderTaxItemClickListener(OrderTaxLoadListener orderTaxLoadListener) {
        loadListener = orderTaxLoadListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 判断用户是否登录
        if (loadListener.activity.prefs.getBoolean("if_Login", false)) {
            // canOrder becomes true only in OrderTaxLoadListener, when "can_reservation" is
            // neither empty nor "0".
            if (loadListener.activity.canOrder) {
                Intent intent = new Intent(loadListener.activity.getApplicationContext(), OrderTaxItemsActivity.class);
                intent.putExtra("orderBean", loadListener.activity.orders.get(position));
                loadListener.activity.startActivity(intent);
                loadListener.activity.applyEnterTransition();
            } else {
                loadListener.activity.showLoading("您本月无法预约", "原因:本月未按时办理超过两次", 1, "我知道了");
            }
        } else {
            loadListener.activity.showLoginPopup();
        }
    }
}
