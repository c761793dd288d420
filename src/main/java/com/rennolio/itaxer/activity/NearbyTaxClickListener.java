package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;

/**
 * Same as the bound listener but indexes nearbyTaxes, filled from nearby_items.
 */
class NearbyTaxClickListener implements View.OnClickListener {

	private final TaxChoiceActivity activity;
	private final int position;

	NearbyTaxClickListener(TaxChoiceActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// position must be valid in the nearbyTaxes list that was current when the views were
		// drawn.
		String id = activity.nearbyTaxes.get(position).getId();
		String taxName = activity.nearbyTaxes.get(position).getName();
		Intent intent = new Intent(activity, ChatOnlineActivity.class);
		intent.putExtra("tax_id", id);
		intent.putExtra("tax_name", taxName);
		activity.startActivity(intent);
	}

}
