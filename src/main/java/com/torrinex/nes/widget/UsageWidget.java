/*
 * Dropdown of codes from GearTypeRegistry, saved as a string at the bound path. The SelectionModel
 * is created in the constructor, not in buildControls, so the list contents are fixed when the
 * widget is constructed. readFrom selects the matching code, and writeTo writes the selection or
 * removes the path.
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
import com.torrinex.nes.registry.GearTypeRegistry;
import com.torrinex.nes.registry.SelectionModel;

public final class UsageWidget extends Widget {
    private g_2 input;
    private SelectionModel codeList;

    public UsageWidget() {
    	this(
    		MessageBundle
    			.getInstance()
    				.getMessage("usagewidget_title"),

			new SelectionModel(
				GearTypeRegistry
					.getInstance()
						.getEntries()
			)
    	);
    }

    private UsageWidget(String title, SelectionModel codeList) {
    	setTitle(title);
    	this.codeList = codeList;
    }

    public void buildControls() {
        a(new com.a.a.h.b(2));
        b(new v(getTitleWithRequiredMark()));
        input = ViewFactory.createList(codeList);
        b(input);
    }

    public void validate() throws UpdateCheckException {
        // A required widget fails when input.m() is below 1.
        if (isRequired() && input.m() < 1) {
            throw new UpdateCheckException(
          	    MessageBundle.getInstance().getMessage(
          	    	"usagewidget_error_not_specified"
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

    protected void readFrom(Message message, String path) {
    	String code = message.getString(path);

        if (StringUtil.isEmpty(code)) {
        	return;
        }

        int selectedIndex = codeList.indexOfCode(code);

        input.c(selectedIndex);
    }

    protected void writeTo(Message message, String path) {
        // writeTo uses the same input.m() < 1 test as validate to decide on removal, rather than
        // codeList.hasSelection.
        if (input.m() < 1) {
        	message.removeEntries(path);
        } else {
            message.putString(
            	path,
            	codeList.getSelected().code
            );
        }
    }
}
