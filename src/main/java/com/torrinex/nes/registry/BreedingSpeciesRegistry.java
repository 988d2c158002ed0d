/*
 * Holds the breeding species code list as one shared instance, built on the first getInstance
 * call, which reads the speciesBreeding record store and uses two default entries when that store
 * yields none.
 */
package com.torrinex.nes.registry;

import java.util.Vector;

public final class BreedingSpeciesRegistry extends CodeRegistry
{

    private static BreedingSpeciesRegistry instance = null;

    private BreedingSpeciesRegistry()
    {
        super("speciesBreeding");
    }

    public static BreedingSpeciesRegistry getInstance()
    {
        if (instance == null) instance = new BreedingSpeciesRegistry();
        return instance;
    }

    /**
     * Each label starts with its code, so getLabel text starts with the code it was looked up by.
     */
    protected final Vector createEntries()
    {
        final Vector vector = new Vector();
        vector.addElement(new Entry("MUS", "MUS - Bl\u00e5musling"));
        vector.addElement(new Entry("OYF", "OYF - \u00d8sters"));
        return vector;
    }

}
