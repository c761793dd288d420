/*
 * Opens HelperWebViewActivity for the tapped row, passes that row's HelperBean as the "helperBean"
 * extra and plays the in/out transition.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;

import java.util.List;

class HelperItemClickListener3 implements AdapterView.OnItemClickListener {
	final HelperUnreadMessageActivity activity;

	public HelperItemClickListener3(HelperUnreadMessageActivity activity, List items) {
		super();
		this.activity = activity;
		// The list reference is stored, so items later added to or cleared from that list are what
		// later taps index.
		this.items = items;
	}

	private List<HelperBean> items;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are shifted by one: row 1 maps to items.get(0) and row 10 to items.get(9).
		HelperBean bean = items.get(position - 1);
		Intent intent = new Intent(activity.getApplicationContext(), HelperWebViewActivity.class);

		intent.putExtra("helperBean", bean);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in, R.anim.out);
	}

}
