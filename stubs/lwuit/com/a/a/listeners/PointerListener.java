package com.a.a.listeners;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * events.DataChangedListener under its readable name.
 */
public interface PointerListener {
	/** dataChanged(type, index) */
	void onPointer(int first, int second);
}
