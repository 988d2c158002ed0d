/*
 * Starts the MIDlet with a hail server URL that cannot be reached and expects the start-up update
 * check to show its error alert, naming the /version URL; OK on that alert returns to the main
 * menu.
 */
package com.torrinex.nes;

import static org.junit.Assert.assertTrue;

import com.torrinex.nes.screen.TripScreen;

import org.junit.Test;

/** The update check at start: no server. */
public class UpdateErrorTest {

	@Test
	public void unreachableServerShowsTheUpdateError() throws Exception {
		Phone phone = new Phone("http://127.0.0.1:1");
		String alert = Phone.waitForText("Could not check for a new version", 10);
		assertTrue(alert, alert.indexOf("could not reach the hail server at http://127.0.0.1:1/version") > 0);
		phone.choose("OK");
		assertTrue(Phone.shown() instanceof TripScreen);
	}
}
