/*
 * Drives the app's screens through the shared Phone against a FakeHailServer. It checks the main
 * menu entries, the fishery-type check before a report, each report's first screen and the way
 * back, focus moved by keys, and the validation dialogs for empty fields. The server and phone are
 * static and built once in start(). onTheMainMenu calls phone.home() before each test, and the
 * tests then expect the menu to be shown. A test that changes an app property sets it back in a
 * finally block.
 */
package com.torrinex.nes.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.a.a.Engine;
import com.a.a.l;
import com.a.a.o;
import com.torrinex.nes.FakeHailServer;
import com.torrinex.nes.Phone;
import com.torrinex.nes.message.NewUnloadTimeMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu, the fishery type, the reports' first screens, keys, field validation and the end of a flow. */
public class MainMenuTest {
	/**
	 * Shared by every test in the class for the whole run, so whatever one test leaves on the
	 * phone is there for the next.
	 */
	private static FakeHailServer server;
	private static Phone phone;

	@BeforeClass
	public static void start() throws Exception {
		server = new FakeHailServer();
		phone = new Phone(server.url());
	}

	@Before
	public void onTheMainMenu() throws Exception {
		phone.home();
	}

	@Test
	public void startShowsTheMainMenuAndNoPromptForTheSameVersion() throws Exception {
		// Waits for the menu, then checks that the update check asked the fake server for
		// /version.
		Phone.waitFor(TripScreen.class, 10);
		Phone.awaitUpdateCheck();
		assertNotNull(server.last("GET /version"));
		assertTrue(Phone.shown() instanceof TripScreen);
		String menu = Phone.text();
		String[] entries = { "Type of fishery", "Departure", "Change of water", "Arrival", "New unload time",
				"List of receipts" };
		for (int i = 0; i < entries.length; i++) {
			// Each entry is searched after a newline, so it must start a line of the screen text
			// rather than only appear inside another line.
			assertTrue(menu, menu.indexOf("\n" + entries[i]) >= 0);
		}
		assertTrue(phone.softKeys().indexOf("Exit") >= 0);
	}

	@Test
	public void aReportWithoutFisheryTypeGivesTheValidationDialog() throws Exception {
		// The pick at index 0 must leave no fishery type chosen, so that Departure shows the
		// dialog and, after OK, focus is back on the fishery field.
		phone.pick("Type of fishery", 0);
		phone.press("Departure");
		assertTrue(Phone.text().indexOf("Please select the type of fishery.") >= 0);
		phone.choose("OK");
		assertTrue(Phone.shown() instanceof TripScreen);
		assertSame(Phone.find("Type of fishery", 1), Phone.shown().getFocused());
	}

	@Test
	public void eachReportOpensItsFirstScreenAndBackReturnsToTheMenu() throws Exception {
		String[] reports = { "Departure", "Change of water", "Arrival", "New unload time" };
		// Parallel to reports: reports[i] must open a screen of class screens[i].
		Class[] screens = { DepartureScreen.class, ChangeOfWaterScreen.class, ArrivalScreen.class,
				UnloadTimeScreen.class };
		for (int i = 0; i < reports.length; i++) {
			phone.openReport(reports[i]);
			assertTrue(reports[i], screens[i].isInstance(Phone.shown()));
			phone.choose("Back");
			assertTrue(reports[i], Phone.shown() instanceof TripScreen);
		}
	}

	@Test
	public void nextOnTheLastScreenOfAFlowEndsTheFlow() throws Exception {
		final NewUnloadTimeMessage message = new NewUnloadTimeMessage("ChangeUnloadTimeHailMessage");
		message.putString("FisheryType", "CON");
		// The flow is built on the engine's event thread, where queued tasks run one by one. It
		// holds a single screen, so Next on that screen ends the flow.
		Engine.getInstance().runSerially(new Runnable() {
			public void run() {
				new ScreenFlow(phone.midlet, new Class[] { UnloadTimeScreen.class }, message).start();
			}
		});
		Phone.waitFor(UnloadTimeScreen.class, 5);
		Phone.fill("Vessel registration no.", "DNK42");
		// Hours and minutes are filled as two separate values.
		Phone.fill("Time", "08", "30");
		phone.press("Next");
		assertTrue(Phone.shown() instanceof TripScreen);
	}

	@Test
	public void breedingDisablesDepartureAndChangeOfWater() throws Exception {
		phone.pick("Type of fishery", 4);
		// DOWN from the fishery field must skip the two disabled entries and land on Arrival.
		phone.press(Phone.DOWN);
		assertSame(Phone.find("Arrival", 0), Phone.shown().getFocused());
		assertTrue(Phone.find("Departure", 0).isDisabled() && Phone.find("Change of water", 0).isDisabled());
		phone.pick("Type of fishery", 1);
		assertFalse(Phone.find("Departure", 0).isDisabled() || Phone.find("Change of water", 0).isDisabled());
	}

	@Test
	public void keysMoveTheFocusTypeTextAndAnEmptyRequiredFieldIsShown() throws Exception {
		phone.openReport("Departure");
		l vessel = Phone.find("Vessel registration no.", 1);
		l hours = Phone.find("Time", 1);
		// Opening Departure focuses the vessel field first, and DOWN moves to the hours part of
		// Time.
		assertSame(vessel, Phone.shown().getFocused());
		phone.press(Phone.DOWN);
		assertSame(hours, Phone.shown().getFocused());
		// UP goes back to the vessel field, so the typed text lands there.
		phone.press(Phone.UP);
		phone.type("DNK42");
		assertEquals("DNK42", ((o) vessel).l());
		phone.press("Next");
		// Time was never filled, so Next fails on it, and after OK focus goes to the Time
		// component that find() returns for index 2.
		assertTrue(Phone.text().indexOf("The time must be specified.") >= 0);
		phone.choose("OK");
		assertTrue(Phone.shown() instanceof DepartureScreen);
		assertSame(Phone.find("Time", 2), Phone.shown().getFocused());
	}

	@Test
	public void aHiddenBreedingNumberLeavesTheVesselFieldToTheVesselOnANewUnloadTime() throws Exception {
		// The finally block sets the property back to N, so later tests on the shared phone do not
		// see Y.
		phone.setAppProperty("app-hide-breeding-reg-no", "Y");
		try {
			phone.pick("Type of fishery", 4);
			phone.press("New unload time");
			// With the breeding number hidden, the empty vessel field is the one that must be
			// filled, so the error names the vessel registration no.
			Phone.fill("Vessel registration no.", "");
			phone.press("Next");
			assertTrue(Phone.text(), Phone.text().indexOf("The vessel registration no. must be specified.") >= 0);
			phone.choose("OK");
		} finally {
			phone.setAppProperty("app-hide-breeding-reg-no", "N");
		}
	}
}
