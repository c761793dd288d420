/*
 * Shows a title-less dialog listing booking days, each followed by its time slots. setOrderDays
 * rebuilds the list, and only slots whose left count parses above zero get a click listener, with
 * their day and slot recorded in two parallel lists. A tap reads the row's tag as the index into
 * those lists, closes the dialog and passes the pair to the listener. The constructor leaves the
 * list empty until setOrderDays is called.
 */
package com.uknower.itaxer.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennolio.itaxer.bean.OrderDay;
import com.rennolio.itaxer.bean.OrderTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约时间选择框：按天列出时段，还有余号（left 大于 0）的时段可点，点击后回调并关闭。
 */
public class DateTimePicker extends Dialog implements View.OnClickListener {
    private Activity activity;
    private DateTimeSelectListener listener;
    private LinearLayout listLayout;
    private int padding;
    /** 可点时段与其所在的天，下标即时段行的 tag */
    private List<OrderDay> slotDays = new ArrayList<OrderDay>();
    private List<OrderTime> slotTimes = new ArrayList<OrderTime>();

    public DateTimePicker(Activity activity, DateTimeSelectListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 12dp in pixels, the unit for all padding here; the minimum width is 24 times it, i.e.
        // 288dp.
        padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(padding * 24);
        TextView titleView = new TextView(activity);
        titleView.setText("选择预约时间");
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);
        ScrollView scrollView = new ScrollView(activity);
        listLayout = new LinearLayout(activity);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        root.addView(scrollView);
        setContentView(root);
    }

    public void setOrderDays(List<OrderDay> days) {
        // Clearing the views and both lists together keeps the row tags in step with the lists
        // when days are set again.
        listLayout.removeAllViews();
        slotDays.clear();
        slotTimes.clear();
        for (OrderDay day : days) {
            TextView dayView = new TextView(activity);
            dayView.setText(day.getDate() + "  " + (day.getDay() == null ? "" : day.getDay()));
            dayView.setTextColor(Color.BLACK);
            dayView.setBackgroundColor(Color.LTGRAY);
            dayView.setPadding(padding, padding / 2, padding, padding / 2);
            listLayout.addView(dayView);
            // A day without slots still shows its header row.
            if (day.getTime_slot() == null) {
                continue;
            }
            for (OrderTime time : day.getTime_slot()) {
                TextView timeView = new TextView(activity);
                timeView.setTextSize(16);
                timeView.setPadding(padding * 2, padding, padding, padding);
                int left = leftCount(time);
                if (left > 0) {
                    timeView.setText(time.getTime() + "    余" + left + "个");
                    timeView.setTextColor(Color.BLACK);
                    // The tag is the index this slot is about to get in both lists, counted across
                    // days; the third bookable slot overall gets tag 2.
                    timeView.setTag(slotTimes.size());
                    timeView.setOnClickListener(this);
                    slotDays.add(day);
                    slotTimes.add(time);
                } else {
                    // Full slots are greyed and get no listener, so they cannot be picked.
                    timeView.setText(time.getTime() + "    已约满");
                    timeView.setTextColor(Color.GRAY);
                }
                listLayout.addView(timeView);
            }
        }
    }

    private int leftCount(OrderTime time) {
        try {
            // A null or non-numeric left value throws NumberFormatException and counts as 0, so
            // the slot shows as full.
            return Integer.parseInt(time.getLeft());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // The dialog is closed before the callback, so it is already gone when the listener runs.
        dismiss();
        if (listener != null) {
            listener.onDateTimeSelected(slotDays.get(index), slotTimes.get(index));
        }
    }
}
