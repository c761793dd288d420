/*
 * Receives the day and the bookable slot tapped in DateTimePicker.
 */
package com.uknower.itaxer.view;

import com.rennolio.itaxer.bean.OrderDay;
import com.rennolio.itaxer.bean.OrderTime;

/**
 * 预约时间选择完成的回调
 */
public interface DateTimeSelectListener {

    void onDateTimeSelected(OrderDay day, OrderTime time);
}
