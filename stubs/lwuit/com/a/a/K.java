package com.a.a;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's CheckBox;
 * pressing it toggles the selection, then fires the action listeners.
 */
public class K extends D {
	private boolean selected;

	public K(String text) {
		super(text);
	}

	/** setSelected */
	public void e(boolean selected) {
		this.selected = selected;
		Engine.getInstance().repaint();
	}

	/** isSelected */
	public boolean bc() {
		return this.selected;
	}

	public void press() {
		e(!this.selected);
		fireAction();
	}
}
