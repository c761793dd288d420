/*
 * Activity showing layout dialog_order_full. Both the back key and a cancel button close it with
 * the dialog enter and exit animations.
 */
package com.rennolio.itaxer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.rennolio.itaxer.R;

public class OrderIsFullDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_full);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press finishes the screen with the dialog animations,
        // and super.onKeyDown still runs afterward.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Called from the layout's cancel view; it closes the screen the same way as the back key.
     */
    public void cancel(View v){
    	finish();
    	overridePendingTransition(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
    }
}
