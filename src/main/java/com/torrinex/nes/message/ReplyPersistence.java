package com.torrinex.nes.message;

import com.torrinex.nes.registry.Entry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * Writes the stored values to a stream and reads them back.
 */
public final class ReplyPersistence extends Message {

    public final String getTitle() {
        return "";
    }

    public final String toString() {
        return "SHOULD NOT BE DISPLAYED";
    }

    public final void writeTo(OutputStream out) throws IOException {
        // Iterate over the table entries
        Enumeration e = this.values.keys();
        while(e.hasMoreElements()) {
            String key = e.nextElement().toString();
            // Every value is written as text. readFrom then restores all of them as strings, which
            // getInteger and getBoolean parse back.
            String value = "" + values.get(key);
            
            System.out.println("serializing: " + key.length() + " (" + key + ") " + value.length() + " (" + value + ")");
            // Lengths count UTF-8 bytes, not characters, so non-ASCII text gets the byte count the
            // reader needs.
            byte[] keyBytes = key.getBytes("UTF-8");
            byte[] valueBytes = value.getBytes("UTF-8");
            writeLength(out, keyBytes.length);
            out.write(keyBytes);
            writeLength(out, valueBytes.length);
            out.write(valueBytes);
        }
    }

    /** Writes a length as one byte, or as 255 and two more bytes when it is 255 or more (see Entry). */
    private static void writeLength(OutputStream out, int length) throws IOException {
        // A length of 300 is written as 255, 1, 44. The single-byte write keeps only the low eight
        // bits of its argument.
        if (length >= 255) {
            out.write(255);
            out.write(length >> 8);
        }
        out.write(length);
    }
    
    /** Answers the stored values as text. */
    public final String describe() {
        return values.toString();
    }

    public final void readFrom(InputStream in) throws IOException {
        Entry entry = null;
        // Reads until readEntry returns null. Each entry's code becomes the key and its label the
        // value.
        while((entry = Entry.readEntry(in)) != null) {
            putString(entry.code, entry.label);
        }
    }
}
