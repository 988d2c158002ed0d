package com.a.a.a.a;

import java.util.Vector;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class c implements PlayerListener {
	private boolean closed;
	private Player player;
	private static Vector activePlayers;
	private static Class playerClass;

	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException classNotFoundException) {
			throw new NoClassDefFoundError(classNotFoundException.getMessage());
		}
	}

	public final void start() {
		if (this.closed) {
			return;
		} else {
			try {
				if (activePlayers == null) {
					activePlayers = new Vector();
				}

				// the class object guards the shared list of active players
				Class lockClass;
				if (playerClass == null) {
					lockClass = loadClass("com.a.a.a.a.c");
					playerClass = lockClass;
				} else {
					lockClass = playerClass;
				}

				synchronized (lockClass) {
					activePlayers.addElement(this);
				}

				this.player.start();
			} catch (MediaException mediaException) {
				mediaException.printStackTrace();
				throw new RuntimeException(mediaException.toString());
			}
		}
	}

	public void playerUpdate(Player player, String event, Object eventData) {
		if (this.closed) {
			return;
		} else if ("endOfMedia".equals(event) || "error".equals(event) || "recordError".equals(event)) {
			this.player.getMediaTime();
			c self = this;
			if (this.closed) {
				return;
			} else {
				self.closed = true;

				try {
					Class lockClass;
					if (playerClass == null) {
						lockClass = loadClass("com.a.a.a.a.c");
						playerClass = lockClass;
					} else {
						lockClass = playerClass;
					}

					synchronized (lockClass) {
						activePlayers.removeElement(self);
					}

					try {
						this.player.stop();
					} catch (Throwable ignored) {
						;
					}

					this.player.close();
					self.player = null;
				} catch (Throwable ignored) {
					;
				}
			}
		}
	}
}
