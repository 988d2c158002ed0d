/*
 * Builds each message type from dotted keys, checks the text that toString gives for the confirm
 * screen, and then checks the JSON from toEncodedMessage. Each label in the text stands on its own
 * line, with its value on the next line indented by two spaces. The tests look for these pieces
 * rather than comparing the whole text.
 */
package com.torrinex.nes.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrinex.nes.json.JsonObject;

import org.junit.Test;

/** The hail texts shown on the confirm screen, and the encoded message sent to the server. */
public class MessageTextTest {
	private static final String NOON = "/Date(1796904000000)/"; // 10-12-2026 12:00 UTC

	@Test
	public void departureTextNamesVesselTimeHarbourWaterAndGear() {
		Message m = new DepartureMessage("DepartureHailMessage");
		m.putString("HailMessageIdentification.HullIdentification", "HG 264");
		m.putString("DepartureDateTime", NOON);
		m.putString("LandingPlace", "DKHIR");
		m.putString("RelevantArea:0.EffortZone", "A");
		m.putString("Gear:0.Gear", "TR1");
		String text = m.toString();
		assertTrue(text, text.startsWith(" Vessel"));
		assertTrue(text, text.indexOf("HG 264") > 0);
		assertTrue(text, text.indexOf("Departure:\n  10-12-2026") > 0);
		assertTrue(text, text.indexOf("DKHIR") > 0);
		// The effort zone code A must appear within its full area name.
		assertTrue(text, text.indexOf("22-24(A) - B\u00e6lterne") > 0);
		assertTrue(text, text.indexOf(":\n  TR1") > 0);
	}

	@Test
	public void arrivalTextHasCatchLinesGearAndUnload() {
		Message m = new ArrivalMessage("ArrivalHailMessage");
		m.putString("FisheryType", "CON");
		m.putBoolean("Preliminary", true);
		m.putString("ArrivalDateTime", NOON);
		// Catch indices need not be contiguous; entries 1 and 5 both appear in the text.
		m.putString("CatchDetail:1.Species.Code", "COD");
		m.putString("CatchDetail:1.Weight", "120");
		m.putString("CatchDetail:5.Species.Code", "SAL");
		m.putString("CatchDetail:5.Quantity", "3");
		m.putString("Gear:0.Gear", "MIS");
		m.putBoolean("ArrivalWithoutUnload", true);
		String text = m.toString();
		assertTrue(text, text.indexOf("COD 120 kg") > 0);
		// Weight is shown in kg and Quantity in pcs.
		assertTrue(text, text.indexOf("SAL 3 pcs.") > 0);
		assertTrue(text, text.indexOf(":\n  MIS") > 0);
		assertTrue(text, text.indexOf("Preliminary message") > 0);
		assertTrue(text, text.endsWith("Arrival without unloading"));
	}

	@Test
	public void changeOfWaterTextShowsPositionInDegreesAndMinutes() {
		Message m = new ChangeOfWaterMessage("ChangeOfWaterHailMessage");
		m.putString("ChangeOfWaterDateTime", NOON);
		m.putString("RelevantArea:0.FAO.SubArea", "4");
		// 55 + 17/60 degrees is 55 degrees 17 minutes; the longitude 8.5 is 8 degrees 30 minutes.
		m.putString("Position.Latitude", String.valueOf(55 + 17 / 60.0));
		m.putString("Position.Longitude", "8.5");
		String text = m.toString();
		assertTrue(text, text.indexOf(":\n  4\n") > 0);
		// Each position is expected as degrees, hemisphere, then minutes, so 55 N 17 and 8 E 30,
		// with two spaces between the two.
		assertTrue(text, text.indexOf("55 N 17  8 E 30") > 0);
	}

	@Test
	public void newUnloadTimeTextShowsBreedingNumber() {
		Message m = new NewUnloadTimeMessage("ChangeUnloadTimeHailMessage");
		m.putString("UnloadDateTime", NOON);
		m.putString("HailMessageIdentification.BreedingRegNumber", "12345");
		String text = m.toString();
		assertTrue(text, text.indexOf("10-12-2026") > 0);
		// The breeding registration number must form the last line.
		assertTrue(text, text.endsWith(":\n  12345"));
	}

	@Test
	public void encodedMessageNestsKeysAddsNationAndDropsTheCheckKey() {
		Message m = new DepartureMessage("DepartureHailMessage");
		m.putString("HailMessageIdentification.HullIdentification", "HG 264");
		m.putString("Gear:0.Gear", "TR1");
		m.putString("Gear:1.Gear", "GN1");
		m.putBoolean("breedingRegNoSelected", true);
		// The JSON root key is the name given to the constructor.
		JsonObject root = new JsonObject(m.toEncodedMessage());
		assertEquals("HG 264", root.getByPath("DepartureHailMessage.HailMessageIdentification.HullIdentification").toString());
		// The encoding adds Nation and SenderNation; the test never puts them.
		assertEquals("DNK", root.getByPath("DepartureHailMessage.HailMessageIdentification.Nation").toString());
		assertEquals("DNK", root.getByPath("DepartureHailMessage.SenderNation").toString());
		assertTrue(root.getByPath("DepartureHailMessage.HailMessageIdentification.HailMessageDateTime").toString().startsWith("/Date("));
		assertFalse(m.toEncodedMessage().indexOf("breedingRegNoSelected") >= 0);
		String gear = m.toEncodedMessage();
		// Array entries are written in index order, so Gear:0 must come before Gear:1.
		assertTrue(gear, gear.indexOf("TR1") < gear.indexOf("GN1"));
	}
}
