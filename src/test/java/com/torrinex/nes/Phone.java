package com.torrinex.nes;

import com.a.a.Engine;
import com.a.a.Screen;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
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
 * does, with the JAD properties in memory and RMS in memory; it presses the phone's keys.
 */
public final class Phone extends Common {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	/** The URLs the MIDlet asked the platform to open. */
	public static final Vector requests = new Vector();

	public MainMidlet midlet;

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

		public boolean platformRequest(String url) {
			requests.addElement(url);
			return false;
		}
	}

	/** Sets up the emulator with the hail server at the given URL, and starts the MIDlet. */
	public Phone(String serverUrl) throws Exception {
		super(new Context());
		jad.read(new ByteArrayInputStream(("Manifest-Version: 1.0\nMIDlet-Name: NES\nMIDlet-Version: 1.0.0\n"
				+ "app-hail-server-url: " + serverUrl + "\napp-only-danish-language: N\n"
				+ "app-hide-breeding-reg-no: N\n").getBytes("UTF-8")));
		List params = new ArrayList();
		params.add("--rms");
		params.add("memory");
		initParams(params, new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false),
				J2SEDevice.class);
		midlet = new MainMidlet();
		MIDletBridge.getMIDletAccess(midlet).startApp();
	}

	/** Presses the keys one by one, each after the event thread has handled the one before. */
	public void press(int... keys) throws Exception {
		for (int i = 0; i < keys.length; ++i) {
			DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
			display.keyPressed(keys[i]);
			display.keyReleased(keys[i]);
			settle();
		}
	}

	/** Waits until the event thread has run all that is queued. */
	public static void settle() throws Exception {
		final Object done = new Object();
		synchronized (done) {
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
