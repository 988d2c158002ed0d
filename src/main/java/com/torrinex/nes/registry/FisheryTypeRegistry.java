/*
 * Holds the fishery type code list as one shared instance over the fisherytypes record store, with
 * four default codes, and adds a static helper for comparing codes.
 */
package com.torrinex.nes.registry;

import com.torrinex.nes.util.StringUtil;

import java.util.Vector;

public final class FisheryTypeRegistry extends CodeRegistry
{

    private static FisheryTypeRegistry instance = null;


    protected FisheryTypeRegistry()
    {
        super("fisherytypes");
    }


    public static FisheryTypeRegistry getInstance()
    {
        if (instance == null)
        {
            instance = new FisheryTypeRegistry();
        }
        return instance;
    }


    protected final Vector createEntries()
    {
        final Vector vector = new Vector();
        vector.addElement(new Entry("CON", "Konsum"));
        vector.addElement(new Entry("IND", "Industri"));
        vector.addElement(new Entry("MUS", "Toskallede bl\u00f8ddyr"));
        vector.addElement(new Entry("BRE", "Opdr\u00e6t"));
        return vector;
    }


    /**
     * Compares with the same StringUtil.equals rule that getLabel uses to match entry codes.
     */
    public static boolean codesEqual(final String a, final String b)
    {
        return StringUtil.equals(a, b);
    }

}
