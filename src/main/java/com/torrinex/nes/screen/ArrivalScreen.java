/*
 * Builds the arrival form. It binds vessel identification, arrival time, landing place, five
 * mussel production areas and a farm number to keys in the shared form data, and adds several of
 * them with a flag taken from the fishery type code. For the "BRE" type, unless
 * app-hide-breeding-reg-no is true, a checkbox decides whether the vessel widget writes
 * BreedingRegNumber or HullIdentification. buildContent sets the first choice from the stored form
 * value, and a rebinds the widget whenever the checkbox's component fires. validate adds an
 * arrival-time check for every type except "CON".
 */
package com.torrinex.nes.screen;

import com.a.a.b_2;
import com.a.a.h.b;
import com.torrinex.nes.AppPropertyReader;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.registry.FisheryTypeRegistry;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.widget.CheckBoxWidget;
import com.torrinex.nes.widget.FarmNumberWidget;
import com.torrinex.nes.widget.HarbourWidget;
import com.torrinex.nes.widget.MusselProdAreaWidget;
import com.torrinex.nes.widget.TimeWidget;
import com.torrinex.nes.widget.VesselRegistrationWidget;

public class ArrivalScreen extends BaseScreen {
	
	private TimeWidget arrivalTime;
	private VesselRegistrationWidget vesselRegWidget;
    private HarbourWidget landingPlace;
    private FarmNumberWidget farmNo;
    private CheckBoxWidget breedingRegNo;
	
	public ArrivalScreen() {
		super(translate("arrival_title"));
	}

