package com.torrinex.nes;

public final class AppPropertyReader {
	private static AppPropertyReader instance;
	private static MainMidlet midlet;
	
	public AppPropertyReader() {
	}
	
	/**
	 * MainMidlet's constructor calls this, so the static getters can work before startApp.
	 */
	public AppPropertyReader(MainMidlet midlet) {
		instance = new AppPropertyReader();
		AppPropertyReader.midlet = midlet;
	}
	
	/** Answers the JAD property, or null if it is not set or the MIDlet is not there. */
	public static String getProperty(String key) {
		return midlet == null ? null : midlet.getAppProperty(key);
	}
	
	/**
	 * Answers TRUE for "Y", FALSE for "N", ignoring case and surrounding spaces, and null
	 * otherwise. Requires the MIDlet constructor to have run.
	 */
	public static Boolean getBooleanProperty(String key) {
		final String value = midlet.getAppProperty(key);
		if (value != null && value.trim().toUpperCase().equals("Y")) {
			return Boolean.TRUE;
		}
		else if (value != null && value.trim().toUpperCase().equals("N")) {
			return Boolean.FALSE;
		}
		else return null;
	}
}
