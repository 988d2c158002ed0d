package com.a.a;

import com.a.a.d.b;
import com.torrinex.nes.util.ViewFactory;

import java.util.Vector;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Button, a
 * focusable label that fires its action listeners when pressed.
 */
public class D extends v {
	private final Vector listeners = new Vector();
	private int gap;

	public D(String text) {
		super(text);
		n(true);
	}

	/** addActionListener */
	public void a(b listener) {
		if (!this.listeners.contains(listener)) {
			this.listeners.addElement(listener);
		}
	}

	/** setGap: pixels between icon and text (kept; the stand-in draws no icons). */
	public void o(int gap) {
		this.gap = gap;
	}

	/** Presses the button: fires the action listeners with this button as payload. */
	public void press() {
		fireAction();
	}

	/** Fires the action listeners, on the calling (event) thread, until one consumes the event. */
	protected final void fireAction() {
		fire(this.listeners, new ViewFactory(this));
	}
}
