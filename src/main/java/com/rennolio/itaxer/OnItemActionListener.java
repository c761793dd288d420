/*
 * Callback reporting an action on a list row: its view, action, position and code.
 */
package com.rennolio.itaxer;

import android.view.View;

public interface OnItemActionListener {

    void onItemAction(View itemView, String action, int position, int code);
}
