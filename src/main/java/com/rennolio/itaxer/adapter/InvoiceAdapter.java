/*
 * Binds each InvoiceBean to an invoice_item row showing the date, code and number labels and a
 * background that cycles by position. The row also gets a short result text. That text comes from
 * the query result or, when the result is null, from the "备注" entry of the row's detail list. The
 * invoices list and the details list share the same indexing, so details needs at least as many
 * entries as invoices. An ExpandClickListener on each row fills and toggles the detail container
 * and stores the open row in expandedPosition, which getView reads to show that one container and
 * hide all others.
 */
package com.rennolio.itaxer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.InvoiceBean;
import com.rennolio.itaxer.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for invoice rows with an expandable detail area
 */
public class InvoiceAdapter extends BaseAdapter {
	/**
	 * Package-visible so that ExpandClickListener can build row views with it.
	 */
	Context context;
	private LayoutInflater inflater;
	private List<InvoiceBean> invoices = new ArrayList<InvoiceBean>();
	/**
	 * details.get(p) holds the key/value entries of invoice p. It is read here and by
	 * ExpandClickListener.
	 */
	List<List<InvoiceBean>> details = new ArrayList<List<InvoiceBean>>();

	/**
	 * -1 means no row is open. Otherwise it is the only position whose detail container getView
	 * makes visible.
	 */
	int expandedPosition = -1;

	public void setExpandedPosition(int position) {
		expandedPosition = position;

	}

	/**
	 * The lists are stored by reference, so later changes to them show up after
	 * notifyDataSetChanged.
	 */
	public InvoiceAdapter(Context context, List<InvoiceBean> invoices,
			List<List<InvoiceBean>> list) {
		this.context = context;
		this.invoices = invoices;
		this.details = list;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return invoices.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		InvoiceHolder holder = null;
		if (convertView == null) {
			holder = new InvoiceHolder();
			convertView = inflater.inflate(R.layout.invoice_item, null);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.dateView);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.codeView);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.numberView);
			holder.resultView = (TextView) convertView
					.findViewById(R.id.resultView);
			holder.expandButton = (ImageView) convertView
					.findViewById(R.id.invoiceimageview);
			holder.rowLayout = (RelativeLayout) convertView
					.findViewById(R.id.layoutview);
			holder.detailContainer = (LinearLayout) convertView
					.findViewById(R.id.dropdownLayout);
			convertView.setTag(holder);
		} else {
			holder = (InvoiceHolder) convertView.getTag();
		}
		holder.dateView.setText(invoices.get(position).getCtime());
		// Backgrounds cycle through AppConstants.iconIds by position. For example, with 3 ids,
		// position 4 uses index 1. The detail container gets the same background so it matches its
		// row.
		holder.rowLayout.setBackgroundResource(AppConstants.iconIds[position
				% AppConstants.iconIds.length]);
		holder.detailContainer
				.setBackgroundResource(AppConstants.iconIds[position
						% AppConstants.iconIds.length]);

		// A null code or number is shown as "无" instead of a value.
		if (invoices.get(position).getInvoiceCode() == null) {
			holder.codeView.setText("发票代码 : " + "无");
		} else {
			holder.codeView.setText("发票代码 : "
					+ invoices.get(position).getInvoiceCode().toString());
		}
		if (invoices.get(position).getInvoiceNo() == null) {
			holder.numberView.setText("发票号码 : " + "无");
		} else {
			holder.numberView.setText("发票号码 : "
					+ invoices.get(position).getInvoiceNo().toString());
		}

		// The text defaults to "无", and then each "备注" entry overrides it. If there are several,
		// the last one wins.
		if (invoices.get(position).getQueryResult() == null) {
			holder.resultView.setText("无");
			for (int m = 0; m < details.get(position).size(); m++) {
				if (details.get(position).get(m).getKey().equals("备注")) {
					// Values longer than 13 characters are cut to their first 10 plus "...". So a
					// 14-character value shows 10 characters and an ellipsis, while a 13-character
					// value is shown whole.
					if (details.get(position).get(m).getValuse().length() > 13) {

						holder.resultView.setText(details.get(position).get(m)
								.getValuse().substring(0, 10)
								+ "...");
					} else if (details.get(position).get(m).getValuse()
							.length() == 0) {
						// An empty remark falls back to "无".
						holder.resultView.setText("无");
					} else {

						holder.resultView.setText(details.get(position).get(m)
								.getValuse());
					}
				}
			}
		} else if (invoices.get(position).getQueryResult().toString().length() > 13) {
			// The same rule applies to a non-null query result's string form: over 13 characters
			// becomes the first 10 plus "...".
			holder.resultView.setText(invoices.get(position).getQueryResult()
					.toString().substring(0, 10)
					+ "...");
		} else {
			holder.resultView.setText(invoices.get(position).getQueryResult()
					.toString());
		}

		// A new listener is attached on every bind, so a recycled button refers to its current
		// position and container.
		holder.expandButton.setOnClickListener(new ExpandClickListener(this,
				holder.detailContainer, position));

		// 如果当前位置=展开状态position，那么展开
		// 如果不等于，那么关闭
		if (position == this.expandedPosition) {
			// Only the open row sets the result text a second time. With a non-null query result
			// it shows the full string without the 13/10 cut; the remark case keeps the cut.
			holder.detailContainer.setVisibility(View.VISIBLE);
			// 在展开状态中赋值
			if (invoices.get(position).getQueryResult() == null) {
				for (int m = 0; m < details.get(position).size(); m++) {
					if (details.get(position).get(m).getKey().equals("备注")) {
						if (details.get(position).get(m).getValuse().length() > 13) {
							holder.resultView.setText(details.get(position)
									.get(m).getValuse().substring(0, 10)
									+ "...");
						} else if (details.get(position).get(m).getValuse()
								.length() == 0) {
							holder.resultView.setText("无");

						} else {

							holder.resultView.setText(details.get(position)
									.get(m).getValuse());
						}
					}
				}

			} else {
				holder.resultView.setText(invoices.get(position)
						.getQueryResult().toString());
			}
		} else {
			// Hiding is required here because a recycled view may still have a visible container
			// left from another position.
			holder.detailContainer.setVisibility(View.GONE);
		}

		return convertView;

	}

}
