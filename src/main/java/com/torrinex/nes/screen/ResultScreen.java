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

    private ScreenFlow navigator;
    private b_2 content;
    private o repliesView;
    private D repliesLink;
    private D homeLink;

    public ResultScreen() {
        super(translate("result"));
    }

    public final void setNavigator(ScreenFlow navigator) {
        this.navigator = navigator;
    }

    public final void buildContent(b_2 model) {
        this.content = model;

        model.a(new b(2));

        repliesView = new o();
        repliesView.a(false);
        repliesView.n(false);
        repliesView.q(0x5);
        repliesView.aw().q().d(0);
        model.b(repliesView);
        
        repliesLink = ViewFactory.createPlainButton(translate("replies_list") + " >", this);
        model.b(repliesLink);
    }

    public final void refresh() {
        // The screen flow holds the id of the reply to display
        String key = navigator.getReplyId(); 
        // load always returns a reply, even one with no stored fields. An unknown id therefore
        // shows the pending text.
        HailReply reply = HailReply.load(key);

        if (reply.isConfirmed()) {
            // The hail request has gone through and we have received the responding hail message.
            setTitleText(translate("result_receipt"));
            
            // A confirmed reply must also carry a numeric ReceiptDatetime, or Long.parseLong
            // throws here.
            repliesView.f(reply.getHailType() + " " + translate("result_hail_message_received") + "\n\n" +
                DateUtil.formatDateTime(Long.parseLong(reply.getReceiptDatetime())) + "\n\n" +
                translate("result_control_number") + ": " + reply.getControlNumber());
            
            content.c(repliesLink);
        } else {
            // No confirmation yet; say that the request is pending.
            setTitleText(translate("result_delay"));
            repliesView.f(translate("result_delay_text1") + "\n\n" + 
                translate("result_delay_text2") + "\n\n" + translate("result_delay_text3"));
        }
    }
    
    protected final void addButtons(b_2 model) {
        homeLink = ViewFactory.createStyledButton(translate("general_home"), this);
        model.b(homeLink);
    }

    public final void a(ViewFactory item) {
        // A null item, or one without a payload, returns before the superclass sees it.
        if(item == null) {
            return;            
        } else if(item.getPayload() == null) { 
            return;
        } else if(item.getPayload() == homeLink) {
            // No return follows, so the home case still reaches super.a(item).
            navigator.finish();
        } 
        
        if(item.getPayload() == repliesLink) {
            // The current flow is finished first. Then a new flow starts with RepliesScreen
            // followed by ReceiptScreen.
            navigator.finish();
            ScreenFlow flow = new ScreenFlow(navigator.getListener(), 
                new Class[] { 
                    RepliesScreen.class,
                    ReceiptScreen.class,
                }, null);
            flow.start();
        }
        
        super.a(item);
    }
}
