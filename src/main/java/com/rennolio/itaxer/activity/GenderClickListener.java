package com.rennolio.itaxer.activity;

import android.view.View;

/**
 * Switches the two icons and stores identity "1" or "0". Identity decides where the user goes
 * after registration.
 */
class GenderClickListener implements View.OnClickListener {
    final UserCenterRegisterFinishActivity activity;

    GenderClickListener(UserCenterRegisterFinishActivity usercenterregisterfinishactivity) {
        activity = usercenterregisterfinishactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131165757:
                activity.maleIcon.setBackgroundResource(0x7f02014b);
                activity.femaleIcon.setBackgroundResource(0x7f02014c);
                activity.identity = "1";
                break;
            case 2131165758:
                activity.maleIcon.setBackgroundResource(0x7f02014a);
                activity.femaleIcon.setBackgroundResource(0x7f02014d);
                activity.identity = "0";
                break;
            default:
                break;
        }
    }
}
