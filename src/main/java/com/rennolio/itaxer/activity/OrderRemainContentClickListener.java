/*
 * Forwards any click on the view it is attached to to the activity's openTaxMap, whichever view
 * was tapped.
 */
package com.rennolio.itaxer.activity;

import android.view.View;

class OrderRemainContentClickListener implements View.OnClickListener {
    final OrderRemainContentActivity activity;

    OrderRemainContentClickListener(final OrderRemainContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.openTaxMap();
    }
}
