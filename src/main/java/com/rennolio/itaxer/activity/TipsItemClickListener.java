package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;

import java.util.List;

class TipsItemClickListener implements AdapterView.OnItemClickListener {
	final TipsActivity tipsActivity;
	private List<HelperBean> items;
	public TipsItemClickListener(TipsActivity tipsActivity, List items) {
		this.tipsActivity = tipsActivity;
		this.items = items;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HelperBean bean = items.get(position);
		Intent intent = new Intent(tipsActivity.getApplicationContext(), TipsContentWebviewActivity.class);
		intent.putExtra("helperBean", bean);
		tipsActivity.startActivity(intent);
		tipsActivity.overridePendingTransition(R.anim.in, R.anim.out);
	}
}
