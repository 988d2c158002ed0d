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
	private FishingInfoMessage fisheryType = new FishingInfoMessage();
	/** Main form. */
	private TypeOfFisheryWidget mainForm;
	private D departureView;
	private D changeOfWaterView;
	private D arrivalView;
	private D unloadTimeView;
	private D receiptsView;
	private AppActions listener;

	/**
	 * Creates trip screen.
	 */
	public TripScreen() {
		super("");
	}

	public final void buildContent(b_2 m) {
		m.a(new com.a.a.h.b(2));

		mainForm = new TypeOfFisheryWidget();
		mainForm.setRequired(true).setUseDefault(true)
			.bind(fisheryType, "FisheryType").init();
		mainForm.setItem(this);
		m.b(mainForm);

		departureView = ViewFactory.
			createStyledButton(translate("departure_title"), this);
		m.b(departureView);
		changeOfWaterView = ViewFactory.
				createStyledButton(translate("changeofwater_title"), this);
		m.b(changeOfWaterView);
		
		arrivalView = ViewFactory.
				createStyledButton(translate("arrival_title"), this);
		m.b(arrivalView);
		
		unloadTimeView = ViewFactory.
				createStyledButton(translate("newunloadtime_title"), this);
		m.b(unloadTimeView);
		
		m.b(
				new v(""));
		m.b(
				new v(""));
		
		receiptsView = ViewFactory.createPlainButton(translate("list_of_receipts") + " >", this);
		m.b(receiptsView);
		
		updateTimeVisibility();
	}

	/**
	 * Handles the screen's button events. Validates the fishery type before
	 * opening a report screen.
	 */
	public final void a(ViewFactory event) {
		if (event == null) {
			return;
		}
		if (event.getCommand() == exitButton) {
			listener.exitToSystem();
			return;
		}
		if (event.getPayload() == mainForm.getFirstComponent()) {
			updateTimeVisibility();
			return;
		}
		if (event.getPayload() == null) {
			return;
		}
		if (event.getPayload() == receiptsView) {
			listener.sendCompletionHail();
			return;
		}
		try {
			mainForm.validate();
			mainForm.store();
		} catch (UpdateCheckException e) {
			ViewFactory.showError(e);
			return;
		}
		if (event.getPayload() == departureView) {
			listener.sendDepartureHail();
			return;
		}
		if (event.getPayload() == changeOfWaterView) {
			listener.sendChangeOfWaterHail();
			return;
		}
		if (event.getPayload() == arrivalView) {
			listener.sendArrivalHail();
			return;
		}
		if (event.getPayload() == unloadTimeView) {
			listener.sendChangeUnloadTimeHail();
			return;
		}
		System.err.println("unknown event occured: " + event + " " + event.getPayload());
	}
	
	private void updateTimeVisibility() {
		
		if (mainForm.getSelectedCount() == 4) {
			departureView.h(false);
			changeOfWaterView.h(false);
		} else {
			departureView.h(true);
			changeOfWaterView.h(true);
		}
	}

	public final void setListener(AppActions listener) {
		this.listener = listener;
	}

	public final void setFisheryType(FishingInfoMessage fishingInfo) {
		this.fisheryType = fishingInfo;
	}

	public final FishingInfoMessage getFisheryType() {
		return fisheryType;
	}
	
}
