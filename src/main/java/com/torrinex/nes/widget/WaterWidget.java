/*
 * Offers a selection list of water zones from WaterRegistry and stores the chosen code in one of
 * two forms. When the registry marks the code as a water area it is written as an EffortZone
 * entry; otherwise it is split into FAO area parts. zoneModel is shared by the list, writeTo and
 * validate, and the latter two read the selection from the model. buildControls must run before
 * readFrom, which hands an index to the list.
 */
package com.torrinex.nes.widget;

import com.a.a.g_2;
import com.a.a.v;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.registry.SelectionModel;
import com.torrinex.nes.registry.WaterRegistry;
import com.torrinex.nes.util.StringUtil;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.message.Message;

public final class WaterWidget extends Widget {

	private g_2 effortZoneField;

	private SelectionModel zoneModel;

	public WaterWidget() {
		this(MessageBundle.getInstance().getMessage("waterwidget_title"), createSelectionModel());
	}

	public WaterWidget(String title, SelectionModel zoneModel) {
		setTitle(title);
		this.zoneModel = zoneModel;
	}

	private static SelectionModel createSelectionModel() {
		return new SelectionModel(WaterRegistry.getInstance().getEntries());
	}

	public void buildControls() {
		addSpacing(new com.a.a.h.b(2));
		addChild(new v(getTitleWithRequiredMark()));

		addChild(effortZoneField = ViewFactory.createList(zoneModel));
	}

	protected void readFrom(Message msg, String prefix) {
		String subArea = msg.getString(prefix + "FAO.SubArea");
		String division = msg.getString(prefix + "FAO.Division");
		String subDivision = msg.getString(prefix + "FAO.SubDivision");

		// Rebuilds the code by joining the FAO parts in order, so "3", "a" and "2" give "3a2".
		// When no part is present it falls back to the EffortZone entry.
		String v = "";
		if (subArea != null) v += subArea;
		if (division != null) v += division;
		if (subDivision != null) v += subDivision;

		if (StringUtil.isEmpty(v))
		{
			v = msg.getString(prefix + "EffortZone");
		}
		if (StringUtil.isEmpty(v))
		{
			return;
		}
		int idx = zoneModel.indexOfCode(v);
		effortZoneField.c(idx);
	}

	protected void writeTo(Message msg, String prefix) {
		msg.removeEntries(prefix);
		if (!zoneModel.hasSelection()) {
			return;
		}
		String code = zoneModel.getSelected().code;
		if (WaterRegistry.getInstance().isWaterArea(code)) {
			msg.putString(prefix + "EffortZone", code);
			msg.putString(prefix + "EconomicZone", "DNK");
			msg.removeEntries(prefix + "FAO.Area");
			msg.removeEntries(prefix + "FAO.SubArea");
			msg.removeEntries(prefix + "FAO.Division");
			msg.removeEntries(prefix + "FAO.SubDivision");
		} else {
			msg.putString(prefix + "FAO.Area", "27");
			msg.putString(prefix + "EconomicZone", "DNK");
			// Each of the first three characters becomes one FAO part: "3a2" gives SubArea "3",
			// Division "a" and SubDivision "2". A two-character code writes no SubDivision, and
			// characters past the third are ignored.
			for (int i =0;i < code.length();i++) {
				switch (i) {
				case 0:msg.putString(prefix + "FAO.SubArea", String.valueOf(code.charAt(i)));break;
				case 1:msg.putString(prefix + "FAO.Division", String.valueOf(code.charAt(i)));break;
				case 2:msg.putString(prefix + "FAO.SubDivision", String.valueOf(code.charAt(i)));break;
				}
			}
			msg.removeEntries(prefix + "EffortZone");
		}
	}

	public com.a.a.l getFirstComponent() {
		return effortZoneField;
	}

	public com.a.a.l getLastComponent() {
		return effortZoneField;
	}

	public void validate() throws UpdateCheckException {
		// Only a required widget checks anything, and it checks only that some entry is selected
		// in the model.
		if (isRequired()) {
			if (!zoneModel.hasSelection()) {
				throw new UpdateCheckException(
						MessageBundle.getInstance().getMessage("general_validation_please_select") + " " + getTitle(),
						effortZoneField);
			}
		}
	}
}
