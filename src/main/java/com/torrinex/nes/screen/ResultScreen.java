package com.torrinex.nes.screen;

import com.a.a.D;
import com.a.a.b_2;
import com.a.a.h.b;
import com.a.a.o;
import com.torrinex.nes.message.HailReply;
import com.torrinex.nes.util.DateUtil;
import com.torrinex.nes.util.ViewFactory;

/**
 * The screen that displays the result of a hail message send operation. This screen has two modes
 * that depend on whether the send has received a reply from the server.
 */
public class ResultScreen extends BaseScreen2 {

    private ScreenFlow controller;
    private b_2 navigator;
    private o repliesView;
    private D repliesLink;
    private D homeLink;

    public ResultScreen() {
        super(translate("result"));
    }

    public final void setController(ScreenFlow controller) {
        this.controller = controller;
    }

    public final void buildContent(b_2 navigator) {
        this.navigator = navigator;

        navigator.a(new b(2));

        repliesView = new o();
        repliesView.a(false);
        repliesView.n(false);
        repliesView.q(0x5);
        repliesView.aw().q().d(0);
        navigator.b(repliesView);
        
        repliesLink = ViewFactory.createPlainButton(translate("replies_list") + " >", this);
        navigator.b(repliesLink);
    }

    public final void refresh() {
        // The title of the screen flow holds the key of the reply to display
        String key = controller.getTitle(); 
        HailReply reply = HailReply.load(key);

        if (reply.isConfirmed()) {
            // The hail request has gone through and we have received the responding hail message.
            addMessage(translate("result_receipt"));
            
            repliesView.f(reply.getHailType() + " " + translate("result_hail_message_received") + "\n\n" +
                DateUtil.formatDateTime(Long.parseLong(reply.getReceiptDatetime())) + "\n\n" +
                translate("result_control_number") + ": " + reply.getControlNumber());
            
            navigator.c(repliesLink);
        } else {
            // No confirmation yet; say that the request is pending.
            addMessage(translate("result_delay"));
            repliesView.f(translate("result_delay_text1") + "\n\n" + 
                translate("result_delay_text2") + "\n\n" + translate("result_delay_text3"));
        }
    }
    
    protected final void addButtons(b_2 navigator) {
        homeLink = ViewFactory.createStyledButton(translate("general_home"), this);
        navigator.b(homeLink);
    }

    public final void a(ViewFactory item) {
        if(item == null) {
            return;            
        } else if(item.getPayload() == null) { 
            return;
        } else if(item.getPayload() == homeLink) {
            controller.finish();
        } 
        
        if(item.getPayload() == repliesLink) {
            controller.finish();
            ScreenFlow flow = new ScreenFlow(controller.getListener(), 
                new Class[] { 
                    replyScreenClass != null ? replyScreenClass : (replyScreenClass = loadClass("com.torrinex.nes.screen.RepliesScreen")),
                    receiptScreenClass != null ? receiptScreenClass : (receiptScreenClass = loadClass("com.torrinex.nes.screen.ReceiptScreen")),
                }, null);
            flow.start();
        }
        
        super.a(item);
    }
    
    private static Class replyScreenClass;
    private static Class receiptScreenClass;
    
    private static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
