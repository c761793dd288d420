package com.rennolio.itaxer.adapter;

import android.view.View;

/**
 * Click handler for a map row's call button; forwards the action "call" with the row position and
 * 0.
 */
class MapPointCallListener implements View.OnClickListener {
    private final int position;
	final MapPointAdapter adapter;

    MapPointCallListener(MapPointAdapter adapter, int position) {
    	this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    	// Reads the adapter's listener at click time, so a listener swapped after binding is still
    	// used.
    	adapter.listener.onItemAction(v, "call", position, 0);
    }
    
}
