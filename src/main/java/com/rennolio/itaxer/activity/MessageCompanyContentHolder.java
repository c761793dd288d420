/*
 * Holds a reference to the content activity and has no behavior of its own.
 */
package com.rennolio.itaxer.activity;


class MessageCompanyContentHolder {
	final MessageCompanyContentActivity activity;

	MessageCompanyContentHolder(final MessageCompanyContentActivity activity) {
		this.activity=activity;
	}
}
