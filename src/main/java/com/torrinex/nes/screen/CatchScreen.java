package com.torrinex.nes.screen;

import com.a.a.b_2;
import com.a.a.v;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.registry.FisheryTypeRegistry;
import com.torrinex.nes.message.Message;
import com.torrinex.nes.util.StringUtil;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.widget.GearWidget;
import com.torrinex.nes.widget.TextWidget;
import com.torrinex.nes.widget.WeightWidget;

import java.util.Enumeration;

/**
 * Catch screen, implementation handles species and gear choosing, validation
 * and widget creation.
 */
public class CatchScreen extends BaseScreen {

	/**
	 * Screen for "catch on board" fishing info.
	 */
	public CatchScreen() {
		super(translate("general_catch_on_board"));
	}

	/**
	 * Builds content.
	 * @param m base model
	 */
	public final void buildContent(b_2 m) {
		// Ignore lists MUS and BRE.
		if (FisheryTypeRegistry.getInstance().codesEqual("MUS", getFisheryType())
				|| FisheryTypeRegistry.getInstance().codesEqual("BRE", getFisheryType())) {
			markFinished();
			return;
		}
		String path;
		m.a(new com.a.a.h.b(2));
		// Each species has a fixed CatchDetail index. When a species is not relevant, its entries
		// under that index are removed from the form data.
		path = "CatchDetail:1";
		addComponent(
				new WeightWidget("COD")
						.bind(getFormData(), path), isSpeciesRelevant("COD"));
		path = "CatchDetail:2";
		addComponent(
				new WeightWidget("HKE")
						.bind(getFormData(), path), isSpeciesRelevant("HKE"));
		path = "CatchDetail:3";
		addComponent(
				new WeightWidget("PLE")
						.bind(getFormData(), path), isSpeciesRelevant("PLE"));
		path = "CatchDetail:4";
		addComponent(
				new WeightWidget("SOL")
						.bind(getFormData(), path), isSpeciesRelevant("SOL"));
		path = "CatchDetail:5";
		addComponent(
				new WeightWidget("HER")
						.bind(getFormData(), path), isSpeciesRelevant("HER"));
		path = "CatchDetail:6";
		addComponent(
				new WeightWidget("SAL", true)
						.bind(getFormData(), path), isSpeciesRelevant("SAL"));
		path = "CatchDetail:7";
		addComponent(
				new WeightWidget("TRS")
						.bind(getFormData(), path), isSpeciesRelevant("TRS"));
		path = "CatchDetail:8";
		addComponent(
				new WeightWidget("MZZ")
						.bind(getFormData(), path), isSpeciesRelevant("MZZ"));
		// The species code and its weight share index 10. They are shown only for IND, where every
		// fixed species widget is disabled.
		path = "CatchDetail:10.Species.Code"; 
		addComponent(
				new TextWidget(translate("speciesdropdownwidget_title"))
				.bind(getFormData(), path).setRequired(true).setUseDefault(true), isIndustrialFishery());
		path = "CatchDetail:10"; 
		addComponent(
				new WeightWidget().setRequired(true)
				.bind(getFormData(), path), isIndustrialFishery());
		
		b(new v());
		// The title uses the same condition as the three gear widgets, so it is hidden exactly
		// when they are disabled.
		b(ViewFactory.createTitle("Gear", shouldShowGear()));
		
		path = "Gear:0.Gear"; 
		final GearWidget firstGear = new GearWidget();
		// Only the first gear is required; the second and third may stay empty.
		firstGear.bind(getFormData(), path).setRequired(true).setUseDefault(true);
		firstGear.withKonsumIndustryGear(true);
		addComponent(firstGear, shouldShowGear());
		
		path = "Gear:1.Gear"; 
		final GearWidget secondGear = new GearWidget();
		secondGear.bind(getFormData(), path);
		secondGear.setUseDefault(true);
		secondGear.withKonsumIndustryGear(true);
		addComponent(secondGear, shouldShowGear());
		path = "Gear:2.Gear";
		final GearWidget thirdGear = new GearWidget();
		thirdGear.bind(getFormData(), path);
		thirdGear.setUseDefault(true);
		thirdGear.withKonsumIndustryGear(true);
		addComponent(thirdGear, shouldShowGear());
	}

	/**
	 * Checks that at least one species weight was given.
	 * 
	 * @throws UpdateCheckException validation error
	 */
	public final void validate() throws UpdateCheckException {
        // Per-widget errors come first. The at-least-one-weight rule runs only if every widget
        // passed.
        super.validate();

        // Validations for CatchDetail.
        boolean noWeightPresent = true;
        // Disabled widgets are never in the list, so only visible weights count. For IND this
        // includes the CatchDetail:10 weight.
        Enumeration elements = components.elements();
        while (elements.hasMoreElements()) {
            Object obj = elements.nextElement();
            if (obj instanceof WeightWidget 
                    && ((WeightWidget) obj).getValueOrNull() != null) {
                noWeightPresent = false;
                break;
            }
        }

        if (noWeightPresent) {
            throw new UpdateCheckException(
                    translate("changeofwater_validation_error_species_not_specified"),
                    this);
        }
    }

	/**
	 * Check whether given species is relevant.
	 * @param species
	 * @return true if species fields should be shown. false otherwise.
	 */
	private boolean isSpeciesRelevant(String species) {
		// Species list depends on the effort zone; none for industrial fishery
		return (hasEffortZone() ? (StringUtil.equals(species, "COD") 
				|| StringUtil.equals(species, "HER")
				|| StringUtil.equals(species, "SAL") 
				|| StringUtil.equals(species, "TRS") 
				|| StringUtil.equals(species, "MZZ")) : (StringUtil.equals(species, "COD") 
				|| StringUtil.equals(species, "HKE")
				|| StringUtil.equals(species, "PLE") 
				|| StringUtil.equals(species, "SOL") 
				|| StringUtil.equals(species, "HER") 
				|| StringUtil.equals(species, "MZZ")))
				&& !isIndustrialFishery();
	}
	
	/**
	 * Whether gear should be shown.
	 * @return true if gear should be shown
	 */
	private boolean shouldShowGear() {
		// Gear appears only when there is no effort zone and the fishery is not IND.
		return !hasEffortZone() && !isIndustrialFishery();
	}
	
	/**
	 * Returns true if screen is used for industrial fishery.
	 * @return is industrial
	 */
	private boolean isIndustrialFishery() {
		return FisheryTypeRegistry.getInstance().codesEqual("IND", getFisheryType());
	}

	/**
	 * Returns true if given message has effort zone set.
	 * @return true if has effort zone
	 */
	private boolean hasEffortZone() {
		Message msg = getFormData();
		// Only the presence of the zone is tested, not its value. Form data must already be set.
		return msg.getString("RelevantArea:0.EffortZone") != null;
	}
	
	/**
	 * Returns fishery type.
	 * @return fishery type
	 */
	private String getFisheryType() {
		return getFormData().getString("FisheryType");
	}

}
