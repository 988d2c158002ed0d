/*
 * Shows a fishery type selector bound to the FisheryType field of a FishingInfoMessage, four hail
 * report buttons and a receipts link. a(ViewFactory) routes clicks to the AppActions listener, so
 * setListener must be called before any button is used. A report button first validates and stores
 * the selected type, and on failure shows the error and sends nothing. Changing the selection
 * re-runs updateHailButtons.
 */
package com.torrinex.nes.screen;

import com.a.a.D;
import com.a.a.b_2;
import com.a.a.v;
import com.torrinex.nes.AppActions;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.message.FishingInfoMessage;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.widget.TypeOfFisheryWidget;

/**
 * Trip screen.
 */
public final class TripScreen extends BaseScreen2 {

    /** Fishing info received. */
	private FishingInfoMessage fishingInfo = new FishingInfoMessage();
	/** Fishery type list. */
	private TypeOfFisheryWidget fisheryTypeWidget;
	private D departureButton;
	private D changeOfWaterButton;
	private D arrivalButton;
	private D unloadTimeButton;
	private D receiptsButton;
	private AppActions listener;

	/**
	 * Creates trip screen.
	 */
	public TripScreen() {
		super("");
	}

	public final void buildContent(b_2 m) {
		m.a(new com.a.a.h.b(2));

		// The widget is bound to the fishingInfo held at build time, so setFishingInfo must be
		// called before buildContent to take effect here.
		fisheryTypeWidget = new TypeOfFisheryWidget();
		fisheryTypeWidget.setRequired(true).setUseDefault(true)
			.bind(fishingInfo, "FisheryType").init();
		fisheryTypeWidget.addActionListener(this);
		m.b(fisheryTypeWidget);

		departureButton = ViewFactory.
			createStyledButton(translate("departure_title"), this);
		m.b(departureButton);
		changeOfWaterButton = ViewFactory.
				createStyledButton(translate("changeofwater_title"), this);
		m.b(changeOfWaterButton);
		
		arrivalButton = ViewFactory.
				createStyledButton(translate("arrival_title"), this);
		m.b(arrivalButton);
		
		unloadTimeButton = ViewFactory.
				createStyledButton(translate("newunloadtime_title"), this);
		m.b(unloadTimeButton);
		
		m.b(
				new v(""));
		m.b(
				new v(""));
		
		receiptsButton = ViewFactory.createPlainButton(translate("list_of_receipts") + " >", this);
		m.b(receiptsButton);
		
		updateHailButtons();
	}

	/**
	 * Handles the screen's button events. Validates the fishery type before
	 * opening a report screen.
	 */
	public final void a(ViewFactory event) {
		if (event == null) {
			return;
		}
		// The exit and selection checks run before the null-payload return, and the receipts link
		// skips the fishery type check below.
		if (event.getCommand() == exitButton) {
			listener.exitToSystem();
			return;
		}
		if (event.getPayload() == fisheryTypeWidget.getFirstComponent()) {
			updateHailButtons();
			return;
		}
		if (event.getPayload() == null) {
			return;
		}
		if (event.getPayload() == receiptsButton) {
			listener.showReceipts();
			return;
		}
		// Every remaining payload reaches this check, including ones matched by no button below.
		try {
			fisheryTypeWidget.validate();
			fisheryTypeWidget.store();
		} catch (UpdateCheckException e) {
			ViewFactory.showError(e);
			return;
		}
		if (event.getPayload() == departureButton) {
			listener.sendDepartureHail();
			return;
		}
		if (event.getPayload() == changeOfWaterButton) {
			listener.sendChangeOfWaterHail();
			return;
		}
		if (event.getPayload() == arrivalButton) {
			listener.sendArrivalHail();
			return;
		}
		if (event.getPayload() == unloadTimeButton) {
			listener.sendChangeUnloadTimeHail();
			return;
		}
		System.err.println("unknown event occured: " + event + " " + event.getPayload());
	}
	
	private void updateHailButtons() {
		
		// Selection index 4 disables the departure and change-of-water buttons, and any other
		// index enables both.
		if (fisheryTypeWidget.getSelectedIndex() == 4) {
			departureButton.h(false);
			changeOfWaterButton.h(false);
		} else {
			departureButton.h(true);
			changeOfWaterButton.h(true);
		}
	}

	public final void setListener(AppActions listener) {
		this.listener = listener;
	}

	public final void setFishingInfo(FishingInfoMessage fishingInfo) {
		this.fishingInfo = fishingInfo;
	}

	public final FishingInfoMessage getFishingInfo() {
		return fishingInfo;
	}
	
}
