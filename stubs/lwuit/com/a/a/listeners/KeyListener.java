package com.a.a.listeners;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * events.SelectionListener under its readable name.
 */
public interface KeyListener {
	/** selectionChanged(oldIndex, newIndex) */
	void onKey(int first, int second);
}