	public final void buildContent(b_2 model) {
		model.a(new b(2));
        
        // getBooleanProperty yields a Boolean, and testing it with Boolean.TRUE.equals treats both
        // false and a missing (null) property as "show the breeding checkbox".
        Boolean hideBreedingRegNo = AppPropertyReader.getBooleanProperty("app-hide-breeding-reg-no");
        if(!Boolean.TRUE.equals(hideBreedingRegNo)) {
	        this.breedingRegNo = (CheckBoxWidget) new CheckBoxWidget(translate("newunloadtime_breeding_reg_no"))
	                .bind(getFormData(), "breedingRegNoSelected");
	        breedingRegNo.setClearOnUncheck(true);
	        addComponent(this.breedingRegNo, FisheryTypeRegistry.getInstance().codesEqual("BRE", getFisheryType()));
        }

        Boolean breedingRegNoSelected = null;
        
	    // Only for BRE is the screen registered as the checkbox listener and the stored choice
	    // read back. For other types breedingRegNoSelected stays null, so each later condition
	    // must repeat the BRE test itself.
	    if(!Boolean.TRUE.equals(hideBreedingRegNo) && FisheryTypeRegistry.getInstance().codesEqual("BRE", getFisheryType())) {
	        breedingRegNo.addActionListener(this);
	        
	        breedingRegNoSelected = getFormData().getBoolean("breedingRegNoSelected");
	        // A null value means the box was never answered, and it defaults to checked. A first
	        // BRE visit therefore starts in breeding mode, while a stored FALSE leaves the box
	        // unchecked.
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
	    
	    if(!Boolean.TRUE.equals(hideBreedingRegNo) && FisheryTypeRegistry.getInstance().codesEqual("BRE", getFisheryType())) {
	        titleKey = "vesselregwidget_title_with_breeding";
	    }
	    
		vesselRegWidget = (VesselRegistrationWidget)
			new VesselRegistrationWidget(translate(titleKey))
				.setRequired(true)
				.setUseDefault(true);
		
		// Uses the same rule as the checkbox state. For BRE with a null or TRUE selection it binds
		// BreedingRegNumber, and otherwise HullIdentification; for example, BRE with a stored
		// FALSE binds HullIdentification.
		if(!Boolean.TRUE.equals(hideBreedingRegNo) && FisheryTypeRegistry.getInstance().codesEqual("BRE", getFisheryType()) &&
                (breedingRegNoSelected == null || Boolean.TRUE.equals(breedingRegNoSelected))) {
		    vesselRegWidget.bind(getFormData(), "HailMessageIdentification.BreedingRegNumber");
		}
		else {
		    vesselRegWidget.bind(getFormData(), "HailMessageIdentification.HullIdentification");
		}
        addComponent(vesselRegWidget);
        
        if(!Boolean.TRUE.equals(hideBreedingRegNo) && FisheryTypeRegistry.getInstance().codesEqual("BRE", getFisheryType()) &&
                (breedingRegNoSelected == null || Boolean.TRUE.equals(breedingRegNoSelected))) {
            this.vesselRegWidget.setBreedingMode(true);
        }
		
		arrivalTime = new TimeWidget();
		
		addComponent( arrivalTime
				.bind( getFormData(), "ArrivalDateTime" )
				.setRequired( true ) );
		
		landingPlace = new HarbourWidget();
		landingPlace.bind( getFormData(), "LandingPlace" ).setRequired( true ).setUseDefault( true );
		addComponent(landingPlace);
		
		final String fisheryTypeCode = getFisheryType();
		
		// Five area widgets bind RelevantArea:0. through RelevantArea:4., and each is added with
		// the MUS flag. Only the first is required and uses the default.
		addComponent( new MusselProdAreaWidget().setRequired( true ).bind( getFormData(), "RelevantArea:0." ).setUseDefault( true ), FisheryTypeRegistry.getInstance().codesEqual( "MUS", fisheryTypeCode ) );
		
		addComponent( new MusselProdAreaWidget( "" ).bind( getFormData(), "RelevantArea:1." ), FisheryTypeRegistry.getInstance().codesEqual( "MUS", fisheryTypeCode ) );
		addComponent( new MusselProdAreaWidget( "" ).bind( getFormData(), "RelevantArea:2." ), FisheryTypeRegistry.getInstance().codesEqual( "MUS", fisheryTypeCode ) );
		addComponent( new MusselProdAreaWidget( "" ).bind( getFormData(), "RelevantArea:3." ), FisheryTypeRegistry.getInstance().codesEqual( "MUS", fisheryTypeCode ) );
		addComponent( new MusselProdAreaWidget( "" ).bind( getFormData(), "RelevantArea:4." ), FisheryTypeRegistry.getInstance().codesEqual( "MUS", fisheryTypeCode ) );
		
		farmNo = new FarmNumberWidget();
		farmNo.bind(getFormData(), "HailMessageIdentification.FarmNo").setRequired(true).setUseDefault(true);
		addComponent(farmNo, FisheryTypeRegistry.getInstance().codesEqual("BRE", fisheryTypeCode));
		
		// Repeats the checked branch of a, so a screen built with the box checked matches the
		// state after checking it by hand. The farm state is stored, and landingPlace's first
		// component is linked to nextButton.
		if(!Boolean.TRUE.equals(hideBreedingRegNo) && FisheryTypeRegistry.getInstance().codesEqual("BRE", getFisheryType()) &&
                (breedingRegNoSelected == null || Boolean.TRUE.equals(breedingRegNoSelected))) {
		    //remember farm number state
		    farmNo.storeState();
		    landingPlace.getFirstComponent().k(nextButton);
		}
	}
	
	/**
	 * The base checks run first. Then, for every type except CON, hours and minutes must both be
	 * non-null: hours 14 with minutes null throws, and the exception carries the time widget's
	 * first component.
	 */
	public final void validate() throws UpdateCheckException {
        super.validate();

        if (!FisheryTypeRegistry.getInstance().codesEqual("CON", getFisheryType())) {
            final Integer hours   = arrivalTime.getHours(),
                          minutes = arrivalTime.getMinutes();

            if ( !( ( hours   != null &&
                      minutes != null ) ) ) {
                throw new UpdateCheckException( translate("arrival_validation_error_time_incomplete"), 
                                                this.arrivalTime.getFirstComponent() );
            }
        }
    }
	
	private String getFisheryType() {
		return getFormData().getString("FisheryType");
	}

	/**
	 * Acts only when the payload is the checkbox's own component, and resets the vessel widget
	 * before binding it to the other key. Unchecking also removes any BreedingRegNumber entry,
	 * links landingPlace to farmNo's first component instead of nextButton, and restores the farm
	 * state saved when the box was checked.
	 */
	public final void a(ViewFactory ev) {
        if (breedingRegNo != null && ev.getPayload() == (breedingRegNo.getFirstComponent()) ) {
            
            vesselRegWidget.reset();
            
            if (breedingRegNo.isChecked())
            {
                vesselRegWidget.bind( getFormData(), "HailMessageIdentification.BreedingRegNumber" );
                vesselRegWidget.setBreedingMode( true );
                
                landingPlace.getFirstComponent().k(nextButton);
                //store state
                farmNo.storeState();
            }
            else
            {
                vesselRegWidget.bind( getFormData(), "HailMessageIdentification.HullIdentification" );
                getFormData().removeEntries( "HailMessageIdentification.BreedingRegNumber" );
                vesselRegWidget.setBreedingMode( false );
                
                landingPlace.getFirstComponent().k(farmNo.getFirstComponent());
                //set previous state
                farmNo.restoreState();
            }
        }
         
        super.a(ev);
    }

}
