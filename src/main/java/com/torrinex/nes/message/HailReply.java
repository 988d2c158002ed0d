/*
 * Holds one server reply to a hail, keyed by an id that also names its fields: each field lives
 * under "<id>.<field>" in this object's table and under "Replies.<id>.<field>" in the cached
 * state. Replies are read from that state through load or loadAll, changed with the setters, and
 * written back with save; the setters alone leave the state untouched. A reply counts as
 * confirmed, declined or pending by which of control number and error message it holds.
 */
package com.torrinex.nes.message;

import com.torrinex.nes.registry.StateStore;
import com.torrinex.nes.util.DateUtil;
import com.torrinex.nes.util.StringUtil;
import com.torrinex.nes.util.UniqueList;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents the data of a single hail reply: hail type, hull identification,
 * control number, error message and receipt time, all stored under the id of
 * the reply.
 */
public final class HailReply extends Message {
    
    /**
     * Reply id, used as the first key component; it is distinct from the encoding prefix kept by
     * Message, which stays empty here.
     */
    private String prefix;

    public HailReply(String prefix) {
        this.prefix = prefix;
    }

    private HailReply(String prefix, Hashtable table) {
        this.prefix = prefix;
        // Uses the given table as this reply's values, so its keys must already have the form
        // "<id>.<field>".
        this.values = table;
    }
    
    /** Answers the HailReply ID except the trailing dot */
    public final String getId() {
        return prefix;
    }
    
    public final String getTitle() {
        return null;
    }
    
    public final String toString() {
        return null;
    }

    public final String getHailType() {
        return getString(prefix + "." + "HailType");
    }

    public final String getHullIdentification() {
        return getString(prefix + "." + "HailMessageIdentification.HullIdentification");
    }

    public final String getControlNumber() {
        return getString(prefix + "." + "ControlNumber");
    }

    public final String getErrorMessage() {
        return getString(prefix + "." + "ErrorMessage");
    }

    public final String getReceiptDateText() {
        // The id must be the receipt time in milliseconds as decimal digits; any other id makes
        // parseLong throw NumberFormatException.
        return DateUtil.formatDateTime(Long.parseLong(prefix));
    }

    public final String getReceiptDatetime() {
        return getString(prefix + "." + "ReceiptDatetime");
    }

    public final void setHailType(String s) {
        putString(prefix + "." + "HailType", s);
    }

    public final void setHullIdentification(String s) {
        putString(prefix + "." + "HailMessageIdentification.HullIdentification", s);
    }

    public final void setControlNumber(String s) {
        putString(prefix + "." + "ControlNumber", s);
    }

    public final void setErrorMessage(String s) {
        putString(prefix + "." + "ErrorMessage", s);
    }

    public final void setReceiptDatetime(String s) {
        putString(prefix + "." + "ReceiptDatetime", s);
    }

    /**
     * Load reply from storage.
     */
    public static HailReply load(String id) {
        Message data = StateStore.getCachedState();
        // getSubtable drops only the first key component, so "Replies.123.HailType" comes back as
        // "123.HailType", matching the keys the getters build.
        return new HailReply(id, data.getSubtable("Replies." + id));
    }
    
    /**
     * Load all replies from storage.
     */
    public static Vector loadAll() {
        Message state = StateStore.getCachedState();
        Vector result = new Vector();
        
        // Load a list of message IDs
        UniqueList idList = new UniqueList();
        Enumeration e = state.getSubtable("Replies").keys();
        while(e.hasMoreElements()) {
            String s = (String) e.nextElement();
            // Keys here look like "123.HailType", and the part before the first dot is the reply
            // id; every field key of one reply yields the same id, so that id is offered once per
            // stored field.
            String[] components = StringUtil.split(s, '.');
            idList.add(components[0]);
        }
        
        // Load each one, and add it to the vector
        e = idList.elements();
        while(e.hasMoreElements()) {
            String id = (String) e.nextElement();
            Hashtable table = state.getSubtable("Replies." + id);
            result.addElement(new HailReply(id, table));
        }
        
        return result;
    }
    
    public static Vector filterPending(Vector replies) {
        Vector pending = new Vector();
        Enumeration e = replies.elements();
        
        while(e.hasMoreElements()) {
            HailReply reply = (HailReply) e.nextElement();
            if(!reply.isConfirmed() && !reply.isDeclined()) {
                pending.addElement(reply);
            }
        }
        
        return pending;
    }
    
    public static void save(HailReply reply) {
        Message state = StateStore.getCachedState();
        // Each field is written under "Replies.<id>.<field>"; a null getter result removes that
        // stored key, so clearing a field and then saving deletes it.
        state.putString("Replies." + reply.prefix + "." + "HailType", reply.getHailType());
        state.putString("Replies." + reply.prefix + "." + "HailMessageIdentification.HullIdentification", reply.getHullIdentification());
        state.putString("Replies." + reply.prefix + "." + "ControlNumber", reply.getControlNumber());
        state.putString("Replies." + reply.prefix + "." + "ErrorMessage", reply.getErrorMessage());
        state.putString("Replies." + reply.prefix + "." + "ReceiptDatetime", reply.getReceiptDatetime());
        StateStore.flush();
    }
    
    public final boolean isDeclined() {
        // Declined means an error message arrived with no control number; a reply with both counts
        // as confirmed, not declined.
        if(getControlNumber() == null && getErrorMessage() != null) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isConfirmed() {
        if(getControlNumber() != null) {
            return true;
        } else {
            return false;
        }
    }
}
