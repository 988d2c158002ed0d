package com.a.a;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Display;
 * the implementation is {@link Engine} (j is its one shared instance).
 */
public class j extends Engine {
	j() {
	}

	/** init(midlet) */
	public static void a(MIDlet midlet) {
		a().init(midlet);
	}

	/** getInstance */
	public static j a() {
		return (j) Engine.getInstance();
	}

	/** exitApplication */
	public void y() {
		exit();
	}

	/** callSerially */
	public void b(Runnable task) {
		runSerially(task);
	}

	/** getCurrent: the form shown, or null. */
	public w m() {
		Screen screen = getCurrentScreen();
		return screen instanceof w ? (w) screen : null;
	}
}
