/*
 * Stops the fake server after the start-up update check and then sends a hail, expecting the send
 * error that names the /hails/ URL; OK leaves the user on the confirm screen.
 */
package com.torrinex.nes.hail;

import static org.junit.Assert.assertTrue;

import com.torrinex.nes.FakeHailServer;
import com.torrinex.nes.Phone;
import com.torrinex.nes.screen.ConfirmScreen;

import org.junit.Test;

/** Sending while the server cannot be reached. */
public class SendFailureTest {

	@Test
	public void unreachableServerGivesTheSendFailureMessage() throws Exception {
		FakeHailServer server = new FakeHailServer();
		Phone phone = new Phone(server.url());
		// This keeps the update check from still running against the stopped server when the send
		// fails.
		Phone.awaitUpdateCheck();
		server.stop();
		phone.sendUnloadTime("DNK42");
		String message = Phone.waitForText("Sending failed", 10);
		assertTrue(message, message.indexOf("could not reach the hail server at " + server.url() + "/hails/") > 0);
		phone.choose("OK");
		assertTrue(Phone.shown() instanceof ConfirmScreen);
	}
}
