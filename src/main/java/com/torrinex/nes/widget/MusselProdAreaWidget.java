/*
 * Edits a fish area number of one to three digits and stores it under prefix + "DkFishArea" as "M"
 * followed by the number zero-padded to three digits, together with a constant EconomicZone entry.
 * readFrom strips that prefix back to the bare number and writeTo rebuilds it, so the two must
 * stay in step. buildControls creates the field and must run first.
 */
package com.torrinex.nes.widget;

import com.a.a.A;
import com.a.a.v;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.message.Message;

public final class MusselProdAreaWidget extends Widget{
	
	private A fishArea;

	public MusselProdAreaWidget() {
		this(MessageBundle.getInstance().getMessage("musselprodareawidget_title"));
	}
	
	public MusselProdAreaWidget(String title) {
		setTitle(title);
	}

	protected void buildControls() {
		setShowRequiredMark(false);
		addSpacing(new com.a.a.h.b(2));		
		v header = new v(getTitleWithRequiredMark());
		header.n(false);
		addChild(header);
		
		fishArea = ViewFactory.createTable(5);
		fishArea.i("123");
		fishArea.a(new String[] { "123" });
		fishArea.o(3);
		fishArea.d(2);
		addChild(fishArea);
	}

	/**
	 * Gives null for empty, blank or non-numeric text. In that case writeTo writes nothing, and
	 * validate reports "not specified" when the widget is required.
	 */
	private Integer parseFishArea() {
		try {
			String value = fishArea.l();
			if (value == null) {
				return null;
			} 
			value = value.trim();
			if (value.length() <= 0) {
				return null;
			} else {
				return Integer.valueOf(value);
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void validate() throws UpdateCheckException {
		Integer value = parseFishArea();
		if (value == null) {
			if (isRequired()) {
				throw new UpdateCheckException(
						MessageBundle.getInstance().getMessage("musselprodareawidget_error_not_specified"),
						fishArea);
			} else {
				return;
			}
		}
		// Checks the trimmed text length, so "1234" parses but is still rejected here.
		if (fishArea.l().trim().length() < 1 || fishArea.l().trim().length() > 3) {
			throw new UpdateCheckException(
					MessageBundle.getInstance().getMessage("musselprodareawidget_error_wrong_format"),
					fishArea);
		}		
		
	}

	protected void readFrom(Message msg, String prefix) {
		String relativeFishArea = msg.getString(prefix + "DkFishArea");
		if (relativeFishArea == null) {
			return;
		}
		String fishAreaNumber = null;
	    // Strips the longest matching prefix: "M007" gives "7", "M042" gives "42" and "M123" gives
	    // "123".
	    if (relativeFishArea.startsWith("M00")) {
	    	fishAreaNumber = relativeFishArea.substring(3);
		} else if (relativeFishArea.startsWith("M0")) {
			fishAreaNumber = relativeFishArea.substring(2);
		} else {
			fishAreaNumber = relativeFishArea.substring(1);
		}
		fishArea.f(fishAreaNumber);
	}

	protected void writeTo(Message msg, String prefix) {
		Integer value = parseFishArea();
		if (value != null) {
			// Stored form is "M" followed by the area number padded to three digits
			String absoluteFishArea = String.valueOf(parseFishArea());
			// Pads according to the length of the parsed number: 7 becomes "M007", 42 becomes
			// "M042" and 123 becomes "M123". Leading zeros typed by the user are lost in the
			// parse, so "007" is also written as "M007".
			if (absoluteFishArea.trim().length() == 2) {
				absoluteFishArea = "M0" + absoluteFishArea;
			} else if (absoluteFishArea.trim().length() == 1) {
				absoluteFishArea = "M00" + absoluteFishArea;
			} else {
				absoluteFishArea = "M" + absoluteFishArea.trim();
			}
			msg.putString(prefix + "DkFishArea", absoluteFishArea);
			msg.putString(prefix + "EconomicZone","DNK");
		}
	}

	public com.a.a.l getFirstComponent() {
		return fishArea;
	}

	public com.a.a.l getLastComponent() {
		return fishArea;
	}	
}
