package com.a.a;

import com.a.a.options.Options;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Container
 * under its readable name, made with a layout.
 */
public class BaseModel extends d_2 {
	public BaseModel(Options layout) {
		super(layout);
	}
}
