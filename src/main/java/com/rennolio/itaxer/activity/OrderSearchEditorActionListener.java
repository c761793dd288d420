/*
 * Returns true only when it acted, so the system's default handling still applies to every other
 * editor action.
 */
package com.rennolio.itaxer.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Hides the soft keyboard on the search IME action or the Enter key.
 */
class OrderSearchEditorActionListener implements TextView.OnEditorActionListener {
    final OrderSearchDialogActivity activity;

    OrderSearchEditorActionListener(final OrderSearchDialogActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled = false;
        // The search action is matched by actionId, where the event may be null. A hardware Enter
        // key comes with a KeyEvent, hence the separate null-checked key-code test.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            final InputMethodManager imm = (InputMethodManager)activity.getApplicationContext().getSystemService("input_method");
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            handled = true;
        }
        return handled;
    }
}
