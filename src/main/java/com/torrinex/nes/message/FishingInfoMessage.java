/*
 * Has no title; its text is the fixed label, the vessel header and the stored FisheryType value.
 */
package com.torrinex.nes.message;

public final class FishingInfoMessage extends Message {

    public final String getTitle() {
        return null;
    }

    public final String getFisheryType() {
        return getString("FisheryType");
    }

    public final String toString() {
        String result = "Fishing info: ";

        result += getVesselHeader() + " " + getFisheryType();

        return result;
    }
}
