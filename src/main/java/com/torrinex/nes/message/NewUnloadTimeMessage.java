/*
 * Builds the readable text of a new-unload-time hail: vessel header and title, the unload date
 * when stored, then the breeding registration number with its label when stored, with no trailing
 * blank line after it.
 */
package com.torrinex.nes.message;

public final class NewUnloadTimeMessage extends Message {

    public NewUnloadTimeMessage(String key) {
        super(key);
    }

    public final String toString() {
        String result = getVesselHeader() + " " + translate("newunloadtime_title") + ":\n";

        String unloadDateTime = formatDate("UnloadDateTime");
        result += unloadDateTime != null && unloadDateTime.length() > 0 ? unloadDateTime : "";
        
        String breedingRegNo = getString("HailMessageIdentification.BreedingRegNumber"); 
        result += breedingRegNo != null ? " " + translate("newunloadtime_breeding_reg_no") + ":\n  " + breedingRegNo : "";
        
        return result;
    }

    public final String getTitle() {
        return newUnloadTimeTitle;
    }
}
