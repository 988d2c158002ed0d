package com.torrinex.nes.screen;

import com.a.a.O;
import com.a.a.b_2;
import com.a.a.j;
import com.a.a.w;
import com.torrinex.nes.AppPropertyReader;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.util.ViewFactory;

/**
 * Base class for all application screens. Contains the exit button.
 */
public abstract class BaseScreen2 extends w implements com.a.a.d.b {

    /** Exit button closing the application. */
    protected O exitButton = new O(translate("general_exit"), 6);

    public BaseScreen2(String title) {
        super(title);

        // The title is passed to super and also set as a component built by
        // ViewFactory.createTitle.
        super.c(ViewFactory.createTitle(title, true));
    }

    /**
     * Prepares the screen before it is shown: registers this screen as
     * command listener, then calls {@link BaseScreen2#buildContent(b_2)},
     * {@link BaseScreen2#addButtons(b_2)} and
     * {@link BaseScreen2#addDefaultButtons()}.
     */
    public final void init() {
        // init() is final, so every screen builds in this order: listener, content, screen
        // buttons, default buttons. Default buttons therefore always come last.
        this.c((com.a.a.d.b) this);
        this.buildContent(this.bj());
        this.addButtons(this.bj());
        this.addDefaultButtons();
    }

    /**
     * Construct screen contents. To be implemented by child classes: the method
     * must populate given model with screen components. For example, adding
     * text boxes to screen.
     * 
     * @param model
     *            The content container.
     */
    public abstract void buildContent(b_2 model);

    /**
     * Refresh the view - should be called after changing the underlying
     * data-set (e.g. deleted an object); default implementation does nothing.
     * Re-implement this method to perform any view refresh actions.
     */
    public void refresh() {
        // does nothing here
    }

    /**
     * Command event listener for menu items.
     * 
     * @param ev
     *            event data object.
     */
    public void a(ViewFactory ev) {
        // Null events and null payloads are ignored.
        if (ev == null)
            return;
        if (ev.getPayload() == null)
            return;

        if ((ev.getPayload() instanceof O)) {
            // Exit is matched by label text against the translated "general_exit", not by
            // identity. Any O with that label triggers it.
            if (((O) ev.getPayload()).b().equals(BaseScreen2.translate("general_exit"))) {
                j.a().y();
            }
        }
    }

    /**
     * Override this method to add screen specific buttons. The methods gets
     * called after build method.
     * 
     * @param model
     */
    protected void addButtons(b_2 model) {
        // meant to be re-implemented
    }

    /**
     * Add default navigation buttons to this screen.
     */
    protected void addDefaultButtons() {
        a(this.exitButton, 0);
    }

    /**
     * Replaces the title component with one showing the given text.
     * 
     * @param text
     *            Title text.
     */
    protected final void setTitleText(String text) {
        super.c(ViewFactory.createTitle(text, true));
    }

    /**
     * Every call reads the property and fetches the bundle again. The Boolean is passed on as
     * read, including null.
     */
    protected static String translate(String string) {
        return MessageBundle.getInstanceForLocale(
                AppPropertyReader.getBooleanProperty("app-only-danish-language")).getMessage(string);
    }
}
