package com.a.a.c;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * plaf.UIManager. It keeps the theme properties (name to value, colours as
 * hex text) that the painter reads.
 */
public class b {
	private static b instance;

	private final Hashtable theme = new Hashtable();

	/** Returns the shared instance. */
	public static b a() {
		if (instance == null) {
			instance = new b();
		}
		return instance;
	}

	/**
	 * Applies theme properties: each given key replaces the current value,
	 * keys not given keep theirs (an empty table changes nothing).
	 */
	public final void a(Hashtable props) {
		synchronized (this.theme) {
			for (Enumeration keys = props.keys(); keys.hasMoreElements();) {
				Object key = keys.nextElement();
				this.theme.put(key, props.get(key));
			}
		}
	}

	/**
	 * Returns the theme colour under the key (hex text such as "ffffff"), or
	 * the default when the theme has none or it does not parse.
	 */
	public final int getColor(String key, int defaultColor) {
		Object value = this.theme.get(key);
		if (value == null) {
			return defaultColor;
		}
		try {
			return Integer.parseInt(value.toString().trim(), 16);
		} catch (NumberFormatException e) {
			return defaultColor;
		}
	}
}
