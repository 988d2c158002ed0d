/*
 * Presents a vector of entries through a list-style selection interface, with a please-select
 * placeholder added at index 0 so that positions run from 0 to the item count. The selection is a
 * plain index where 0 means nothing has been chosen, and getSelected maps that index back to an
 * entry. Label text comes from each entry and, for the placeholder, from the message bundle.
 */
package com.torrinex.nes.registry;

import com.a.a.e.g;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.util.StringUtil;

import java.util.Vector;

public final class SelectionModel implements g
{

    private Vector items;
    private int selectedIndex;
    private static Entry emptyEntry = new Entry("", MessageBundle.getInstance().getMessage("general_please_select"));


    public SelectionModel(final Vector collection)
    {
        this.items = collection;
        this.selectedIndex = 0;
    }


    /**
     * Checks positions 0 through size, counting the placeholder. With three items and a code
     * matching the second item the result is 2; when nothing matches it returns 0.
     */
    public final int indexOfCode(final String code)
    {
        int i = 0;
        for (final int count = this.items.size(); i < count + 1; ++i)
        {
            final Entry entry = this.entryAt(i);
            if (StringUtil.equals(entry.code, code))
            {
                return i;
            }
        }
        return 0;
    }


    // index 0 is the "please select" placeholder, items follow shifted by one
    private Entry entryAt(final int index)
    {
        if (index <= 0)
        {
            return SelectionModel.emptyEntry;
        }
        return (Entry) this.items.elementAt(index - 1);
    }


    public final Entry getSelected()
    {
        return this.entryAt(this.selectedIndex);
    }


    public final boolean hasSelection()
    {
        return this.selectedIndex > 0;
    }


    public final void a(final com.a.a.d.a listener)
    {
    }


    public final void a(final com.a.a.d.e listener)
    {
    }


    public final Object a(final int index)
    {
        return this.entryAt(index).label;
    }


    public final int b()
    {
        return this.selectedIndex;
    }


    /**
     * Counts the placeholder as well, so three items give 4.
     */
    public final int a()
    {
        return this.items.size() + 1;
    }


    public final void b(final com.a.a.d.a listener)
    {
    }


    public final void b(final com.a.a.d.e listener)
    {
    }


    public final void b(final int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

}
