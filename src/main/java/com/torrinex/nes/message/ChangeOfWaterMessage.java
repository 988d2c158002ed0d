package com.torrinex.nes.message;

import com.a.a.a_2;
import com.a.a.g.c;

/**
 * Formats the Change of water message.
 */
public final class ChangeOfWaterMessage extends Message {

    public ChangeOfWaterMessage(String key) {
        super(key);
    }

    public final String toString() {
        String result = getVesselHeader() + " " + translate("changeofwater_title") + ":\n";
        
        result += formatDate("ChangeOfWaterDateTime") +
        		  formatRelevantArea(translate("changeofwater_water_to_enter")) +
                  getFishAreaText();
        
        String lat = getString("Position.Latitude");
        String lon = getString("Position.Longitude");

        if(!a_2.a(lat) && !a_2.a(lon)) {
            result += " " + translate("positionwidget_title") + ":\n  " +
                c.a(lat) + " N " + c.b(lat) + "  " +
                c.a(lon) + " E " + c.b(lon) + "\n\n";
        }
        
        result += formatSpeciesLines("CatchDetail", translate("general_catch_on_board"));
       
        result += formatList("Gear", translate("gearwidget_title"));
        
        return result;
    }

    public final String getTitle() {
        return changeOfWaterTitle;
    }
}
