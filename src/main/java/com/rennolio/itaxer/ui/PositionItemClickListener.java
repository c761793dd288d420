/*
 * Opens TaxMapActivity for the tapped row. The point is passed as the tax_item extra, so MapPoint
 * must be a type an Intent can carry.
 */
package com.rennolio.itaxer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennolio.itaxer.activity.TaxMapActivity;
import com.rennolio.itaxer.bean.MapPointList.MapPoint;

class PositionItemClickListener implements AdapterView.OnItemClickListener {
	final PositionFragment fragment;

	PositionItemClickListener(PositionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The item comes from the adapter rather than fragment.mapPoints, so it matches what the
		// row displays. The cast fails if the adapter holds anything other than MapPoint.
		MapPoint p = (MapPoint) parent.getItemAtPosition(position);
		//click listener. switch to map activity
		Intent intent = new Intent(fragment.getActivity(), TaxMapActivity.class);
		intent.putExtra("tax_item", p);
		fragment.startActivity(intent);
	}					
}
