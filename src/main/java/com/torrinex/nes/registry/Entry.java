/*
 * Pairs a code with its display label and parses one such pair from the length-prefixed byte
 * format that the registry record stores hold.
 */
package com.torrinex.nes.registry;

import java.io.IOException;
import java.io.InputStream;

public final class Entry
{

    public String code;
    public String label;


    public Entry(final String code, final String label)
    {
        this.code = code;
        this.label = label;
    }


    public final String toString()
    {
        return "{Entry code:" + this.code + "; label:" + this.label + "}";
    }


    // reads a length-prefixed code followed by a length-prefixed label; null at end of stream
    public static Entry readEntry(final InputStream stream)
            throws IOException
    {
        // A negative length means read() reached the end of the stream before this entry began,
        // which is the normal end of a list.
        final int codeLength = readLength(stream);
        if (codeLength < 0)
        {
            return null;
        }
        byte[] buf = new byte[codeLength];
        final int codeLengthRead = stream.read(buf, 0, codeLength);
        if (codeLengthRead != codeLength)
        {
            throw new IOException("cannot read entry code: expected " + codeLength + ", actual " + codeLengthRead);
        }
        final String code = new String(buf, "UTF-8");
        final int labelLength = readLength(stream);
        // The code buffer is reused when the label fits in it. The label string takes only the
        // first labelLength bytes, so leftover code bytes are ignored.
        if (labelLength > codeLengthRead)
        {
            buf = new byte[labelLength];
        }
        final int labelLengthRead = stream.read(buf, 0, labelLength);
        if (labelLengthRead != labelLength)
        {
            throw new IOException("cannot read entry label: expected " + labelLength + ", actual " + labelLengthRead);
        }
        final String label = new String(buf, 0, labelLength, "UTF-8");
        return new Entry(code, label);
    }


    // a length is one byte; 255 means that two more bytes hold it
    private static int readLength(final InputStream stream)
            throws IOException
    {
        final int length = stream.read();
        if (length == 255)
        {
            // The two extra bytes are big-endian: 255, 0x01, 0x2C give (1 << 8) | 44 = 300.
            // Because 255 is the marker, 254 is the largest one-byte length, and 255 or more needs
            // the three-byte form.
            return (stream.read() << 8) | stream.read();
        }
        return length;
    }

}
