package com.rennolio.itaxer.adapter;

import android.view.View;

/**
 * Click handler for an account's add button; passes the account id as the action string.
 */
class AccountAddListener implements View.OnClickListener {
    private final int position;
    
	final TaxchatAccountAdapter adapter;

    AccountAddListener(TaxchatAccountAdapter adapter, int position) {
    	this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    	// Looks the account up at click time, so a list replaced since binding may give a
    	// different id or throw.
    	adapter.listener.onItemAction(v,
    			adapter.accounts.get(position).getId(), position, 0);
    }
    
}
