package com.a.a;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Component
 * under its readable name, as the source a focus listener is told about
 * (ListenerRegistry.dispatchGameEvent). {@link l} is the implementation.
 */
public abstract class GameEvent {
	/**
	 * hasFocus: true while the component has the focus (a focus listener gets
	 * onEnabled then, onDisabled otherwise). Not the enabled state.
	 */
	public abstract boolean isEnabled();
}
