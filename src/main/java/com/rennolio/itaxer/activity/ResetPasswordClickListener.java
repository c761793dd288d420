/*
 * Click handler that opens UserCenterResetPasswordActivity with a slide-left transition, passing
 * the phone number currently typed in the login form, possibly empty, as the "phoneNum" extra.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;

import com.rennolio.itaxer.R;

class ResetPasswordClickListener implements View.OnClickListener {
    final UserCenterLoginActivity activity;

    ResetPasswordClickListener(UserCenterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String pNumber = activity.phoneInput.getText().toString();
        Intent intent = new Intent(activity.getApplicationContext(),
                UserCenterResetPasswordActivity.class);
        intent.putExtra("phoneNum", pNumber);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }
}
