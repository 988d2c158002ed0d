package com.a.a.listeners;

import com.torrinex.nes.util.ViewFactory;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * events.ActionListener under its readable name (the one ListenerRegistry
 * calls).
 */
public interface CommandEventListener {
	void handleEvent(ViewFactory event);
}
