package com.torrinex.nes.util;

/**
 * Latitude and longitude helpers of the application. A coordinate is stored
 * as decimal degrees (<code>String.valueOf(double)</code>) and entered as
 * whole degrees and minutes.
 */
public final class PositionUtil {

	private PositionUtil() {
	}

	/**
	 * Answers the latitude in decimal degrees for the given degrees and
	 * minutes (1 = latitude, the kind does not change the result).
	 */
	public static double toLatitude(String deg, String min, int kind) {
		return toDecimal(deg, min);
	}

	/**
	 * Answers the longitude in decimal degrees for the given degrees and
	 * minutes (2 = longitude, the kind does not change the result).
	 */
	public static double toLongitude(String deg, String min, int kind) {
		return toDecimal(deg, min);
	}

	/**
	 * Answers the whole degrees of a stored coordinate, after rounding it to
	 * the nearest minute; an empty string if there is no value.
	 */
	public static String getDegrees(String decimalDegrees) {
		// E.g. 12.5 is 750 minutes, giving "12" here and "30" from getMinutes.
		long total = toMinutes(decimalDegrees);
		if (total == Long.MIN_VALUE) {
			return "";
		}
		long degrees = Math.abs(total) / 60;
		// The sign is added apart from the number so that -0.5 still shows as "-0" degrees and
		// "30" minutes.
		return (total < 0 ? "-" : "") + String.valueOf(degrees);
	}

	/**
	 * Answers the minutes (0-59) of a stored coordinate, rounded to the
	 * nearest minute; an empty string if there is no value.
	 */
	public static String getMinutes(String decimalDegrees) {
		long total = toMinutes(decimalDegrees);
		if (total == Long.MIN_VALUE) {
			return "";
		}
		return String.valueOf(Math.abs(total) % 60);
	}

	/**
	 * Degrees plus minutes / 60; the minutes take the sign of the degrees.
	 * A missing part counts as 0.
	 */
	private static double toDecimal(String deg, String min) {
		String d = deg == null ? "" : deg.trim();
		String m = min == null ? "" : min.trim();
		// A part that is not a whole number throws NumberFormatException.
		double degrees = d.length() == 0 ? 0 : Integer.parseInt(d);
		double minutes = m.length() == 0 ? 0 : Integer.parseInt(m);
		// The sign is taken from the text, so "-0" with 30 minutes gives -0.5, and "-12" with 30
		// gives -12.5.
		if (d.startsWith("-")) {
			return degrees - minutes / 60;
		}
		return degrees + minutes / 60;
	}

	/**
	 * Answers the coordinate in whole minutes, rounded to the nearest minute
	 * (CLDC 1.1 has no Math.round), or Long.MIN_VALUE if there is no value.
	 */
	private static long toMinutes(String decimalDegrees) {
		if (decimalDegrees == null || decimalDegrees.trim().length() == 0) {
			// Long.MIN_VALUE marks "no value"; a real coordinate never gets near it.
			return Long.MIN_VALUE;
		}
		double value = Double.parseDouble(decimalDegrees.trim());
		// Rounds the absolute value, so halves round away from zero; 12.9999 gives 780 minutes,
		// i.e. 13 degrees 0 minutes.
		double minutes = Math.floor(Math.abs(value) * 60 + 0.5);
		return value < 0 ? -(long) minutes : (long) minutes;
	}
}
