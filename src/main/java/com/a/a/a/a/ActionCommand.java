/*
 * Wraps a Menu as an LCDUI Command labelled with the menu's label, so a command listener can
 * recover the chosen menu from item.
 */
package com.a.a.a.a;

import com.a.a.Menu;

import javax.microedition.lcdui.Command;

final class ActionCommand extends Command {
	Menu item;

	public ActionCommand(GameScreen screen, Menu menu, int priority) {
		super(menu.getLabel(), Command.SCREEN, priority);
		this.item = menu;
	}

	public ActionCommand(GameScreen screen, Menu menu, int commandType, int priority) {
		super(menu.getLabel(), commandType, priority);
		this.item = menu;
	}
}
