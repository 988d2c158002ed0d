/*
 * Holds a gear code list over the gearTypesMusselOysters record store as one shared instance,
 * created on the first getInstance call, which reads the store in the base constructor.
 */
package com.torrinex.nes.registry;

import java.util.Vector;

public final class MusselGearRegistry extends CodeRegistry
{

    private static MusselGearRegistry instance = null;

    private MusselGearRegistry()
    {
        super("gearTypesMusselOysters");
    }

    public static MusselGearRegistry getInstance()
    {
        if (instance == null) instance = new MusselGearRegistry();
        return instance;
    }

    /**
     * Seven defaults in code, dash, description form. MIS comes last and also appears among the
     * KonsumIndustryGearRegistry defaults.
     */
    protected final Vector createEntries()
    {
        Vector vector = new Vector();
        vector.addElement(new Entry("BRJ", "BRJ - Brejle"));
        vector.addElement(new Entry("DRB", "DRB - Skrabevod (b\u00e5d)"));
        vector.addElement(new Entry("DRC", "DRC - CF OES Skraber"));
        vector.addElement(new Entry("DRL", "DRL - BMS Let skraber"));
        vector.addElement(new Entry("DRO", "DRO - OES Skraber"));
        vector.addElement(new Entry("HMD", "HMD - H\u00f8stmaskiner - Mekaniserede skrabere"));
        vector.addElement(new Entry("MIS", "MIS - Andet"));
        return vector;
    }

}
