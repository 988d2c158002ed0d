package com.torrinex.nes;

import com.a.a.Engine;
import com.a.a.Screen;
import com.a.a.d_2;
import com.a.a.l;
import com.a.a.o;
import com.a.a.u;
import com.a.a.v;
import com.a.a.w;
import com.torrinex.nes.screen.TripScreen;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.ui.CommandUI;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Test helper: MainMidlet in MicroEmulator's headless context, set up as org.microemu.app.Headless
 * does, with the JAD properties in memory and RMS in memory; it presses the phone's keys, chooses its
 * soft keys, edits text in the native TextBox, and reads the screen shown.
 */
public final class Phone extends Common {
	/**
	 * These are the key codes that press(int...) hands straight to keyPressed and keyReleased.
	 */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	/** The URLs the MIDlet asked the platform to open. */
	public static final Vector requests = new Vector();

	public MainMidlet midlet;

	/**
	 * This is static so that the static settle() can reach a Display. With several Phones, only
	 * the one started last counts.
	 */
	private static MainMidlet started;

	private static final class Context implements EmulatorContext {
		private final DisplayComponent displayComponent = new NoUiDisplayComponent();
		private final InputMethod inputMethod = new J2SEInputMethod();
		private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
		private final FontManager fontManager = new J2SEFontManager();

		public DisplayComponent getDisplayComponent() {
			return displayComponent;
		}

		public InputMethod getDeviceInputMethod() {
			return inputMethod;
		}

		public DeviceDisplay getDeviceDisplay() {
			return deviceDisplay;
		}

		public FontManager getDeviceFontManager() {
			return fontManager;
		}

		public InputStream getResourceAsStream(String name) {
			return Phone.class.getResourceAsStream(name);
		}

		/**
		 * Under MIDP, false tells the MIDlet it need not exit for the request; the URL is only
		 * recorded.
		 */
		public boolean platformRequest(String url) {
			requests.addElement(url);
			return false;
		}
	}

