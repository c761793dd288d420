package com.rennolio.itaxer.activity;

import android.view.View;

import com.rennolio.itaxer.R;

/**
 * Only the cancel button is handled; it closes the dialog with the slide animation.
 */
class OrderSearchCloseClickListener implements View.OnClickListener {
    final OrderSearchDialogActivity activity;

    OrderSearchCloseClickListener(final OrderSearchDialogActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
                break;
        }
    }
}
