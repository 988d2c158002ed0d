/*
 * Base for the code lists. Each subclass names a record store and supplies default entries, and
 * the constructor reads that store once, falling back to the defaults when the store is empty,
 * unreadable or fails to open. The entries live in memory as a Vector of Entry, handed out by
 * getEntries and searched by getLabel. Only the first record of the store is read, and it is
 * parsed as a run of Entry records until the stream ends.
 */
package com.torrinex.nes.registry;

import com.torrinex.nes.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public abstract class CodeRegistry
{

    private String storeName;
    private Vector entries;


    /**
     * This runs inside each subclass constructor before the subclass's own fields are set, so
     * createEntries overrides must not depend on them; the shown overrides build vectors from
     * constants only. Defaults chosen here stay in memory and are not written back to the store.
     */
    protected CodeRegistry(final String storeName)
    {
        this.storeName = storeName;
        RecordStore store = null;
        try
        {
            store = RecordStore.openRecordStore(this.storeName, true);
            this.entries = this.loadEntries(store);
            // Null means the store had no records or its record could not be parsed.
            if (this.entries == null)
            {
                this.entries = this.createEntries();
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            // A failure opening the store, or a RecordStoreException from counting records in
            // loadEntries, lands here, so the registry still gets the default entries.
            this.entries = this.createEntries();
        }
        finally
        {
            if (store != null)
            {
                try
                {
                    store.closeRecordStore();
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns the field itself, so a caller that changes the vector also changes what getLabel
     * searches.
     */
    public final Vector getEntries()
    {
        return this.entries;
    }


    /**
     * A linear search that takes the first entry whose code matches. For example, with the
     * breeding species defaults, OYF gives "OYF - Østers" and any code not in the list gives
     * UNKNOWN.
     */
    public final String getLabel(final String code)
    {
        Entry entry = null;
        final Enumeration list = this.entries.elements();
        while (list.hasMoreElements())
        {
            final Entry e = (Entry) list.nextElement();
            if (StringUtil.equals(e.code, code))
            {
                entry = e;
                break;
            }
        }
        if (entry == null)
        {
            return "UNKNOWN";
        }
        return entry.label;
    }


    // default entries used when the record store holds none
    protected abstract Vector createEntries();


    /**
     * Returns null rather than an empty vector whenever nothing usable is found, which tells the
     * constructor to use the defaults.
     */
    private Vector loadEntries(final RecordStore store)
            throws RecordStoreException
    {
        RecordEnumeration enu = null;
        if (store == null)
        {
            return null;
        }
        if (store.getNumRecords() < 1)
        {
            return null;
        }
        DataInputStream dataStream = null;
        try
        {
            enu = store.enumerateRecords(null, null, false);
            enu.hasNextElement();
            // Only the first record the enumeration yields is read; any further records in the
            // store are ignored.
            byte[] arr = store.getRecord(enu.nextRecordId());
            if (arr == null)
            {
                return null;
            }
            dataStream = new DataInputStream(new ByteArrayInputStream(arr));
            Entry entry = null;
            final Vector result = new Vector();
            // Entries are read until readEntry returns null at the end of the stream. The continue
            // skips the add and jumps to the loop test, which then ends the loop.
            do
            {
                entry = Entry.readEntry(dataStream);
                if (entry == null)
                {
                    continue;
                }
                result.addElement(entry);
            }
            while (entry != null);
            System.out.println("Registry " + this.storeName + " loaded from RecordStore. Entries count is " + result.size());
            return result;
        }
        catch (final Exception e)
        {
            // A truncated or malformed record discards every entry parsed so far, because null is
            // returned below and the defaults are used instead.
            e.printStackTrace();
        }
        finally
        {
            if (dataStream != null)
            {
                try
                {
                    dataStream.close();
                }
                catch (final IOException e2)
                {
                    e2.printStackTrace();
                }
            }
        }
        return null;
    }

}
