package com.a.a;

import com.a.a.h.b;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Dialog, a
 * form shown over the screen under it. Showing never blocks; choosing any of
 * its commands closes it (before the command runs) and shows that screen
 * again.
 */
public class y extends w {
	private Screen under;

	public y() {
		this("");
	}

	public y(String title) {
		super(title);
	}

	/**
	 * show(title, body, commands, type, icon): shows a dialog with the body
	 * and the commands and returns at once (type and icon are not drawn).
	 */
	public static void a(String title, l body, O[] commands, int type, Image icon) {
		y dialog = new y(title);
		dialog.a(new b(2));
		dialog.b(body);
		for (int i = 0; i < commands.length; i++) {
			dialog.addMenu(commands[i], i);
		}
		// This returns before any command is chosen, while LWUIT's Dialog.show blocks and returns
		// the chosen command.
		dialog.H();
	}

	/** showModeless */
	public void H() {
		show();
	}

	/** dispose: if shown, shows the screen under it again. */
	public void bt() {
		if (Engine.getInstance().getCurrentScreen() == this) {
			if (this.under != null) {
				this.under.display();
			} else {
				Engine.getInstance().setCurrent(null);
			}
		}
	}

	/** Shows the dialog over the current screen. */
	public void show() {
		Screen current = Engine.getInstance().getCurrentScreen();
		if (current != this) {
			this.under = current;
		}
		super.show();
	}

	/** Closes the dialog, then runs the command. */
	public void runCommand(Menu menu) {
		bt();
		super.runCommand(menu);
	}

	/** Returns the screen the dialog was shown over, or null. */
	public Screen getUnder() {
		return this.under;
	}
}
