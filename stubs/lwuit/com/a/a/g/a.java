package com.a.a.g;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: a helper that gives
 * the style MainMidlet applies to the first shown form (read as a plain
 * style factory: toolkit-map.md section 7.3, reading (b)).
 */
public class a {
	/** Returns a new plain style. */
	public static com.a.a.c.e a() {
		return new com.a.a.c.e();
	}
}
