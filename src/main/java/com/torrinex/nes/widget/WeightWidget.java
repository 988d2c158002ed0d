/*
 * Numeric field for one species' catch, written under the bound path as either Weight or Quantity,
 * together with the species code. quantityMode selects the subfield and the unit label shown after
 * the input. validate checks for presence and an integer of at least -1. writeTo writes the
 * subfields, or clears all three when the field is empty.
 */
package com.torrinex.nes.widget;

import com.a.a.A;
import com.a.a.l;
import com.a.a.v;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.util.StringUtil;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.message.Message;

public final class WeightWidget extends Widget {
    private A input;
    /**
     * When true, the value is written as Quantity and labelled with "weightwidget_quantity";
     * otherwise it is written as Weight with the kilo label.
     */
    private boolean quantityMode = false;
    /**
     * Null for the no-argument constructor, in which case writeTo writes no Species.Code.
     */
    private String speciesCode;
    
    public WeightWidget(){
        setTitle(
            MessageBundle.getInstance().getMessage(
                "weightwidget_title"
            )
        );
    }

    /**
     * The chained constructor already sets speciesCode and uses it as the title; only quantityMode
     * is new here.
     */
    public WeightWidget(String speciesCode, boolean quantity){
        this(speciesCode);
        
        this.speciesCode = speciesCode;
        this.quantityMode = quantity;
    }
    
    public WeightWidget(String speciesCode){
        this.speciesCode = speciesCode;
        setTitle(speciesCode);
    }
    
    public void buildControls(){
        a(new com.a.a.h.b(1));
        b(new v(getTitleWithRequiredMark()));
        input = ViewFactory.createTable(10);
        input.i("123");
        
        input.a(
            new String[]{
                "123"
            }
        );
        
        input.o(5);
        input.d(2);
        b(input);
        
        b(
            new v(
                quantityMode ? MessageBundle
                    .getInstance()
                        .getMessage("weightwidget_quantity") + " "

                             :

                    MessageBundle
                        .getInstance()
                            .getMessage("weightwidget_kilo") + " "
            )
        );
    }

    public l getFirstComponent(){
        return input;
    }

    public l getLastComponent(){
        return input;
    }
    
    public String getValueOrNull(){
        String s = input.l().trim();
        // Whitespace-only text gives null, e.g. "  " gives null and " 7 " gives "7".
        if(StringUtil.isEmpty(s)) return null;
        
        return s;
    }

    public void validate() throws UpdateCheckException {
        // The emptiness check and parseInt both see the untrimmed text, so " 7" is not empty but
        // fails to parse and is reported as an invalid number.
        if(StringUtil.isEmpty(input.l())){
            if(isRequired())
                throw new UpdateCheckException(
                    MessageBundle.getInstance().getMessage(
                        "weightwidget_error_not_specified"
                    ),

                    input
                );
            
            return;
        }

        try{
            int val = Integer.parseInt(input.l());
            // Values from -1 upward pass, e.g. "-1" and "0" are accepted and "-2" is rejected.
            if(val < -1)
                throw new UpdateCheckException(
                    MessageBundle.getInstance().getMessage(
                        "weightwidget_error_invalid_number"
                    ),

                    input
                );
        }catch(NumberFormatException e){
            throw new UpdateCheckException(
                MessageBundle.getInstance().getMessage(
                    "weightwidget_error_invalid_number"
                ),

                input
            );
        }
    }

    protected void readFrom(Message message, String path){
        // Weight is preferred over Quantity whatever quantityMode is, so a message with both loads
        // the weight.
        String weight = message.getString(path + "." + "Weight");
        String quantity = message.getString(path + "." + "Quantity");

        if(weight != null && !StringUtil.isEmpty(weight))
            input.f(weight);
        else if(quantity != null && !StringUtil.isEmpty(quantity))
            input.f(quantity);
    }

    protected void writeTo(Message message, String path){
        if(getValueOrNull() != null){
            if(speciesCode != null)
                message.putString(
                    path + "." + "Species.Code",
                    speciesCode
                );

            // Only the field for the current mode is written; the other subfield is left as the
            // message already had it.
            if(quantityMode)
                message.putString(
                    path + "." + "Quantity",
                    getValueOrNull()
                );
            else
                message.putString(
                    path + "." + "Weight",
                    getValueOrNull()
                );
        }else{
            // An empty field removes all three subfields, so the species disappears from the
            // message entirely.
            message.removeEntries(
                path + "." + "Species.Code"
            );
            
            message.removeEntries(
                path + "." + "Quantity"
            );
            
            message.removeEntries(
                path + "." + "Weight"
            );
        }
    }
}
