package com.a.a.c;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * plaf.Border. A border is a kind (none, line, raised, lowered, etched), a
 * thickness and, for a line, a colour (-1 = the theme's focus colour).
 */
public class c {
	public static final int EMPTY = 0;
	public static final int LINE = 1;
	public static final int RAISED = 2;
	public static final int LOWERED = 3;
	public static final int ETCHED = 4;

	private final int type;
	private int thickness;
	private final int color;

	private c(int type, int thickness, int color) {
		this.type = type;
		this.thickness = thickness;
		this.color = color;
	}

	/** createLineBorder(thickness, color) */
	public static c a(int thickness, int color) {
		return new c(LINE, thickness, color);
	}

	/** A line border of the given thickness in the theme's focus colour. */
	public static c b(int thickness) {
		return new c(LINE, thickness, -1);
	}

	/** A line border of the given thickness in the theme's focus colour (selected lists and fields). */
	public static c c(int thickness) {
		return new c(LINE, thickness, -1);
	}

	/** createEmpty() */
	public static c d() {
		return new c(EMPTY, 0, -1);
	}

	/** A lowered bevel (pressed state). */
	public static c f() {
		return new c(LOWERED, 1, -1);
	}

	/** A raised bevel. */
	public static c i() {
		return new c(RAISED, 1, -1);
	}

	/** An etched line. */
	public static c k() {
		return new c(ETCHED, 1, -1);
	}

	/** setThickness */
	public final void d(int thickness) {
		this.thickness = thickness;
	}

	public final int getType() {
		return this.type;
	}

	public final int getThickness() {
		return this.thickness;
	}

	/** Returns the line colour, or -1 for the theme's focus colour. */
	public final int getColor() {
		return this.color;
	}
}
