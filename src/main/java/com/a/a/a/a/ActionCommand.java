package com.a.a.a.a;

import com.a.a.Menu;

import javax.microedition.lcdui.Command;

final class ActionCommand extends Command {
	Menu item;

	// command type 1 = Command.SCREEN
	public ActionCommand(GameScreen screen, Menu menu, int priority) {
		super(menu.getLabel(), 1, priority);
		this.item = menu;
	}

	public ActionCommand(GameScreen screen, Menu menu, int commandType, int priority) {
		super(menu.getLabel(), commandType, priority);
		this.item = menu;
	}
}
