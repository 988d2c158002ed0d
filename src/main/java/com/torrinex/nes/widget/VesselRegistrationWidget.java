/*
 * Text field for a vessel registration, or for a breeding number in breeding mode, stored as a
 * string at the bound path. setBreedingMode switches both the error text and the length limit, so
 * it needs the input that buildControls creates. writeTo stores the raw text, and readFrom fills
 * the field only when the message has a value.
 */
package com.torrinex.nes.widget;

import com.a.a.l;
import com.a.a.v;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.util.StringUtil;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.view.BoundedTextView;
import com.torrinex.nes.message.Message;

public final class VesselRegistrationWidget extends Widget {
    private BoundedTextView input;
    /**
     * Chooses between the breeding and the normal "not specified" error in validate, and sets the
     * max length in setBreedingMode.
     */
    private boolean breedingRequired;
    
    public VesselRegistrationWidget(){
        this(
            MessageBundle
                .getInstance()
                    .getMessage("vesselregwidget_title")
        );
    }
    
    public VesselRegistrationWidget(String title){
        setTitle(title);
    }

    public void buildControls(){
        a(new com.a.a.h.b(2));
        b(new v(getTitleWithRequiredMark()));

        // The cast requires ViewFactory.createSizedTable to return a BoundedTextView, which
        // setBreedingMode depends on for setMaxLength.
        input = (BoundedTextView) ViewFactory.createSizedTable(60, 9);
        input.i("ABC");
        
        input.a(
            new String[]{
                "ABC",

                "123"
            }
        );

        b(input);
    }

    public void validate() throws UpdateCheckException {
        // Only emptiness is checked here; the length limit is applied by the input through
        // setMaxLength.
        if(
            StringUtil.isEmpty(input.l()) &&
            isRequired()
        ) 
            throw new UpdateCheckException(
                breedingRequired
                    ? MessageBundle.getInstance().getMessage(
                        "vesselregwidget_error_breeding_no_not_specified"
                      ) 
                    : MessageBundle.getInstance().getMessage(
                        "vesselregwidget_error_not_specified"
                      ),

                input
            );
    }
    
    public l getFirstComponent(){
        return input;
    }

    public l getLastComponent(){
        return input;
    }

    protected void readFrom(Message message, String path){
        String s = message.getString(path);
        if(s != null)
            input.f(s);
    }

    protected void writeTo(Message message, String path){
        // The text is written untrimmed, unlike the farm-number and buyer widgets.
        message.putString(
            path, input.l()
        );
    }
    
    public void reset(){
        input.bj();
    }
    
    /**
     * Breeding mode caps input at 5 characters, and normal mode at 9, which matches the 9 given at
     * creation.
     */
    public void setBreedingMode(boolean on){
        breedingRequired = on;
        
        if(on)
            input.setMaxLength(5);
        else
            input.setMaxLength(9);
    }
}
