/*
 * Builds and checks the change-of-water report form. The fishery type in the form data picks the
 * area input. MUS or BRE gets the mussel production area widget. Any other type gets the water
 * area and entry position widgets. A widget added with a false flag is not shown, and
 * BaseScreen.addComponent removes its entries from the form data instead. Vessel registration and
 * time of entry are added for every type.
 */
package com.torrinex.nes.screen;

import com.a.a.b_2;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.registry.FisheryTypeRegistry;
import com.torrinex.nes.widget.MusselProdAreaWidget;
import com.torrinex.nes.widget.PositionWidget;
import com.torrinex.nes.widget.TimeWidget;
import com.torrinex.nes.widget.VesselRegistrationWidget;
import com.torrinex.nes.widget.WaterWidget;

/**
 * Change of water screen, implementation generates widgets, validation
 * and list of said widgets and screen title.
 */
public class ChangeOfWaterScreen extends BaseScreen {

	/**
	 * Screen for change of water fishing info.
	 */
	public ChangeOfWaterScreen() {
		super(translate("changeofwater_title"));
	}

	/**
	 * Builds content.
	 * @param m base model
	 */
	public final void buildContent(b_2 m) {
		m.a(new com.a.a.h.b(2));
		String type = getFormData().getString("FisheryType");
		// True when the type equals either mussel code; the water and position widgets use the
		// negation.
		boolean isMusselProductionArea = FisheryTypeRegistry.getInstance().codesEqual("MUS", type)
		|| FisheryTypeRegistry.getInstance().codesEqual("BRE", type);
		addComponent(
		new VesselRegistrationWidget().setRequired(true).setUseDefault(true)
		.bind(getFormData(), "HailMessageIdentification.HullIdentification"));
		addComponent(
				new TimeWidget(translate("changeofwater_time_of_entry"))
				.bind(getFormData(), "ChangeOfWaterDateTime").setRequired(true));
        addComponent(
                new WaterWidget().setRequired(true).setUseDefault(true)
                        .bind(getFormData(), "RelevantArea:0."), !isMusselProductionArea);
        addComponent(
                new MusselProdAreaWidget().setRequired(true).setUseDefault(true)
                        .bind(getFormData(), "RelevantArea:0."), isMusselProductionArea);        
		addComponent(
				new PositionWidget(translate("changeofwater_position_of_entry")).setRequired(true)
				.bind(getFormData(), "Position"), !isMusselProductionArea);
	}

	/**
	 * Validation..
	 * 
	 * @throws UpdateCheckException
	 *             validation error
	 */
	public final void validate() throws UpdateCheckException {
        // Runs validate() on each added widget in order; the first failure is thrown as an
        // UpdateCheckException.
        super.validate();
	}

}
