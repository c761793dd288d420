/*
 * Opens the online chat screen for one bound tax entry, passing its id as tax_id and its name as
 * tax_name. The entry's index in onlineTaxes is fixed when the listener is built.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;

class BoundTaxClickListener implements View.OnClickListener{
	
	private final TaxChoiceActivity activity;
	private final int position;
	
	BoundTaxClickListener(TaxChoiceActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// onlineTaxes is replaced on each successful choice reply, so position must still be in
		// range for the current list.
		String id = activity.onlineTaxes.get(position).getId();
		String taxName = activity.onlineTaxes.get(position).getName();
		Intent intent = new Intent(activity,ChatOnlineActivity.class);
		intent.putExtra("tax_id", id);
		intent.putExtra("tax_name", taxName);
		activity.startActivity(intent);
	}

}
