/*
 * Shows the session message as text and sends it when the send button fires, with results coming
 * back through the StatusListener callbacks. ScreenFlow must set the navigator and session first,
 * because refresh reads the session and the back and completion paths use the navigator. onError
 * hides the progress alert and reports the details. onDone either shows a decline notice whose
 * action restarts the flow, or stores the reply id and advances.
 */
package com.torrinex.nes.screen;

import com.a.a.D;
import com.a.a.O;
import com.a.a.b_2;
import com.a.a.h.b;
import com.a.a.o;
import com.a.a.y;
import com.torrinex.nes.hail.HailSender;
import com.torrinex.nes.hail.StatusListener;
import com.torrinex.nes.message.HailReply;
import com.torrinex.nes.message.Message;
import com.torrinex.nes.util.ViewFactory;

/**
 * Confirmation screen with "send" and "back" actions.
 * 
 */
public class ConfirmScreen extends BaseScreen2 implements StatusListener {
	
	private o messageView;
	private y progressDialog;

	private O backButton = new O( translate("general_back"), 4 );	
	private D sendButton;
	
	private ScreenFlow navigator;
	private Message session;
	
	public ConfirmScreen() {
		super(translate("confirmation_confirm"));
	}

	@Override
	public final void buildContent(b_2 model) {
	    model.a(new b(2));
		this.messageView = new o();
		this.messageView.a(false);
		this.messageView.n(false);
		this.messageView.q(5);
		this.messageView.aw().q().d(0);
		
		model.b(this.messageView);
	}
	
	@Override
	public final void refresh() {
	    // Fails if setSession was never called; ScreenFlow sets the session before init and
	    // refresh.
	    this.messageView.f(this.session.toString());
	}
	
	@Override
	protected final void addButtons(b_2 model) {
		this.sendButton = ViewFactory.createStyledButton(translate("confirmation_send"), this);
		model.b(this.sendButton);
	}
	
	@Override
	protected final void addDefaultButtons() {
	    // Back is added before the base class adds the exit button.
	    this.a(this.backButton, 0);
		super.addDefaultButtons();
	}
	
	public final void setNavigator(ScreenFlow navigator) {
		this.navigator = navigator;
	}
	
	public final void setSession(Message session) {
		this.session = session;
	}
	
	/**
	 * Command listener for hail sending.
	 */
	public final void a(ViewFactory ev) {
		if (ev == null) {
			return;
		}
		if (ev.getPayload() == null) {
			return;
		}
		
		if (ev.getPayload() == this.backButton) {
			this.navigator.previous();
			return;
		}
		if (ev.getPayload() == this.sendButton) {
			this.progressDialog = ViewFactory.createAlert(
									translate("general_title_sending_in_progress"), 
									translate("general_message_sending_in_progress"));
			new HailSender(this, this.session).start();
			return;
		}
		
		super.a(ev);
	}
	
	public final void onError(String details) {
		this.hideProgress();
		ViewFactory.showMessageLater(
						translate("confirmation_send_fail"), 
						details );
	}
	
	public final void onDone(String replyId) {
		this.hideProgress();
		
		HailReply reply = HailReply.load(replyId);
		
		if (reply.isDeclined()) {
			y alert = new y();
			alert.f(translate("confirmation_decline"));
			
			alert.b(ViewFactory.createTextArea( translate("confirmation_message_declined")
					+ "\n\n" + reply.getErrorMessage() ));
			// Its action calls the navigator's start, which returns the flow to its first screen.
			alert.a(new RestartFlowAction( this, translate("general_ok") ), 0);
			alert.bp();
			return;
		}
			
		// The reply id is stored before next so that later screens can read it from the navigator.
		this.navigator.setReplyId(replyId);
		this.navigator.next();
	} 
	
	private void hideProgress() {
		if(this.progressDialog != null) {
            this.progressDialog.bt();
        }
		this.progressDialog = null;
	}
	
	static ScreenFlow getNavigator(ConfirmScreen obj) {
	    return obj.navigator;
	}
}
