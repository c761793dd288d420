package com.rennolio.itaxer.ui;

/**
 * Listener to receive action item click event.
 *
 */
public interface ItemSelectListener {
	/**
	 * Called when on action item clicked.
	 *
	 * @param source
	 *            the popup holding the item
	 * @param pos
	 *            position
	 * @param actionId
	 *            action id of the item
	 */
	public void onItemSelected(ItemPickerView source, int pos, int actionId);
}
