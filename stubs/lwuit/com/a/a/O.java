package com.a.a;

import com.torrinex.nes.util.ViewFactory;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Command.
 * When chosen, {@link #a(ViewFactory)} runs first, then the form's command
 * listeners (see {@link Screen#runCommand(Menu)}).
 */
public class O extends Menu implements com.a.a.d.b {
	public O(String name) {
		super(name, 0);
	}

	public O(String name, int id) {
		super(name, id);
	}

	/** getCommandName */
	public String b() {
		return getLabel();
	}

	/** actionPerformed: does nothing here; the app's commands override it. */
	public void a(ViewFactory event) {
	}
}
