package com.rennolio.itaxer.activity;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Hides the soft keyboard on the search IME action (3) or the Enter key (66).
 */
class OrderSearchEditorActionListener implements TextView.OnEditorActionListener {
    final OrderSearchDialogActivity activity;

    OrderSearchEditorActionListener(final OrderSearchDialogActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled = false;
        if (actionId == 3 || (event != null && event.getKeyCode() == 66)) {
            final InputMethodManager imm = (InputMethodManager)activity.getApplicationContext().getSystemService("input_method");
            // getCurrentFocus may return null when no view has focus, and that would throw here.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
            handled = true;
        }
        return handled;
    }
}
