package com.a.a.listeners;

import com.a.a.GameEvent;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * events.FocusListener under its readable name.
 */
public interface GameListener {
	/** focusGained */
	void onEnabled(GameEvent source);

	/** focusLost */
	void onDisabled(GameEvent source);
}
