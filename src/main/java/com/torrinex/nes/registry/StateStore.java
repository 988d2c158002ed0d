/*
 * Keeps one ReplyPersistence object in memory and persists it in the values record store.
 * getCachedState loads it on first use and returns the same object afterwards, so callers change
 * it in place and then call flush to save it. Flush writes the object as a new record and removes
 * the others, and load reads the first record, so the store holds one record after a successful
 * flush. Failures inside the record store and stream work are printed rather than thrown.
 */
package com.torrinex.nes.registry;

import com.torrinex.nes.message.ReplyPersistence;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class StateStore
{

    /**
     * Null until the first getCachedState call; flush does nothing while it is null.
     */
    private static ReplyPersistence cachedState;


    public static ReplyPersistence getCachedState()
    {
        if (StateStore.cachedState == null)
        {
            // Load returns a fresh ReplyPersistence even when reading fails, and that object is
            // cached, so a later flush overwrites the stored record with it.
            StateStore.cachedState = StateStore.load();
        }
        return StateStore.cachedState;
    }

    public static void flush()
    {
        if (StateStore.cachedState == null)
        {
            return;
        }
        RecordStore store = null;
        DataOutputStream dataStream = null;
        try
        {
            store = RecordStore.openRecordStore("values", true);
            if (store == null)
            {
                return;
            }
            final ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteArrayOut);
            StateStore.cachedState.writeTo(dataStream);
            final byte[] arr = byteArrayOut.toByteArray();
            // The new record is added before the old ones are deleted, so if serialising or
            // addRecord fails, the previous record stays in the store.
            final int newId = store.addRecord(arr, 0, arr.length);
            if (store != null)
            {
                // the store keeps a single record, so drop the old ones once the new one is in
                RecordEnumeration enu = store.enumerateRecords(null, null, false);
                while (enu.hasNextElement())
                {
                    int id = enu.nextRecordId();
                    // Skipping newId keeps the record just written; every other record is deleted,
                    // each inside its own try so one failure does not stop the rest.
                    if (id == newId)
                    {
                        continue;
                    }
                    try
                    {
                        store.getRecord(id);
                        store.deleteRecord(id);
                    }
                    catch (final Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            System.out.println("store flushed: " + StateStore.cachedState.describe());
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The store and the stream are closed on every path, including the early return when
            // the store is null.
            if (store != null)
            {
                try
                {
                    store.closeRecordStore();
                }
                catch (final RecordStoreException e2)
                {
                    e2.printStackTrace();
                }
            }
            try
            {
                if (dataStream != null)
                {
                    dataStream.close();
                }
            }
            catch (final IOException e)
            {
                e.printStackTrace();
            }
        }
    }


    private static ReplyPersistence load()
    {
        RecordStore store = null;
        ReplyPersistence persistence = new ReplyPersistence();
        DataInputStream dataStream = null;
        System.out.println("loading object..." );
        try
        {
            // Opened with create set to true, so on a first run an empty store is created and the
            // fresh object is returned.
            store = RecordStore.openRecordStore("values", true);
            if (store == null)
            {
                return persistence;
            }
            if (store.getNumRecords() < 1)
            {
                return persistence;
            }
            // Reads only the first record the enumeration yields, which after a successful flush
            // is the only one.
            RecordEnumeration enu = store.enumerateRecords(null, null, false);
            enu.hasNextElement();
            byte[] arr = store.getRecord(enu.nextRecordId());
            if (arr == null)
            {
                return persistence;
            }
            dataStream = new DataInputStream(new ByteArrayInputStream(arr));
            // readFrom has to consume exactly the format that writeTo produces in flush.
            persistence.readFrom(dataStream);
            System.out.println("...object loaded: "+persistence.describe());
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (store != null)
            {
                try
                {
                    store.closeRecordStore();
                }
                catch (final RecordStoreException e)
                {
                    e.printStackTrace();
                }
            }
            if (dataStream != null)
            {
                try
                {
                    dataStream.close();
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return persistence;
    }

}
