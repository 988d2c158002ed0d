/*
 * Drives each of the four hail reports from the main menu, through its input screens, to the
 * confirm screen, sends it, and checks both the receipt and the JSON the fake server received; a
 * last test sends a hail the server declines. One Phone and one server are shared by every test,
 * so before each test the phone is brought back to the main menu, and the server's answer is set
 * again before each send.
 */
package com.torrinex.nes.hail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrinex.nes.FakeHailServer;
import com.torrinex.nes.Phone;
import com.torrinex.nes.json.JsonObject;
import com.torrinex.nes.screen.CatchScreen;
import com.torrinex.nes.screen.CatchScreen2;
import com.torrinex.nes.screen.ConfirmScreen;
import com.torrinex.nes.screen.GearScreen;
import com.torrinex.nes.screen.ResultScreen;
import com.torrinex.nes.screen.TripScreen;
import com.torrinex.nes.screen.UnloadTimeScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The four hails from the main menu to the server and the receipt, and a declined hail. */
public class HailFlowsTest {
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

	/** Sends the hail shown on the confirm screen; checks the receipt and what the server got; back to the menu. */
	private static void sendAndCheckReceipt(String hail, String vessel) throws Exception {
		assertTrue(Phone.shown() instanceof ConfirmScreen);
		// The server's answer is shared and the declining test leaves an error answer set, so each
		// confirmed send sets it again first.
		server.postAnswer = FakeHailServer.CONFIRMED;
		phone.press("Send");
		String receipt = Phone.waitForText("Control number: 2024-000042", 10);
		assertTrue(receipt, Phone.shown() instanceof ResultScreen && receipt.startsWith("Receipt"));
		String post = server.last("POST /hails/");
		// The recorded request is the method, then the path with the numeric hail id, then the
		// body; the JSON body is parsed from its first brace.
		assertTrue(post, post.matches("(?s)POST /hails/\\d+ \\{.*"));
		JsonObject sent = new JsonObject(post.substring(post.indexOf('{')));
		// The body's root key is the hail type, for example ChangeUnloadTimeHailMessage, and the
		// vessel sits under its identification.
		assertEquals(vessel, sent.getByPath(hail + ".HailMessageIdentification.HullIdentification").toString());
		phone.press("Main menu");
		assertTrue(Phone.shown() instanceof TripScreen);
	}

	private static void fillVesselAndTime(String time, String vessel) {
		Phone.fill("Vessel registration no.", vessel);
		// The two focusable fields after the time label get 08 and 30, in that order.
		Phone.fill(time, "08", "30");
	}

	@Test
	public void departureHail() throws Exception {
		phone.openReport("Departure");
		fillVesselAndTime("Time", "DNK42");
		Phone.fill("Harbour", "DKESB");
		// Presses RIGHT on the list under the label until entry 1 is selected, up to 20 presses.
		phone.pick("Water area", 1);
		phone.press("Next");
		assertTrue(Phone.shown() instanceof GearScreen);
		phone.pick("Gear", 1);
		phone.press("Next");
		String message = Phone.text();
		// The confirm screen's texts must show the vessel, the harbour, and TR1 as the gear picked
		// at index 1.
		assertTrue(message, message.indexOf("DNK42") > 0 && message.indexOf("DKESB") > 0 && message.indexOf("TR1") > 0);
		sendAndCheckReceipt("DepartureHailMessage", "DNK42");
	}

	@Test
	public void arrivalHail() throws Exception {
		phone.openReport("Arrival");
		fillVesselAndTime("Time", "DNK43");
		Phone.fill("Harbour", "DKESB");
		phone.press("Next");
		assertTrue(Phone.shown() instanceof CatchScreen2);
		Phone.fill("COD", "120");
		phone.press("Next");
		sendAndCheckReceipt("ArrivalHailMessage", "DNK43");
	}

	@Test
	public void changeOfWaterHail() throws Exception {
		phone.openReport("Change of water");
		fillVesselAndTime("Time of entry", "DNK44");
		phone.pick("Water area", 2);
		// Fills the four focusable fields after the label in screen order.
		Phone.fill("Position at entry", "55", "30", "8", "15");
		phone.press("Next");
		assertTrue(Phone.shown() instanceof CatchScreen);
		Phone.fill("COD", "120");
		phone.pick("Gear", 1);
		phone.press("Next");
		sendAndCheckReceipt("ChangeOfWaterHailMessage", "DNK44");
	}

	@Test
	public void newUnloadTimeHail() throws Exception {
		phone.openReport("New unload time");
		fillVesselAndTime("Time", "DNK45");
		phone.press("Next");
		sendAndCheckReceipt("ChangeUnloadTimeHailMessage", "DNK45");
	}

	@Test
	public void declinedHailShowsTheReasonAndRestartsTheFlow() throws Exception {
		server.postAnswer = "{\"ErrorMessage\":\"Vessel XX 1 is not in the vessel register\"}";
		phone.sendUnloadTime("XX 1");
		String dialog = Phone.waitForText("Hail declined", 10);
		assertTrue(dialog, dialog.indexOf("Vessel XX 1 is not in the vessel register") > 0);
		phone.choose("OK");
		// After OK the flow starts again on its first screen instead of staying on the confirm
		// screen.
		assertTrue(Phone.shown() instanceof UnloadTimeScreen);
	}
}
