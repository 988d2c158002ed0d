package com.torrinex.nes;

public final class AppPropertyReader {
	private static AppPropertyReader instance;
	private static MainMidlet midlet;
	
	public AppPropertyReader() {
	}
	
	public AppPropertyReader(MainMidlet midlet) {
		instance = new AppPropertyReader();
		AppPropertyReader.midlet = midlet;
	}
	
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
