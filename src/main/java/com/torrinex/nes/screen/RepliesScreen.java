/*
 * Lists the stored hail replies, reloaded from HailReply.loadAll every time buildContent runs.
 * Choosing an item stores its id on the navigator and moves forward. The empty button asks for
 * confirmation, and its OK action removes the "Replies" entry, flushes and reloads this screen.
 * Refresh starts a ReceiptBatchTask over the pending replies and reloads once it is done.
 */
package com.torrinex.nes.screen;

import com.a.a.D;
import com.a.a.b_2;
import com.a.a.h.b;
import com.a.a.y;
import com.torrinex.nes.hail.ReceiptBatchTask;
import com.torrinex.nes.hail.StatusListener;
import com.torrinex.nes.message.HailReply;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.widget.RepliesWidget;

import java.util.Vector;

/**
 * Receipt listing screen for all successfully sent and received messages.
 * 
 */
public class RepliesScreen extends BaseScreen implements StatusListener {

    private Vector replies;
    private RepliesWidget repliesList;
    private D emptyButton;
    private D refreshButton;
    private y progressDialog;

    public RepliesScreen() {
        super(translate("replies_list"));
    }

    public final void buildContent(b_2 model) {
        this.replies = HailReply.loadAll();

        model.a(new b(2));
        this.repliesList = new RepliesWidget(this, this.replies);
        this.repliesList.setUseDefault(true);
        this.repliesList.bind(getFormData(), "Replies");
        this.addComponent(this.repliesList);

        // check if button can be shown
        if (!this.repliesList.isEmpty()) {
            // Both buttons are created only when the list has entries. While they are null, a
            // cannot match them, because a null payload has already returned.
            this.refreshButton = ViewFactory.createStyledButton(
                    translate("replies_refresh"), this);
            this.b(this.refreshButton);

            this.emptyButton = ViewFactory.createStyledButton(
                    translate("replies_empty"), this);
            this.b(this.emptyButton);
        }
    }

    protected final void addButtons(b_2 model) {
        // set no navigation
    }

    /**
     * Command event listener for menu items.
     */
    public final void a(ViewFactory ev) {
            if (ev == null)
                    return;
            if (ev.getPayload() == null)
                    return;

            // first check detail list
            final String itemId;

            if ((itemId = this.repliesList.findIdOf(ev)) != null) {
                    // found item id, show details
                    this.navigator.setReplyId(itemId);
                    this.navigateNext();

            } else if (ev.getPayload() == this.emptyButton) {
                y dialog = new y();
                dialog.b(ViewFactory.createTextArea(translate("replies_empty_confirm")));
                dialog.a(new ClearRepliesAction(this, translate("general_ok")), 0);
                dialog.a(new CancelAction(this, translate("general_cancel")), 0);
                dialog.bp();

            } else if (ev.getPayload() == this.refreshButton) {
                    // start refresh task
                    this.progressDialog = ViewFactory.createAlert(
                                            translate("general_wait"), 
                                            translate("replies_downloading"));
                    
                    // Only replies that HailReply.filterPending selects from the current list are
                    // sent to the task, and this screen receives its callbacks.
                    new ReceiptBatchTask(HailReply.filterPending(this.replies), this).start();
            }

            // invoke super
            super.a(ev);
    }

    /**
     * A failed refresh leaves the list as it was and does not reload.
     */
    public final void onError(String details) {
        // nothing to do on failure but closing the progress dialog
        if (this.progressDialog != null) {
            this.progressDialog.bt();
        }
        this.progressDialog = null;
    }

    public final void onDone(String details) {
        // hide progress
        if (this.progressDialog != null) {
            this.progressDialog.bt();
        }
        this.progressDialog = null;

        // reload all replies, force recreate all components
        this.reloadReplies();
    }

    /**
     * Calls l, then init and m, so buildContent runs again. The replies, list widget and buttons
     * are therefore recreated from freshly loaded data.
     */
    private void reloadReplies() {
        // remove screen
        l();

        // append components
        init();
        m();
    }

    static void reload(RepliesScreen obj) {
        obj.reloadReplies();
    }
    
}
