/*
 * Shows a search dialog over the tax offices passed in by the launching intent, narrowing the list
 * as the user types and opening a map for a tapped result. initViews rebuilds orderBeans from an
 * Object[] extra and wires helper listeners, each given this activity, to the result list, the
 * cancel button and the search field. filterOrders refills filteredBeans and installs a fresh
 * adapter over it. onItemAction reads from that same list, so list positions and filteredBeans
 * indexes line up. A touch outside the list closes the dialog when there are no results and
 * otherwise only hides the keyboard.
 */
package com.rennolio.itaxer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.OrderListAdapter2;
import com.rennolio.itaxer.bean.MapPointList.MapPoint;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.ui.SearchEditText;
import com.rennolio.itaxer.search.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchDialogActivity extends BaseActivity implements
		OnItemActionListener {
	// 对应的原始数据源
	public List<OrderBean> orderBeans;
	public List<OrderBean> filteredBeans;

	// 对应的适配器
	private OrderListAdapter2 resultAdapter;

	// 对应的界面组件
	private SearchEditText searchEditText;
	private TextView cancelButton;
	private ListView resultListView;

	private Intent launchIntent;
	private PinyinHelper searchHelper;
	/**
	 * Set in initViews and handed to each adapter built in filterOrders as its item listener, so
	 * item actions reach the most recently created dialog.
	 */
	public static OrderSearchDialogActivity activeInstance = null;
	boolean canOrder;

	// 根据输入框中的值来过滤传入的listview的数据并且更新ui
	final void filterOrders(final String search) {
		// The list is cleared before the empty check, so an empty search shows no rows rather than
		// every order.
		filteredBeans.clear();
		if (!TextUtils.isEmpty(search)) {
			for (OrderBean bean : this.orderBeans) {
				String name = bean.getTax_name();
				// A bean matches when the search text appears anywhere in its name, or when the
				// string from searchHelper.toPinyin(name) starts with it; a name can match through
				// the second test without containing the typed text.
				if (name.indexOf(search.toString()) != -1
						|| searchHelper.toPinyin(name).startsWith(
								search.toString())) {
					filteredBeans.add(bean);
				}

			}
		}
		// A new adapter is built on every call instead of notifying the old one.
		resultAdapter = new OrderListAdapter2(getApplicationContext(),
				filteredBeans, activeInstance);
		resultListView.setAdapter(resultAdapter);
	}

	private void initViews() {
		activeInstance = this;
		launchIntent = getIntent();
		canOrder = launchIntent.getBooleanExtra("iscanOrder", false);
		// The extra is an Object[] because OrderTaxActivity.register sends orders.toArray(), so
		// each element is cast back to OrderBean one by one.
		Object[] results = (Object[]) launchIntent
				.getSerializableExtra("orderBeanList");
		if (results != null) {
			this.orderBeans = new ArrayList<OrderBean>();
			for (int i = 0; i < results.length; i++) {
				OrderBean bean = (OrderBean) results[i];
				this.orderBeans.add(bean);
			}
		}
		// Created whether or not the extra was present, so the size check in onTouchEvent has a
		// list to read.
		this.filteredBeans = new ArrayList<OrderBean>();
		searchHelper = PinyinHelper.getInstance();
		resultListView = (ListView) findViewById(R.id.list_search_result);
		resultListView
				.setOnItemClickListener(new OrderSearchItemClickListener(this));
		searchEditText = (SearchEditText) findViewById(R.id.et_search);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		cancelButton
				.setOnClickListener(new OrderSearchCloseClickListener(this));
		searchEditText.setFocusable(true);
		searchEditText
				.setOnEditorActionListener(new OrderSearchEditorActionListener(
						this));

		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	public void onItemAction(View v, String message, int position, int type) {
		// position indexes filteredBeans, the list backing the adapter that filterOrders
		// installed.
		OrderBean orderBean = filteredBeans.get(position);
		MapPoint mapPoint = new MapPoint();
		mapPoint.setAddress(orderBean.getAddress());
		mapPoint.setLatitude(orderBean.getLatitude());
		mapPoint.setLongitude(orderBean.getLongitude());
		mapPoint.setTaxName(orderBean.getTax_name());

		Intent intent = new Intent(getApplicationContext(),
				TaxMapActivity.class);
		intent.putExtra("tax_item", mapPoint);
		startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_search_layout);
		initViews();
	}

	// 设置窗口触摸触发事件,无搜索结果时按空白处退出,并隐藏输入法
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no results, any touch that reaches the activity closes it with the slide animation;
		// the keyboard is still hidden below.
		if (filteredBeans.size() == 0) {
			finish();
			overridePendingTransition(R.anim.stay, R.anim.slide_bottom_to_top);
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = this.getCurrentFocus();
		// Returns true only when some view has focus and the keyboard was actually hidden.
		return focusView != null && imm.hideSoftInputFromWindow(focusView
				.getWindowToken(), 0);
	}
}
