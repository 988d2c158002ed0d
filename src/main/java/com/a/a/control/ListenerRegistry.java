/*
 * Keeps a duplicate-free list of listeners and delivers pointer, key, string, command and game
 * events to them. Each dispatch first copies the list, under the registry lock, into an array of
 * the matching listener type, so listeners can be added or removed while notification runs. Every
 * registered listener must implement that type, or the cast fails. On the engine's event thread,
 * listeners are called directly. On other threads, the array and data are parked in the pending
 * fields, copied by a new EventDispatcher, queued with runSerially and then cleared. The static
 * package-level helpers give EventDispatcher access to the private notifiers and pending fields.
 */
package com.a.a.control;

import com.a.a.Engine;
import com.a.a.GameEvent;
import com.a.a.data.Payload;
import com.a.a.listeners.CommandEventListener;
import com.a.a.listeners.GameListener;
import com.a.a.listeners.KeyListener;
import com.a.a.listeners.PointerListener;
import com.a.a.listeners.StringListener;
import com.torrinex.nes.util.ViewFactory;

import java.util.Vector;

public final class ListenerRegistry {
	private Vector listeners;
	private boolean dispatching = false;
	private Object[] pendingArgs;
	private Object pendingData;
	private static boolean suspended = false;
	private final Runnable dispatcher = new EventDispatcher(this);

	/**
	 * The list is created lazily; adding a listener that is already present has no effect.
	 */
	public final synchronized void addListener(Object listener) {
		if (this.listeners == null) {
			this.listeners = new Vector();
		}

		if (!this.listeners.contains(listener)) {
			this.listeners.addElement(listener);
		}

	}

	public final synchronized void removeListener(Object listener) {
		if (this.listeners != null) {
			this.listeners.removeElement(listener);
		}

	}

	public final void dispatchPointer(int x, int y) {
		// The unsynchronized check skips all work when nothing is registered; the array size below
		// is read again under the lock.
		if (this.listeners != null && this.listeners.size() != 0) {
			PointerListener[] pointerListeners;
			synchronized (this) {
				pointerListeners = new PointerListener[this.listeners.size()];

				for (int i = 0; i < pointerListeners.length; ++i) {
					pointerListeners[i] = (PointerListener) this.listeners.elementAt(i);
				}
			}

			if (Engine.getInstance().isEventThread()) {
				notifyPointerListeners(pointerListeners, y, x);
			} else {
				// The pending fields must be set before the EventDispatcher constructor runs,
				// because it copies them there. Clearing them afterwards does not affect the
				// queued dispatcher.
				this.pendingArgs = pointerListeners;
				this.pendingData = new int[] { y, x };
				Engine.getInstance().runSerially(new EventDispatcher(this));
				this.pendingArgs = null;
				this.pendingData = null;
			}

		}
	}

	public final void dispatchString(String text, Payload payload) {
		if (this.listeners != null && this.listeners.size() != 0) {
			StringListener[] stringListeners;
			synchronized (this) {
				stringListeners = new StringListener[this.listeners.size()];

				for (int i = 0; i < stringListeners.length; ++i) {
					stringListeners[i] = (StringListener) this.listeners.elementAt(i);
				}
			}

			if (Engine.getInstance().isEventThread()) {
				notifyStringListeners(stringListeners, text, payload);
			}

		}
	}

	private static void notifyPointerListeners(PointerListener[] pointerListeners, int first, int second) {
		for (int i = 0; i < pointerListeners.length; ++i) {
			pointerListeners[i].onPointer(first, second);
		}

	}

	private static void notifyStringListeners(StringListener[] stringListeners, String text, Payload payload) {
		for (int i = 0; i < stringListeners.length; ++i) {
			stringListeners[i].onText(text, payload);
		}

	}

	private static void notifyKeyListeners(KeyListener[] keyListeners, int first, int second) {
		for (int i = 0; i < keyListeners.length; ++i) {
			keyListeners[i].onKey(first, second);
		}

	}

	public final void dispatchMessage(ViewFactory event) {
		if (this.listeners != null && this.listeners.size() != 0) {
			CommandEventListener[] commandListeners;
			synchronized (this) {
				commandListeners = new CommandEventListener[this.listeners.size()];

				for (int i = 0; i < commandListeners.length; ++i) {
					commandListeners[i] = (CommandEventListener) this.listeners.elementAt(i);
				}
			}

			if (Engine.getInstance().isEventThread()) {
				notifyMessageListeners(commandListeners, event);
			} else {
				this.pendingArgs = commandListeners;
				this.pendingData = event;
				Engine.getInstance().runSerially(new EventDispatcher(this));
				this.pendingArgs = null;
				this.pendingData = null;
			}

		}
	}

