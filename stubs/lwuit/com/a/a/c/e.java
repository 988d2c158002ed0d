package com.a.a.c;

import com.a.a.S;
import com.a.a.data.Payload;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * plaf.Style. Colours are -1 until set (the painter then uses the theme),
 * margins are -1 until set (the painter then uses its default).
 */
public class e extends Payload {
	private int bgColor = -1;
	private int fgColor = -1;
	private int bgTransparency = 255;
	private int alignment = 1;
	private c border;
	private S font;
	private final int[] margins = { -1, -1, -1, -1 };

	public e() {
	}

	/** setBgColor */
	public final void a(int color) {
		this.bgColor = color;
	}

	/** setBgTransparency(value, override) */
	public final void a(int transparency, boolean override) {
		// The override flag is ignored and no style listener hears the change; LWUIT's Style uses
		// both.
		this.bgTransparency = transparency;
	}

	/** setAlignment (1 = LEFT, 3 = RIGHT, 4 = CENTER) */
	public final void b(int alignment) {
		this.alignment = alignment;
	}

	/** setFgColor */
	public final void c(int color) {
		this.fgColor = color;
	}

	/** setBorder */
	public final void a(c border) {
		this.border = border;
	}

	/** setFont */
	public final void a(S font) {
		this.font = font;
	}

	/** setMargin(side, pixels): 0 = TOP, 1 = LEFT, 2 = BOTTOM, 3 = RIGHT. */
	public final void a(int side, int pixels) {
		if (side >= 0 && side < this.margins.length) {
			this.margins[side] = pixels;
		}
	}

	/** getBorder: never null (an empty border until one is set). */
	public final c q() {
		if (this.border == null) {
			this.border = c.d();
		}
		return this.border;
	}

	public final int getBgColor() {
		return this.bgColor;
	}

	public final int getFgColor() {
		return this.fgColor;
	}

	public final int getAlignment() {
		return this.alignment;
	}

	/** Returns the font, or null for the default font. */
	public final S getFont() {
		return this.font;
	}

	/** Returns the margin of a side (0 = TOP, 2 = BOTTOM), or -1 if unset. */
	public final int getMargin(int side) {
		return this.margins[side];
	}
}
