package com.a.a.control;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * util.Resources. The stand-in's resource file is UTF-8 text of
 * <code>key=value</code> lines (<code>#</code> starts a comment):
 * <code>theme.&lt;theme&gt;.&lt;property&gt;=&lt;value&gt;</code> for the
 * themes, <code>&lt;container&gt;.&lt;property&gt;=&lt;value&gt;</code> for
 * the containers ScreenController builds.
 */
public class d {
	private static final String THEME = "theme.";

	private final Hashtable values = new Hashtable();
	private final Vector themeNames = new Vector();

	private d() {
	}

	/** open: reads the resource file from the class path. */
	public static d a(String path) throws IOException {
		InputStream in = d.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException("resource not found: " + path);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[512];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		d resources = new d();
		// The file is read as UTF-8 key=value text, unlike LWUIT's Resources, which reads a binary
		// format.
		String text = new String(bytes.toByteArray(), "UTF-8");
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			resources.readLine(text.substring(start, end).trim());
			start = end + 1;
		}
		return resources;
	}

	private void readLine(String line) {
		int equals = line.indexOf('=');
		if (line.length() == 0 || line.charAt(0) == '#' || equals < 0) {
			return;
		}
		String key = line.substring(0, equals).trim();
		this.values.put(key, line.substring(equals + 1).trim());
		if (key.startsWith(THEME)) {
			int dot = key.indexOf('.', THEME.length());
			String name = dot < 0 ? key.substring(THEME.length()) : key.substring(THEME.length(), dot);
			if (!this.themeNames.contains(name)) {
				this.themeNames.addElement(name);
			}
		}
	}

	/** getThemeResourceNames, in the order of the file. */
	public String[] b() {
		String[] names = new String[this.themeNames.size()];
		this.themeNames.copyInto(names);
		return names;
	}

	/** getTheme: the properties of the named theme (property to value). */
	public Hashtable d(String name) {
		Hashtable theme = new Hashtable();
		String prefix = THEME + name + ".";
		for (java.util.Enumeration keys = this.values.keys(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			if (key.startsWith(prefix)) {
				theme.put(key.substring(prefix.length()), this.values.get(key));
			}
		}
		return theme;
	}

	/** Returns the value under the key, or null. */
	public String getValue(String key) {
		return (String) this.values.get(key);
	}
}
