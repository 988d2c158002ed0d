package com.a.a.options;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * layouts.BorderLayout under its readable name. The stand-in's painter
 * places the children of such a container top to bottom.
 */
public class Options extends com.a.a.h.a {
	public Options() {
	}
}
