package com.a.a;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Command
 * under its readable name; {@link O} is the implementation.
 */
public class Menu {
	private final String label;
	private final int id;

	protected Menu(String label, int id) {
		this.label = label == null ? "" : label;
		this.id = id;
	}

	/** getCommandName */
	public String getLabel() {
		return this.label;
	}

	/** getId (the app uses 4 = back, 6 = exit, 7 = spacer) */
	public int getId() {
		return this.id;
	}

	/**
	 * getClientProperty. Commands made by the app carry no properties (no
	 * resource-built commands exist), so this is always null.
	 */
	public Object getProperty(String key) {
		return null;
	}
}
