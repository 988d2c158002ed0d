/*
 * Dropdown for a species code stored as a string at the bound path. setMusselSpecies and
 * setBreedingSpecies pick which registry lists fill it. They must be called before buildControls,
 * since the list is fixed when the controls are built. readFrom selects the entry matching the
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
import com.torrinex.nes.registry.BreedingSpeciesRegistry;
import com.torrinex.nes.registry.MusselSpeciesRegistry;
import com.torrinex.nes.registry.SelectionModel;
import com.torrinex.nes.screen.ScreenFlow;

public final class SpeciesDropdownWidget extends Widget {
    private g_2 input;
    private SelectionModel codeSelection;
    /**
     * When both flags are set, mussel species win, because that flag is checked first in
     * buildControls.
     */
    private boolean musselSpecies = false;
    private boolean breedingSpecies = false;

    public SpeciesDropdownWidget() {
    	this(
    		MessageBundle.getInstance().getMessage(
    			"speciesdropdownwidget_title"
    		)
    	);
    }

    private SpeciesDropdownWidget(String title) {
    	setTitle(title);
	}

    public void buildControls() {
        a(new com.a.a.h.b(2));
        b(new v(getTitleWithRequiredMark()));
        
        if(musselSpecies)
            codeSelection
            = new SelectionModel(
                MusselSpeciesRegistry.getInstance().getEntries()
            );
        else if(breedingSpecies)
            codeSelection
            = new SelectionModel(
                BreedingSpeciesRegistry.getInstance().getEntries()
            );
        else
            codeSelection = new SelectionModel(
                                ScreenFlow.concat(
                                    MusselSpeciesRegistry
                                        .getInstance()
                                            .getEntries(),

                                    BreedingSpeciesRegistry
                                        .getInstance()
                                            .getEntries()
                                )
                            );

        // input is assigned inside the call, so it is set only once buildControls has run.
        b(input = ViewFactory.createList(codeSelection));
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

        // The index comes from the same SelectionModel the list shows, so it matches the displayed
        // position.
        int index = codeSelection.indexOfCode(code);
        input.c(index);
    }

    protected void writeTo(Message message, String path){
        // With nothing selected, the path is removed instead of keeping a previous code.
        if(!codeSelection.hasSelection()) {
            message.removeEntries(path);
            return;
        }

        message.putString(
            path,
            codeSelection.getSelected().code
        );
    }

    public l getFirstComponent() {
        return input;
    }

    public l getLastComponent() {
    	return input;
    }
    
    /**
     * Returns this for chaining; it affects the list only when called before buildControls.
     */
    public SpeciesDropdownWidget setMusselSpecies(boolean on){
        musselSpecies = on;
        return this;
    }
    
    public SpeciesDropdownWidget setBreedingSpecies(boolean on){
        breedingSpecies = on;
        return this;
    }
}
