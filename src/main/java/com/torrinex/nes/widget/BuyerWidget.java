/*
 * Edit field for a buyer VAT number, kept in the message as an Integer. buildControls makes a
 * title label and an input from ViewFactory.createTable(5). parseValue turns the text into an
 * Integer or null, and both validate and writeTo go through it. readFrom fills the field from the
 * message's integer, and an absent value leaves the field unchanged.
 */
package com.torrinex.nes.widget;

import com.a.a.A;
import com.a.a.l;
import com.a.a.v;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.message.Message;

public final class BuyerWidget extends Widget {
    private A input;

    public BuyerWidget() {
    	this(MessageBundle.getInstance().getMessage("buyerwidget_title"));
    }

    private BuyerWidget(String title) {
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
            new String[] {
            	"123"
            }
        );
        
        input.o(4);
        input.d(2);
        b(input);
    }

    /**
     * Returns null for null or blank text and throws UpdateCheckException for text that is not an
     * integer; any other exception also yields null.
     */
    private Integer parseValue() throws UpdateCheckException {
        try {
        	String value = input.l();

            if (value == null) {
            	return null;
            }

            value = value.trim();

            if (value.length() <= 0) {
            	return null;
            }

            // Integer.valueOf takes the trimmed text and accepts a leading sign, so "-12" parses
            // to -12.
            return Integer.valueOf(value);
        } catch (NumberFormatException nex) {
            throw new UpdateCheckException(
            	MessageBundle.getInstance().getMessage(
            		"buyerwidget_error_bad_format"
            	),

                input
            );
        } catch (Exception e) {
        	return null;
        }
    }

    public void validate() throws UpdateCheckException {
        Integer number = parseValue();

        if (number == null) {
     	    if (isRequired()) {
           	    throw new UpdateCheckException(
           	    	MessageBundle.getInstance().getMessage(
           	    		"buyerwidget_error_not_specified"
           	    	),

                    input
                );
           	}

     	    return;
     	}

        // The length is taken from the trimmed raw text, not from the parsed number, so "0012" (4
        // characters) passes, "12345" fails, and a sign counts as a character.
        int length = input.l().trim().length();

        if (length < 1 || length > 4) {
            throw new UpdateCheckException(
         	    MessageBundle.getInstance().getMessage(
         	    	"buyerwidget_error_bad_format"
         	    ),

                input
            );
        }
    }

    protected void readFrom(Message message, String path) {
    	Integer value = message.getInteger(path);

        if (value == null) {
        	return;
        }

        input.f(String.valueOf(value));
    }

    protected void writeTo(Message message, String path) {
        try {
            // A blank field passes null to putInteger; a parse failure is caught below, its stack
            // trace is printed, and nothing is written.
            message.putInteger(
                path,
                parseValue()
            );
        } catch (UpdateCheckException e) {
        	e.printStackTrace();
        }
    }

    public l getFirstComponent() {
        return input;
    }

    public l getLastComponent() {
    	return input;
    }
}
