/*
 * Hides an EditText's hint while it has focus and restores it on focus loss, keeping the hint text
 * in the view's tag in between.
 */
package com.rennolio.itaxer.activity;

import android.view.View;
import android.widget.EditText;

class OrderSureFocusChangeListener implements View.OnFocusChangeListener {
    final OrderSureActivity activity;

    OrderSureFocusChangeListener(final OrderSureActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFocusChange(final View v, final boolean focus) {
        final EditText editText = (EditText)v;
        if (focus) {
            // Restoring reads this tag, so the view must hold a non-null hint and gain focus
            // before it loses it.
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
        }
        else {
            editText.setHint(editText.getTag().toString());
        }
    }
}
