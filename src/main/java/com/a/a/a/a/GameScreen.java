/*
 * Full-screen canvas that shows a screen's menus as LCDUI commands and forwards key, pointer, size
 * and visibility events to ScreenHost along with its owner. A menu command is handed to the engine
 * as a serial CommandTask run. A command from the owner's input box returns the display to this
 * canvas, submits the text on OK and wakes the canvas. run and setRunning share the ScreenHost
 * lock: run loops until setRunning(true) sets the flag.
 */
package com.a.a.a.a;

import com.a.a.Engine;
import com.a.a.Menu;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class GameScreen extends GameCanvas implements Runnable, CommandListener {
	private Graphics graphics;
	private boolean running;
	private Command[] commands;
	private final ScreenHost owner;

	/**
	 * Removes any previously added commands first. The current screen's back menu becomes a BACK
	 * command, the first menu otherwise becomes OK, and the rest become SCREEN commands, each with
	 * priority index plus one. For menus [A, B, C] with C as the back menu this gives A OK 1, B
	 * SCREEN 2 and C BACK 3. A back menu at index 0 still becomes BACK, because that test comes
	 * first.
	 */
	public final void setCommands(Vector menus) {
		if (this.commands != null) {
			for (int i = 0; i < this.commands.length; ++i) {
				this.removeCommand(this.commands[i]);
			}
		}

		this.setCommandListener(this);
		this.commands = new Command[menus.size()];
		Menu backMenu = null;
		if (Engine.getInstance().getCurrentScreen() != null) {
			backMenu = Engine.getInstance().getCurrentScreen().getBackMenu();
		}

		for (int i = 0; i < this.commands.length; ++i) {
			Menu menu;
			if ((menu = (Menu) menus.elementAt(i)) == backMenu) {
				this.commands[i] = new ActionCommand(this, menu, Command.BACK, i + 1);
			} else if (i == 0) {
				this.commands[i] = new ActionCommand(this, menu, Command.OK, i + 1);
			} else {
				this.commands[i] = new ActionCommand(this, menu, i + 1);
			}

			this.addCommand(this.commands[i]);
		}

	}

	public final void run() {
		// waits until setRunning(true) is called
		while (!this.running) {
			synchronized (ScreenHost.getLock()) {
				try {
					// The 50 ms timeout rechecks the flag even when a notify was sent before this
					// thread began waiting, so a lost notify only delays the loop.
					ScreenHost.getLock().wait(50L);
				} catch (InterruptedException exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	public final void setRunning(boolean running) {
		this.running = running;
		synchronized (ScreenHost.getLock()) {
			ScreenHost.getLock().notify();
		}
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (displayable == this.owner.inputBox) {
			ScreenHost.display.setCurrent(ScreenHost.getCanvas(this.owner));
			if (command == ScreenHost.okCommand) {
				String text = this.owner.inputBox.getString();
				this.owner.getModel().setModified(true);
				Engine.submitInput(this.owner.inputTarget, text);
			}

			this.owner.inputBox = null;
			((GameScreen) ScreenHost.getCanvas(this.owner)).setRunning(true);
		} else if (command instanceof ActionCommand) {
			Menu item = ((ActionCommand) command).item;
			Engine.getInstance().runSerially(new CommandTask(this, item));
		}
	}

	GameScreen(ScreenHost owner) {
		super(false);
		this.owner = owner;
	}

	public final Graphics getGraphics() {
		// GameCanvas creates a new Graphics on each call, so caching keeps one object, with its
		// clip and colour state, for every caller.
		if (this.graphics == null) {
			this.graphics = super.getGraphics();
		}

		return this.graphics;
	}

	protected final void keyPressed(int keyCode) {
		ScreenHost.onKeyPressed(this.owner, keyCode);
	}

	protected final void keyReleased(int keyCode) {
		ScreenHost.onKeyReleased(this.owner, keyCode);
	}

	protected final void pointerDragged(int x, int y) {
		ScreenHost.onPointerDragged(this.owner, x, y);
	}

	protected final void pointerPressed(int x, int y) {
		Engine.getInstance().setPointerInput(true);
		ScreenHost.onPointerPressed(this.owner, x, y);
	}

	protected final void pointerReleased(int x, int y) {
		ScreenHost.onPointerReleased(this.owner, x, y);
	}

	protected final void sizeChanged(int width, int height) {
		ScreenHost.onSizeChanged(this.owner, width, height);
	}

	protected final void hideNotify() {
		ScreenHost.onHideNotify(this.owner);
	}

	protected final void showNotify() {
		ScreenHost.onShowNotify(this.owner);
	}
}
