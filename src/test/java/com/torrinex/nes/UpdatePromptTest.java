/*
 * Starts the MIDlet against a fake server that reports version 1.0.1, above the 1.0.0 that Phone
 * writes into the JAD, and expects the new-version prompt.
 */
package com.torrinex.nes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrinex.nes.screen.TripScreen;

import org.junit.Test;

/** The update check at start: a new version on the server. */
public class UpdatePromptTest {

	@Test
	public void newVersionPromptsAndOkOpensItsUrl() throws Exception {
		FakeHailServer server = new FakeHailServer();
		server.version = "1.0.1";
		Phone phone = new Phone(server.url());
		Phone.waitForText("A new version of the application is available.", 10);
		phone.choose("OK");
		// OK must pass the new version's JAD URL to the platform, which Phone records in requests.
		assertEquals("http://127.0.0.1/nes.jad", Phone.requests.lastElement());
		assertTrue(Phone.shown() instanceof TripScreen);
	}
}
