package com.torrinex.nes.message;

import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.json.JsonWriter;
import com.torrinex.nes.registry.WaterRegistry;
import com.torrinex.nes.util.DateUtil;
import com.torrinex.nes.util.StringUtil;
import com.torrinex.nes.util.UniqueList;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 * Superclass for all messages. This class consists of two separate parts:
 * 1) Component for storing and retrieving fields. Fields are keyed and have
 * a hierarchical format, using '.' as delimiter.
 * </p><p>
 * 2) Component for generating the message bodies for all messages sent and
 * the user readable text of the messages.
 * </p>
 */
public abstract class Message {

    /**
     * These static titles are looked up once, at class initialisation. They keep the text the
     * bundle gave at that moment.
     */
    public static final String departureTitle = MessageBundle.getInstance().getMessage("departure_title");
    public static final String changeOfWaterTitle  = MessageBundle.getInstance().getMessage("changeofwater_title");
    public static final String arrivalTitle  = MessageBundle.getInstance().getMessage("arrival_title");
    public static final String newUnloadTimeTitle  = MessageBundle.getInstance().getMessage("newunloadtime_title");

    /** Prefix put in front of every key when the message is encoded */
    private String prefix = "";

    /** Map keeping tracks of field values, keyed by a hierarchical name */
    protected Hashtable values = new Hashtable();
    
    /** Creates a message object that does not make requirements on a particular prefix. */
    public Message() { }

    /** Creates and sets the prefix as a side effect */
    public Message(String prefix) {
        // The trailing dot joins prefix and key when encoding. For example, prefix "Departure" and
        // key "Gear" encode as "Departure.Gear". The no-arg constructor leaves the prefix empty.
        this.prefix = prefix + ".";
    }

    /** 
     * Encodes all values, each key preceded by the prefix, together with the
     * sender nation and the current date. The "breedingRegNoSelected" entry
     * is left out.
     */
    public final String toEncodedMessage() {
        // Copying into a new table keeps the added and removed entries out of this message's own
        // values.
        Hashtable table = new Hashtable();

        Enumeration e = values.keys();
        while(e.hasMoreElements()) {
            String key = e.nextElement().toString();
            table.put(prefix + key, values.get(key));
        }
        // These are put after the copy loop, so they overwrite any stored values under the same
        // keys.
        table.put(prefix + "HailMessageIdentification.Nation", "DNK");
        // The current time in milliseconds, wrapped as "/Date(...)/".
        table.put(prefix + "HailMessageIdentification.HailMessageDateTime", "/Date(" + new Date().getTime() + ")/");
        table.put(prefix + "SenderNation", "DNK");
        // The removal comes after the copy, so this entry is left out even when it is set.
        table.remove(prefix + "breedingRegNoSelected");

        return new JsonWriter().write(table, 0, 1);
    }

    /**
     * Answers a user readable representation of the message content in terms of the
     * component widgets on the hail screen.
     */
    public abstract String toString();

    /**
     * Answers the title of the message as displayed in the send screen
     */
    public abstract String getTitle();

    /** Copies values from the source message. */
    public final void copyFrom(Message source) {
        // Source entries replace entries with the same key. Keys present only in this message are
        // kept.
        Enumeration e = source.values.keys();
        while(e.hasMoreElements()) {
            String key = e.nextElement().toString();
            values.put(key, source.values.get(key));
        }
    }

