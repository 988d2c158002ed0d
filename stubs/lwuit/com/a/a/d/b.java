package com.a.a.d;

import com.torrinex.nes.util.ViewFactory;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * events.ActionListener. The event is the app's ViewFactory (the toolkit's
 * ActionEvent).
 */
public interface b {
	/** actionPerformed: called on the event thread. */
	void a(ViewFactory event);
}
