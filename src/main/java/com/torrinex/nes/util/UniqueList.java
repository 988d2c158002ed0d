package com.torrinex.nes.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A list of unique objects. If adding already listed object, it's skipped.
 * Compares objects using equals(). 
 */
public class UniqueList {

    private Vector items = new Vector();

    public final void add(Object item) {
        // Duplicates are detected with equals() and dropped, and the first insertion order is
        // kept. Each add is a linear scan.
        if (!items.contains(item)) {
            items.addElement(item);
        }
    }

    public final Enumeration elements() {
        return items.elements();
    }

    public final int size() {
        return items.size();
    }

    public final Object get(int index) {
        // An index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException.
        return items.elementAt(index);
    }
    
}
