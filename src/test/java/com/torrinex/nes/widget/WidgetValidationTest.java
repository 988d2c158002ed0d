/*
 * Tests the widgets outside any screen. Each test builds a widget, puts text in its components
 * through text(), and then checks one of two things. Either validate() throws an
 * UpdateCheckException, whose message comes from MessageBundle and whose error is the offending
 * component, or store() writes certain keys into a bound Message. Round-trip tests store into a
 * Message, then bind a new widget to the same key and call init to check that the fields read
 * back.
 */
package com.torrinex.nes.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.a.a.A;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.message.DepartureMessage;
import com.torrinex.nes.message.Message;
import com.torrinex.nes.util.DateUtil;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

/** The widgets' validation branches, and the position's round trip through the message. */
public class WidgetValidationTest {

	/**
	 * validate() must throw. The message is compared with the bundle text for key, so the test
	 * follows the bundle wording. The error must be the very same component object (assertSame),
	 * not merely an equal one.
	 */
	private static void assertInvalid(Widget widget, String key, Object field) {
		try {
			widget.validate();
			fail("valid: " + key);
		} catch (UpdateCheckException e) {
			assertEquals(MessageBundle.getInstance().getMessage(key), e.getMessage());
			assertSame(field, e.getError());
		}
	}

	/**
	 * Takes the first component for hours, latitude degrees or a single field, and the last for
	 * minutes. It casts to A, so a widget whose component is not an A fails with a
	 * ClassCastException.
	 */
	private static A text(Widget widget, boolean first, String value) {
		A field = (A) (first ? widget.getFirstComponent() : widget.getLastComponent());
		field.f(value);
		return field;
	}

	@Test
	public void timeNeedsHoursAndMinutesInRange() throws Exception {
		TimeWidget time = new TimeWidget();
		// setRequired returns the widget, so init() chains on it. A required time left empty
		// points its error at the last component, the minutes.
		time.setRequired(true).init();
		assertInvalid(time, "timewidget_error_not_specified", time.getLastComponent());
		// "24" is past the hours range while "30" minutes is fine, so the error points at hours.
		// Hours are then set to "23", and "6x" in the minutes gives the invalid-number error on
		// minutes.
		A hours = text(time, true, "24");
		text(time, false, "30");
		assertInvalid(time, "timewidget_error_hours", hours);
		hours.f("23");
		A minutes = text(time, false, "6x");
		assertInvalid(time, "timewidget_error_invalid_number", minutes);
		minutes.f("59");
		time.validate();
	}

	@Test
	public void aTimeShortlyAheadIsStoredForTodayAndReadsBack() throws Exception {
		// Sets a time 30 minutes ahead in Copenhagen time. For example, at 10:15 the fields get
		// "10" and "45", and the stored time lies ahead of now by at most 30 * 60000 = 1,800,000
		// ms. It can be less because the seconds are not stored.
		Calendar soon = Calendar.getInstance(TimeZone.getTimeZone("Europe/Copenhagen"));
		soon.add(Calendar.MINUTE, 30);
		TimeWidget time = new TimeWidget();
		time.init();
		A hours = text(time, true, DateUtil.padTwoDigits(soon.get(Calendar.HOUR_OF_DAY)));
		text(time, false, DateUtil.padTwoDigits(soon.get(Calendar.MINUTE)));
		Message message = new DepartureMessage("x");
		time.bind(message, "DepartureDateTime").store();
		long ahead = DateUtil.parseDateMillis(message.getString("DepartureDateTime")) - System.currentTimeMillis();
		assertTrue("ms ahead: " + ahead, ahead > 0 && ahead <= 30 * 60000);
		TimeWidget shown = new TimeWidget();
		shown.bind(message, "DepartureDateTime").init();
		// A new widget bound to the same key must show the same hours text after init.
		assertEquals(hours.l(), ((A) shown.getFirstComponent()).l());
	}

