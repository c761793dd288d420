/*
 * Handles a tap on the category list. A category whose has_child is "0" opens the article-list
 * screen, and any other value opens another category screen one level down. In both cases the
 * tapped HelperBean goes in the helperBean extra with a right-to-left slide.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;

import java.util.List;

class HelperItemClickListener implements OnItemClickListener {
	final HelperActivity activity;
	
	private List<HelperBean> helperBeans;


	
	public HelperItemClickListener(final HelperActivity activity,List helperbeans) {
		this.activity = activity;
		this.helperBeans = helperbeans;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Intent intent;
		// Positions map straight to indexes here, so row 0 is helperBeans.get(0).
		if(helperBeans.get(position).getHas_child().equals("0")){
			
			intent = new Intent(this.activity.getApplicationContext(),HelperTypeContentActivity.class);

		}else {
			intent = new Intent(this.activity.getApplicationContext(),HelperActivity.class);
		}
		intent.putExtra("helperBean", helperBeans.get(position));
		
		  this.activity.startActivity(intent);
		  this.activity.overridePendingTransition(R.anim.horizontal_slide_right_in, R.anim.horizontal_slide_left_out);
			
	}
	
	


	

}
