/*
 * Opens the article list for the tapped account, passing its id, name and icon URL as extras and
 * using a zoom transition.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennolio.itaxer.R;

class TaxChatItemClickListener implements AdapterView.OnItemClickListener {
    final TaxChatActivity activity;
    TaxChatItemClickListener(TaxChatActivity taxChatActivity) {
        this.activity = taxChatActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(activity,
                TaxChatArticleListActivity.class);
        // position indexes activity.accounts, so the list must show accounts in that order.
        intent.putExtra("taxchat_id", activity.accounts.get(position).getId());
        intent.putExtra("taxchat_name", activity.accounts.get(position).getName());
        intent.putExtra("icon_url", activity.accounts.get(position).getIcon());

        activity.startActivity(intent);
        // Called right after startActivity, so the zoom animation applies to this switch.
        activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
