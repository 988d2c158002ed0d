package com.torrinex.nes.screen;

/**
 * Simple listener interface for sequential navigation flows. Receive callback
 * when flow is finished, therefore it does not handle each screen
 * individually. Used by {@link ScreenFlow} when screen flow is finished.
 */
public interface FlowListener {
    /**
     * Implement this method if you wish to get notification when screen flow
     * has reached end state.
     */
    public void onFlowFinished();
}
