/*
 * Alert announcing a newer version, with an OK command that opens the given URL and a Cancel
 * command. getMidlet hands the stored MIDlet to UpdateOkCommand.
 */
package com.torrinex.nes;

import com.a.a.y;
import com.torrinex.nes.util.ViewFactory;

final class UpdatePromptAlert extends y {
	private final MainMidlet midlet;
	public UpdatePromptAlert(MainMidlet midlet, String url) {
		this.midlet = midlet;
		this.b(ViewFactory.createTextArea(MessageBundle.getInstance().getMessage("general_message_new_version_available")));
		this.a(new UpdateOkCommand(this, MessageBundle.getInstance().getMessage("general_ok"), midlet, url), 0);
		this.a(new CancelCommand(this, MessageBundle.getInstance().getMessage("general_cancel"), midlet), 0);
	}
	
	static MainMidlet getMidlet(UpdatePromptAlert prompt) {
		return prompt.midlet;
	}
}
