/*
 * Collects vessel identification and a required unload time, binding them into the shared form
 * data. For the "BRE" type, unless app-hide-breeding-reg-no is true, a checkbox decides whether
 * the vessel widget writes BreedingRegNumber or HullIdentification. buildContent takes the first
 * state from the stored breedingRegNoSelected value, with null counting as checked. a rebinds the
 * widget and switches its breeding mode each time the checkbox's component fires.
 */
package com.torrinex.nes.screen;

import com.a.a.b_2;
import com.a.a.h.b;
import com.torrinex.nes.AppPropertyReader;
import com.torrinex.nes.registry.FisheryTypeRegistry;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.widget.CheckBoxWidget;
import com.torrinex.nes.widget.TimeWidget;
import com.torrinex.nes.widget.VesselRegistrationWidget;

/**
 * Screen for entering a new unload time.
 * 
 */
public class UnloadTimeScreen extends BaseScreen {
    /**
     * Stays null when the hide property is true, which is why a checks for null before comparing
     * it with the payload.
     */
    private CheckBoxWidget breedingRegNo;
    private VesselRegistrationWidget vesselRegWidget;

    public UnloadTimeScreen() {
        super(translate("newunloadtime_title"));
    }

    public final void buildContent(b_2 model) {
        model.a(new b(2));

        Boolean hideBreedingRegNo = AppPropertyReader.getBooleanProperty("app-hide-breeding-reg-no");
        if(!Boolean.TRUE.equals(hideBreedingRegNo)) {
            this.breedingRegNo = (CheckBoxWidget) new CheckBoxWidget(translate("newunloadtime_breeding_reg_no"))
                    .bind(getFormData(), "breedingRegNoSelected");
            breedingRegNo.setClearOnUncheck(true);
        }

        FisheryTypeRegistry registry = FisheryTypeRegistry.getInstance();
        // Computed once and used for the component flag and the title key. The later conditions
        // query the registry again with the same form value, so they give the same answer.
        boolean isBreedingRegNo = registry.codesEqual("BRE", getFisheryType());

        if(!Boolean.TRUE.equals(hideBreedingRegNo)) {
            addComponent(breedingRegNo, isBreedingRegNo);
        }

        Boolean breedingRegNoSelected = null;

        if(!Boolean.TRUE.equals(hideBreedingRegNo) && FisheryTypeRegistry.getInstance().codesEqual("BRE", getFisheryType())) {
            breedingRegNo.addActionListener(this);

            breedingRegNoSelected = getFormData().getBoolean("breedingRegNoSelected");

            // An unanswered choice starts checked, so the vessel field begins bound to
            // BreedingRegNumber in breeding mode.
            if (breedingRegNoSelected == null) {
                breedingRegNo.setChecked(true);
            }
            else {
                if (!Boolean.TRUE.equals(breedingRegNoSelected)) {
                    breedingRegNo.setChecked(false);
                }
                else {
                    breedingRegNo.setChecked(true);
                }
            }
        }

        String titleKey = "vesselregwidget_title";

        if(!Boolean.TRUE.equals(hideBreedingRegNo) && isBreedingRegNo) {
            titleKey = "vesselregwidget_title_with_breeding";
        }

        this.vesselRegWidget = (VesselRegistrationWidget) new VesselRegistrationWidget(translate(titleKey))
                .setRequired(true)
                .setUseDefault(true);
        
        // For BRE with a null or TRUE selection the vessel field writes BreedingRegNumber, and
        // otherwise HullIdentification; for example, BRE with a stored FALSE binds
        // HullIdentification.
        if(!Boolean.TRUE.equals(hideBreedingRegNo) && FisheryTypeRegistry.getInstance().codesEqual("BRE", getFisheryType()) &&
                (breedingRegNoSelected == null || Boolean.TRUE.equals(breedingRegNoSelected))) {
            vesselRegWidget.bind(getFormData(), "HailMessageIdentification.BreedingRegNumber");
        }
        else {
            vesselRegWidget.bind(getFormData(), "HailMessageIdentification.HullIdentification");
        }
        addComponent(this.vesselRegWidget);

        TimeWidget timeWidget = new TimeWidget();
        timeWidget.setRequired(true);
        timeWidget.bind(getFormData(), "UnloadDateTime");

        addComponent(timeWidget);

        if(!Boolean.TRUE.equals(hideBreedingRegNo) && FisheryTypeRegistry.getInstance().codesEqual("BRE", getFisheryType()) &&
                (breedingRegNoSelected == null || Boolean.TRUE.equals(breedingRegNoSelected))) {
            this.vesselRegWidget.setBreedingMode(true);
        }
    }

    /**
     * Acts only on the checkbox's component and resets the vessel widget before rebinding it.
     * Unchecking switches breeding mode off and then removes any BreedingRegNumber entry from the
     * form data.
     */
    public final void a(ViewFactory ev) {
        if (breedingRegNo != null && ev.getPayload() == (breedingRegNo.getFirstComponent()) ) {
            vesselRegWidget.reset();

            if (breedingRegNo.isChecked())
            {
                vesselRegWidget.bind( getFormData(), "HailMessageIdentification.BreedingRegNumber" );
                vesselRegWidget.setBreedingMode( true );
            }
            else
            {
                vesselRegWidget.bind(getFormData(), "HailMessageIdentification.HullIdentification");
                vesselRegWidget.setBreedingMode( false );
                getFormData().removeEntries("HailMessageIdentification.BreedingRegNumber");
            }
        }
         
        super.a(ev);
    }

    private String getFisheryType() {
        return getFormData().getString("FisheryType");
    }

}
