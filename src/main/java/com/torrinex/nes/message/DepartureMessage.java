/*
 * Builds the readable text of a departure hail: vessel header and title, then date, landing place,
 * water, fish area and gear, each helper adding nothing when its value is absent.
 */
package com.torrinex.nes.message;

public final class DepartureMessage extends Message {

    public DepartureMessage(String key) {
        super(key);
    }

    public final String toString() {
        String result = getVesselHeader() + " " + translate("departure_title") + ":\n";
        
        result += formatDate("DepartureDateTime")
                  + getLandingPlaceText()
                  + formatRelevantArea(translate("waterwidget_title"))
                  + getFishAreaText()
                  + formatList("Gear", translate("gearwidget_title"));
        
        return result; 
    }

    public final String getTitle() {
        return departureTitle;
    }
}
