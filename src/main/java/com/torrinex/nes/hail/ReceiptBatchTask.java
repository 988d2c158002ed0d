package com.torrinex.nes.hail;

import com.torrinex.nes.message.HailReply;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Asks the hail server for the receipts of pending replies in the background.
 * Each reply that came back confirmed or declined is saved; replies still
 * pending are left as they are. Then the listener is told
 * <code>onDone(n)</code>, n being the number of replies updated, or
 * <code>onError(reason)</code> if the server could not be asked.
 */
public final class ReceiptBatchTask extends Thread {

    /**
     * Kept as given, not copied.
     */
    private final Vector pendingReplies;
    private final StatusListener listener;

    /** @param pendingReplies the {@link HailReply} objects to ask about */
    public ReceiptBatchTask(Vector pendingReplies, StatusListener listener) {
        this.pendingReplies = pendingReplies;
        this.listener = listener;
    }

    public void run() {
        int updated = 0;
        try {
            HailClient client = new HailClient();
            Enumeration e = pendingReplies.elements();
            while(e.hasMoreElements()) {
                HailReply reply = (HailReply) e.nextElement();
                // A receipt not ready yet leaves the reply unsaved and uncounted.
                if(HailSender.applyAnswer(reply, client.fetchReceipt(reply.getId()))) {
                    HailReply.save(reply);
                    updated++;
                }
            }
        } catch(HailException e) {
            e.printStackTrace();
            listener.onError(e.getReason());
            return;
        } catch(RuntimeException e) {
            e.printStackTrace();
            listener.onError(e.toString());
            return;
        }
        // The count travels through onDone's id parameter as text, e.g. "3".
        listener.onDone(String.valueOf(updated));
    }
}
