package com.a.a;

import com.a.a.d.b;
import com.a.a.h.a;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Form: a
 * title label, a content pane and commands. Adding, removing and the layout
 * go to the content pane.
 */
public class w extends Screen {
	private final b_2 content = new b_2();
	private v title;

	public w() {
		this("");
	}

	public w(String title) {
		this.content.parent = this;
		this.title = new v(title);
	}

	/** show */
	public void bp() {
		show();
	}

	/** setTitleComponent */
	public void c(v title) {
		this.title = title;
		Engine.getInstance().repaint();
	}

	/** addCommandListener */
	public void c(b listener) {
		addActionListener(listener);
	}

	/** getContentPane */
	public b_2 bj() {
		return this.content;
	}

	/** addCommand(command, index) */
	public void a(O command, int index) {
		addMenu(command, index);
	}

	/** setTitle */
	public void f(String title) {
		this.title.f(title);
	}

	/** revalidate: lays the form out and paints it again. */
	public void m() {
		Engine.getInstance().repaint();
	}

	/** removeAll (of the content pane) */
	public void l() {
		this.content.l();
	}

	public void a(a layout) {
		this.content.a(layout);
	}

	public void b(l component) {
		this.content.b(component);
	}

	public void c(l component) {
		this.content.c(component);
	}

	/** Tells whether the form has been shown. */
	public boolean O() {
		return this.shown;
	}

	/** Returns the title label. */
	public v getTitleComponent() {
		return this.title;
	}
}
