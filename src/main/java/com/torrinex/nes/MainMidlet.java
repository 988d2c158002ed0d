/*
 * MIDlet entry point. startApp loads resources from /tipster.res, shows a splash screen and builds
 * the trip screen as the main menu. It then starts an UpdateCheckThread, keeps the splash up for
 * 1.5 seconds and shows the menu. Each of the four hail methods copies the trip screen's fishing
 * info into a new message and runs a ScreenFlow over a fixed screen sequence. onFlowFinished
 * brings the menu back when a flow ends, and the static helpers let package classes reach the trip
 * screen and platformRequest.
 */
package com.torrinex.nes;

import com.a.a.j;
import com.a.a.w;
import com.a.a.control.d;
import com.a.a.c.b;
import com.a.a.g.a;
import com.torrinex.nes.hail.HailException;
import com.torrinex.nes.message.ArrivalMessage;
import com.torrinex.nes.message.ChangeOfWaterMessage;
import com.torrinex.nes.message.DepartureMessage;
import com.torrinex.nes.message.FishingInfoMessage;
import com.torrinex.nes.message.NewUnloadTimeMessage;
import com.torrinex.nes.screen.ArrivalScreen;
import com.torrinex.nes.screen.CatchScreen;
import com.torrinex.nes.screen.CatchScreen2;
import com.torrinex.nes.screen.ChangeOfWaterScreen;
import com.torrinex.nes.screen.ConfirmScreen;
import com.torrinex.nes.screen.DepartureScreen;
import com.torrinex.nes.screen.FlowListener;
import com.torrinex.nes.screen.GearScreen;
import com.torrinex.nes.screen.ReceiptScreen;
import com.torrinex.nes.screen.RepliesScreen;
import com.torrinex.nes.screen.ResultScreen;
import com.torrinex.nes.screen.ScreenFlow;
import com.torrinex.nes.screen.TripScreen;
import com.torrinex.nes.screen.UnloadTimeScreen;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet implements AppActions,
		FlowListener 
{
	private TripScreen tripScreen;
	private w splashScreen;
	
	/**
	 * Registers this MIDlet with AppPropertyReader, so its static getters can answer JAD
	 * properties from construction onward.
	 */
	public MainMidlet() {
		new AppPropertyReader(this);
	}

	public void startApp() {
		j.a(this);
		
		// load the theme and show the splash screen
		try {
			final d resources = d.a("/tipster.res");
			b.a().a(resources.d(resources.b()[0]));
			splashScreen = (w) new com.a.a.b.f().a("/tipster.res", "splash");
			splashScreen.bp();
		}
		catch (IOException e) {
			// A resource failure only logs; startup goes on without a splash, and the trip screen
			// is still built and shown.
			System.err.println("failed loading resources: " + e);
		}
		b.a().a(new Hashtable());

    // create the main menu
		tripScreen = new TripScreen();
		// The hail methods read this fishing info through getFishingInfo, so it must be set before
		// any of them runs.
		tripScreen.setFishingInfo(new FishingInfoMessage());
		tripScreen.init();
		tripScreen.setListener(this);
		
		// start the update check in the background, keep the splash shown for a moment
    new UpdateCheckThread(this).start();
		try {
			// This sleep is on the startApp thread while the update check runs in parallel; the
			// thread waits on the trip screen before showing any alert.
			Thread.sleep(1500);
		}
		catch (InterruptedException e) {
			// An interrupt only shortens the splash delay; startup continues.
			e.printStackTrace();
		}
    
    // start up by showing the main menu, at last
    tripScreen.bp();
    // Drops the splash reference once the menu is shown.
    splashScreen = null;
    if (j.a().m() != null) {
    	j.a().m().b(a.a());
    }
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
	
	public final void sendDepartureHail() {
		final DepartureMessage message = new DepartureMessage("DepartureHailMessage");
		message.copyFrom(tripScreen.getFishingInfo());
		
		// Screens are passed as classes in the order the flow receives them, with this MIDlet as
		// FlowListener and the prefilled message.
		final ScreenFlow flow = new ScreenFlow(this, new Class[] {
				DepartureScreen.class,
				GearScreen.class,
				ConfirmScreen.class,
				ResultScreen.class
			}, message);
		flow.start();
	}

	public final void sendArrivalHail() {
		final ArrivalMessage message = new ArrivalMessage("ArrivalHailMessage");
		message.copyFrom(tripScreen.getFishingInfo());
		
		final ScreenFlow flow = new ScreenFlow(this, new Class[] {
				ArrivalScreen.class,
				CatchScreen2.class,
				ConfirmScreen.class,
				ResultScreen.class
			}, message);
		flow.start();
	}

	public final void sendChangeOfWaterHail() {
		final ChangeOfWaterMessage message = new ChangeOfWaterMessage("ChangeOfWaterHailMessage");
		message.copyFrom(tripScreen.getFishingInfo());
		
		final ScreenFlow flow = new ScreenFlow(this, new Class[] {
				ChangeOfWaterScreen.class,
				CatchScreen.class,
				ConfirmScreen.class,
				ResultScreen.class
			}, message);
		flow.start();
	}
	
	public final void sendChangeUnloadTimeHail() {
		final NewUnloadTimeMessage message = new NewUnloadTimeMessage("ChangeUnloadTimeHailMessage");
		message.copyFrom(tripScreen.getFishingInfo());
		
		// The unload-time change has no gear or catch step, so its flow has three screens instead
		// of four.
		final ScreenFlow flow = new ScreenFlow(this, new Class[] {
				UnloadTimeScreen.class,
				ConfirmScreen.class,
				ResultScreen.class
			}, message);
		flow.start();
	}

	public final void showReceipts() {
		// No message is passed here, so the receipt screens get null instead of a hail message.
		final ScreenFlow flow = new ScreenFlow(this, new Class[] {
				RepliesScreen.class,
				ReceiptScreen.class
			}, null);
		flow.start();
	}
	
	/**
	 * Whatever flow ends, control returns to the main menu.
	 */
	public final void onFlowFinished() {
	  tripScreen.bp();
	}

	
	public final void exitToSystem() {
    j.a().y();
	}
	
	/** Opens the specified url through the native interface. */
	static void openUrl(final MainMidlet midlet, final String url) throws HailException {
		try {
			midlet.platformRequest(url);
		}
		catch (final ConnectionNotFoundException ex) {
			System.out.println("Unable to issue update request" + ex);
			throw new HailException("could not obtain JAD", ex);
		}
	}
	
	/**
	 * Gives package classes access to the private trip screen; the result is null until startApp
	 * has created it.
	 */
	static TripScreen getTripScreen(final MainMidlet midlet) {
		return midlet.tripScreen;
	}
}
