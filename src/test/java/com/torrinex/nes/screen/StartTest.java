package com.torrinex.nes.screen;

import static org.junit.Assert.assertTrue;

import com.torrinex.nes.Phone;

import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsTheMainMenu() throws Exception {
		Phone phone = new Phone("http://127.0.0.1:1");
		assertTrue(Phone.waitFor(TripScreen.class, 10) instanceof TripScreen);
	}
}
