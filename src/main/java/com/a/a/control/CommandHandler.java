/*
 * Reacts to menu command events by running the action string stored under the menu's
 * $COMMAND_ACTION$ property: built-in minimize, exit, execute and back actions, or navigation to a
 * named screen. Navigation shows the new screen at once and starts a helper thread with a fresh
 * handler. As a Runnable, that handler waits until the engine's current screen is its target, then
 * reruns itself serially on the event thread. With a screen name set, that event-thread run
 * creates and shows the named screen, which gives a two-step transition.
 */
package com.a.a.control;

import com.a.a.Engine;
import com.a.a.Menu;
import com.a.a.Screen;
import com.a.a.listeners.CommandEventListener;
import com.torrinex.nes.util.ViewFactory;

final class CommandHandler implements CommandEventListener, Runnable {
	private Menu item;
	private ViewFactory message;
	private Screen screen;
	private String name;
	private final ScreenController owner;

	public CommandHandler(ScreenController owner) {
		this.owner = owner;
	}

	public CommandHandler(ScreenController owner, Screen screen, String name) {
		this.owner = owner;
		this.screen = screen;
		this.name = name;
	}

	private CommandHandler(ScreenController owner, Menu item, ViewFactory message, Screen screen) {
		this.owner = owner;
		this.item = item;
		this.message = message;
		this.screen = screen;
	}

	private void waitForScreen(Screen target) {
		while (Engine.getInstance().getCurrentScreen() != target) {
			try {
				Thread.sleep(5L);
			} catch (InterruptedException exception) {
				exception.printStackTrace();
			}
		}

		Engine.getInstance().runSerially(this);
	}

	/**
	 * Off the event thread, both paths block in waitForScreen and then requeue this handler. On
	 * the event thread, a handler that holds a menu does nothing more.
	 */
	public final void run() {
		if (this.item != null) {
			if (!Engine.getInstance().isEventThread()) {
				this.waitForScreen(this.screen);
			}
		} else if (Engine.getInstance().isEventThread()) {
			((Screen) this.owner.createScreen(this.owner.getScreenSource(), this.name)).show();
		} else {
			ScreenController.prepareTransition();
			this.waitForScreen(this.screen);
		}

	}

	public final void handleEvent(ViewFactory event) {
		Menu menu;
		if ((menu = event.getCommand()) == null) {
			if (event.getPayload() instanceof Screen) {
				((Screen) event.getPayload()).setCommandHandler(this);
				(new Thread(this)).start();
			}

		} else {
			ScreenController.notifyCommand(this.owner, event, menu);
			if (event.isConsumed()) {
				return;
			} else {
				String action;
				// A missing or empty action leaves the event unhandled here.
				if ((action = (String) menu.getProperty("$COMMAND_ACTION$")) != null && action.length() > 0) {
					if (action.equals("$Minimize")) {
						Engine.getInstance().minimize();
					} else if (action.equals("$Exit")) {
						Engine.getInstance().exit();
					} else if (action.equals("$Execute")) {
						Engine.getInstance().execute(action);
					} else if (action.equals("$Back")) {
						this.owner.navigate(null);
					} else if (action.startsWith("!")) {
						String target = action.substring(1);
						// ';' separates the screen name from the follow-up screen name
						int separator = target.indexOf(';');
						String screenName = target.substring(0, separator);
						String nextName = target.substring(separator + 1, target.length());
						Screen nextScreen = (Screen) this.owner.createScreen(this.owner.getScreenSource(), screenName);
						// Pressing the current screen's back menu shows the new screen with
						// showBack instead of show.
						if (Engine.getInstance().getCurrentScreen().getBackMenu() == menu) {
							nextScreen.showBack();
						} else {
							nextScreen.show();
						}

						(new Thread(new CommandHandler(this.owner, nextScreen, nextName))).start();
					} else if (action.startsWith("@")) {
						String screenName = action.substring(1);
						Screen nextScreen = (Screen) this.owner.createScreen(this.owner.getScreenSource(), screenName);
						if (Engine.getInstance().getCurrentScreen().getBackMenu() == menu) {
							nextScreen.showBack();
						} else {
							nextScreen.show();
						}

						(new Thread(new CommandHandler(this.owner, menu, event, nextScreen))).start();
					} else {
						this.owner.handleAction(action, menu, event.getView());
					}
				}

			}
		}
	}
}
