/*
 * Labelled Cancel command added to the update prompt alert; its action body is empty.
 */
package com.torrinex.nes;

import com.a.a.O;
import com.torrinex.nes.util.ViewFactory;

final class CancelCommand extends O {
	CancelCommand(UpdatePromptAlert alert, String label, MainMidlet midlet) {
		super(label);
	}

	public final void a(ViewFactory view) {
	}
}
