package com.a.a.h;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * layouts.FlowLayout (side by side, wrapping into rows).
 */
public class d extends a {
	public d() {
	}
}
