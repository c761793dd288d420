/*
 * Opens UnCollectActivity for one collected item, passing the HelperBean and its list position as
 * extras. The intent is built from the static UserCenterCollectActivity.currentInstance, which
 * must be set, and is started from the adapter's context with FLAG_ACTIVITY_NEW_TASK.
 */
package com.rennolio.itaxer.adapter;

import android.content.Intent;
import android.view.View;

import com.rennolio.itaxer.activity.UnCollectActivity;
import com.rennolio.itaxer.activity.UserCenterCollectActivity;
import com.rennolio.itaxer.bean.HelperBean;

/** 
 * 收藏适配器点击取消收藏按钮的监听器
 */
class CollectClickListener implements View.OnClickListener {
	final HelperCollectAdapter adapter;
	private HelperBean helper;
	private int position;
	
	CollectClickListener(HelperCollectAdapter adapter,HelperBean helper,int position) {
		this.adapter = adapter;
		this.helper = helper;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(UserCenterCollectActivity.currentInstance,UnCollectActivity.class);
		intent.putExtra("helperBean", helper);
		intent.putExtra("position", position);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
