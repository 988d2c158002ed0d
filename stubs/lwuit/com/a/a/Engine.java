package com.a.a;

import com.a.a.a.a.ScreenHost;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Display
 * under its readable name; {@link j} adds the obfuscated names and is the
 * one shared instance. It owns the event thread (a queue of Runnables) and
 * the screen shown; the ScreenHost paints it on the MIDP canvas.
 */
public class Engine implements Runnable {
	private static final Object LOCK = new Object();
	private static j instance;

	private final Vector queue = new Vector();
	private Thread thread;
	private MIDlet midlet;
	private ScreenHost host;
	private Screen current;
	private boolean pointerInput;

	Engine() {
	}

	/** getInstance: the shared display (created on first use). */
	public static Engine getInstance() {
		synchronized (LOCK) {
			if (instance == null) {
				instance = new j();
			}
			return instance;
		}
	}

	/** init: remembers the MIDlet and puts the canvas on its MIDP display (once per MIDlet). */
	final void init(MIDlet midlet) {
		if (this.host == null || this.midlet != midlet) {
			this.midlet = midlet;
			this.host = new ScreenHost(midlet);
		}
	}

	/** isEdt: tells whether the caller runs on the event thread. */
	public boolean isEventThread() {
		return Thread.currentThread() == this.thread;
	}

	/** callSerially: queues the task to run on the event thread (started on first use); returns at once. */
	public void runSerially(Runnable task) {
		synchronized (this.queue) {
			if (this.thread == null) {
				this.thread = new Thread(this);
				this.thread.start();
			}
			this.queue.addElement(task);
			this.queue.notify();
		}
	}

	/** The event thread: runs the queued tasks one after another. */
	public void run() {
		while (true) {
			Runnable task;
			synchronized (this.queue) {
				while (this.queue.isEmpty()) {
					try {
						this.queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				task = (Runnable) this.queue.elementAt(0);
				this.queue.removeElementAt(0);
			}
			try {
				task.run();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/** getCurrent: the screen shown (a dialog when one is up), or null. */
	public Screen getCurrentScreen() {
		return this.current;
	}

	/** minimizeApplication: asks the MIDP host to put the MIDlet in the background. */
	public void minimize() {
		if (this.midlet != null) {
			Display.getDisplay(this.midlet).setCurrent(null);
		}
	}

	/** exitApplication: the MIDlet ends (notifyDestroyed). */
	public void exit() {
		if (this.midlet != null) {
			this.midlet.notifyDestroyed();
		}
	}

	/** execute: opens the URL through the platform (platformRequest). */
	public void execute(String url) {
		try {
			if (this.midlet != null) {
				this.midlet.platformRequest(url);
			}
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** setTouchScreenDevice */
	public void setPointerInput(boolean pointerInput) {
		this.pointerInput = pointerInput;
	}

	/**
	 * onEditingComplete: puts the text edited in the native TextBox into the
	 * field, a text field as if it were typed (through its h(String)).
	 */
	public static void submitInput(l target, String text) {
		if (target instanceof A) {
			A field = (A) target;
			field.bj();
			for (int i = 0; i < text.length(); i++) {
				field.h(text.substring(i, i + 1));
			}
		} else if (target instanceof o) {
			((o) target).f(text);
		}
		getInstance().repaint();
	}

	/** Shows the screen (null: none): its commands become the soft keys, then it is painted. */
	final void setCurrent(Screen screen) {
		synchronized (this) {
			this.current = screen;
			if (this.host != null) {
				this.host.setCommands(screen == null ? new Vector() : screen.getMenus());
			}
		}
		repaint();
	}

	/** Asks for the current screen to be painted again, on the event thread. */
	final void repaint() {
		if (this.host != null) {
			this.host.repaint();
		}
	}
}
