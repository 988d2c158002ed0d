/*
 * Labelled OK command added to the update error alert; its action body is empty.
 */
package com.torrinex.nes;

import com.a.a.O;
import com.torrinex.nes.util.ViewFactory;

final class AlertOkCommand extends O {
	AlertOkCommand(UpdateErrorAlert alert, String label, MainMidlet midlet) {
		super(label);
	}

	public final void a(ViewFactory view) {
	}
}
