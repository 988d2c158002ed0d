package com.a.a;

import com.a.a.control.ListenerRegistry;
import com.a.a.d.b;
import com.a.a.listeners.CommandEventListener;
import com.a.a.options.Options;
import com.torrinex.nes.util.ViewFactory;

import java.util.Vector;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Form under
 * its readable name; {@link w} adds the obfuscated names. A screen keeps its
 * commands (soft keys), its command listeners, its focused component and
 * its scroll position.
 */
public class Screen extends BaseModel {
	private final Vector commands = new Vector();
	private final Vector actionListeners = new Vector();
	private final ListenerRegistry eventListeners = new ListenerRegistry();
	private Menu backMenu;
	private l focused;
	private int scrollY;
	/** True once the screen has been shown. */
	boolean shown;

	protected Screen() {
		super(new Options());
	}

	/** Makes this screen the one shown (its commands become the soft keys). */
	public void show() {
		this.shown = true;
		Engine.getInstance().setCurrent(this);
	}

	/** Shows this screen, going back to it. */
	public void showBack() {
		// Same as show() in this stub, whereas LWUIT's showBack plays the form's transition in
		// reverse.
		show();
	}

	/** getBackCommand: the last command added with the back id (4), or null. */
	public Menu getBackMenu() {
		return this.backMenu;
	}

	/**
	 * removeShowListener. The stand-in keeps no show listeners (a screen only
	 * fires command events), so there is nothing to remove.
	 */
	public void setCommandHandler(CommandEventListener listener) {
	}

	/** Marks the screen as changed (the display repaints it). */
	public void setModified(boolean modified) {
		if (modified) {
			Engine.getInstance().repaint();
		}
	}

	/** Adds a readable command listener, fired after the d.b listeners. */
	public final void addCommandEventListener(CommandEventListener listener) {
		this.eventListeners.addListener(listener);
	}

	/**
	 * Runs a chosen command, on the event thread: the command's own action,
	 * then the d.b listeners, then the readable listeners, while the event is
	 * not consumed.
	 */
	public void runCommand(Menu menu) {
		ViewFactory event = menu instanceof O ? new ViewFactory((O) menu, null, 0, 0) : new ViewFactory(menu);
		if (menu instanceof O) {
			((O) menu).a(event);
		}
		fire(this.actionListeners, event);
		if (!event.isConsumed()) {
			this.eventListeners.dispatchMessage(event);
		}
	}

	/** Returns the focused component, or null. */
	public final l getFocused() {
		return this.focused;
	}

	/** Focuses the component (null: none); the display scrolls to it. */
	public final void setFocused(l component) {
		if (this.focused != null) {
			this.focused.p(false);
		}
		this.focused = component;
		if (component != null) {
			component.p(true);
		}
		Engine.getInstance().repaint();
	}

	public final int getScrollY() {
		return this.scrollY;
	}

	public final void setScrollY(int scrollY) {
		this.scrollY = scrollY;
	}

	/** Makes this screen current, with no other bookkeeping. */
	void display() {
		this.shown = true;
		Engine.getInstance().setCurrent(this);
	}

	/** addCommand(command, index); a command added again moves to the index. */
	final void addMenu(Menu menu, int index) {
		synchronized (this.commands) {
			this.commands.removeElement(menu);
			this.commands.insertElementAt(menu, Math.max(0, Math.min(index, this.commands.size())));
		}
		if (menu.getId() == 4) {
			this.backMenu = menu;
		}
		if (Engine.getInstance().getCurrentScreen() == this) {
			Engine.getInstance().setCurrent(this);
		}
	}

	/** addCommandListener */
	final void addActionListener(b listener) {
		if (!this.actionListeners.contains(listener)) {
			this.actionListeners.addElement(listener);
		}
	}

	/** Returns a copy of the commands, in soft-key order. */
	final Vector getMenus() {
		synchronized (this.commands) {
			Vector copy = new Vector(this.commands.size());
			for (int i = 0; i < this.commands.size(); i++) {
				copy.addElement(this.commands.elementAt(i));
			}
			return copy;
		}
	}
}
