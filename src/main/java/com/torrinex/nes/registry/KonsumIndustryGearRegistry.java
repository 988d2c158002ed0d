/*
 * Holds a gear code list over the gearTypesKonsumIndustry record store as one shared instance,
 * built on the first getInstance call, whose constructor reads the store through the base class.
 */
package com.torrinex.nes.registry;

import java.util.Vector;

public final class KonsumIndustryGearRegistry extends CodeRegistry
{

    private static KonsumIndustryGearRegistry instance = null;

    private KonsumIndustryGearRegistry()
    {
        super("gearTypesKonsumIndustry");
    }

    public static KonsumIndustryGearRegistry getInstance()
    {
        if (instance == null) instance = new KonsumIndustryGearRegistry();
        return instance;
    }

    /**
     * Nine defaults. Each label is the code, a dash and a description, so getLabel output begins
     * with the code itself; MIS comes last.
     */
    protected final Vector createEntries()
    {
        final Vector vector = new Vector();
        vector.addElement(new Entry("TR1", "TR1 - Bundtrawl, vod og lignende red. p\u00e5 100 mm og derover"));
        vector.addElement(new Entry("TR2", "TR2 - Bundtrawl, vod og lignende red. p\u00e5 70-99 mm"));
        vector.addElement(new Entry("TR3", "TR3 - Bundtrawl, vod og lignende red. p\u00e5 16-31 mm"));
        vector.addElement(new Entry("GN1", "GN1 - Garn og indfiltringsnet"));
        vector.addElement(new Entry("GT1", "GT1 - Toggegarn"));
        vector.addElement(new Entry("LL1", "LL1 - Langliner"));
        vector.addElement(new Entry("BT1", "BT1 - Bomtrawl p\u00e5 120 mm og derover"));
        vector.addElement(new Entry("BT2", "BT2 - Bomtrawl p\u00e5 80-119 mm"));
        vector.addElement(new Entry("MIS", "MIS - Andet"));
        return vector;
    }

}
