/*
 * Builds the catch and unload form, picking widgets by the fishery type code read from the form
 * data. "CON" gets eight fixed species weight fields at CatchDetail:1 to 8, and "IND" a typed
 * species code plus weight at index 10. Other types get a species dropdown plus weight at index 9.
 * Gear, usage, buyer and the two checkboxes are each added with a flag computed from the same
 * codes, while the unload time widget is added without one. validate puts a CON-only species check
 * ahead of the base validation, and a keeps the unload time in step with the no-unload checkbox.
 */
package com.torrinex.nes.screen;

import com.a.a.S;
import com.a.a.b_2;
import com.a.a.h.b;
import com.a.a.v;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.registry.FisheryTypeRegistry;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.widget.BuyerWidget;
import com.torrinex.nes.widget.CheckBoxWidget;
import com.torrinex.nes.widget.GearWidget;
import com.torrinex.nes.widget.SpeciesDropdownWidget;
import com.torrinex.nes.widget.TextWidget;
import com.torrinex.nes.widget.TimeWidget;
import com.torrinex.nes.widget.UsageWidget;
import com.torrinex.nes.widget.WeightWidget;
import com.torrinex.nes.widget.Widget;

/**
 * Add catch & harbor screen. Determines what view controls need to be laid out
 * based on fishery-type from screen input form. Optional additional view needed
 * for preliminary messages and catch on board (current session catch) forms.
 * 
 */
public class CatchScreen2 extends BaseScreen {
	
	private CheckBoxWidget preliminaryMessage;
	private CheckBoxWidget unloadNoMessage;
	private TimeWidget     unloadTime;

	/**
     * Add catch & harbor screen.
     */
	public CatchScreen2() {
		super("");
	}

