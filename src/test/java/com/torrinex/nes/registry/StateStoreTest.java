/*
 * Stores a reply and a remembered value in an in-memory record store, flushes, drops the cached
 * state, and reloads to compare the values. A second test makes the store report no room and
 * checks that the failed flush leaves the value stored before it. Each test installs its own
 * record store manager through Common.
 */
package com.torrinex.nes.registry;

import static org.junit.Assert.assertEquals;

import com.torrinex.nes.message.HailReply;

import java.lang.reflect.Field;

import org.junit.Test;
import org.microemu.app.Common;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;

/**
 * The remembered values survive a flush to RMS and a fresh load, Danish letters and long texts included;
 * a flush into a full store keeps what was stored before.
 */
public class StateStoreTest {

	/**
	 * Clears the private static cache by reflection, so the next getCachedState reads from the
	 * record store instead of memory.
	 */
	private static void dropCache() throws Exception {
		Field cached = StateStore.class.getDeclaredField("cachedState");
		cached.setAccessible(true);
		cached.set(null, null);
	}

	@Test
	public void repliesAndDefaultsRoundTripThroughTheRecordStore() throws Exception {
		new Common(null).setRecordStoreManager(new MemoryRecordStoreManager());
		HailReply reply = new HailReply("1797336000000");
		reply.setHailType("Skift af farvand \u00e6\u00f8\u00e5");
		reply.setControlNumber("2026-000001");
		reply.setReceiptDatetime("1797336060000");
		StringBuffer declined = new StringBuffer();
		for (int i = 0; i < 150; i++) {
			declined.append('\u00f8'); // 300 bytes in UTF-8
		}
		reply.setErrorMessage(declined.toString());
		HailReply.save(reply);
		StateStore.getCachedState().putString("LandingPlace", "DK\u00d8RE");
		StateStore.flush();
		dropCache();

		HailReply loaded = HailReply.load("1797336000000");
		assertEquals("Skift af farvand \u00e6\u00f8\u00e5", loaded.getHailType());
		assertEquals("2026-000001", loaded.getControlNumber());
		// The long decline text must come back whole after the reload.
		assertEquals(declined.toString(), loaded.getErrorMessage());
		assertEquals("DK\u00d8RE", StateStore.getCachedState().getString("LandingPlace"));
		// The store must hold exactly the one saved reply.
		assertEquals(1, HailReply.loadAll().size());
	}

	@Test
	public void aFlushIntoAFullStoreKeepsTheStoredValues() throws Exception {
		// An array lets the anonymous manager read the value the test changes later; unlimited
		// room lets the first flush succeed.
		final int[] room = { Integer.MAX_VALUE };
		new Common(null).setRecordStoreManager(new MemoryRecordStoreManager() {
			public int getSizeAvailable(RecordStoreImpl store) {
				return room[0];
			}
		});
		dropCache();
		StateStore.getCachedState().putString("LandingPlace", "DKESB");
		StateStore.flush();
		// From here on the store reports no room, so the next flush cannot write.
		room[0] = 0;
		StateStore.getCachedState().putString("LandingPlace", "DKHIR");
		StateStore.flush();
		dropCache();
		// The reload must give DKESB, the value of the last flush that fit.
		assertEquals("DKESB", StateStore.getCachedState().getString("LandingPlace"));
	}
}
