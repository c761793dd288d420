/*
 * Toggles the detail area of one invoice row. When the container is hidden, it rebuilds one
 * horizontal key/value row for each detail entry at that position and shows the container.
 * Otherwise it hides the container. In both cases it records the open position in the shared
 * InvoiceAdapter and asks the adapter to redraw, so getView can re-apply visibility to every row.
 */
package com.rennolio.itaxer.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennolio.itaxer.R;

class ExpandClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// isShown is false when this view or any ancestor is not visible, so a collapsed container
		// takes this branch. The old rows are removed first so that repeated expands do not stack
		// duplicates.
		if (!container.isShown()) {
			container.removeAllViews();
			for (int i = 0; i < adapter.details.get(position).size(); i++) {
				LinearLayout rowLayout = new LinearLayout(adapter.context);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				TextView keyView = new TextView(adapter.context);
				TextView valueView = new TextView(adapter.context);
				keyView.setTextSize(18.0F);
				valueView.setTextSize(18.0F);
				keyView.setPadding(10, 10, 10, 5);
				keyView.setTextColor(adapter.context.getResources().getColor(
						R.color.lightBlueColor));
				keyView.setText(adapter.details.get(position).get(i).getKey() + " : ");
				valueView.setPadding(0, 10, 5, 5);
				valueView.setTextColor(adapter.context.getResources().getColor(
						R.color.lightBlueColor));

				valueView.setText(adapter.details.get(position).get(i).getValuse());

				rowLayout.addView(keyView);
				rowLayout.addView(valueView);

				// The "备注" row is built but not added. Its value appears instead in the row's
				// result text, which InvoiceAdapter fills when the invoice has no query result.
				if (!adapter.details.get(position).get(i).getKey().equals("备注")) {
					container.addView(rowLayout);
				}

			}
			container.setVisibility(View.VISIBLE);
			// Only one row stays open, because getView hides every container whose position
			// differs from this one.
			adapter.setExpandedPosition(position);
		} else {
			container.setVisibility(View.GONE);
			adapter.expandedPosition = -1;
		}

		// Redrawing is needed because recycled row views keep no state of their own.
		adapter.notifyDataSetChanged();
	}

	/**
	 * The adapter's package-visible context, details and expandedPosition are read and written
	 * directly.
	 */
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
