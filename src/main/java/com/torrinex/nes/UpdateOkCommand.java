/*
 * OK command of the update prompt. When run, it asks the platform to open the stored update URL
 * through the MIDlet held by the prompt. If that request throws, it shows an UpdateErrorAlert with
 * the failure reason instead.
 */
package com.torrinex.nes;

import com.a.a.O;
import com.torrinex.nes.hail.HailException;
import com.torrinex.nes.util.ViewFactory;

final class UpdateOkCommand extends O {
	private final String url;
	private final UpdatePromptAlert updateAlert;

	UpdateOkCommand(final UpdatePromptAlert alert, final String label,
      final MainMidlet midlet, final String url) {
		super(label);
		this.updateAlert = alert;
		this.url = url;
	}

	public final void a(ViewFactory view) {
		try {
			MainMidlet.openUrl(UpdatePromptAlert.getMidlet(updateAlert), url);
		}
		catch (final HailException e) {
			new UpdateErrorAlert(UpdatePromptAlert.getMidlet(updateAlert), e.getReason()).bp();
		}
	}
}
