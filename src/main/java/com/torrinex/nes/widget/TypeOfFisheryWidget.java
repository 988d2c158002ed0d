/*
 * Dropdown of fishery type codes taken from FisheryTypeRegistry. It exposes getSelectedIndex and
 * addActionListener so other code can follow the choice. readFrom selects the entry matching the
 * message's code, and writeTo writes the selected code or removes the path.
 */
package com.torrinex.nes.widget;

import com.a.a.g_2;
import com.a.a.v;
import com.a.a.l;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.util.StringUtil;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.message.Message;
import com.torrinex.nes.registry.FisheryTypeRegistry;
import com.torrinex.nes.registry.SelectionModel;

public final class TypeOfFisheryWidget extends Widget {
    private g_2 input;
    private SelectionModel codeSelection;

    public TypeOfFisheryWidget() {
    	this(MessageBundle.getInstance().getMessage("typeoffisherywidget_title"));
    }

    private TypeOfFisheryWidget(String title) {
    	setTitle(title);
	}

    public void buildControls() {
        a(new com.a.a.h.b(2));
        b(new v(getTitleWithRequiredMark()));

        codeSelection
        = new SelectionModel(
            FisheryTypeRegistry
                .getInstance()
                    .getEntries()
        );

        input = ViewFactory.createList(codeSelection);
        b(input);
    }

    public void validate() throws UpdateCheckException {
        // A required widget fails when input.m() is below 1; getSelectedIndex returns that same
        // value.
        if (isRequired() && input.m() < 1) {
            throw new UpdateCheckException(
          	    MessageBundle.getInstance().getMessage(
          	    	"typeoffisherywidget_error_not_specified"
          	    ),

                input
            );
        }
    }

    public l getFirstComponent() {
        return input;
    }

    public l getLastComponent() {
    	return input;
    }

    public int getSelectedIndex(){
        return input.m();
    }

    /**
     * The listener is handed to input.a, so input must already exist, which means after
     * buildControls.
     */
    public void addActionListener(com.a.a.d.b listener){
        input.a(listener);
    }

    protected void readFrom(Message message, String path) {
    	String code = message.getString(path);

        if (StringUtil.isEmpty(code)) {
        	return;
        }

        // The index comes from the same SelectionModel shown in the list.
        int selectedIndex = codeSelection.indexOfCode(code);

        input.c(selectedIndex);
    }

    protected void writeTo(Message message, String path) {
        // writeTo decides by codeSelection.hasSelection, while validate decides by input.m().
        if (!codeSelection.hasSelection()) {
            message.removeEntries(path);
        } else {
            message.putString(
            	path,
            	codeSelection.getSelected().code
            );
        }
    }
}
