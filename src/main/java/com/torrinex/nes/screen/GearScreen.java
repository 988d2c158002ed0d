package com.torrinex.nes.screen;

import com.a.a.b_2;
import com.torrinex.nes.registry.FisheryTypeRegistry;
import com.torrinex.nes.widget.GearWidget;

/**
 * Gear screen, implementation handles gear widget creation.
 */
public class GearScreen extends BaseScreen {

	/**
	 * Screen for gear info.
	 */
	public GearScreen() {
		super("Gear");
	}

	/**
	 * Builds content.
	 * @param m base model
	 */
	public final void buildContent(b_2 m) {
		// No gear when an effort zone is set or for MUS.
		if (getFormData().getString("RelevantArea:0.EffortZone") != null
				||  FisheryTypeRegistry.getInstance().codesEqual("MUS", 
						getFormData().getString("FisheryType"))) {
			markFinished();
			return;
		}
		String path;
		m.a(new com.a.a.h.b(2));
		
		path = "Gear:0.Gear"; 
		final GearWidget firstGear = new GearWidget();
		firstGear.bind(getFormData(), path).setRequired(true).setUseDefault(true);
		firstGear.withKonsumIndustryGear(true);
		// All three are always enabled; only the first is required.
		addComponent(firstGear);
		
		path = "Gear:1.Gear"; 
		final GearWidget secondGear = new GearWidget();
		secondGear.bind(getFormData(), path);
		secondGear.withKonsumIndustryGear(true);
		secondGear.setUseDefault(true);
		addComponent(secondGear);
		path = "Gear:2.Gear";
		final GearWidget thirdGear = new GearWidget();
		thirdGear.bind(getFormData(), path);
		thirdGear.setUseDefault(true);
		thirdGear.withKonsumIndustryGear(true);
		addComponent(thirdGear);
	}

}
