package com.a.a;

import com.a.a.h.a;

import java.util.Vector;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Container,
 * an ordered list of child components and a layout.
 */
public class d_2 extends l {
	private final Vector children = new Vector();
	private a layout;

	public d_2() {
	}

	d_2(a layout) {
		this.layout = layout;
	}

	/** setLayout */
	public void a(a layout) {
		this.layout = layout;
		Engine.getInstance().repaint();
	}

	/** addComponent */
	public void b(l component) {
		// A component that already has a parent is moved here, while LWUIT's Container throws
		// instead.
		if (component.parent != null) {
			component.parent.c(component);
		}
		component.parent = this;
		this.children.addElement(component);
		Engine.getInstance().repaint();
	}

	/** removeComponent */
	public void c(l component) {
		if (this.children.removeElement(component)) {
			component.parent = null;
		}
		Engine.getInstance().repaint();
	}

	/** removeAll */
	public void l() {
		for (int i = 0; i < this.children.size(); i++) {
			((l) this.children.elementAt(i)).parent = null;
		}
		this.children.removeAllElements();
		Engine.getInstance().repaint();
	}

	/** Returns the children, copied. */
	public l[] getComponents() {
		synchronized (this.children) {
			l[] copy = new l[this.children.size()];
			this.children.copyInto(copy);
			return copy;
		}
	}

	/** Returns the layout, or null if none was set (top to bottom). */
	public a getLayout() {
		return this.layout;
	}
}