	public final void dispatchKey(int first, int second) {
		if (this.listeners != null && this.listeners.size() != 0) {
			KeyListener[] keyListeners;
			synchronized (this) {
				keyListeners = new KeyListener[this.listeners.size()];
				for (int i = 0; i < keyListeners.length; ++i) {
					keyListeners[i] = (KeyListener) this.listeners.elementAt(i);
				}
			}

			if (Engine.getInstance().isEventThread()) {
				notifyKeyListeners(keyListeners, first, second);
			} else {
				Object keyData = new int[] { first, second };
				this.pendingArgs = keyListeners;
				this.pendingData = keyData;
				Engine.getInstance().runSerially(new EventDispatcher(this));
				this.pendingArgs = null;
				this.pendingData = null;
			}

		}
	}

	/**
	 * Stops calling further listeners once one of them marks the event consumed, and an event that
	 * is already consumed reaches none.
	 */
	private static void notifyMessageListeners(CommandEventListener[] commandListeners, ViewFactory event) {
		for (int i = 0; i < commandListeners.length; ++i) {
			if (!event.isConsumed()) {
				commandListeners[i].handleEvent(event);
			}
		}

	}

	public final void dispatchGameEvent(GameEvent gameEvent) {
		if (this.listeners != null && this.listeners.size() != 0) {
			GameListener[] gameListeners;
			synchronized (this) {
				gameListeners = new GameListener[this.listeners.size()];

				for (int i = 0; i < gameListeners.length; ++i) {
					gameListeners[i] = (GameListener) this.listeners.elementAt(i);
				}
			}

			if (Engine.getInstance().isEventThread()) {
				notifyGameListeners(gameListeners, gameEvent);
			} else {
				this.pendingArgs = gameListeners;
				this.pendingData = gameEvent;
				Engine.getInstance().runSerially(new EventDispatcher(this));
				this.pendingArgs = null;
				this.pendingData = null;
			}

		}
	}

	/**
	 * The event's enabled flag selects one branch for the whole batch, so every listener gets the
	 * same kind of call, either onEnabled or onDisabled.
	 */
	private static void notifyGameListeners(GameListener[] gameListeners, GameEvent gameEvent) {
		if (gameEvent.isEnabled()) {
			for (int i = 0; i < gameListeners.length; ++i) {
				gameListeners[i].onEnabled(gameEvent);
			}

		} else {
			for (int i = 0; i < gameListeners.length; ++i) {
				gameListeners[i].onDisabled(gameEvent);
			}

		}

	}

	// when true, a dispatcher reads the pending data in run() instead of at construction
	static boolean readsPendingOnRun(ListenerRegistry registry) {
		// Always false, so EventDispatcher takes its snapshot in the constructor, and run never
		// reads the registry's pending fields.
		return false;
	}

	static Object getPendingData(ListenerRegistry registry) {
		return registry.pendingData;
	}

	static Object[] getPendingArgs(ListenerRegistry registry) {
		return registry.pendingArgs;
	}

	/**
	 * These call helpers ignore the registry argument and forward straight to the private
	 * notifiers.
	 */
	static void callMessageListeners(ListenerRegistry registry, CommandEventListener[] commandListeners,
			ViewFactory event) {
		notifyMessageListeners(commandListeners, event);
	}

	static void callGameListeners(ListenerRegistry registry, GameListener[] gameListeners, GameEvent gameEvent) {
		notifyGameListeners(gameListeners, gameEvent);
	}

	static void callPointerListeners(ListenerRegistry registry, PointerListener[] pointerListeners, int first,
			int second) {
		notifyPointerListeners(pointerListeners, first, second);
	}

	static void callKeyListeners(ListenerRegistry registry, KeyListener[] keyListeners, int first, int second) {
		notifyKeyListeners(keyListeners, first, second);
	}

	static void callStringListeners(ListenerRegistry registry, StringListener[] stringListeners, String text,
			Payload payload) {
		notifyStringListeners(stringListeners, text, payload);
	}

	/**
	 * Both clear helpers ignore their second argument and return null.
	 */
	static Object clearPendingData(ListenerRegistry registry, Object unused) {
		registry.pendingData = null;
		return null;
	}

	static Object[] clearPendingArgs(ListenerRegistry registry, Object[] unused) {
		registry.pendingArgs = null;
		return null;
	}
}
