/*
 * Handles clicks for the input fragment. The clicked view's id can empty one of the invoice fields
 * or request a new captcha. A listener built with mode 2 also opens a bottom popup with year,
 * month and day wheels that start on today's date. Year and month change listeners keep the day
 * wheel's length right, and the confirm and cancel buttons decide whether the pick reaches the
 * fragment.
 */
package com.rennolio.itaxer.ui;

import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.datepicker.NumericWheelAdapter;
import com.rennolio.itaxer.datepicker.OnWheelChangedListener;
import com.rennolio.itaxer.datepicker.WheelView;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.SignedJsonRequest;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One listener serves the code and number clear buttons by view id and, when mode is 2, opens the
 * date wheel popup.
 */
class DatePickerClickListener implements OnClickListener {
	/**
	 * Set once at construction. Only 2 opens the date popup; any other value just runs the id
	 * switch.
	 */
	int mode;

	final InputValidateFragment fragment;

	DatePickerClickListener(InputValidateFragment inputValidateFragment, int clickMode) {
		fragment = inputValidateFragment;
		this.mode = 0;
		this.mode = clickMode;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> map;
		switch (v.getId()) {
		// The view with id iv_refresh_captcha empties the invoice code field and restores its
		// prompt hint.
		case R.id.iv_refresh_captcha:
			fragment.invoiceCodeField.setText("");
			fragment.invoiceCodeField.setHint("请输入发票代码");
			break;

		// iv_clear_invoice_code empties the invoice number field and restores its hint.
		case R.id.iv_clear_invoice_code:
			fragment.invoiceNumberField.setText("");
			fragment.invoiceNumberField.setHint("请输入发票号码");
			break;

		// queryState 3 marks the pending request as a captcha fetch, so
		// InvoiceQueryResponseListener answers its reply with what 5. The request carries the
		// fragment's webUrl, yzmUrl and captchaName.
		case R.id.iv_captcha:
			fragment.queryState = 3;
			map = new HashMap();
			map.put("web_url", fragment.webUrl);
			map.put("yzm_url", fragment.yzmUrl);
			map.put("yzm_name", fragment.captchaName);
			RequestManager.add(SignedJsonRequest.newSignedPost("http://www.taxapp.example/etax_admin/?app=api&mod=Tax&act=get_fp_yzm", fragment.getSuccessListener(), fragment.getErrorListener(),
					map));
			break;
		}

		// The popup path runs after the switch, so a view that matches a case and has mode 2 does
		// both. The soft keyboard is hidden first so it doesn't cover the popup shown at the
		// bottom.
		if (mode == 2) {

			((InputMethodManager) fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			@SuppressWarnings("deprecation")
			View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.wheel_date_picker, null);
			// The popup is focusable, as wide as the screen, ignores outside touches, and is
			// anchored to the bottom of the window holding the clicked view.
			PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setFocusable(true);
			view.setFocusableInTouchMode(true);
			popupWindow.setBackgroundDrawable(new PaintDrawable());
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
			popupWindow.update();
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

			// Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH. day is
			// lowered by one to become a zero-based wheel index like month.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(1);
			int month = calendar.get(2);
			int day = calendar.get(5) - 1;

			// 31天的大月
			String[] left31 = { "1", "3", "5", "7", "8", "10", "12" };
			// Months with 30 days; the only month in neither list is February.
			String[] left30 = { "4", "6", "9", "11" };

			List<String> left31List = Arrays.asList(left31);
			List<String> left30List = Arrays.asList(left30);

			WheelView yearWV = (WheelView) view.findViewById(R.id.wv_year);
			WheelView monthWV = (WheelView) view.findViewById(R.id.wv_month);
			WheelView dayWV = (WheelView) view.findViewById(R.id.wv_day);

			// The year wheel spans START_YEAR to END_YEAR, so the current year sits at index year
			// minus START_YEAR.
			yearWV.setAdapter(new NumericWheelAdapter(InputValidateFragment.START_YEAR, InputValidateFragment.END_YEAR));
			yearWV.setCyclic(true);
			yearWV.setLabel("年");
			yearWV.setCurrentItem(year - InputValidateFragment.START_YEAR);

			monthWV.setAdapter(new NumericWheelAdapter(1, 12));
			monthWV.setCyclic(true);
			monthWV.setLabel("月");
			monthWV.setCurrentItem(month);

			// The first day range follows the same rule as the change listeners. For example,
			// month index 1 is February: it gets 29 days in a year divisible by 4 but not by 100,
			// or by 400, and 28 otherwise.
			dayWV.setCyclic(true);
			if (left31List.contains(String.valueOf(month + 1))) {
				dayWV.setAdapter(new NumericWheelAdapter(1, 31));
			} else {
				if (left30List.contains(String.valueOf(month + 1))) {
					dayWV.setAdapter(new NumericWheelAdapter(1, 30));
				} else {

					if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
						dayWV.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						dayWV.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
			}
			dayWV.setLabel("日");
			// day is zero-based, so the 15th selects item 14.
			dayWV.setCurrentItem(day);

			// Both listeners share the month lists and the wheel references, so a change on either
			// wheel can rebuild the day adapter.
			OnWheelChangedListener yearChangedListener = new YearChangedListener(this, left31List, monthWV, dayWV, left30List);

			OnWheelChangedListener monthChangedListener = new MonthChangedListener(this, left31List, dayWV, left30List, yearWV);

			yearWV.addChangingListener(yearChangedListener);
			monthWV.addChangingListener(monthChangedListener);

			// All three wheels get an 18 dp text size, turned into pixels by the fragment.
			dayWV.textSize = monthWV.textSize = yearWV.textSize = fragment.dpToPx(fragment.getActivity(), 18);

			Button confirmBtn = (Button) view.findViewById(R.id.b_date_confirm);
			Button cancelBtn = (Button) view.findViewById(R.id.b_date_cancel);

			// Confirm reads the three wheels into the fragment's date field; both buttons close
			// this same popup.
			confirmBtn.setOnClickListener(new DatePickerConfirmListener(this, yearWV, monthWV, dayWV, popupWindow));
			cancelBtn.setOnClickListener(new DatePickerCancelListener(this, popupWindow));
		}
	}
}
