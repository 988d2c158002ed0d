/*
 * Sends one unload-time hail, opens the list of receipts from the main menu, and expects its
 * entry; then it empties the list after the confirmation question and expects the empty-list text.
 */
package com.torrinex.nes.hail;

import static org.junit.Assert.assertTrue;

import com.torrinex.nes.FakeHailServer;
import com.torrinex.nes.Phone;
import com.torrinex.nes.screen.RepliesScreen;

import org.junit.Test;

/** The list of receipts from the main menu, and emptying it. */
public class ReceiptsListTest {

	@Test
	public void listOfReceiptsShowsTheStoredRepliesAndEmptyingAsksFirst() throws Exception {
		FakeHailServer server = new FakeHailServer();
		Phone phone = new Phone(server.url());
		phone.sendUnloadTime("DNK42");
		Phone.waitForText("Control number", 10);
		phone.press("Main menu");

		phone.press("List of receipts");
		assertTrue(Phone.shown() instanceof RepliesScreen);
		String list = Phone.text();
		// Phone.text puts each text on its own line, so the hail type must be directly followed by
		// the vessel.
		assertTrue(list, list.indexOf("\nNew unload time\nDNK42\n") > 0);
		phone.press("Empty the list");
		assertTrue(Phone.text().indexOf("Delete all receipts in the list?") >= 0);
		phone.choose("OK");
		assertTrue(Phone.shown() instanceof RepliesScreen);
		list = Phone.text();
		assertTrue(list, list.indexOf("There are no receipts.") > 0 && list.indexOf("DNK42") < 0);
	}
}
