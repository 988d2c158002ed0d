package com.a.a.listeners;

import com.a.a.data.Payload;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * events.StyleListener under its readable name.
 */
public interface StringListener {
	/** styleChanged(property, style) */
	void onText(String text, Payload payload);
}
