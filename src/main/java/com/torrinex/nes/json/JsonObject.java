/*
 * A small JSON reader. The public constructor parses one object from text into a tree of
 * Hashtables, and the path lookups then read nested values out of that tree. Parsing is done by
 * the private Parser, a recursive descent that advances one shared position: readValue dispatches
 * on the first character, recursing into readMembers for objects and readArray for arrays. Errors
 * surface as IllegalArgumentException carrying the position. Lookups take dotted paths with
 * optional "Name:N" array indices and answer null for anything missing or of the wrong kind.
 */
package com.torrinex.nes.json;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A parsed JSON object. Member values are String, Boolean, Long (integral
 * numbers), Double (other numbers), nested JsonObject or Vector (arrays);
 * a <code>null</code> value reads as absent.
 */
public final class JsonObject {

    /**
     * A Hashtable cannot hold null values, so JSON nulls are dropped while reading and look
     * absent; for a duplicate member name the later value overwrites the earlier.
     */
    private final Hashtable members = new Hashtable();

    /**
     * Used by the parser for nested objects, which readMembers fills from the enclosing text.
     */
    private JsonObject() { }

    /**
     * Parses the JSON text, which must hold a single object.
     * 
     * @throws IllegalArgumentException if the text is not such JSON
     */
    public JsonObject(String text) {
        Parser parser = new Parser(text);
        parser.skipSpace();
        // The top level must be an object; an array or scalar at the start fails here.
        parser.expect('{');
        parser.readMembers(this);
        parser.skipSpace();
        // Only whitespace may follow the closing brace, so "{}x" is rejected.
        if(parser.pos < text.length()) {
            throw parser.error("trailing text");
        }
    }

    /**
     * Answers the value at the dotted path, e.g. <code>AppVersion.URL</code>;
     * a segment <code>Name:N</code> selects element N of the array Name.
     * Answers <code>null</code> if there is no such value.
     */
    public Object getByPath(String path) {
        // Each loop step resolves one segment. For "AppVersion.URL" it first selects the
        // AppVersion object, then URL inside it; a missing intermediate value makes current null
        // and the loop ends with null.
        Object current = this;
        int start = 0;
        while(current != null) {
            int dot = path.indexOf('.', start);
            String segment = dot < 0 ? path.substring(start) : path.substring(start, dot);
            current = select(current, segment);
            // The last segment's value is answered as it is, null included.
            if(dot < 0) {
                return current;
            }
            start = dot + 1;
        }
        return null;
    }

    /** Answers the value at the dotted path as text, or <code>null</code> if there is none. */
    public String getString(String path) {
        Object value = getByPath(path);
        // Non-string values are converted with toString, so a Long 42 reads "42" and Boolean true
        // reads "true".
        return value == null ? null : value.toString();
    }

    /** Answers <code>true</code> if the object has no members. */
    public boolean isEmpty() {
        return members.isEmpty();
    }

    /**
     * Only an object can be stepped into; arrays are reached only through the "Name:N" form, so a
     * path like "List.0" answers null.
     */
    private static Object select(Object container, String segment) {
        if(!(container instanceof JsonObject)) {
            return null;
        }
        int colon = segment.indexOf(':');
        if(colon < 0) {
            return ((JsonObject) container).members.get(segment);
        }
        Object array = ((JsonObject) container).members.get(segment.substring(0, colon));
        if(!(array instanceof Vector)) {
            return null;
        }
        try {
            // "Items:1" on a two-element array gives the second element; a negative, out-of-range
            // or non-numeric index answers null.
            int index = Integer.parseInt(segment.substring(colon + 1));
            Vector items = (Vector) array;
            return index >= 0 && index < items.size() ? items.elementAt(index) : null;
        } catch(NumberFormatException e) {
            return null;
        }
    }

