/*
 * Sends a hail whose POST answer holds no receipt and then follows it in the list of receipts. The
 * entry stays disabled while the receipt is pending, stays so after a refresh whose answer cannot
 * be read, and opens the receipt once a refresh fetches a confirmed answer. The refresh helper
 * tells that the list was rebuilt by a new component for the entry.
 */
package com.torrinex.nes.hail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.a.a.l;
import com.torrinex.nes.FakeHailServer;
import com.torrinex.nes.Phone;
import com.torrinex.nes.message.HailReply;
import com.torrinex.nes.screen.ReceiptScreen;
import com.torrinex.nes.screen.RepliesScreen;

import org.junit.Test;

/** A hail whose receipt is not ready: pending, refreshed in the list of receipts, a failed refresh. */
public class PendingReceiptTest {

	/** Presses Refresh; returns the reply of the list rebuilt when the receipts have been fetched. */
	private static l refresh(Phone phone, l reply) throws Exception {
		phone.press("Refresh");
		// Polls up to 200 times at 50 ms; find throws AssertionError while the entry is missing
		// during the rebuild, and the old component means the list has not been rebuilt yet.
		for (int i = 0; i < 200; i++) {
			try {
				l now = Phone.find("New unload time", 0);
				if (now != reply && Phone.shown() instanceof RepliesScreen) {
					return now;
				}
			} catch (AssertionError e) {
				// the list is being rebuilt
			}
			Thread.sleep(50);
		}
		throw new AssertionError("not refreshed: " + Phone.text());
	}

	@Test
	public void pendingReceiptStaysPendingUntilRefreshFetchesIt() throws Exception {
		FakeHailServer server = new FakeHailServer();
		Phone phone = new Phone(server.url());
		// An empty JSON object as the POST answer leaves the receipt pending.
		server.postAnswer = "{}";
		phone.sendUnloadTime("DNK42");
		String result = Phone.waitForText("Receipt pending", 10);
		assertTrue(result, result.indexOf("The hail has been sent, but the receipt is not ready yet.") > 0);
		// The second space-separated token of the recorded POST is /hails/ followed by the id.
		String id = server.last("POST /hails/").split(" ")[1].substring("/hails/".length());
		assertNull("no receipt time stored", HailReply.load(id).getReceiptDatetime());

		phone.press("Receipts >");
		assertTrue(Phone.shown() instanceof RepliesScreen);
		l reply = Phone.find("New unload time", 0);
		assertTrue(reply.isDisabled());
		reply = refresh(phone, reply);
		assertEquals("GET /hails/" + id + " ", server.last("GET /hails/"));
		assertTrue("still pending", reply.isDisabled());

		server.getAnswer = "unreadable";
		phone.press("Refresh");
		Phone.waitFor(RepliesScreen.class, 10);
		assertTrue("still pending after a failed refresh", Phone.find("New unload time", 0).isDisabled());

		server.getAnswer = FakeHailServer.CONFIRMED;
		reply = refresh(phone, reply);
		assertFalse(reply.isDisabled());
		phone.press("New unload time");
		assertTrue(Phone.shown() instanceof ReceiptScreen);
		assertTrue(Phone.text().indexOf("Control number: 2024-000042") > 0);
		phone.press("Back");
		assertTrue(Phone.shown() instanceof RepliesScreen);
	}
}
