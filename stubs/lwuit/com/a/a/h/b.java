package com.a.a.h;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * layouts.BoxLayout (axis 1 = X_AXIS, side by side; 2 = Y_AXIS, top to
 * bottom).
 */
public class b extends a {
	private final int axis;

	public b(int axis) {
		this.axis = axis;
	}

	/** Returns the axis: 1 = X_AXIS, 2 = Y_AXIS. */
	public final int getAxis() {
		return this.axis;
	}
}