    /** Recursive descent reader over the JSON text. */
    private static final class Parser {
        private final String text;
        /**
         * Every read method advances this shared position and leaves it just past what it
         * consumed.
         */
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        /**
         * The message carries the position, e.g. "JSON: ':' expected at 7".
         */
        IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + pos);
        }

        void skipSpace() {
            // Every character at or below space counts as whitespace, control characters included.
            while(pos < text.length() && text.charAt(pos) <= ' ') {
                pos++;
            }
        }

        void expect(char c) {
            skipSpace();
            if(pos >= text.length() || text.charAt(pos) != c) {
                throw error("'" + c + "' expected");
            }
            pos++;
        }

        /** Reads the members after the opening brace, up to and including the closing one. */
        void readMembers(JsonObject object) {
            skipSpace();
            // Handles "{}", which leaves the object with no members.
            if(pos < text.length() && text.charAt(pos) == '}') {
                pos++;
                return;
            }
            while(true) {
                skipSpace();
                if(pos >= text.length() || text.charAt(pos) != '"') {
                    throw error("member name expected");
                }
                // Consumes the opening quote, since readString starts after it.
                pos++;
                String name = readString();
                expect(':');
                Object value = readValue();
                if(value != null) {
                    object.members.put(name, value);
                }
                skipSpace();
                // After a comma the loop demands another member name, so {"a":1,} fails with
                // "member name expected".
                if(pos < text.length() && text.charAt(pos) == ',') {
                    pos++;
                } else {
                    expect('}');
                    return;
                }
            }
        }

        Object readValue() {
            skipSpace();
            if(pos >= text.length()) {
                throw error("value expected");
            }
            char c = text.charAt(pos);
            if(c == '{') {
                pos++;
                JsonObject object = new JsonObject();
                readMembers(object);
                return object;
            } else if(c == '[') {
                pos++;
                return readArray();
            } else if(c == '"') {
                pos++;
                return readString();
            } else if(text.startsWith("true", pos)) {
                pos += 4;
                return Boolean.TRUE;
            } else if(text.startsWith("false", pos)) {
                pos += 5;
                return Boolean.FALSE;
            } else if(text.startsWith("null", pos)) {
                pos += 4;
                return null;
            } else if(c == '-' || (c >= '0' && c <= '9')) {
                return readNumber();
            }
            throw error("unexpected '" + c + "'");
        }

        Vector readArray() {
            Vector items = new Vector();
            skipSpace();
            if(pos < text.length() && text.charAt(pos) == ']') {
                pos++;
                return items;
            }
            while(true) {
                Object value = readValue();
                // Unlike object members, null elements are kept so positions stay intact:
                // [1,null,3] has three elements and "X:2" reads 3.
                items.addElement(value);
                skipSpace();
                if(pos < text.length() && text.charAt(pos) == ',') {
                    pos++;
                } else {
                    expect(']');
                    return items;
                }
            }
        }

        /** Reads a string after its opening quote, up to and including the closing one. */
        String readString() {
            StringBuffer result = new StringBuffer();
            while(pos < text.length()) {
                char c = text.charAt(pos++);
                if(c == '"') {
                    return result.toString();
                } else if(c != '\\') {
                    result.append(c);
                    continue;
                }
                // A backslash as the last character falls through to the unterminated-string
                // error.
                if(pos >= text.length()) {
                    break;
                }
                c = text.charAt(pos++);
                switch(c) {
                    case 'n': result.append('\n'); break;
                    case 'r': result.append('\r'); break;
                    case 't': result.append('\t'); break;
                    case 'b': result.append('\b'); break;
                    case 'f': result.append('\f'); break;
                    case 'u':
                        if(pos + 4 > text.length()) {
                            throw error("bad \\u escape");
                        }
                        try {
                            result.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        } catch(NumberFormatException e) {
                            throw error("bad \\u escape");
                        }
                        pos += 4;
                        break;
                    default:
                        // \" \\ \/ stand for the character itself
                        result.append(c);
                }
            }
            throw error("unterminated string");
        }

        Object readNumber() {
            int start = pos;
            boolean integral = true;
            // Takes the longest run of digits, signs, dots and exponent letters and leaves the
            // checking to the parse: "12" gives Long 12, "1.5e3" gives Double 1500.0, and "1-2"
            // fails as a bad number.
            while(pos < text.length()) {
                char c = text.charAt(pos);
                if(c == '.' || c == 'e' || c == 'E') {
                    integral = false;
                } else if(!(c == '-' || c == '+' || (c >= '0' && c <= '9'))) {
                    break;
                }
                pos++;
            }
            String number = text.substring(start, pos);
            try {
                if(integral) {
                    // A value beyond the long range throws NumberFormatException and is reported
                    // as a bad number.
                    return new Long(Long.parseLong(number));
                } else {
                    return new Double(Double.parseDouble(number));
                }
            } catch(NumberFormatException e) {
                throw error("bad number " + number);
            }
        }
    }
}
