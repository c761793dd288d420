/*
 * Handles taps on the invoice form: depending on the tapped view, it clears a field or requests a
 * fresh captcha. Listeners built with type 2 also open a bottom popup with year, month and day
 * wheels that starts on today's date. Two wheel listeners rebuild the day wheel's range when the
 * year or month moves. The confirm and cancel buttons get DateConfirmListener and
 * DateCancelListener, which share the popup and wheels and close the popup.
 */
package com.rennolio.itaxer.ui;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

class InvoiceFormClickListener implements View.OnClickListener{
	/**
	 * Only 2 changes behaviour: every click, whatever the view, then also opens the date popup
	 * after the switch below.
	 */
	int clickType = 0;
	final InputValidateDetectResultFragment fragment;
	InvoiceFormClickListener(InputValidateDetectResultFragment inputValidateDetectResultFragment,int type){
		fragment = inputValidateDetectResultFragment;
		clickType = type;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_refresh_captcha:
			fragment.invoiceCodeField.setText("");
			fragment.invoiceCodeField.setHint("请输入发票代码");
			break;
		case R.id.iv_clear_invoice_code:
			fragment.invoiceNumberField.setText("");
			fragment.invoiceNumberField.setHint("请输入发票号码");
			break;
		case R.id.iv_captcha:
			// State 3 marks a pending captcha fetch; InvoiceResponseListener answers any non-null
			// reply in that state with message 5.
			fragment.queryState = 3;
			Map<String,String> params = new HashMap<String,String>();
			params.put("web_url", fragment.webUrl);
			params.put("yzm_url", fragment.yzmUrl);
			params.put("yzm_name", fragment.captchaName);
			RequestManager.add(SignedJsonRequest.newSignedPost("http://www.invoice-service.example/etax_admin/?app=api&mod=Tax&act=get_fp_yzm", fragment.getSuccessListener(), fragment.getErrorListener(), params));
			break;
		default:
			break;
		}
		
			if(clickType == 2){
				// The keyboard is hidden only when some view holds focus, since the window token
				// comes from that view.
				InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);  
				View focusView = fragment.getActivity().getCurrentFocus();
				if (focusView != null)
					imm.hideSoftInputFromWindow(focusView.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
				View dateOptionsView = inflater.inflate(R.layout.date_picker_popup_window, null);
			    // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, giving a full-width
			    // popup as tall as its content; the last argument makes it focusable.
			    PopupWindow dateOptionsPopWindow = new PopupWindow(dateOptionsView, -1, -2, true);
			    dateOptionsPopWindow.setOutsideTouchable(false);
			    dateOptionsPopWindow.setFocusable(true);
			    dateOptionsView.setFocusableInTouchMode(true);
			    dateOptionsPopWindow.setBackgroundDrawable(new PaintDrawable());
			    dateOptionsPopWindow.setAnimationStyle(R.style.AnimationPopup);
			    dateOptionsPopWindow.update();
			    dateOptionsPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			    final Calendar c = Calendar.getInstance();
			    final int year = c.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so it is used directly as the month wheel's item
				// index, while the day needs day - 1.
				final	int month = c.get(Calendar.MONTH);	
				final	int day = c.get(Calendar.DAY_OF_MONTH);
				WheelView wv_year;
				WheelView wv_month;
				WheelView wv_day;
			    String[] month_special = { "1", "3", "5", "7", "8", "10", "12" };
			    String[] month_normal = { "4", "6", "9", "11"};
			    // Month numbers are kept as strings, so the checks below convert month + 1 with
			    // String.valueOf before contains.
			    final List list_month_specail = Arrays.asList(month_special);
				final List list_month_normal = Arrays.asList(month_normal);
				
				wv_year = (WheelView) dateOptionsView.findViewById(R.id.wv_year);
				wv_year.setAdapter(new NumericWheelAdapter(InputValidateDetectResultFragment.START_YEAR,
						InputValidateDetectResultFragment.END_YEAR));// 设置"年"的显示数据
				wv_year.setCyclic(true);// 可循环滚动
				wv_year.setLabel("年");// 添加文字
				// The item index is the offset from START_YEAR, the same mapping
				// DateConfirmListener reverses.
				wv_year.setCurrentItem(year - InputValidateDetectResultFragment.START_YEAR);// 初始化时显示的数据

				wv_month = (WheelView) dateOptionsView.findViewById(R.id.wv_month);
				wv_month.setAdapter(new NumericWheelAdapter(1, 12));
				wv_month.setCyclic(true);
				wv_month.setLabel("月");
				wv_month.setCurrentItem(month);
				
				wv_day = (WheelView) dateOptionsView.findViewById(R.id.wv_day);
				wv_day.setCyclic(true);
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_month_specail.contains(String.valueOf(month + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_month_normal.contains(String.valueOf(month + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					// For February, the Gregorian leap rule gives 29 days for 2024 and 2000 but 28
					// for 1900 and 2023.
					if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				wv_day.setLabel("日");
				wv_day.setCurrentItem(day - 1);
			
				// MonthWheelListener is added to the year wheel and YearWheelListener to the month
				// wheel; each reads the other wheel to rebuild the day range.
				OnWheelChangedListener yearWheelListener = new MonthWheelListener(this,list_month_specail, wv_month, wv_day,list_month_normal);

				OnWheelChangedListener monthWheelListener = new YearWheelListener(this,list_month_specail, wv_day, list_month_normal, wv_year);

				// 添加监听
				wv_month.addChangingListener(monthWheelListener);
				wv_year.addChangingListener(yearWheelListener);
				
				// 设置字体大小
				int textSize = 0;
				// 12 dp is converted to pixels for the current screen density and applied to all
				// three wheels.
				textSize = fragment.dpToPx(fragment.getActivity(),12);
				wv_day.textSize = textSize;
				wv_month.textSize = textSize;
				wv_year.textSize = textSize;
				Button btn_sure = (Button) dateOptionsView
						.findViewById(R.id.btn_datetime_sure);
				Button btn_cancel = (Button) dateOptionsView
						.findViewById(R.id.btn_datetime_cancel);
				// 确定
				btn_sure.setOnClickListener(new DateConfirmListener(this,wv_year,wv_month,wv_day,dateOptionsPopWindow));
				// 取消
				btn_cancel.setOnClickListener(new DateCancelListener(this,dateOptionsPopWindow));
			}
		}
	}
