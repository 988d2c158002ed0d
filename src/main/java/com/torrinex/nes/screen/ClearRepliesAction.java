package com.torrinex.nes.screen;

import com.a.a.O;
import com.torrinex.nes.message.ReplyPersistence;
import com.torrinex.nes.registry.StateStore;
import com.torrinex.nes.util.ViewFactory;

/**
 * OK action of the empty-replies dialog. It removes "Replies" from the cached state, flushes, then
 * rebuilds the screen.
 */
final class ClearRepliesAction extends O {

    private final RepliesScreen screen;

    /**
     * Package-private constructor: this action is part of RepliesScreen and not intended to be used anywhere else.
     * 
     * @param screen
     *            Replies screen instance.
     * @param title
     *            Menu item title.
     */
    ClearRepliesAction(RepliesScreen screen, String title) {
        super(title);
        this.screen = screen;
    }

    public final void a(ViewFactory e) {
        final ReplyPersistence registry = StateStore.getCachedState();

        // clear replies
        registry.removeEntries("Replies");
        // The flush comes before the reload, so stored state no longer holds the replies when the
        // screen rebuilds.
        StateStore.flush();

        // reload screen
        RepliesScreen.reload(this.screen);
    }

}
