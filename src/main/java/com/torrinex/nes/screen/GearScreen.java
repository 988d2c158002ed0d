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
		final GearWidget widget1 = new GearWidget();
		widget1.bind(getFormData(), path).setRequired(true).setUseDefault(true);
		widget1.withFirstList(true);
		addComponent(widget1);
		
		path = "Gear:1.Gear"; 
		final GearWidget widget = new GearWidget();
		widget.bind(getFormData(), path);
		widget.withFirstList(true);
		widget.setUseDefault(true);
		addComponent(widget);
		path = "Gear:2.Gear";
		final GearWidget widget2 = new GearWidget();
		widget2.bind(getFormData(), path);
		widget2.setUseDefault(true);
		widget2.withFirstList(true);
		addComponent(widget2);
	}

}
