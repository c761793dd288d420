/*
 * Lists the key/value entries of one invoice. Each row shows the key and value beside a colour
 * strip whose background cycles through AppConstants.iconIds. The last entry's value is drawn in
 * blueColor and all others in greyColor.
 */
package com.rennolio.itaxer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.InvoiceBean;
import com.rennolio.itaxer.util.AppConstants;

import java.util.List;

public class InvoiceDetailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<InvoiceBean> invoices;

	public InvoiceDetailAdapter(Context context, List<InvoiceBean> invoices) {
		this.context = context;
		this.invoices = invoices;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return invoices.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position, so callers work from
		// their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		InvoiceDetailHolder holder = null;
		// A layout is inflated only when no view is recycled. The holder in the tag keeps the
		// three view lookups.
		if (convertView == null) {
			holder = new InvoiceDetailHolder();
			convertView = inflater.inflate(R.layout.invoicedetaillist_item,
					null);
			holder.keyView = (TextView) convertView
					.findViewById(R.id.invoicekeyview);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.invoicevalueview);
			holder.colorView = (TextView) convertView
					.findViewById(R.id.colorView);
			convertView.setTag(holder);
		} else {
			holder = (InvoiceDetailHolder) convertView.getTag();
		}
		holder.keyView.setText(invoices.get(position).getKey());
		holder.valueView.setText(invoices.get(position).getValuse());
		// The index is the position modulo the array length, so colours repeat. For example, with
		// 5 ids, position 7 uses index 2.
		holder.colorView.setBackgroundResource(AppConstants.iconIds[position
				% AppConstants.iconIds.length]);
		// Both branches set a colour because recycled rows keep the previous one. For example,
		// with 6 entries only position 5 is blue.
		if (this.getCount() - 1 == position) {
			holder.valueView.setTextColor(context.getResources().getColor(
					R.color.blueColor));
		} else {
			holder.valueView.setTextColor(context.getResources().getColor(
					R.color.greyColor));
		}
		return convertView;
	}
}
