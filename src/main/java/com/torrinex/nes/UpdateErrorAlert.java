/*
 * Alert reporting a failed update check or update request. Its text is the localized failure
 * prefix joined directly to the reason, and it offers OK and Cancel commands.
 */
package com.torrinex.nes;

import com.a.a.y;
import com.torrinex.nes.util.ViewFactory;

final class UpdateErrorAlert extends y {
	public UpdateErrorAlert(MainMidlet midlet, String message) {
		this.b(ViewFactory.createTextArea(MessageBundle.getInstance().getMessage("failed_checking_update") + message));
		this.a(new AlertOkCommand(this, MessageBundle.getInstance().getMessage("general_ok"), midlet), 0);
		this.a(new AlertCancelCommand(this, MessageBundle.getInstance().getMessage("general_cancel"), midlet), 0);
	}
}
