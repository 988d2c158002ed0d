/*
 * Carries one batch of listeners and its event data to the engine's event thread, where run picks
 * the notifier from the element type of the listener array. The data shape depends on that type: a
 * ViewFactory for command listeners, a GameEvent for game listeners, and an int pair for pointer
 * and key listeners. String listeners get an Object pair holding a String and a Payload.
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

final class EventDispatcher implements Runnable {
	private Object data;
	private Object[] args;
	private final ListenerRegistry owner;

	public EventDispatcher(ListenerRegistry registry) {
		this.owner = registry;
		// readsPendingOnRun is always false, so the pending fields are copied here, and the
		// registry can clear them as soon as this dispatcher has been queued.
		if (ListenerRegistry.readsPendingOnRun(registry)) {
			return;
		}

		this.data = ListenerRegistry.getPendingData(registry);
		this.args = ListenerRegistry.getPendingArgs(registry);
	}

	public final void run() {
		if (!Engine.getInstance().isEventThread()) {
			throw new IllegalStateException("This method should not be invoked by external code!");
		} else {
			if (ListenerRegistry.readsPendingOnRun(this.owner)) {
				this.data = ListenerRegistry.getPendingData(this.owner);
				this.args = ListenerRegistry.getPendingArgs(this.owner);
			}

			if (this.args instanceof CommandEventListener[]) {
				ListenerRegistry.callMessageListeners(this.owner, (CommandEventListener[]) this.args,
						(ViewFactory) this.data);
			} else if (this.args instanceof GameListener[]) {
				ListenerRegistry.callGameListeners(this.owner, (GameListener[]) this.args, (GameEvent) this.data);
			} else if (this.args instanceof PointerListener[]) {
				ListenerRegistry.callPointerListeners(this.owner, (PointerListener[]) this.args,
						((int[]) this.data)[0], ((int[]) this.data)[1]);
			} else if (this.args instanceof KeyListener[]) {
				ListenerRegistry.callKeyListeners(this.owner, (KeyListener[]) this.args,
						((int[]) this.data)[0], ((int[]) this.data)[1]);
			} else if (this.args instanceof StringListener[]) {
				Object[] values = (Object[]) this.data;
				ListenerRegistry.callStringListeners(this.owner, (StringListener[]) this.args,
						(String) values[0], (Payload) values[1]);
				// Only the string branch also clears the registry's pending fields after
				// notifying.
				ListenerRegistry.clearPendingData(this.owner, null);
				ListenerRegistry.clearPendingArgs(this.owner, null);
			}

		}
	}
}
