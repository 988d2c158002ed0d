/*
 * Builds the departure report form from the form data set on the screen, with no extra validation
 * beyond BaseScreen's per-widget checks. Vessel registration, departure time and landing place are
 * always added and required. The area input depends on the fishery type. CON or IND gets a water
 * widget listing the water registry's entries. MUS or BRE gets the mussel production area widget.
 * For a type matching none of these codes neither widget is shown, and each disabled widget's
 * entries are removed from the form data.
 */
package com.torrinex.nes.screen;

import com.a.a.b_2;
import com.torrinex.nes.registry.FisheryTypeRegistry;
import com.torrinex.nes.registry.SelectionModel;
import com.torrinex.nes.registry.WaterRegistry;
import com.torrinex.nes.widget.HarbourWidget;
import com.torrinex.nes.widget.MusselProdAreaWidget;
import com.torrinex.nes.widget.TimeWidget;
import com.torrinex.nes.widget.VesselRegistrationWidget;
import com.torrinex.nes.widget.WaterWidget;

/**
 * Departure screen, implementation generates list of said
 * widgets and screen title.
 */
public class DepartureScreen extends BaseScreen {

	/** Date time of departure. */
	private TimeWidget departureTime;
	
	/**
	 * Creates new departure screen.
	 */
	public DepartureScreen() {
		super(translate("departure_title"));
	}

	/**
	 * Creates list of user input widgets for this dialog.
	 */
	public final void buildContent(b_2 m) {
		m.a(new com.a.a.h.b(2));
		String path;
		path = "HailMessageIdentification.HullIdentification";
		addComponent(
				new VesselRegistrationWidget().setRequired(true).setUseDefault(true)
				.bind(getFormData(), path));
		path = "DepartureDateTime"; 
		departureTime = new TimeWidget();
		departureTime.bind(getFormData(), path);
		departureTime.setRequired(true);
		addComponent(departureTime);
		path = "LandingPlace"; 
		addComponent(
				new HarbourWidget().setRequired(true).setUseDefault(true)
				.bind(getFormData(), path));
		String type = getFormData().getString("FisheryType");

		
		// Both area widgets bind to this same prefix, and at most one of their two flags can be
		// true for a given type.
		path = "RelevantArea:0.";
		
		boolean isWaterAreaRelevant = 
				FisheryTypeRegistry.getInstance().codesEqual("CON", type) 
				|| FisheryTypeRegistry.getInstance().codesEqual("IND", type);
		
		// Water area relevant.
		addComponent(
				new WaterWidget(translate("waterwidget_title"), 
						new SelectionModel(WaterRegistry.getInstance().getEntries()))
				.setRequired(true).setUseDefault(true)
				.bind(getFormData(), path), isWaterAreaRelevant);
	
		// Mussel production area relevant.
		addComponent(
				new MusselProdAreaWidget().setRequired(true).setUseDefault(true)
				.bind(getFormData(), path), 
				FisheryTypeRegistry.getInstance().codesEqual("MUS", type) 
				|| FisheryTypeRegistry.getInstance().codesEqual("BRE", type));
	}

}
