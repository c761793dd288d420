/*
 * Toggles the male and female icons on the finish-registration screen and records the choice in
 * the activity's identity field.
 */
package com.rennolio.itaxer.activity;

import android.view.View;

import com.rennolio.itaxer.R;

class GenderClickListener implements View.OnClickListener {
    final UserCenterRegisterFinishActivity activity;

    GenderClickListener(UserCenterRegisterFinishActivity usercenterregisterfinishactivity) {
        activity = usercenterregisterfinishactivity;
    }

    @Override
    public void onClick(View view) {
        // Only the tapped id changes state. The male view sets identity to "1" and the female view
        // sets it to "0". Any other view is ignored and keeps the previous choice.
        switch (view.getId()) {
            case R.id.male:
                activity.maleIcon.setBackgroundResource(R.drawable.sex_male_selected);
                activity.femaleIcon.setBackgroundResource(R.drawable.sex_female_normal);
                activity.identity = "1";
                break;
            case R.id.female:
                activity.maleIcon.setBackgroundResource(R.drawable.sex_male_normal);
                activity.femaleIcon.setBackgroundResource(R.drawable.sex_female_selected);
                activity.identity = "0";
                break;
            default:
                break;
        }
    }
}
