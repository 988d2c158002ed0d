/*
 * Holds the water area code list over the water record store as one shared instance, built on the
 * first getInstance call, plus a static check for three of its codes.
 */
package com.torrinex.nes.registry;

import com.torrinex.nes.util.StringUtil;

import java.util.Vector;

public final class WaterRegistry extends CodeRegistry
{

    private static WaterRegistry instance = null;

    private WaterRegistry()
    {
        super("water");
    }

    public static WaterRegistry getInstance()
    {
        if (instance == null) instance = new WaterRegistry();
        return instance;
    }

    // true only for the codes A, B and C
    public static boolean isWaterArea(final String code) {
        // Empty codes are rejected before any comparison.
        if (StringUtil.isEmpty(code)) return false;
        if (StringUtil.equals(code, "A")
         || StringUtil.equals(code, "B")
         || StringUtil.equals(code, "C")) return true;
        return false;
    }
    
    /**
     * Six defaults. A, B and C are the only ones whose labels give a numeric range with the letter
     * in parentheses; for example, A is shown as "22-24(A) - Bælterne".
     */
    protected final Vector createEntries()
    {
        Vector vector = new Vector();
        vector.addElement(new Entry("3an", "3an - Skagerrak"));
        vector.addElement(new Entry("3as", "3as - Kattegat"));
        vector.addElement(new Entry("4",  "4 - Nords\u00f8en"));
        vector.addElement(new Entry("A",  "22-24(A) - B\u00e6lterne"));
        vector.addElement(new Entry("B",  "25-28(B) - Sydlig \u00d8sters\u00f8en"));
        vector.addElement(new Entry("C",  "29-32(C) - Nordlig \u00d8sters\u00f8en"));
        return vector;
    }

}
