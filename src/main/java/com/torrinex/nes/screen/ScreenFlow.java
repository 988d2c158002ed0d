package com.torrinex.nes.screen;

import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.message.Message;
import com.torrinex.nes.util.ViewFactory;

import java.util.Vector;

/**
 * Implementation of screen flow navigation. Navigates screens sequentially and
 * back, depending if current screen is in completed stated. Used whenever you
 * have excess of screens to be shown in forward-backward navigation without
 * reaching specific destination screen.
 */
public class ScreenFlow {
    /** Index of the current screen. */
    private int index = 0;

    /** Classes of screens in flow. */
    private Class[] screenClasses;

    /** Currently active screen. */
    private BaseScreen2 current;

    /** The session passed to the screens of the flow. */
    private Message session;

    /**
     * Set by ConfirmScreen after a send and by RepliesScreen on item selection. start() does not
     * clear it.
     */
    private String replyId;

    private FlowListener listener;

    /**
     * @param listener
     *            A callback listener to be notified upon flow complete.
     * @param screenClasses
     *            Classes appearing in the flow.
     * @param session
     *            The session passed to the screens.
     */
    public ScreenFlow(FlowListener listener, Class[] screenClasses, Message session) {
        this.listener = listener;
        this.screenClasses = screenClasses;
        this.session = session;
    }

    /**
     * Starts the screen flow.
     */
    public final void start() {
        // Screens are built fresh on every move and never cached. Entered data lives in the
        // session.
        index = 0;

        // initiate first screen
        current = createScreen(index);
        current.bp();
    }

    /**
     * Shows next screen reading it from the flow
     */
    public final void next() {
        try {
            // Only BaseScreen screens are validated. On failure the error is shown and index and
            // current stay unchanged.
            if (current instanceof BaseScreen) {
                ((BaseScreen) current).validate();
                ((BaseScreen) current).refreshComponents();
            }

        } catch (UpdateCheckException e) {
            ViewFactory.showError(e);
            return;
        }

        // show first screen, which is not completed
        while (true) {
            // no next screen?
            if (index + 1 >= this.screenClasses.length) {
                listener.onFlowFinished();
                return;
            }

            // Finished screens are skipped, but each one is still created, so its init() and
            // refresh() run.
            current = createScreen(index + 1);
            index++;
            if (!isCurrentComplete()) {
                break;
            }
        }

        current.bp();
    }

    /**
     * Move to the previous screen or to session finished, if no previous
     * screens.
     */
    public final void previous() {
        // show first screen, which is not completed
        while (true) {
            // no previous screen?
            if (index <= 0) {
                listener.onFlowFinished();
                return;
            }

            current = createScreen(index - 1);
            index--;

            if (!isCurrentComplete()) {
                break;
            }
        }

        current.bp();
    }

    /**
     * Notify listener right away, without showing any other screens.
     */
    public final void finish() {
        listener.onFlowFinished();
    }

    /**
     * Set the id of the reply the flow shows.
     */
    public final void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    /**
     * Get the id of the reply the flow shows.
     * 
     * @return the reply id set before, or null.
     */
    public final String getReplyId() {
        return this.replyId;
    }

    /**
     * Get currently set listener.
     * 
     * @return the flow listener.
     */
    public final FlowListener getListener() {
        return this.listener;
    }

    /**
     * Instantiates one of the given screen classes, sets navigator if possible.
     * 
     * @param index
     *            Index of the class to be instantiated.
     * @return BaseScreen2 reference
     */
    private BaseScreen2 createScreen(int index) {
        Class screenClass = this.screenClasses[index];

        try {
            BaseScreen2 screen = (BaseScreen2) screenClass.newInstance();

            // BaseScreen is tested first. ConfirmScreen extends BaseScreen2 directly and is
            // handled by its own branch.
            if (screen instanceof BaseScreen) {
                BaseScreen baseScreen = (BaseScreen) screen;
                baseScreen.setFormData(this.session); // pass in session
                baseScreen.setNavigator(this); // pass in our-selves

            } else if (screen instanceof ConfirmScreen) {
                ConfirmScreen confirmScreen = (ConfirmScreen) screen;
                confirmScreen.setSession(this.session); // pass in session
                confirmScreen.setNavigator(this); // pass in our-selves

            } else if (screen instanceof ResultScreen) {
                ResultScreen resultScreen = (ResultScreen) screen;
                resultScreen.setNavigator(this);
            }

            // init() runs after the setters, so buildContent() and refresh() already see the
            // session and navigator.
            screen.init();
            screen.refresh();
            return screen;

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Failed instantiating screen: " + screenClass.getName());
        }
    }

    /**
     * Checks if current screen is in complete state. Does not check for other
     * flow related states.
     * 
     * @return isCurrentFinished boolean.
     */
    private boolean isCurrentComplete() {
        // Screens that are not a BaseScreen never count as complete, so next() and previous()
        // always stop on them.
        if (!(current instanceof BaseScreen))
            return false;
        return ((BaseScreen) current).isFinished();
    }

    /**
     * Getter for the listener of this flow.
     * 
     * @return the flow listener.
     */

    public ScreenFlow() {
    }

    /**
     * Returns a new Vector with left's elements, then right's. Neither input is changed, and a
     * null input throws.
     */
    public static Vector concat(Vector left, Vector right) {
        Vector concat = new Vector();
        addAll(left, concat);
        addAll(right, concat);
        return concat;
    }

    public static void addAll(Vector src, Vector target) {
        // The size is read once, before copying.
        for (int i = 0, l = src.size(); i < l; i++) {
            target.addElement(src.elementAt(i));
        }
    }
}
