package com.torrinex.nes.screen;

import com.a.a.D;
import com.a.a.O;
import com.a.a.b_2;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.registry.StateStore;
import com.torrinex.nes.message.Message;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.widget.Widget;

import java.util.Vector;

/**
 * Base class for all screens. Contains validation code.
 */
public abstract class BaseScreen extends BaseScreen2 {

    /** List of components on screen, e.g. widgets. */
    protected Vector components = new Vector();

    private boolean finished = false;
    private Widget lastComponent = null;
    private O backButton = new O(translate("general_back"), 4);
    private Message formData;
    protected ScreenFlow navigator;
    protected D nextButton;

    /**
     * Creates new row, paged screen with given title.
     * @param title
     */
    public BaseScreen(String title) {
        super(title);
    }

    /**
     * Adds a component to a current row and adds it to validatable component
     * list.
     * @param comp component to add
     */
    protected final void addComponent(Widget comp) {
        addComponent(comp, true);
    }

    /**
     * Adds a component to a current row and adds it to validatable component
     * list.
     * @param comp component to add
     * @param enabled whether component should be enabled
     */
    protected final void addComponent(Widget comp, boolean enabled) {
        // Without setFormData this throws a NullPointerException. A disabled widget is never
        // initialised, laid out, validated, stored or linked; its form data under its path is
        // removed.
        if (!enabled) {
            // A disabled component has its data removed from formData.
            formData.removeEntries(comp.getPath());
        } else {
            comp.init();
            bj().b(comp);
            components.addElement(comp);
            // Only enabled widgets become lastComponent, so disabled ones drop out of the chain.
            // The first enabled widget has no predecessor and is left unlinked.
            Widget prevComp = lastComponent;
            lastComponent = comp;
            // Allow navigating over multiple components..
            if (prevComp != null) {
                prevComp.getLastComponent().k(
                        comp.getFirstComponent());
                comp.getFirstComponent().l(
                        prevComp.getLastComponent());
            }
        }
    }

    /**
     * Stores already selected components.
     */
    public final void refreshComponents() {
        // Widgets store in the order they were added, and the flush runs once after all of them.
        int count = components.size();
        for (int i = 0; i < count; i++) {
            ((Widget) components.elementAt(i)).store();
        }
        // Notify storage that data may be fully flushed!
        StateStore.flush();
    }

    /**
     * Validates all widgets currently on screen.
     * @throws UpdateCheckException on validation failure.
     */
    public void validate() throws UpdateCheckException {
        // The first widget that throws stops the loop, so later widgets are not validated. Only
        // enabled widgets are in the list.
        int count = components.size();
        for (int i = 0; i < count; i++) {
            ((Widget) components.elementAt(i)).validate();
        }
    }

    /**
     * Adds forward "Next" button.
     */
    protected void addButtons(b_2 model) {
        nextButton = ViewFactory.createStyledButton(translate("general_next"),
                this);
        model.b(nextButton);
    }

    /**
     * Adds back and next buttons.
     */
    protected final void addDefaultButtons() {
        a(backButton, 0);
        super.addDefaultButtons();
    }

    /**
     * Handles back and next button events.
     */
    public void a(ViewFactory event) {
        // Null events and events without a payload are ignored. Back and next are handled here and
        // never reach the superclass.
        if (event == null) {
            return;
        }
        if (event.getPayload() == null) {
            return;
        }
        if (event.getPayload() == backButton) {
            navigator.previous();
            return;
        }
        if (event.getPayload() == nextButton) {
            navigator.next();
            return;
        }
        super.a(event);
    }

    /**
     * Calls the navigator's next().
     */
    protected final void navigateNext() {
        navigator.next();
    }

    protected final void markFinished() {
        // Nothing in this class resets the flag.
        finished = true;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void setNavigator(ScreenFlow navigator) {
        this.navigator = navigator;
    }

    public final void setFormData(Message data) {
        formData = data;
    }

    public final Message getFormData() {
        return formData;
    }
}
