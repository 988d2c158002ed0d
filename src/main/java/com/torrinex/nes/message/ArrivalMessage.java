/*
 * Renders an arrival report as display text, reading named fields from the inherited message data
 * and translating every label. toString builds the text in a fixed order: an optional preliminary
 * or final notice, then the vessel header, arrival date, landing place and fish area. After those
 * come the breeding registration number, farm number, catch on board, gear, usage and buyer VAT
 * number, each only when present, and finally the unload line. Each optional section ends with a
 * blank line ("\n\n").
 */
package com.torrinex.nes.message;

import com.torrinex.nes.registry.FisheryTypeRegistry;
import com.torrinex.nes.util.StringUtil;

public final class ArrivalMessage extends Message {
    public ArrivalMessage(String title){
        super(title);
    }
    
    public ArrivalMessage(){
    }
    
    public String getTitle(){
        return arrivalTitle;
    }
    
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        String message;
        
        // Only the "CON" and "IND" fishery types get the notice line; any other type, or none,
        // leaves message empty.
        boolean isConsumption = FisheryTypeRegistry.getInstance().codesEqual(
            "CON",
            getFisheryType()
        );
        boolean isIndustry = FisheryTypeRegistry.getInstance().codesEqual(
            "IND",
            getFisheryType()
        );
        
        if (isConsumption || isIndustry) {
            Boolean isTemporary = getBoolean("Preliminary");
            
            // Boolean.TRUE.equals treats a missing Preliminary flag like false, so no flag yields
            // the final notice instead of a NullPointerException.
            if (Boolean.TRUE.equals(isTemporary)) {
                message = " " +
                          translate("general_temporary_message") +
                          "\n\n";
            } else {
                message = " " +
                          translate("general_final_message") +
                          "\n\n";
            }
        } else {
            message = "";
        }
        
        buffer.append(message).
        append(getVesselHeader()).append(" ").
        append(translate("arrival_title")).append(":\n").
        append(formatDate("ArrivalDateTime")).
        append(getLandingPlaceText()).
        append(getFishAreaText());
        
        String breedingNo = getString("HailMessageIdentification.BreedingRegNumber");
        // This section is skipped only on null, so an empty string still prints the label with no
        // number; farm number, gear and usage use StringUtil.isEmpty instead.
        buffer.append(breedingNo == null
                        ? ""
                        : " " + translate("newunloadtime_breeding_reg_no") +
                          ":\n  " + breedingNo + "\n\n"
        );
        
        String farmNo = getString("HailMessageIdentification.FarmNo");
        buffer.append(StringUtil.isEmpty(farmNo)
                        ? ""
                        : " " + translate("arrival_fish_farm") +
                          ":\n  " + farmNo + "\n\n"
        );
        
        buffer.append(formatSpeciesLines(
                        "CatchDetail",
                        translate("general_catch_on_board")
        ));
        
        String gear = getString("Gear:0.Gear");
        buffer.append(StringUtil.isEmpty(gear)
                        ? ""
                        : " " + translate("gearwidget_title") +
                          ":\n  " + gear + "\n\n"
        );
        
        String usage = getString("Usage");
        buffer.append(StringUtil.isEmpty(usage)
                        ? ""
                        : " " + translate("usagewidget_title") +
                          ":\n  " + usage + "\n\n"
        );
        
        // The first buyer's VAT number is read as an Integer, and null means the section is left
        // out.
        Integer vatNumber = getInteger("Buyer:0.VatNumber");
        buffer.append(vatNumber == null
                        ? ""
                        : " " + translate("buyerwidget_title") +
                          ":\n  " + String.valueOf(vatNumber) + "\n\n"
        );
        
        Boolean withoutUnload = getBoolean("ArrivalWithoutUnload");
        // A true ArrivalWithoutUnload replaces the unload time with fixed translated text, and a
        // null flag counts as false.
        if (Boolean.TRUE.equals(withoutUnload)) {
            message = " " + translate("arrival_unload_no_unload");
        } else {
            message = formatDate("UnloadDateTime");
            
            // The unload section appears only when formatDate gives non-empty text; otherwise
            // nothing is appended.
            if (
                message != null &&
                message.length() > 0
            ) {
                message = " " + translate("arrival_unload_time") +
                          ":\n" + message;
            } else {
                message = "";
            }
        }
        
        buffer.append(message);
        
        // A trailing newline means the text ends in a section's "\n\n", so the last two characters
        // are cut off, e.g. "...:\n  12\n\n" becomes "...:\n  12".
        if (buffer.toString().endsWith("\n")) {
            return buffer.
                   substring(0, buffer.length() - 2);
        } else {
            return buffer.toString();
        }
    }
}