    /** Stores a boolean value. */
    public final void putBoolean(String key, boolean newValue) {
        final Object value = new Boolean(newValue);
        if(value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** Stores an integer value; <code>null</code> removes the key. */
    public final void putInteger(String key, Integer newValue) {
        if(newValue == null) {
            values.remove(key);
        } else {
            values.put(key, newValue);
        }
    }

    public final void putString(String key, String newValue) {
        if(newValue == null) {
            values.remove(key);
        } else {
            values.put(key, newValue);
        }
    }
    
    /**
     * Removes the entry with the provided key. Entries whose key
     * starts with the provided key followed by '.' are also removed.
     */ 
    public final void removeEntries(String key) {
        values.remove(key);
        try {
            Enumeration keys = values.keys();
            // For key "Gear" this removes "Gear" and "Gear.1", but not "GearType", because the
            // match includes the dot.
            String prefix = key + ".";
            while (keys.hasMoreElements()) {
                String element = (String)keys.nextElement();
                if (element != null && element.startsWith(prefix)) {
                    values.remove(element);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /** Answers <code>true</code> if the underlying table can be accessed using the key <code>key</code> */
    public final boolean hasKey(String key) {
        if(key == null) {
            return false;
        } else {
            return values.containsKey(key);
        }
    }

    public final String getString(String key) {
        // The cast throws ClassCastException when the stored value is not a String, for example
        // one stored through putInteger.
        return (String) values.get(key);
    }

    public final Integer getInteger(String key) {
        Object value = values.get(key);
        if(value == null) {
            return null;
        } else if(value instanceof Integer) {
            return (Integer) value;
        } else {
            // Any other type is parsed from its text, so non-numeric text throws
            // NumberFormatException.
            return Integer.valueOf(value.toString());
        }
    }

    public final Boolean getBoolean(String key) {
        Object value = values.get(key);
        if(value == null) {
            return null;
        } else if(value instanceof Boolean) {
            return (Boolean) value;
        } else if("true".equals(value.toString())) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }
    
    /** Returns a table with all the entries of this message that start with the given key. Keys lose their first component. */
    public final Hashtable getSubtable(String source) {
        // Only the first component of the full key is stripped. With source "Replies.123", the key
        // "Replies.123.HailType" becomes "123.HailType", not "HailType".
        Enumeration keys = values.keys();
        String prefix = source + ".";
        Hashtable result = new Hashtable();
        while(keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            if(key != null && key.startsWith(prefix)) {
                Object object = values.get(key);
                if(object != null) {
                    result.put(stripPrefix(key), object);
                }
            }
        }
        return result;
    }
    
    private static String stripPrefix(String key) {
        // "a.b.c" gives "b.c". A key with no dot, or whose first dot is at index 0, is returned
        // unchanged.
        final int location = key.indexOf('.');
        if(location > 0) {
            return key.substring(location + 1);
        } else {
            return key;
        }
    }

    /** Formats a header for the vessel information. */
    protected final String getVesselHeader() {
        String regno = getString("HailMessageIdentification.HullIdentification");
        // The vessel header is left out entirely when no hull identification is stored.
        if(regno == null) {
            return "";
        } else {
            return " " + MessageBundle.getInstance().getMessage("vesselregwidget_title") + ":\n  " + regno + "\n\n";
        }
    }

    /**
     * Formats a list of valued entities, using their keys, with a user-friendly
     * heading. The format is assumed to be simple, as in <code>A, B, C, D</code>.
     * Note that the trailing comma is dropped.
     */
    protected final String formatList(String key, String heading) {
        String result = "";

        Enumeration e = this.values.keys();
        while(e.hasMoreElements()) {
            String s = (String) e.nextElement();
            // Matches the bare key "Gear" and any one-level key such as "X.Gear", but not
            // "A.B.Gear". Order follows the table's key enumeration. Values stored as the text
            // "null" are skipped.
            if(StringUtil.equals(stripPrefix(s), key)) {
                if("null".equals(getString(s))) continue;
                result += getString(s) + ", ";
            }
        }

        if(!StringUtil.isEmpty(result)) {
            // Drops the final ", ": "A, B, " becomes "A, B".
            result = " " + heading + ":\n  " + result.substring(0, result.length() - 2);
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Formats the species lines of the entries starting with the given key. The
     * entries of a single line may appear in any order, so they are grouped by
     * the sequence number following the colon.
     */
    protected final String formatSpeciesLines(String key, String heading) {
        String result = "";

        Enumeration e = this.values.keys();
        UniqueList keys = new UniqueList();
        UniqueList idList = new UniqueList();
        while(e.hasMoreElements()) {
            String s = (String) e.nextElement();
            System.out.println(s);
            // The match is a plain string prefix. Each matched key must contain a ':' followed by
            // the line number.
            if(s.startsWith(key) && !"null".equals(this.values.get(s))) {
                keys.add(s);
                idList.add(extractKeyName(s));
            }
        }
        
        UniqueList chains = new UniqueList();
        int n = idList.size();
        // Builds one table per line number, keeping only the Species.Code, Weight and Quantity
        // fields. Other fields of the line are ignored.
        for(int i = 0;i < n; i++) {
            Hashtable t = new Hashtable();
            for(int j = 0; j < keys.size();j++) {
                if(extractKeyName((String) keys.get(j)).equals(idList.get(i))) {
                    String temp = (String) keys.get(j);
                    if(temp.endsWith("Species.Code")) {
                        t.put("Species.Code", this.values.get(keys.get(j)));
                    } else if(temp.endsWith("Weight")) {
                        t.put("Weight", this.values.get(keys.get(j)));
                    } else if(temp.endsWith("Quantity")) {
                        t.put("Quantity", this.values.get(keys.get(j)));
                    }
                }
            }
            chains.add(t);
        }
        
        if(chains.size() > 0) {
            result += " " + heading + ":\n";
            n = chains.size();
            for(int i = 0; i < n; i++) {
                Hashtable t2 = (Hashtable) chains.get(i);
                result += "  " + t2.get("Species.Code") + " ";
                // Quantity takes precedence over Weight when a line has both.
                if(t2.get("Quantity") != null) {
                    result += t2.get("Quantity") + " " + MessageBundle.getInstance().getMessage("weightwidget_quantity");
                } else {
                    result += t2.get("Weight") + " " + MessageBundle.getInstance().getMessage("weightwidget_kilo");
                }
                result += "\n";
            }
            result += "\n";
        }
        return result;
    }

    /** Answers the part of the key between the colon and the next dot. */
    private static String extractKeyName(String key) {
        // "CatchDetail:2.Species.Code" gives "2".
        return StringUtil.split(StringUtil.split(key, ':')[1], '.')[0];
    }

    /** 
     * Formats a date to a format nicer than just the encoded millisecond value.
     */
    protected final String formatDate(String key) {
        String value = getString(key);
        // A missing or empty value yields an empty string. Otherwise the output follows the
        // pattern "dd-MM-yyyy HH:mm".
        if(value == null || value.length() <= 0) {
            return "";
        } else {
            Calendar date = DateUtil.parseJsonDate(value);
            String year = String.valueOf(date.get(Calendar.YEAR));
            // Calendar.MONTH counts from zero, hence the +1.
            String month = DateUtil.padTwoDigits(1 + date.get(Calendar.MONTH));
            String dayOfMonth = DateUtil.padTwoDigits(date.get(Calendar.DAY_OF_MONTH));
            String hour = DateUtil.padTwoDigits(date.get(Calendar.HOUR_OF_DAY));
            String minute = DateUtil.padTwoDigits(date.get(Calendar.MINUTE));
            return "  " + dayOfMonth + "-" + month + "-" + year + " " + hour + ":" + minute + "\n\n";
        }
    }
    
    /**
     * Formats the "LandingPlace" value with label, using translation information.
     */
    protected final String getLandingPlaceText() {
        String text = getString("LandingPlace");
        if(StringUtil.isEmpty(text)) {
            text = "";
        } else {
            text = " " + MessageBundle.getInstance().getMessage("harbourwidget_title") + ":\n  " + text + "\n\n";
        }
        return text;
    }
    
    /**
     * Formats the "DkFishArea" selection with its heading.
     */    
    protected final String getFishAreaText() {
        String dkFishArea = formatList("DkFishArea", MessageBundle.getInstance().getMessage("musselprodareawidget_title"));
        if(dkFishArea != null && dkFishArea.length() > 0) {
            return dkFishArea + "\n\n";
        } else {
            return "";
        }        
    }

    /**
     * Formats a relevant area using an appropriate heading, clearly delimited from 
     * other sections in the text.
     */
    protected final String formatRelevantArea(String heading) {
        // Only the first relevant area, index 0, is read. The FAO parts are joined with no
        // separator: "A", "B", "C" give "ABC".
        String fao1 = getString("RelevantArea:0.FAO.SubArea");
        String fao2 = getString("RelevantArea:0.FAO.Division");
        String fao3 = getString("RelevantArea:0.FAO.SubDivision");

        String waterAreaId = "";
        if(fao1 != null) {
            waterAreaId += fao1; 
        }
        if(fao2 != null) {
            waterAreaId += fao2; 
        }
        if(fao3 != null) {
            waterAreaId += fao3; 
        }
                      
        if(StringUtil.isEmpty(waterAreaId)) {
            // Look for effort zone. However, if it isn't water area,
            // then we don't want to show it by the hail message 
            waterAreaId = getString("RelevantArea:0.EffortZone");
            // The effort zone is used only when the registry recognises it as a water area. Its
            // label is then shown instead of the raw id.
            if(!WaterRegistry.getInstance().isWaterArea(waterAreaId)) {
                return "";
            } else {
                waterAreaId = WaterRegistry.getInstance().getLabel(waterAreaId);
            }
        }
        
        String result;
        // An empty label yields an empty string, with no heading.
        if(!StringUtil.isEmpty(waterAreaId)) {
              result = " " + heading + ":\n  " + waterAreaId + "\n\n";
        } else {
            result = waterAreaId;
        }
        
        return result;
    }
    
    /**
     * Answers the fishery type.
     */
    protected String getFisheryType() {
        return getString("FisheryType");
    }
    
    protected static String translate(String key) {
        return MessageBundle.getInstance().getMessage(key);
    }
}