	/** Sets up the emulator with the hail server at the given URL, and starts the MIDlet. */
	public Phone(String serverUrl) throws Exception {
		super(new Context());
		// The JAD lives in memory, and app-hail-server-url points the MIDlet at the given server.
		// It is read before initParams and the MIDlet start.
		jad.read(new ByteArrayInputStream(("Manifest-Version: 1.0\nMIDlet-Name: NES\nMIDlet-Version: 1.0.0\n"
				+ "app-hail-server-url: " + serverUrl + "\napp-only-danish-language: N\n"
				+ "app-hide-breeding-reg-no: N\n").getBytes("UTF-8")));
		List params = new ArrayList();
		// With an in-memory RMS, stored hails and receipts are never written to disk.
		params.add("--rms");
		params.add("memory");
		initParams(params, new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false),
				J2SEDevice.class);
		midlet = new MainMidlet();
		// This is set before startApp, so settle() already works while the MIDlet starts.
		started = midlet;
		MIDletBridge.getMIDletAccess(midlet).startApp();
	}

	/** Sets a JAD property, as another nes.jad would; the MIDlet reads it the next time it asks. */
	public void setAppProperty(String key, String value) {
		jad.getMainAttributes().putValue(key, value);
	}

	/** Presses the keys one by one, each after the event thread has handled the one before. */
	public void press(int... keys) throws Exception {
		for (int i = 0; i < keys.length; ++i) {
			DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
			display.keyPressed(keys[i]);
			display.keyReleased(keys[i]);
			// Settling after each key makes the next key act on the result of the one before.
			settle();
		}
	}

	/**
	 * Waits until the emulator has handed on the events queued so far (keys, shown displayables) and
	 * the toolkit's event thread has run all that is queued.
	 */
	public static void settle() throws Exception {
		final Object done = new Object();
		// The lock is taken before each job is queued, so its notify cannot come before wait()
		// starts. wait() releases the lock while it waits.
		synchronized (done) {
			Display.getDisplay(started).callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						done.notify();
					}
				}
			});
			// The first stage drains the emulator's serial queue; the second, below, drains the
			// Engine's queue. Each wait ends after 5 s without failing.
			done.wait(5000);
			Engine.getInstance().runSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						done.notify();
					}
				}
			});
			done.wait(5000);
		}
	}

	/** The labels of the soft keys of the displayable shown, one a line. */
	public String softKeys() {
		Vector commands = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrentUI().getCommandsUI();
		StringBuffer labels = new StringBuffer();
		for (int i = 0; i < commands.size(); i++) {
			labels.append(((CommandUI) commands.elementAt(i)).getCommand().getLabel()).append('\n');
		}
		return labels.toString();
	}

	/** Chooses the soft-key command with the label on the displayable shown (waits up to 5 s for it). */
	public void choose(String label) throws Exception {
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		// 100 tries of 50 ms give up to 5 s for the command to appear.
		for (int i = 0; i < 100; i++) {
			Vector commands = display.getCurrentUI().getCommandsUI();
			for (int j = 0; j < commands.size(); j++) {
				Command command = ((CommandUI) commands.elementAt(j)).getCommand();
				if (label.equals(command.getLabel())) {
					display.commandAction(command, display.getCurrent());
					settle();
					return;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no soft key " + label + " on " + shown());
	}

	/** Edits the focused text field as a user does: FIRE opens the native TextBox, the text, OK. */
	public void type(String text) throws Exception {
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		display.keyPressed(FIRE);
		display.keyReleased(FIRE);
		// This waits up to 5 s for the TextBox. If it never shows, the cast below throws
		// ClassCastException.
		for (int i = 0; i < 100 && !(display.getCurrent() instanceof TextBox); i++) {
			Thread.sleep(50);
		}
		((TextBox) display.getCurrent()).setString(text);
		choose("OK");
	}

	/** Moves the focus with DOWN (then UP) to the component; fails if the keys never reach it. */
	public void focus(l target) throws Exception {
		// Up to 30 DOWN presses come first, then up to 60 UP, which walk back past the start and
		// up to 30 places above it.
		for (int i = 0; i < 90 && shown().getFocused() != target; i++) {
			press(i < 30 ? DOWN : UP);
		}
		if (shown().getFocused() != target) {
			throw new AssertionError("cannot focus " + target + ", focused: " + shown().getFocused());
		}
	}

	/** Focuses the button with the text and presses FIRE on it. */
	public void press(String button) throws Exception {
		// With n = 0 the component found is the one whose own text starts with the button's text.
		focus(find(button, 0));
		press(FIRE);
	}

	/** Focuses the list under the label and presses RIGHT until the entry with the index is selected. */
	public void pick(String label, int index) throws Exception {
		// With n = 1 this is the first focusable component after the label.
		u list = (u) find(label, 1);
		focus(list);
		// After 20 RIGHT presses it stops without failing; the caller's later checks catch a wrong
		// entry.
		for (int i = 0; i < 20 && list.m() != index; i++) {
			press(RIGHT);
		}
	}

	/** Sets the text of the fields that follow the label, in order (as the TextBox would). */
	public static void fill(String label, String... texts) {
		for (int i = 0; i < texts.length; i++) {
			// Field i gets texts[i] as the (i+1)-th focusable component after the label. It goes
			// straight to Engine.submitInput, with no key events and no settle().
			Engine.submitInput(find(label, i + 1), texts[i]);
		}
	}

	/** The screen shown (a dialog when one is up). */
	public static Screen shown() {
		return Engine.getInstance().getCurrentScreen();
	}

	/** The title and all texts of the screen shown, one a line. */
	public static String text() {
		// A screen that is not a w throws ClassCastException here, which waitForText treats as a
		// screen still being built.
		w form = (w) shown();
		StringBuffer text = new StringBuffer(form.getTitleComponent().getText());
		Vector all = new Vector();
		// The walk is depth first, each container before its children, so "after the label"
		// follows that order.
		flatten(form.bj(), all);
		for (int i = 0; i < all.size(); i++) {
			text.append('\n').append(textOf((l) all.elementAt(i)));
		}
		return text.toString();
	}

	/**
	 * Finds on the screen shown the first component whose text starts with the given one, or with
	 * n > 0 the n-th focusable component after it.
	 */
	public static l find(String start, int n) {
		Vector all = new Vector();
		flatten(((w) shown()).bj(), all);
		for (int i = 0; i < all.size(); i++) {
			// With n = 0 the match itself is returned at j == i. If fewer than n focusable
			// components follow, the search goes on to the next match and finally fails.
			if (textOf((l) all.elementAt(i)).startsWith(start)) {
				int left = n;
				for (int j = i; j < all.size(); j++) {
					l c = (l) all.elementAt(j);
					// The matching component itself is never counted.
					if (j > i && c.canFocus()) {
						left--;
					}
					if (left == 0) {
						return c;
					}
				}
			}
		}
		throw new AssertionError("not on " + shown() + ": " + start + "\n" + text());
	}

	private static String textOf(l c) {
		// Components that are neither v nor o give "", which only an empty start matches.
		return c instanceof v ? ((v) c).getText() : c instanceof o ? ((o) c).l() : "";
	}

	private static void flatten(d_2 container, Vector all) {
		l[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			all.addElement(children[i]);
			if (children[i] instanceof d_2) {
				flatten((d_2) children[i], all);
			}
		}
	}

	/** Waits until the update check that runs at start has ended. */
	public static void awaitUpdateCheck() throws Exception {
		// Only threads alive now are found, so a check that has already ended is not waited for.
		// Each join gives up after 10 s.
		Thread[] threads = (Thread[]) Thread.getAllStackTraces().keySet().toArray(new Thread[0]);
		for (int i = 0; i < threads.length; i++) {
			if (threads[i] instanceof UpdateCheckThread) {
				threads[i].join(10000);
			}
		}
	}

	/** Shows the main menu again if a test left another screen (as a finished flow does). */
	public void home() throws Exception {
		if (!(shown() instanceof TripScreen)) {
			midlet.onFlowFinished();
			settle();
		}
	}

	/** On the main menu: chooses the fishery type CON and opens the report. */
	public void openReport(String report) throws Exception {
		waitFor(TripScreen.class, 5);
		pick("Type of fishery", 1);
		press(report);
	}

	/** Sends a New unload time hail of the vessel (CON), from the main menu to Send. */
	public void sendUnloadTime(String vessel) throws Exception {
		openReport("New unload time");
		fill("Vessel registration no.", vessel);
		fill("Time", "08", "30");
		press("Next");
		press("Send");
	}

	/** Waits up to the given seconds for a screen whose texts hold the text; returns them. */
	public static String waitForText(String text, int seconds) throws Exception {
		String shown = "";
		// There are 20 polls of 50 ms per second.
		for (int i = 0; i < seconds * 20; ++i) {
			try {
				shown = text();
				if (shown.indexOf(text) >= 0) {
					return shown;
				}
			} catch (RuntimeException e) {
				// the screen is being built
			}
			Thread.sleep(50);
		}
		throw new AssertionError("not shown: " + text + ", shown: " + shown());
	}

	/** Waits up to the given seconds for a screen of the given class to be shown. */
	public static Screen waitFor(Class type, int seconds) throws Exception {
		for (int i = 0; i < seconds * 20; ++i) {
			Screen current = Engine.getInstance().getCurrentScreen();
			if (type.isInstance(current)) {
				return current;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("not shown: " + type.getName() + ", shown: " + Engine.getInstance().getCurrentScreen());
	}
}
