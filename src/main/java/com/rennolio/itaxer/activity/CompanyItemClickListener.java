/*
 * Opens MessageCompanyContentActivity for a tapped notification row. It first sets the row's
 * is_unread field to 1 and refreshes the shared companyAdapter so the list redraws. It then passes
 * the notification id and the taxpayer id of the activity's messageBean in a Bundle.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.CompanyBean;

import java.util.List;

class CompanyItemClickListener implements OnItemClickListener {
	private List<CompanyBean> companyBeans;
	final MessageCompanyListViewActivity activity;

	public CompanyItemClickListener(
			MessageCompanyListViewActivity messageCompanyListActivity,
        	List<CompanyBean> companyBeans) {
		this.activity = messageCompanyListActivity;
		this.companyBeans = companyBeans;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List position p is element p - 1 of companyBeans, so row 1 reads element 0.
		final CompanyBean companyBean = companyBeans.get(position - 1);
		companyBean.setIs_unread(1);
		activity.companyAdapter.notifyDataSetChanged();
		Intent intent = new Intent(activity.getApplicationContext(),
				MessageCompanyContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("notify_id", companyBean.getNotify_id());
		// activity.messageBean must be non-null by the time any row is tapped.
		bundle.putString("taxpayer_id",activity.messageBean.getTaxpayer_id());
		intent.putExtras(bundle);
		activity.startActivity(intent);

		activity.overridePendingTransition(R.anim.nextenter, R.anim.nextexit);

	}
}
