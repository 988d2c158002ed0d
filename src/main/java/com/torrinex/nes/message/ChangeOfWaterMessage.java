/*
 * Builds the readable text of a change-of-water hail from the stored values: vessel header and
 * title, date, water to enter, fish area, an optional position, catch on board and gear, in that
 * order. The key passed in becomes the encoding prefix, with a trailing dot added.
 */
package com.torrinex.nes.message;

import com.torrinex.nes.util.PositionUtil;
import com.torrinex.nes.util.StringUtil;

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

        // Both coordinates must be non-empty; if either is missing, the whole position block is
        // left out rather than printed half.
        if(!StringUtil.isEmpty(lat) && !StringUtil.isEmpty(lon)) {
            result += " " + translate("positionwidget_title") + ":\n  " +
                PositionUtil.getDegrees(lat) + " N " + PositionUtil.getMinutes(lat) + "  " +
                PositionUtil.getDegrees(lon) + " E " + PositionUtil.getMinutes(lon) + "\n\n";
        }
        
        result += formatSpeciesLines("CatchDetail", translate("general_catch_on_board"));
       
        result += formatList("Gear", translate("gearwidget_title"));
        
        return result;
    }

    public final String getTitle() {
        return changeOfWaterTitle;
    }
}
