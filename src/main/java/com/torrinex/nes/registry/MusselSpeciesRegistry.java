/*
 * Holds a species code list over the speciesMusselOysters record store as one shared instance,
 * built on the first getInstance call.
 */
package com.torrinex.nes.registry;

import java.util.Vector;

public final class MusselSpeciesRegistry extends CodeRegistry
{

    private static MusselSpeciesRegistry instance = null;

    private MusselSpeciesRegistry()
    {
        super("speciesMusselOysters");
    }

    public static MusselSpeciesRegistry getInstance()
    {
        if (instance == null) instance = new MusselSpeciesRegistry();
        return instance;
    }

    /**
     * Seven defaults in code, dash, name form. MUS and OYF carry the same labels as in
     * BreedingSpeciesRegistry, so getLabel gives the same text for those codes in both lists.
     */
    protected final Vector createEntries()
    {
        Vector vector = new Vector();
        vector.addElement(new Entry("MUS", "MUS - Bl\u00e5musling"));
        vector.addElement(new Entry("COC", "COC - Hjertemusling"));
        vector.addElement(new Entry("SCX", "SCX - Kammusling"));
        vector.addElement(new Entry("ULO", "ULO - Trugmusling"));
        vector.addElement(new Entry("WHE", "WHE - Konksnegl"));
        vector.addElement(new Entry("OYG", "OYG - Stillehavs\u00f8sters"));
        vector.addElement(new Entry("OYF", "OYF - \u00d8sters"));
        return vector;
    }

}
