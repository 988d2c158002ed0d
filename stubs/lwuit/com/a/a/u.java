package com.a.a;

import com.a.a.d.b;
import com.a.a.e.e;
import com.a.a.e.g;
import com.torrinex.nes.util.ViewFactory;

import java.util.Vector;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's List, a
 * model with a selected item, drawn by a renderer.
 */
public class u extends l {
	private final g model;
	private e renderer;
	private final Vector listeners = new Vector();

	public u(g model) {
		this.model = model;
		n(true);
	}

	/** setRenderer */
	public void a(e renderer) {
		this.renderer = renderer;
	}

	/** addActionListener */
	public void a(b listener) {
		if (!this.listeners.contains(listener)) {
			this.listeners.addElement(listener);
		}
	}

	/** setSelectedIndex (fires nothing) */
	public void c(int index) {
		this.model.b(index);
		Engine.getInstance().repaint();
	}

	/** getSelectedIndex */
	public int m() {
		return this.model.b();
	}

	public g getModel() {
		return this.model;
	}

	/** Returns the renderer, or null. */
	public e getRenderer() {
		return this.renderer;
	}

	/**
	 * Moves the selection by the given step (wrapping around), then fires the
	 * action listeners with this list as payload.
	 */
	public void moveSelection(int step) {
		int size = this.model.a();
		if (size == 0) {
			return;
		}
		c(((m() + step) % size + size) % size);
		fire(this.listeners, new ViewFactory(this));
	}
}
