package com.rennolio.itaxer.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennolio.itaxer.R;

class ExpandClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (!container.isShown()) {
			container.removeAllViews();
			for (int i = 0; i < adapter.details.get(position).size(); i++) {
				LinearLayout l1 = new LinearLayout(adapter.context);
				l1.setOrientation(LinearLayout.HORIZONTAL);
				TextView tv1 = new TextView(adapter.context);
				TextView tv2 = new TextView(adapter.context);
				tv1.setTextSize(18.0F);
				tv2.setTextSize(18.0F);
				tv1.setPadding(10, 10, 10, 5);
				tv1.setTextColor(adapter.context.getResources().getColor(
						R.color.lightBlueColor));
				tv1.setText(adapter.details.get(position).get(i).getKey() + " : ");
				tv2.setPadding(0, 10, 5, 5);
				tv2.setTextColor(adapter.context.getResources().getColor(
						R.color.lightBlueColor));

				tv2.setText(adapter.details.get(position).get(i).getValuse());

				l1.addView(tv1);
				l1.addView(tv2);

				if (!adapter.details.get(position).get(i).getKey().equals("备注")) {
					container.addView(l1);
				}

			}
			container.setVisibility(View.VISIBLE);
			adapter.setExpandedPosition(position);
		} else {
			container.setVisibility(View.GONE);
			adapter.expandedPosition = -1;
		}

		adapter.notifyDataSetChanged();
	}

	final InvoiceAdapter adapter;
	private LinearLayout container;
	private int position;

	public ExpandClickListener(InvoiceAdapter adapter, LinearLayout container,
			int position) {
		this.adapter = adapter;
		this.container = container;
		this.position = position;
	}

}
