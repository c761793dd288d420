/*
 * Opens the chat history screen for the tapped history row and passes that row's session_id, taken
 * from the activity's referList.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennolio.itaxer.R;

class ReferItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterReferActivity activity;

    ReferItemClickListener(UserCenterReferActivity usercenterreferactivity) {
        activity = usercenterreferactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplicationContext(), ChatHistoryActivity.class);
        // position 0 is the pull-to-refresh header
        intent.putExtra("session_id", activity.referList.get(position - 1).getSession_id());
        activity.startActivity(intent);
        // The in/out transition animations are applied right after startActivity so they take
        // effect for this screen change.
        activity.overridePendingTransition(R.anim.in, R.anim.out);
    }
}
