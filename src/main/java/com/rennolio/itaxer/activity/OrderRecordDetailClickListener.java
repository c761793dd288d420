/*
 * Dispatches taps on the order-record detail screen by view id. Two ids open other screens using
 * data from the activity's orderBean, and three ids set the activity's actionType and send a
 * reservation action. Three more ids pick one of three satisfaction ratings, and the back id
 * closes the screen. The rating lives in the activity's isPleased as "1", "2" or "3", and the
 * three assess icons are swapped so exactly one shows its active drawable; ids not listed do
 * nothing.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.MapPointList.MapPoint;

class OrderRecordDetailClickListener implements View.OnClickListener {
    final OrderRecordDetailActivity activity;

    OrderRecordDetailClickListener(final OrderRecordDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View v) {
        switch(v.getId()) {
            case R.id.callImage:
            {
                // The office's name, address and coordinates are copied into a fresh MapPoint, so
                // the map screen receives a point rather than the whole order.
                final Intent i = new Intent(activity.getApplicationContext(), TaxMapActivity.class);
                final MapPoint item = new MapPoint();
                item.setAddress(activity.orderBean.getAddress());
                item.setLatitude(activity.orderBean.getLatitude());
                item.setLongitude(activity.orderBean.getLongitude());
                item.setTaxName(activity.orderBean.getTax_name());
                i.putExtra("tax_item", item);
                activity.startActivity(i);
                activity.applyEnterTransition();
                break;
            }
            // Unlike the map case, this passes the whole order bean, plus a boolean Tag extra set
            // to true.
            case R.id.call:
            {
                final Intent intent = new Intent(activity.getApplicationContext(), OrderArticleListActivity.class);
                intent.putExtra("orderBean", activity.orderBean);
                intent.putExtra("Tag", true);
                activity.startActivity(intent);
                activity.applyEnterTransition();
                break;
            }
            // Selects rating "2": the second icon is drawn active and the first and third are
            // reset to default, so a later tap on another rating replaces this choice.
            case R.id.assessImage:
            {
                activity.isPleased = "2";
                activity.assessIcon1.setImageResource(R.drawable.pleased_default);
                activity.assessIcon2.setImageResource(R.drawable.ordinarily_active);
                activity.assessIcon3.setImageResource(R.drawable.unpleased_default);
                break;
            }
            // The assess activity is also finished through its static instance, so going back does
            // not land on it; the null check skips this when no instance is held.
            case R.id.back:
            {
                if (OrderDetailSuccessAssessActivity.instance != null) {
                    OrderDetailSuccessAssessActivity.instance.finish();
                }
                activity.finishWithAnimation();
                break;
            }
            case R.id.ordertaxstate:
            {
                // Codes 1, 2 and 3 select finish, rating and cancel; the chosen code is stored
                // on the activity before the request is sent.
                activity.actionType = 1;
                activity.sendReservationAction(activity.actionType);
                break;
            }
            case R.id.assess:
            {
                activity.actionType = 2;
                activity.sendReservationAction(activity.actionType);
                break;
            }
            case R.id.iconCall:
            {
                activity.actionType = 3;
                activity.sendReservationAction(activity.actionType);
                break;
            }
            // Selects rating "3", making the third icon the only active one.
            case R.id.assessButton:
            {
                activity.isPleased = "3";
                activity.assessIcon1.setImageResource(R.drawable.pleased_default);
                activity.assessIcon2.setImageResource(R.drawable.ordinarily_default);
                activity.assessIcon3.setImageResource(R.drawable.unpleased_active);
                break;
            }
            // Selects rating "1" by activating the first icon; the choice is only stored in
            // isPleased here and not sent.
            case R.id.submit:
            {
                activity.isPleased = "1";
                activity.assessIcon1.setImageResource(R.drawable.pleased_active);
                activity.assessIcon2.setImageResource(R.drawable.ordinarily_default);
                activity.assessIcon3.setImageResource(R.drawable.unpleased_default);
                break;
            }
        }
    }
}
