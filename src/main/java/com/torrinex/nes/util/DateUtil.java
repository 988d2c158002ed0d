package com.torrinex.nes.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {
	
	/**
	 * Adds leading 0 to start if value is under 10 and returns string
	 * presentation of it.
	 * 
	 * @param value
	 * @return
	 */
	public static String padTwoDigits(int value) {
		// For example, 7 gives "07", 12 gives "12" and 123 gives "123".
		if (value < 10) {
			return "0" + String.valueOf(value);
		}
		return String.valueOf(value);
	}
	
	/**
	 * Parses JSON formatted string. e.g. /Date(1070493481000)/ to a
	 * Calendar.
	 * 
	 * @param str
	 * @return
	 */
	public static Calendar parseJsonDate(String str) {
		// The DST offset is worked out from the UTC fields, with a changeover hour of 1. Getters
		// on the result give UTC plus one or two hours.
		Date d = new Date(parseDateMillis(str));
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTime(d);
		c.setTime(new Date(d.getTime()
				+ computeDstOffset(c, 1)));
		return c;
	}

	/**
	 * Parses .Net style date millisecond value from given string e.g.
	 * /Date(1299771300000)/
	 * 
	 * @param str
	 * @return
	 */
	public static long parseDateMillis(String str) {
		// Takes the digits between the first "(" and the first ")". Missing parentheses, or a zone
		// suffix such as "+0100" inside them, make this throw.
		return Long.parseLong(str.substring(str.indexOf("(") + 1,
				str.indexOf(")")));
	}

	/**
	 * Format time value to e.g. 27-09-2007 11:45
	 * 
	 * @param time
	 * @return
	 */
	public static String formatDateTime(long time) {
		// This formats in UTC with no DST shift. Only years below 10 are padded.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTime(new Date(time));
		
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		return (day < 10 ? "0" : "") + day + "-"
		+ (month < 10 ? "0" : "") + month + "-"
		+ (year < 10 ? "0" : "") + year + " "
		+ (hour < 10 ? "0" : "") + hour + ":"
		+ (minute < 10 ? "0" : "") + minute;
	}
	
	/**
	 * Compensates for day light saving time.
	 * @param c
	 * @return
	 */
	public static int getDstOffset(Calendar c) {
		// This uses changeover hour 2, while parseJsonDate uses 1.
		return computeDstOffset(c, 2);
	}

	/**
	 * Computes DST offset. 
	 * @param c
	 * @param dstHour hour where DST starts or ends.
	 * @return return milliseconds to add for DST.
	 */
	private static int computeDstOffset(Calendar c, int dstHour) {
		int month = c.get(Calendar.MONTH);
		// April to September is always two hours. Months outside March to October fall through to
		// one hour.
		if (month > Calendar.MARCH && month < Calendar.OCTOBER) {
			return 7200000;
		}
		int year = c.get(Calendar.YEAR);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		// Days of the last Sunday in March and in October.
		int marchDSTDate = 31 - (year * 5 / 4 + 4) % 7;
		int octoberDSTDate = 31 - (year * 5 / 4 + 1) % 7;
		// On the changeover day, March counts from dstHour on and October up to and including
		// dstHour.
		if (month == Calendar.MARCH && (day > marchDSTDate
				|| (day == marchDSTDate && hour >= dstHour))) {
			return 7200000;
		}
		if (month == Calendar.OCTOBER && (day < octoberDSTDate 
				|| (day == octoberDSTDate && hour <= dstHour))) {
			return 7200000;
		}
		return 3600000;
	}
	
}
