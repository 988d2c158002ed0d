package com.a.a;

import com.a.a.c.e;
import com.torrinex.nes.util.ViewFactory;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Component.
 * It keeps the state the app sets (styles, enabled, visible, focusable, focus
 * flag, next-focus links, client properties); ScreenHost paints it.
 */
public class l extends GameEvent {
	/** The container this component was added to, or null. */
	d_2 parent;

	private e unselectedStyle;
	private e selectedStyle;
	private e pressedStyle;
	private e disabledStyle;
	private boolean enabled = true;
	private boolean visible = true;
	private boolean focusable;
	private boolean focus;
	private l nextDown;
	private l nextUp;
	private l nextLeft;
	private l nextRight;
	private Hashtable properties;

	public l() {
	}

	/** getStyle: the style of the plain (unselected) state. */
	public e aw() {
		// This is always the unselected style, even when focused, while LWUIT's getStyle picks the
		// style by the current state.
		return az();
	}

	/** getUnselectedStyle */
	public e az() {
		if (this.unselectedStyle == null) {
			this.unselectedStyle = new e();
		}
		return this.unselectedStyle;
	}

	/** getSelectedStyle: the style of the focused state. */
	public e aA() {
		if (this.selectedStyle == null) {
			this.selectedStyle = new e();
		}
		return this.selectedStyle;
	}

	/** getPressedStyle */
	public e ay() {
		if (this.pressedStyle == null) {
			this.pressedStyle = new e();
		}
		return this.pressedStyle;
	}

	/** getDisabledStyle */
	public e aB() {
		if (this.disabledStyle == null) {
			this.disabledStyle = new e();
		}
		return this.disabledStyle;
	}

	/** setPressedStyle */
	public void a(e style) {
		this.pressedStyle = style;
	}

	/** setUnselectedStyle */
	public void b(e style) {
		this.unselectedStyle = style;
		Engine.getInstance().repaint();
	}

	/** setSelectedStyle */
	public void c(e style) {
		this.selectedStyle = style;
		Engine.getInstance().repaint();
	}

	/** setDisabledStyle */
	public void d(e style) {
		this.disabledStyle = style;
		Engine.getInstance().repaint();
	}

	/** setEnabled */
	public void h(boolean enabled) {
		this.enabled = enabled;
		Engine.getInstance().repaint();
	}

	/** setFocusable */
	public void n(boolean focusable) {
		this.focusable = focusable;
	}

	/** setFocus: the focus flag (a list renderer sets it for the selected item). */
	public void p(boolean focus) {
		this.focus = focus;
	}

	/** setVisible */
	public void m(boolean visible) {
		this.visible = visible;
		Engine.getInstance().repaint();
	}

	/** setNextFocusDown */
	public void k(l next) {
		this.nextDown = next;
	}

	/** setNextFocusUp */
	public void l(l next) {
		this.nextUp = next;
	}

	/** setNextFocusLeft */
	public void m(l next) {
		this.nextLeft = next;
	}

	/** setNextFocusRight */
	public void n(l next) {
		this.nextRight = next;
	}

	/** requestFocus: focuses this component on the form it is on (the form scrolls to it). */
	public void aC() {
		for (l c = this.parent; c != null; c = c.parent) {
			if (c instanceof Screen) {
				((Screen) c).setFocused(this);
				return;
			}
		}
	}

	/** putClientProperty; a null value removes the property. */
	public void b(String key, Object value) {
		if (this.properties == null) {
			this.properties = new Hashtable();
		}
		if (value == null) {
			this.properties.remove(key);
		} else {
			this.properties.put(key, value);
		}
	}

	/** getClientProperty */
	public Object b(String key) {
		return this.properties == null ? null : this.properties.get(key);
	}

	public boolean isEnabled() {
		return this.focus;
	}

	/** Tells whether h(false) disabled this component. */
	public boolean isDisabled() {
		return !this.enabled;
	}

	/** Tells whether m(false) hid this component. */
	public boolean isHidden() {
		return !this.visible;
	}

	/** Tells whether this component can take the focus (n(boolean)). */
	public boolean canFocus() {
		return this.focusable;
	}

	public l getNextFocusDown() {
		return this.nextDown;
	}

	public l getNextFocusUp() {
		return this.nextUp;
	}

	public l getNextFocusLeft() {
		return this.nextLeft;
	}

	public l getNextFocusRight() {
		return this.nextRight;
	}

	/** Fires the action listeners with the event, on the calling (event) thread, until one consumes it. */
	static void fire(Vector listeners, ViewFactory event) {
		com.a.a.d.b[] copy;
		synchronized (listeners) {
			copy = new com.a.a.d.b[listeners.size()];
			listeners.copyInto(copy);
		}
		for (int i = 0; i < copy.length && !event.isConsumed(); i++) {
			copy[i].a(event);
		}
	}
}
