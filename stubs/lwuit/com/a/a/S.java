package com.a.a;

import javax.microedition.lcdui.Font;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Font,
 * a wrapper of the MIDP system font.
 */
public class S {
	private final Font font;

	private S(Font font) {
		this.font = font;
	}

	/**
	 * createSystemFont(face, style, size), with the MIDP constants (style
	 * 1 = bold, 4 = underlined; size 0 = medium, 8 = small).
	 */
	public static S a(int face, int style, int size) {
		return new S(Font.getFont(face, style, size));
	}

	/** Returns the MIDP font. */
	public final Font getNativeFont() {
		return this.font;
	}
}
