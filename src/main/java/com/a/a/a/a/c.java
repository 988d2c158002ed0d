/*
 * Plays one Player and keeps it in a class-wide list while it runs. When the player reports end of
 * media or an error, it is removed from the list, stopped and closed once; after that, start and
 * further events do nothing.
 */
package com.a.a.a.a;

import java.util.Vector;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class c implements PlayerListener {
	private boolean closed;
	private Player player;
	private static Vector activePlayers;

	public final void start() {
		if (this.closed) {
			return;
		} else {
			try {
				if (activePlayers == null) {
					activePlayers = new Vector();
				}

				// the class object guards the shared list of active players
				synchronized (c.class) {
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
			if (this.closed) {
				return;
			} else {
				// Set before releasing, so a second terminal event returns at the checks above and
				// cannot close the player again.
				this.closed = true;

				try {
					synchronized (c.class) {
						activePlayers.removeElement(this);
					}

					try {
						this.player.stop();
					} catch (Throwable ignored) {
						;
					}

					this.player.close();
					this.player = null;
				} catch (Throwable ignored) {
					;
				}
			}
		}
	}
}
