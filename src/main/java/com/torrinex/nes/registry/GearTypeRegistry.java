/*
 * Holds the gear type code list over the gearTypes record store, built on the first getInstance
 * call, with CON and IND as defaults when the store yields nothing readable.
 */
package com.torrinex.nes.registry;

import java.util.Vector;

public final class GearTypeRegistry extends CodeRegistry
{

    private static GearTypeRegistry instance = null;

    private GearTypeRegistry()
    {
        super("gearTypes");
    }

    public static GearTypeRegistry getInstance()
    {
        if (instance == null) instance = new GearTypeRegistry();
        return instance;
    }

    protected final Vector createEntries()
    {
        Vector vector = new Vector();
        vector.addElement(new Entry("CON", "Fersk konsum"));
        vector.addElement(new Entry("IND", "Industri"));
        return vector;
    }

}
