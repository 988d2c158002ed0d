/*
 * Shows a list of hail replies, one button per reply, each followed by labels for its hull
 * identification and receipt date. The content is built in readFrom, not in buildControls, and
 * comes only from the Vector passed to the constructor; the message and path arguments are
 * ignored. Each button keeps its reply id under "id", so findIdOf can map a command's payload back
 * to that id. The first and last buttons serve as the focus ends.
 */
package com.torrinex.nes.widget;

import com.a.a.D;
import com.a.a.l;
import com.a.a.v;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.message.HailReply;
import com.torrinex.nes.message.Message;

import java.util.Enumeration;
import java.util.Vector;

public final class RepliesWidget extends Widget {
    /**
     * Holds only the reply buttons, in the order of repliesSource; the focus methods and findIdOf
     * read it.
     */
    private Vector replyButtons = new Vector();
    private Vector repliesSource;
    private com.a.a.d.b listener;
    /**
     * Becomes true only when repliesSource is empty at readFrom time.
     */
    private boolean empty = false;

    public RepliesWidget(
        com.a.a.d.b listener,
        Vector replies
    ) {
        this.listener = listener;
        this.repliesSource = replies;
    }

    protected void buildControls() {
    }

    public void validate() {
    }

    protected void readFrom(Message message, String path) {
        // An empty source gets a single "replies_is_empty" label and no buttons, so the first and
        // last component fall back to the widget itself.
        if (repliesSource.isEmpty()) {
            empty = true;

            b(
                new v(
                    MessageBundle
                        .getInstance()
                            .getMessage(
                                "replies_is_empty"
                            )
                )
            );
            
            return;
        }

        // Each call to readFrom appends another full set of buttons and labels; nothing already
        // added is cleared.
        for (
            Enumeration enumeration = repliesSource.elements();

            enumeration.hasMoreElements();

        ) {
            HailReply reply
            = (HailReply)
                enumeration.nextElement();

            String title = "";

            // A declined reply gets the translated error text and a space before its hail type,
            // e.g. "<error> " followed by the type.
            if (reply.isDeclined()) {
                title
                += MessageBundle
                    .getInstance()
                        .getMessage(
                            "general_error"
                        ) + " ";
            }

            title += reply.getHailType();

            D
            replyButton = ViewFactory.createStyledButton(
                title,
                listener
            );

            // A reply with neither a control number nor an error message gets n(false) and
            // h(false) applied to its button.
            boolean
            noinfo = (
                reply.getControlNumber() == null &&
                reply.getErrorMessage() == null
            );

            if (noinfo) {
                replyButton.n(false);
                replyButton.h(false);
            }

            // The reply id is attached to the button itself, where findIdOf reads it back.
            replyButton.b(
                "id",
                reply.getId()
            );

            replyButtons.addElement(replyButton);
            
            b(
                ViewFactory.styleView(
                    replyButton
                )
            );

            b(
                ViewFactory.styleView(
                    new v(
                        reply.getHullIdentification()
                    )
                )
            );

            b(
                ViewFactory.styleView(
                    new v(
                        reply.getReceiptDateText()
                    )
                )
            );

            b(new v());
        }
    }

    protected void writeTo(Message message, String path) {
    }

    public l getFirstComponent() {
        if (replyButtons.isEmpty()) {
            return this;
        } else {
            return (D) replyButtons.elementAt(0);
        }
    }

    public l getLastComponent() {
        if (replyButtons.isEmpty()) {
            return this;
        } else {
            return (D)
                   replyButtons.elementAt(
                       replyButtons.size() - 1
                   );
        }
    }

    /**
     * Matches by identity between the command's payload and each button, and returns null when no
     * button matches.
     */
    public String findIdOf(ViewFactory cmd) {
        for (
            Enumeration enumeration = replyButtons.elements();
            enumeration.hasMoreElements();
        ) {
            D reply = (D)
                      enumeration.nextElement();

            if (cmd.getPayload() == reply) {
                return (String)
                      reply.b("id");
            }
        }

        return null;
    }
    
    public boolean isEmpty() {
        return empty;
    }
}
