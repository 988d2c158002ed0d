package com.torrinex.nes.screen;

import com.a.a.O;
import com.torrinex.nes.util.ViewFactory;

/**
 * Dialog action with an empty a(). The screen argument is not kept.
 */
final class CancelAction extends O {

    /**
     * Package-private constructor: this action is part of RepliesScreen and not intended to be used anywhere else.
     * 
     * @param title
     *            Menu item title.
     */
    CancelAction(RepliesScreen screen, String title) {
        super(title);
    }

    public final void a(ViewFactory e) {
        // does nothing.
    }
}
