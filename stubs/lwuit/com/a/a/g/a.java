package com.a.a.g;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: a helper that gives
 * the style MainMidlet applies to the first shown form (a plain style
 * factory).
 */
public class a {
	/** Returns a new plain style. */
	public static com.a.a.c.e a() {
		return new com.a.a.c.e();
	}
}
