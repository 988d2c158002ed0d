package com.torrinex.nes.hail;

import com.torrinex.nes.json.JsonObject;
import com.torrinex.nes.message.HailReply;
import com.torrinex.nes.message.Message;
import com.torrinex.nes.util.DateUtil;

/**
 * Sends a hail message in the background. The id of the hail is the send time
 * in milliseconds; the reply is saved under that id (confirmed, declined or
 * pending) and the listener is told <code>onDone(id)</code>, or
 * <code>onError(reason)</code> if the server could not be asked.
 */
public final class HailSender extends Thread {

    private final StatusListener listener;
    private final Message message;

    public HailSender(StatusListener listener, Message message) {
        this.listener = listener;
        this.message = message;
    }

    public void run() {
        // The id is made before the request, so the same value names the hail on the server and
        // the reply saved here.
        final String id = String.valueOf(System.currentTimeMillis());
        try {
            JsonObject answer = new HailClient().sendHail(id, message.toEncodedMessage());

            HailReply reply = new HailReply(id);
            reply.setHailType(message.getTitle());
            reply.setHullIdentification(getVessel(message));
            applyAnswer(reply, answer);
            // Saved even when applyAnswer answers false: the reply then stays pending and
            // ReceiptBatchTask can fill it in later.
            HailReply.save(reply);
        } catch(HailException e) {
            e.printStackTrace();
            // The listener is called on this thread, not the UI thread.
            listener.onError(e.getReason());
            return;
        } catch(RuntimeException e) {
            e.printStackTrace();
            listener.onError(e.toString());
            return;
        }
        // onDone comes only after the reply is saved.
        listener.onDone(id);
    }

    /** Answers the breeding registration number of a breeding hail, else the hull identification. */
    private static String getVessel(Message message) {
        String breedingRegNo = message.getString("HailMessageIdentification.BreedingRegNumber");
        if(breedingRegNo != null && breedingRegNo.length() > 0) {
            return breedingRegNo;
        }
        return message.getString("HailMessageIdentification.HullIdentification");
    }

    /**
     * Copies a server answer into the reply. Answers <code>false</code> and leaves
     * the reply alone if the receipt is not ready yet (an empty answer). The receipt
     * time is kept as milliseconds text; a decline without one gets the time it came.
     */
    static boolean applyAnswer(HailReply reply, JsonObject answer) throws HailException {
        String controlNumber = answer.getString("ControlNumber");
        String errorMessage = answer.getString("ErrorMessage");
        // Neither field present means the server has no receipt yet; the caller must treat the
        // reply as pending.
        if(controlNumber == null && errorMessage == null) {
            return false;
        }
        String receiptTime = answer.getString("ReceiptDatetime");
        // Without a ReceiptDatetime, the time the answer came is used, for confirmations as well
        // as declines.
        long millis = System.currentTimeMillis();
        if(receiptTime != null) {
            try {
                // Parsed before any setter runs, so an unreadable time leaves the reply unchanged.
                millis = DateUtil.parseDateMillis(receiptTime);
            } catch(RuntimeException e) {
                throw new HailException("unreadable receipt time " + receiptTime, e);
            }
        }
        reply.setControlNumber(controlNumber);
        reply.setErrorMessage(errorMessage);
        // Kept as decimal milliseconds text; ReceiptScreen reads it back with Long.parseLong.
        reply.setReceiptDatetime(String.valueOf(millis));
        return true;
    }
}
