package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.ToastUtil;

class ExportCsvClickListener implements View.OnClickListener {

	ExportCsvClickListener(InputValidateHistoryActivity activity) {
		super();
		this.activity = activity;
	}

	final InputValidateHistoryActivity activity;

	@Override
	public void onClick(View v) {
		// The existence check and the stream URI repeat the same path string, so both must change
		// together.
		if (activity.fileExists(AppConstants.avatarPath + "/发票查询历史.csv")) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + AppConstants.avatarPath + "/发票查询历史.csv"));
			intent.setType("plain/text");
			Intent.createChooser(intent, "Choose Email Client");
			activity.startActivity(intent);
		} else {
			ToastUtil.showToast(activity, "请先本地下载", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		}
	}
}
