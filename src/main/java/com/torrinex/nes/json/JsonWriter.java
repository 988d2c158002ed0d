package com.torrinex.nes.json;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Writes a table of flat, dot separated keys as nested JSON. A key such as
 * <code>A.B.C</code> becomes the member C of the object B inside the object A;
 * a path segment <code>Name:N</code> becomes element N of the array Name.
 * Members are written in alphabetical order, array elements in index order.
 */
public final class JsonWriter {

    /** Marks an array under construction: its elements keyed by Integer index. */
    private static final class ArrayNode {
        /**
         * A separate type so writeValue can tell arrays from objects, both being held in
         * Hashtables.
         */
        final Hashtable items = new Hashtable();
    }

    /**
     * Answers the JSON text of the table. The output starts at indentation
     * <code>level</code> and uses <code>indent</code> spaces per level; an
     * indent of 0 writes everything on one line.
     */
    public String write(Hashtable table, int level, int indent) {
        Hashtable root = new Hashtable();
        Enumeration e = table.keys();
        while(e.hasMoreElements()) {
            String key = e.nextElement().toString();
            Object value = table.get(key);
            if(value != null) {
                insert(root, key, value);
            }
        }
        StringBuffer out = new StringBuffer();
        writeValue(out, root, level, indent);
        return out.toString();
    }

    /** Puts the value into the tree at the position its dotted key names. */
    private static void insert(Hashtable root, String key, Object value) {
        Object container = root;
        int start = 0;
        while(true) {
            int dot = key.indexOf('.', start);
            String segment = dot < 0 ? key.substring(start) : key.substring(start, dot);
            boolean last = dot < 0;

            // resolve "Name:N" into the array Name and the index N
            Object slotKey = segment;
            Hashtable slots = (Hashtable) container;
            int colon = segment.indexOf(':');
            if(colon >= 0) {
                String name = segment.substring(0, colon);
                Object array = slots.get(name);
                // Anything else already stored under Name is replaced by a new array and lost.
                if(!(array instanceof ArrayNode)) {
                    array = new ArrayNode();
                    slots.put(name, array);
                }
                slots = ((ArrayNode) array).items;
                // The index must be a whole number; anything else throws NumberFormatException out
                // of write.
                slotKey = Integer.valueOf(segment.substring(colon + 1).trim());
            }

            if(last) {
                slots.put(slotKey, value);
                return;
            }
            Object child = slots.get(slotKey);
            // A plain value on the way is replaced by an object, so of the keys A and A.B only the
            // one inserted later survives.
            if(!(child instanceof Hashtable)) {
                child = new Hashtable();
                slots.put(slotKey, child);
            }
            container = child;
            start = dot + 1;
        }
    }

    private static void writeValue(StringBuffer out, Object value, int level, int indent) {
        if(value instanceof Hashtable) {
            Hashtable object = (Hashtable) value;
            // An empty object is written as "{}" with no line break inside.
            Vector names = sortedNames(object);
            out.append('{');
            for(int i = 0; i < names.size(); i++) {
                String name = (String) names.elementAt(i);
                if(i > 0) {
                    out.append(',');
                }
                newLine(out, level + 1, indent);
                writeString(out, name);
                out.append(indent > 0 ? ": " : ":");
                writeValue(out, object.get(name), level + 1, indent);
            }
            if(names.size() > 0) {
                newLine(out, level, indent);
            }
            out.append('}');
        } else if(value instanceof ArrayNode) {
            Hashtable items = ((ArrayNode) value).items;
            // Only the indices present are written, in order; indices 0 and 2 give a two-element
            // array, closing the gap.
            Vector indices = sortedIndices(items);
            out.append('[');
            for(int i = 0; i < indices.size(); i++) {
                if(i > 0) {
                    out.append(',');
                }
                newLine(out, level + 1, indent);
                writeValue(out, items.get(indices.elementAt(i)), level + 1, indent);
            }
            if(indices.size() > 0) {
                newLine(out, level, indent);
            }
            out.append(']');
        } else if(value instanceof Boolean || value instanceof Integer || value instanceof Long) {
            out.append(value.toString());
        } else {
            writeString(out, value.toString());
        }
    }

    private static void newLine(StringBuffer out, int level, int indent) {
        if(indent <= 0) {
            return;
        }
        out.append('\n');
        // Level 2 with indent 4 gives eight spaces.
        for(int i = level * indent; i > 0; i--) {
            out.append(' ');
        }
    }

    /** Writes a quoted string, escaping quotes, backslashes and control characters. */
    private static void writeString(StringBuffer out, String s) {
        out.append('"');
        for(int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch(c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if(c < 0x20) {
                        String hex = Integer.toHexString(c);
                        out.append("\\u");
                        for(int j = hex.length(); j < 4; j++) {
                            out.append('0');
                        }
                        out.append(hex);
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }

    /** Answers the member names in alphabetical order. */
    private static Vector sortedNames(Hashtable object) {
        Vector names = new Vector();
        Enumeration e = object.keys();
        while(e.hasMoreElements()) {
            String name = (String) e.nextElement();
            int i = names.size();
            // Insertion sort by String.compareTo, i.e. by character code, so "Z" sorts before "a".
            while(i > 0 && ((String) names.elementAt(i - 1)).compareTo(name) > 0) {
                i--;
            }
            names.insertElementAt(name, i);
        }
        return names;
    }

    /** Answers the array indices in ascending order. */
    private static Vector sortedIndices(Hashtable items) {
        Vector indices = new Vector();
        Enumeration e = items.keys();
        while(e.hasMoreElements()) {
            Integer index = (Integer) e.nextElement();
            int i = indices.size();
            // Compared as numbers, so 10 follows 9 rather than 1.
            while(i > 0 && ((Integer) indices.elementAt(i - 1)).intValue() > index.intValue()) {
                i--;
            }
            indices.insertElementAt(index, i);
        }
        return indices;
    }
}
