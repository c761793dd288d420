/*
 * Forwards a tap on one picker row to the popup's ItemSelectListener with that row's position and
 * action id, then dismisses the popup unless the item is checked.
 */
package com.rennolio.itaxer.ui;

import android.view.View;

class QuickActionItemClickListener implements View.OnClickListener {
	private final int position;
	private final int actionId;
	final ItemPickerView popup;

	QuickActionItemClickListener(ItemPickerView popup, int pos, int actionId) {
		this.popup = popup;
		position = pos;
		this.actionId = actionId;
	}

	@Override
	public void onClick(View view) {
		if (popup.itemClickListener != null) {
			popup.itemClickListener.onItemSelected(popup, position, actionId);
		}

		// Checked items leave the popup open. Otherwise skipDismissCallback is set before dismiss
		// so that onDismiss does not also fire the DismissCallback for a selection.
		if (!popup.getAction(position).isChecked()) {
			popup.skipDismissCallback = true;

			popup.dismiss();
		}
	}
}
