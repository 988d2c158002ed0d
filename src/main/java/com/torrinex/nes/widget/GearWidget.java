/*
 * Dropdown for a gear code stored as a string at the bound path. withKonsumIndustryGear and
 * withMusselGear pick which registry lists fill it. They must be called before buildControls,
 * because the list is fixed when the controls are built. readFrom selects the entry whose code
 * matches the message, and writeTo writes the selected code or removes the path when nothing is
 * selected.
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
import com.torrinex.nes.registry.KonsumIndustryGearRegistry;
import com.torrinex.nes.registry.MusselGearRegistry;
import com.torrinex.nes.registry.SelectionModel;
import com.torrinex.nes.screen.ScreenFlow;

public final class GearWidget extends Widget {
    private g_2 input;
    private SelectionModel codeSelection;
    /**
     * When both flags are set, the konsum/industry list wins, because it is checked first in
     * buildControls.
     */
    private boolean useKonsumIndustryGear = false;
    private boolean useMusselGear = false;

    public GearWidget() {
        this(
            MessageBundle.getInstance().getMessage("gearwidget_title")
        );
    }

    private GearWidget(String title){
        setTitle(title);
    }

    protected void buildControls(){
        a(new com.a.a.h.b(2));
        b(new v(getTitleWithRequiredMark()));
        
        if(useKonsumIndustryGear) {
            codeSelection
            = new SelectionModel(
                KonsumIndustryGearRegistry.getInstance().getEntries()
            );
        } else if(useMusselGear) {
            codeSelection
            = new SelectionModel(
                MusselGearRegistry.getInstance().getEntries()
            );
        } else {
            // With neither flag set, both registries are offered in one list, konsum/industry
            // entries first and mussel entries after them.
            codeSelection
            = new SelectionModel(
                ScreenFlow.concat(
                    KonsumIndustryGearRegistry
                        .getInstance()
                            .getEntries(),

                    MusselGearRegistry
                        .getInstance()
                            .getEntries()
                )
            );
        }
        
        input = ViewFactory.createList(codeSelection);
        b(input);
    }

    public void validate() throws UpdateCheckException {
        if(isRequired() && !codeSelection.hasSelection())
            throw new UpdateCheckException(
                getTitle() + " " + MessageBundle
                    .getInstance()
                    .getMessage("general_validation_is_not_selected"),
                
                input
            );
    }

    protected void readFrom(Message message, String path){
        String code = message.getString(path);
        if(StringUtil.isEmpty(code)) return;

        // The index comes from the same SelectionModel the list was built from, so positions line
        // up with the displayed entries.
        int index = codeSelection.indexOfCode(code);
        
        input.c(index);
    }

    protected void writeTo(Message message, String path){
        // With nothing selected, the path is removed rather than left holding an older code.
        if(!codeSelection.hasSelection()) {
            message.removeEntries(path);
            return;
        }

        message.putString(
            path,
            codeSelection.getSelected().code
        );
    }

    public l getFirstComponent(){
        return input;
    }

    public l getLastComponent(){
        return input;
    }
    
    /**
     * Returns this for chaining; it has effect only if called before buildControls runs.
     */
    public GearWidget withKonsumIndustryGear(boolean b){
        useKonsumIndustryGear = b;
        
        return this;
    }
    
    public GearWidget withMusselGear(boolean b){
        useMusselGear = b;
        
        return this;
    }
}
