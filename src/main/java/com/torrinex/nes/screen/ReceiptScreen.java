/*
 * Shows the outcome of the stored hail reply whose id the navigator holds, as one text block with
 * a back button; the screen title follows the reply's state.
 */
package com.torrinex.nes.screen;

import com.a.a.D;
import com.a.a.b_2;
import com.a.a.h.b;
import com.a.a.o;
import com.torrinex.nes.message.HailReply;
import com.torrinex.nes.util.DateUtil;
import com.torrinex.nes.util.ViewFactory;

public class ReceiptScreen extends BaseScreen {

    private o receiptView;
    private D backLink;
    
    public ReceiptScreen() {
        super(translate("result_receipt"));
    }

    public final void buildContent(b_2 model) {
        model.a(new b(2));
        
        receiptView = new o();
        receiptView.a(false);
        receiptView.n(false);
        receiptView.q(0x5);
        receiptView.aw().q().d(0);
        receiptView.f(getReceiptText());
        model.b(receiptView);
    }
    
    private String getReceiptText() {
        HailReply reply = HailReply.load(navigator.getReplyId()); 
        
        // Confirmed is tested first, so a reply holding both a control number and an error message
        // shows as a receipt; a reply with neither keeps the constructor's title and shows the
        // no-info text.
        if (reply.isConfirmed()) {
            setTitleText(translate("result_receipt"));
            
            // ReceiptDatetime must be stored as millisecond digits; a missing or non-numeric value
            // makes parseLong throw, in this branch and the declined one.
            return reply.getHailType() + " " + translate("result_hail_message_received") + " \n\n" +
                DateUtil.formatDateTime(Long.parseLong(reply.getReceiptDatetime())) + "\n\n" +
                translate("result_control_number") + ": " + reply.getControlNumber();
        } else if (reply.isDeclined()) {
            setTitleText(translate("confirmation_decline"));
            
            return translate("confirmation_message_declined") + " \n\n" +
                DateUtil.formatDateTime(Long.parseLong(reply.getReceiptDatetime())) + "\n\n" +
                reply.getErrorMessage();
        } else {
            return translate("general_no_info");
        }
    }
    
    protected final void addButtons(b_2 model) {
        backLink = ViewFactory.createStyledButton(translate("general_back"), this);
        model.b(backLink);
    }

    public final void a(ViewFactory item) {
        // Items with no payload are ignored; the back button returns to the previous screen, and
        // anything else goes to the base handler.
        if(item == null) {
            return;            
        } else if(item.getPayload() == null) { 
            return;            
        } else if(item.getPayload() == backLink) { 
            navigator.previous();
        } else {
            super.a(item);
        }
    }

}
