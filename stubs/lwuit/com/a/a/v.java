package com.a.a;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Label,
 * one line of text.
 */
public class v extends l {
	private String text;

	public v() {
		this("");
	}

	public v(String text) {
		this.text = text == null ? "" : text;
	}

	/** setText */
	public void f(String text) {
		this.text = text == null ? "" : text;
		Engine.getInstance().repaint();
	}

	/** Returns the text. */
	public String getText() {
		return this.text;
	}
}
