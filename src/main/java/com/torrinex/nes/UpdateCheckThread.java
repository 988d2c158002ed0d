package com.torrinex.nes;

import com.torrinex.nes.hail.HailClient;
import com.torrinex.nes.hail.HailException;
import com.torrinex.nes.json.JsonObject;

/**
 * Background version check. Any alert waits until the trip screen's O() returns true.
 */
final class UpdateCheckThread extends Thread {
  private final MainMidlet midlet;
  
  UpdateCheckThread(final MainMidlet midlet) {
    this.midlet = midlet;
  }
  
  public final void run() {
    try {
      final JsonObject root = new HailClient().fetchVersion();
      
      // check for version match
      final String newVersion = root.getByPath("AppVersion.VersionNumber").toString();
      System.out.println("Online version available: " + root.getByPath("AppVersion.VersionNumber"));
      final String currentVersion = midlet.getAppProperty("MIDlet-Version");
      
      // Any difference counts as an update, even an older online version.
      if (currentVersion.equals(newVersion)) {
        return;
      }
      
      // show an alert box if an update is available
      final String urlObtained = root.getByPath("AppVersion.URL").toString();
      final UpdatePromptAlert askForUpdate = new UpdatePromptAlert(midlet, urlObtained);
      
      // wait for main menu to be displayed
      while (! MainMidlet.getTripScreen(midlet).O()) {
    	  Thread.sleep(100);
      }
      askForUpdate.bp();
    }
    catch (final HailException e) {
      // update check failed
      e.printStackTrace();
      
      // show an alert box reporting the failure
      final UpdateErrorAlert errorAlert = new UpdateErrorAlert(midlet, e.getReason());
      
      // wait for main menu to be displayed
      try {
	      while (! MainMidlet.getTripScreen(midlet).O()) {
		      Thread.sleep(100);
	      }
      }
      catch (final InterruptedException e2) {
    	  e2.printStackTrace();
      }
      errorAlert.bp();
    }
    catch (final Exception e) {
      e.printStackTrace();
      // swallow
    }
  }
}
