/*
 * Item click handler for the list in UserCenterCollectActivity; it opens HelperWebViewActivity for
 * the tapped HelperBean, passed as the "helperBean" extra, with a slide-left transition.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;

import java.util.List;

class HelperItemClickListener2 implements AdapterView.OnItemClickListener {
    final UserCenterCollectActivity activity;

	private List<HelperBean> items;
	/**
	 * The list is stored as given; its index i must match list row i + 1, so tapping row 3 opens
	 * items.get(2).
	 */
	public HelperItemClickListener2(UserCenterCollectActivity activity, List items) {
		super();
            this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// the list has a header row, so item positions are offset by one
		HelperBean item = items.get(position - 1);
		Intent intent = new Intent(activity.getApplicationContext(),
				HelperWebViewActivity.class);
		intent.putExtra("helperBean", item);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
	
	}

}
