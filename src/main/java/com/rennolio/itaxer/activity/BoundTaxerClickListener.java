package com.rennolio.itaxer.activity;

import android.view.View;

import com.rennolio.itaxer.R;

/**
 * The two clear icons of the taxpayer form: each empties its own input.
 */
class BoundTaxerClickListener implements View.OnClickListener {
	final UserCenterBoundTaxerActivity activity;

	BoundTaxerClickListener(UserCenterBoundTaxerActivity activity) {
		this.activity = activity;
	}

	/**
	 * One listener serves both clear icons; a click from any other view does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.clear_taxPersonInfo) {
			activity.deleteTaxPerson(v);
		} else if (v.getId() == R.id.clear_Recognition) {
			activity.deleteRecognition(v);
		}
	}
}