    public final void buildContent(b_2 model) {
		String fisheryTypeCode = getFisheryType(); 
		
		boolean isCon = FisheryTypeRegistry.getInstance().codesEqual( "CON", fisheryTypeCode ),
					  isInd = FisheryTypeRegistry.getInstance().codesEqual( "IND", fisheryTypeCode ),
					  isMus = FisheryTypeRegistry.getInstance().codesEqual( "MUS", fisheryTypeCode ),
					  isBre = FisheryTypeRegistry.getInstance().codesEqual( "BRE", fisheryTypeCode ); 
			
		model.a(new b(2));
		
		/*
		 * Current session catch list title.
		 */
		model.b( ViewFactory.createTitle(
							translate("general_catch_on_board"), true ) );
		
		/* Fixed set of specie widgets. */
		addComponent(new WeightWidget("COD").bind(getFormData(), "CatchDetail:1"), isCon );
		addComponent(new WeightWidget("HER").bind(getFormData(), "CatchDetail:2"), isCon );
		addComponent(new WeightWidget("HKE").bind(getFormData(), "CatchDetail:3"), isCon );
		addComponent(new WeightWidget("PLE").bind(getFormData(), "CatchDetail:4"), isCon );
		addComponent(new WeightWidget("SAL", true).bind(getFormData(), "CatchDetail:5"), isCon );
		addComponent(new WeightWidget("SOL").bind(getFormData(), "CatchDetail:6"), isCon );
		addComponent(new WeightWidget("TRS").bind(getFormData(), "CatchDetail:7"), isCon );
		addComponent(new WeightWidget("MZZ").bind(getFormData(), "CatchDetail:8"), isCon );
		
		/* Another specie selector. */
		final SpeciesDropdownWidget speciesDropdown;
		
		// For MUS the dropdown offers mussel species. For every other type it receives isBre, so a
		// type that is neither MUS nor BRE passes false.
		if ( isMus ) {
			speciesDropdown = new SpeciesDropdownWidget()
                    .setMusselSpecies( isMus );
			
		} else {
			speciesDropdown = new SpeciesDropdownWidget()
                    .setBreedingSpecies( isBre );
		}
		
        // The dropdown writes the species code under CatchDetail:9 and the weight widget below
        // writes CatchDetail:9 itself. Both are flagged for types that are neither CON nor IND.
        addComponent(speciesDropdown
            .setRequired( true )
            .bind( getFormData(), "CatchDetail:9.Species.Code" ), !isCon && !isInd);
	       
        addComponent(new WeightWidget()
            .setRequired( true )
            .bind( getFormData(), "CatchDetail:9" ), !isCon && !isInd );
      
        // The IND path takes the species code as free text under CatchDetail:10, so its keys never
        // overlap with the dropdown's index 9.
        final TextWidget speciesText = new TextWidget(translate("speciesdropdownwidget_title"));
        speciesText.bind( getFormData(), "CatchDetail:10.Species.Code" );
        speciesText.setRequired( true );
        speciesText.setUseDefault( true );
        
        addComponent( speciesText, isInd );
        
        addComponent(new WeightWidget()
            .setRequired( true )
            .bind( getFormData(), "CatchDetail:10" ), isInd );
        
		// Bound to Preliminary with check key PreliminarySpecified, and flagged only for types
		// other than BRE and MUS.
		preliminaryMessage = new CheckBoxWidget(translate("general_plus_message"));
		preliminaryMessage.bind(getFormData(), "Preliminary");
		preliminaryMessage.setCheckKey("PreliminarySpecified");
		
		addComponent(preliminaryMessage, ( !isBre && !isMus ) );
		
		final GearWidget gearWidget = new GearWidget();
		gearWidget.withMusselGear(isMus);
		
		addComponent( gearWidget
						.bind( getFormData(), "Gear:0.Gear" )
						.setRequired( true )
						.setUseDefault( true ), isMus );
        
        addComponent( new UsageWidget()
						.bind(getFormData(), "Usage" )
						.setRequired( true )
						.setUseDefault( true ), isMus );
        
        addComponent( new BuyerWidget()
        				.bind( getFormData(), "Buyer:0.VatNumber" )
        				.setRequired( true )
        				.setUseDefault( true ), isMus || isBre );
        
        model.b( ViewFactory.createTitle(translate("arrival_unload_title"), true ) );
        
        unloadNoMessage = new CheckBoxWidget(translate("arrival_unload_no_unload"));
        unloadNoMessage.bind( getFormData(), "ArrivalWithoutUnload" );
        unloadNoMessage.setCheckKey( "ArrivalWithoutUnloadSpecified" );
        // The checkbox and its listener both depend on the type being neither MUS nor BRE. For
        // those two types a never receives its events, and the unload time stays enabled unless
        // the stored value disables it below.
        addComponent( unloadNoMessage, ( !isMus && !isBre ) );
        
        //register only panels with Unload flow
        if ( !isMus && !isBre ) { unloadNoMessage.addActionListener(this);	}
        
        unloadTime = new TimeWidget( translate( "arrival_unload_time" ) );
        
        unloadTime.bind( getFormData(), "UnloadDateTime" );
        unloadTime.setCheckKey("UnloadDateTimeSpecified");
        
        addComponent( unloadTime );
        
       
        //disable unload time when arrival without unload is already set

        Boolean noUnload = getFormData().getBoolean("ArrivalWithoutUnload");
        // Restores the disabled state when the form already records arrival without unload, for
        // example on coming back to this screen. Unlike the handler in a, it does not clear the
        // time inputs.
        if ( noUnload!= null && Boolean.TRUE.equals(noUnload)){
            unloadTime.setEnabled(false);
        }
        
        v descriptionText = new v(translate( "arrival_unload_time_hint" ));
        descriptionText.m( true );
        descriptionText.aw().a( S.a(0,0,8) );
        model.b( descriptionText );

	}
	
	
	// We'll override basic check for CONS flow to add simple check of selected species
	public final void validate() throws UpdateCheckException {
	  // special check only for CONS:
	  FisheryTypeRegistry fisheryTypeRegistry = FisheryTypeRegistry.getInstance();
	  // For CON, scans components in order and remembers the first WeightWidget as the error
	  // target, stopping at the first non-null weight. With COD empty and HER holding 120, the
	  // scan stops at HER. If all are empty, the exception points at COD; if no WeightWidget
	  // exists, it gets null.
	  String fishType = getFisheryType();
	  if ( fisheryTypeRegistry.codesEqual( "CON", fishType ) ) {	      
	      boolean foundAmount = false;
	      WeightWidget firstWidget = null;
	      for (int i = 0; i < components.size(); i++) {
            Widget component = (Widget)components.elementAt(i);
            if (component instanceof WeightWidget) {
              WeightWidget specie = (WeightWidget)component;
              if(firstWidget == null) {
                firstWidget = specie;
              }
              if (specie.getValueOrNull() != null) {
                foundAmount = true;
                break;
              }
            }
        }
	      
	      if ( !foundAmount ) {
            throw new UpdateCheckException( translate( "arrival_validation_error_species_not_specified" ),  
                                            firstWidget );
	      }
	  }
	  
	  super.validate();
	}
	
	/**
	 * Getter for fishery type.
	 * 
	 * @return fishery type code.
	 */
	private String getFisheryType() {
		return getFormData().getString("FisheryType");
	}
	
    /**
     * Checking the box clears the unload time inputs and then disables the widget. Unchecking only
     * enables it again, so the cleared values are not brought back.
     */
    public final void a(ViewFactory ev) {       
        if (ev.getPayload() == (unloadNoMessage.getFirstComponent()) ) {
            if (unloadNoMessage.isChecked())
            {
            	unloadTime.clearInputs();            	
            	unloadTime.setEnabled(false);
            }
            else {
            	unloadTime.setEnabled(true);
            }
        }
         
        super.a(ev);
    }
}
