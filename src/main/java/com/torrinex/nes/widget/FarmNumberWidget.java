/*
 * Text field for a farm number, kept in the message as a string. getTrimmedValue gives the trimmed
 * text or null, and validate, writeTo and the presence check all use it. storeState and
 * restoreState work as a pair. storeState saves the text, the required flag and the default flag,
 * then empties the field and makes it not required. restoreState reapplies whatever was saved.
 */
package com.torrinex.nes.widget;

import com.a.a.A;
import com.a.a.l;
import com.a.a.v;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.message.Message;

public final class FarmNumberWidget extends Widget {
	private A input;
	/**
	 * Boxed so that null means storeState has not run yet; restoreState skips any saved value that
	 * is still null.
	 */
	private Boolean savedRequired;
	private String savedText;
	private Boolean savedUseDefault;

    public FarmNumberWidget() {
    	this(MessageBundle.getInstance().getMessage("farmnumberwidget_title"));
    }

    private FarmNumberWidget(String title) {
    	setTitle(title);
	}

    protected void buildControls() {
    	n(false);

        a(new com.a.a.h.b(2));

        v 
        label = new v(
    		getTitleWithRequiredMark()
    	);
        
        label.n(false);
        
        b(label);

        input = ViewFactory.createTable(5);
        input.i("123");
        
        input.a(
            new String[]{
                        "123",
                        "ABC"
            }
        );
        
        input.o(5);
        input.d(ViewFactory.createHeaderStyle());
        b(input);
    }
    
    /**
     * Whitespace-only text counts as absent, e.g. "  " gives null, while " 42 " gives "42".
     */
    private String getTrimmedValue() {
    	String value = input.l();

        if (value == null) {
        	return null;
        }

        value = value.trim();

        if (value.length() <= 0) {
        	return null;
        }

        return value;
    }

    public void validate() throws UpdateCheckException {
    	String value = getTrimmedValue();

        if (value == null) {
     	    if (isRequired()) {
           	    throw new UpdateCheckException(
           	    	MessageBundle.getInstance().getMessage(
           	    		"farmnumberwidget_error_not_specified"
           	    	),

                    input
                );
           	}

     	    return;
     	}

        value = input.l().trim();

        // More than five trimmed characters are rejected, e.g. "ABCDEF" fails and "AB123" passes.
        if (value.length() > 5) {
            throw new UpdateCheckException(
         	    MessageBundle.getInstance().getMessage(
         	    	"farmnumberwidget_error_wrong_fromat"
         	    ),

                input
            );
        }
    }

    protected void readFrom(Message message, String path) {
    	String value = message.getString(path);

        if (value == null) {
        	return;
        }

        input.f(value);
    }

    protected void writeTo(Message message, String path) {
        // A blank field writes null through putString instead of removing the entry.
        message.putString(
            path,
            getTrimmedValue()
        );
    }

    public l getFirstComponent() {
        return input;
    }

    public l getLastComponent() {
    	return input;
    }
    
    public void storeState() {
        // The raw, untrimmed text is saved, so restoreState puts back exactly what was typed.
        savedText = input.l();
        savedRequired = new Boolean(isRequired());
        savedUseDefault = new Boolean(isUseDefault());
        input.h(false);
        // While stored, the field is emptied and made not required, so validate does not reject
        // the cleared field.
        setRequired(false);
        input.f("");
        input.n(false);
    }
    
    public void restoreState() {
        input.h(true);
        input.n(true);
        input.p(false);
        
        // If restoreState runs before any storeState, every saved value is null and only the four
        // input calls take effect.
        if (savedText != null) {
        	input.f(savedText);
        }

        if (savedRequired != null) {
        	setRequired(savedRequired);
        }

        if (savedUseDefault != null) {
        	setUseDefault(savedUseDefault);
        }
    }    
}
