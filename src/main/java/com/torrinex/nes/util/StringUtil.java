package com.torrinex.nes.util;

import java.util.Vector;

/**
 * String helpers of the application (CLDC has no String.split).
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * Answers <code>true</code> if the string is <code>null</code> or empty.
	 * The string is not trimmed.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Null-safe equality, computed as <code>x.equals(y)</code>; a
	 * <code>null</code> first argument equals only a <code>null</code> second one.
	 */
	public static boolean equals(String x, String y) {
		if (x == null) {
			return y == null;
		}
		return x.equals(y);
	}

	/**
	 * Splits the string on every occurrence of the separator. Empty pieces are
	 * kept; a string without the separator gives a one-element array.
	 */
	public static String[] split(String s, char sep) {
		// s must not be null; e.g. "a,,b," splits into "a", "", "b", "" and "" into one empty
		// piece.
		Vector pieces = new Vector();
		int start = 0;
		int index = s.indexOf(sep);
		while (index >= 0) {
			pieces.addElement(s.substring(start, index));
			start = index + 1;
			index = s.indexOf(sep, start);
		}
		pieces.addElement(s.substring(start));

		String[] result = new String[pieces.size()];
		pieces.copyInto(result);
		return result;
	}
}
