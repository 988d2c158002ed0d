package com.torrinex.nes.screen;

import com.a.a.O;
import com.torrinex.nes.util.ViewFactory;

/**
 * OK action on the declined-reply alert. It calls start() on the confirm screen's flow, going back
 * to index 0.
 */
final class RestartFlowAction extends O {

    private final ConfirmScreen screen;

    /**
     * Package-private constructor: this action is part of ConfirmScreen and not intended to be used anywhere else.
     * 
     * @param screen
     *            ConfirmScreen instance.
     * @param title
     *            Menu item text.
     */
    RestartFlowAction(ConfirmScreen screen, String title) {
        super(title);
        this.screen = screen;
    }

    public final void a(ViewFactory e) {
        ConfirmScreen.getNavigator(this.screen).start();
    }

}
