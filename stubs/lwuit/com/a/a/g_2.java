package com.a.a;

import com.a.a.e.g;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's ComboBox,
 * a list that shows only its selected item (LEFT/RIGHT change it).
 */
public class g_2 extends u {
	public g_2(g model) {
		super(model);
	}
}
