package com.a.a.a.a;

import com.a.a.Engine;
import com.a.a.Menu;
import com.a.a.Screen;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays the Runnable that
 * LWUIT's GameCanvasImplementation queues when a soft key is chosen. Run on
 * the event thread, it hands the command to the screen shown.
 */
final class CommandTask implements Runnable {
	private final Menu menu;

	CommandTask(GameScreen canvas, Menu menu) {
		this.menu = menu;
	}

	public final void run() {
		Screen screen = Engine.getInstance().getCurrentScreen();
		if (screen != null) {
			screen.runCommand(this.menu);
		}
	}
}
