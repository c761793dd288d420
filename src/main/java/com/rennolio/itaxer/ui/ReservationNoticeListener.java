/*
 * Sets the home screen's reservation icon and label from two string flags, reservation_tomorrow
 * and reservation_tw. A response whose code is not 0 leaves both views unchanged.
 */
package com.rennolio.itaxer.ui;

import android.text.Html;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

class ReservationNoticeListener implements Response.Listener {
    final HomeFragment fragment;

        ReservationNoticeListener(HomeFragment fragment) {
            this.fragment = fragment;
         }

        public void showReservationNotice(JSONObject json) {
        if (json.optInt("code", -1) == 0) {
            // 判断是否有预约
            String tomorrow = json
                    .optString("reservation_tomorrow");
            String nextDay = json
                    .optString("reservation_tw");
            // When reservation_tw is "1", the icon is hidden and the label is shown, whatever
            // reservation_tomorrow is. When only reservation_tomorrow is "1", only the icon shows.
            // When neither is "1", both are hidden.
            if (tomorrow.equals("1")) {
                // 明天有预约
                fragment.recordIcon.setVisibility(View.VISIBLE);
                if (nextDay.equals("1")) {
                    fragment.recordIcon.setVisibility(View.GONE);
                    fragment.recordLabel
                            .setVisibility(View.VISIBLE);
                    fragment.recordLabel
                            .setText(Html
                                    .fromHtml("您的预约号码前已不足<br>20  位顾客 ,请提前准备"));
                } else {
                    fragment.recordLabel
                            .setVisibility(View.GONE);
                }
            } else {
                // 明天没预约
                if (nextDay.equals("1")) {
                    fragment.recordIcon.setVisibility(View.GONE);
                    fragment.recordLabel
                            .setVisibility(View.VISIBLE);
                    fragment.recordLabel
                            .setText(Html
                                    .fromHtml("您的预约号码前已不足<br>20  位顾客 ,请提前准备"));
                } else {
                    fragment.recordIcon.setVisibility(View.GONE);
                    fragment.recordLabel.setVisibility(View.GONE);
                }
            }

        }
    }

		@Override
		public void onResponse(Object response) {
        showReservationNotice((JSONObject) response);
    }
}
