/*
 * Handles both buttons of a bound taxpayer row, telling them apart by view id. The status view
 * opens UserCenterBoundTaxerActivity with the bean and flag "0", then applies the ani_in and
 * ani_out transition through the static UserCenterBoundTaxerResultActivity.currentInstance, which
 * must be set. Any other view opens UnBindingActivity with the bean and the row position.
 */
package com.rennolio.itaxer.adapter;

import android.content.Intent;
import android.view.View;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.UnBindingActivity;
import com.rennolio.itaxer.activity.UserCenterBoundTaxerActivity;
import com.rennolio.itaxer.activity.UserCenterBoundTaxerResultActivity;
import com.rennolio.itaxer.bean.TaxPersonBean;

/**
 * 已经绑定的身份界面的点击或解除绑定按钮的监听器
 */
class TaxPersonClickListener implements View.OnClickListener {
	final TaxPersonAdapter adapter;
	private TaxPersonBean person;
	private int position;
	
	public TaxPersonClickListener(TaxPersonAdapter adapter, TaxPersonBean person, int position) {
		this.adapter = adapter;
		this.person = person;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.status){
			Intent intent = new Intent(adapter.context, UserCenterBoundTaxerActivity.class);
			intent.putExtra("taxPersonBean", person);
			intent.putExtra("flag", "0");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.startActivity(intent);
			UserCenterBoundTaxerResultActivity.currentInstance.overridePendingTransition(R.anim.ani_in, R.anim.ani_out);
			
		}else{
			// This intent is built from the application context but is still started from the
			// adapter's context; both branches set FLAG_ACTIVITY_NEW_TASK.
			Intent intent = new Intent(adapter.context.getApplicationContext(), UnBindingActivity.class);
			intent.putExtra("taxPersonBean", person);
			intent.putExtra("position", position);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.startActivity(intent);
		}
	}
}
