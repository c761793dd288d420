/*
 * Opens the article web screen for a tapped row of the article list. The chosen HelperBean goes in
 * the helperBean extra, and the new screen slides in from the right.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;

import java.util.List;

class HelperContentItemClickListener implements OnItemClickListener {
	final HelperTypeContentActivity activity;
	
	/**
	 * This is the activity's own helpers list, so rows appended later by a load-more can be
	 * reached without a new listener.
	 */
	private List<HelperBean> helperBeans;

	
	public HelperContentItemClickListener(final HelperTypeContentActivity activity,List helperbeans) {
		this.activity = activity;
		this.helperBeans = helperbeans;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Intent intent = new Intent(this.activity.getApplicationContext(),HelperWebViewActivity.class);
		// The list counts one row ahead of helperBeans, so position 3 opens helperBeans.get(2),
		// and position 0 would ask for index -1 and throw.
		HelperBean item = helperBeans.get(position - 1);
		intent.putExtra("helperBean", item);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.horizontal_slide_right_in, R.anim.horizontal_slide_left_out);

	}
	
	


	

}