	@Test
	public void optionalWaterHarbourAndPositionLeftEmptyAreValidAndStoreNoValue() throws Exception {
		Message message = new DepartureMessage("x");
		WaterWidget water = new WaterWidget();
		// The prefix ends in a dot. A stored area would appear under "RelevantArea:0.FAO.Area",
		// which the final assert checks is absent.
		water.bind(message, "RelevantArea:0.").init();
		water.validate();
		water.store();
		HarbourWidget harbour = new HarbourWidget();
		harbour.init();
		text(harbour, true, "");
		harbour.validate();
		PositionWidget position = new PositionWidget();
		position.bind(message, "Position").init();
		position.validate();
		position.store();
		// The encoded message is the failure text, so a failure shows what was stored.
		assertFalse(message.toEncodedMessage(), message.hasKey("RelevantArea:0.FAO.Area") || message.hasKey("Position.Latitude"));
	}

	@Test
	public void positionIsCompleteAndWithinRangeAndRoundTrips() throws Exception {
		PositionWidget position = new PositionWidget();
		position.init();
		A latitudeDegrees = text(position, true, "55");
		// Only latitude degrees are filled, so the position is incomplete and the error points at
		// that field.
		assertInvalid(position, "positionwidget_error_incomplete", latitudeDegrees);

		Message message = new DepartureMessage("x");
		// 90.5 is past 90, so the latitude error points at the first component.
		message.putString("Position.Latitude", "90.5");
		message.putString("Position.Longitude", "8.5");
		position = new PositionWidget();
		position.bind(message, "Position").init();
		assertInvalid(position, "positionwidget_error_latitude", position.getFirstComponent());

		// 55 + 17/60 = 55.28333... degrees. After init the first field shows "55". The last shows
		// "30" from the longitude 8.5, since 0.5 * 60 = 30 minutes.
		String latitude = String.valueOf(55 + 17 / 60.0);
		message.putString("Position.Latitude", latitude);
		position = new PositionWidget();
		position.bind(message, "Position").init();
		assertEquals("55", ((A) position.getFirstComponent()).l());
		assertEquals("30", ((A) position.getLastComponent()).l());
		position.validate();
		// The old Position keys are removed first, so the asserts check what store() writes. The
		// degrees and minutes must convert back to exactly the same strings.
		message.removeEntries("Position");
		position.store();
		assertEquals(latitude, message.getString("Position.Latitude"));
		assertEquals("8.5", message.getString("Position.Longitude"));
	}

	@Test
	public void harbourIsFiveLetters() throws Exception {
		HarbourWidget harbour = new HarbourWidget();
		harbour.setRequired(true).init();
		// "DKHI" has only four letters, so the length error comes first. "DK1HI" has five
		// characters but a digit, giving the letters-only error. "DKHIR" passes.
		A field = text(harbour, true, "DKHI");
		assertInvalid(harbour, "harbourwidget_error_not_5_letters", field);
		field.f("DK1HI");
		assertInvalid(harbour, "harbourwidget_error_only_letters", field);
		field.f("DKHIR");
		harbour.validate();
	}

	@Test
	public void weightIsAWholeNumberAndVesselIsRequired() throws Exception {
		WeightWidget weight = new WeightWidget("COD");
		weight.init();
		// An empty weight that is not required validates. "12.5" is rejected because it is not a
		// whole number.
		weight.validate();
		A field = text(weight, true, "12.5");
		assertInvalid(weight, "weightwidget_error_invalid_number", field);

		VesselRegistrationWidget vessel = new VesselRegistrationWidget();
		vessel.setRequired(true).init();
		// Breeding mode is switched on after init. A required vessel field left empty then gives
		// the breeding-number error on the first component.
		vessel.setBreedingMode(true);
		assertInvalid(vessel, "vesselregwidget_error_breeding_no_not_specified", vessel.getFirstComponent());
	}

	@Test
	public void weightWithoutQuantityStoresAWeightAndABoxNotClearedOnUncheckStoresNothing() throws Exception {
		Message message = new DepartureMessage("x");
		WeightWidget weight = new WeightWidget("SAL", false);
		weight.bind(message, "CatchDetail:5").init();
		// With the false flag, store() writes only the weight, "40", under the key prefix
		// "CatchDetail:5".
		text(weight, true, "40");
		weight.store();
		assertEquals("40", message.getString("CatchDetail:5.Weight"));
		CheckBoxWidget box = new CheckBoxWidget("Breeding reg. no.");
		// The box is never checked, and with clearOnUncheck false, store() writes no key for it.
		box.setClearOnUncheck(false);
		box.bind(message, "breedingRegNoSelected").init();
		box.store();
		assertFalse(message.hasKey("breedingRegNoSelected"));
	}
}
