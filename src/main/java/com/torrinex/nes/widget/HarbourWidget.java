/*
 * Collects a five-letter code in one input field and stores it as a string under the message
 * prefix. buildControls creates the field, so it must run before validate, readFrom or writeTo,
 * which all read it.
 */
package com.torrinex.nes.widget;

import com.a.a.A;
import com.a.a.v;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.message.Message;

public final class HarbourWidget extends Widget{

	private A input;
	
	public HarbourWidget() {
		this(MessageBundle.getInstance().getMessage("harbourwidget_title"));
	}

	private HarbourWidget(String title) {
		setTitle(title);
	}

	public void buildControls() {
		setShowRequiredMark(false);
		addSpacing(new com.a.a.h.b(2));		
		v header = new v(getTitleWithRequiredMark());
		header.n(false);
		addChild(header);
		
		input = ViewFactory.createSizedTable(5, 5);
		input.i("ABC");
		input.a(new String[] { "ABC" });
		input.f("DK");
		
		addChild(input);
	}
	
	public com.a.a.l getFirstComponent() {
		return input;
	}
	public com.a.a.l getLastComponent() {
		return input;
	}	

	/**
	 * Returns null for a null, blank or failing read, so validate treats all three cases as not
	 * specified.
	 */
	private String getTrimmedValue() {
		try {
			String value = input.l();
			if(value == null) return null;
			value = value.trim();
			if (value.length()> 0) return value;
			else return null;
		} catch (Exception e) {
			return null;
		}
	}

	public void validate() throws UpdateCheckException {
		String value = getTrimmedValue();
		if(value == null) {
			if(isRequired()) {
				throw new UpdateCheckException(
						MessageBundle.getInstance().getMessage("harbourwidget_error_not_specified"),
						input);
			}
			return;
		}

		// Length is checked on the trimmed text: "AB" or "ABCDEF" fail here, while "ABCDE" passes
		// on to the letter check.
		if(input.l().trim().length() != 5) {
			throw new UpdateCheckException(
					MessageBundle.getInstance().getMessage("harbourwidget_error_not_5_letters"),
					input);
		}

		String tmp = input.l();
		for (int i=0; i<tmp.length(); i++) {
			String c = ""+tmp.charAt(i);
			// Only ASCII a-z and A-Z count, so digits, punctuation or accented letters raise the
			// only-letters error.
			boolean correct =
				(c.charAt(0)>='a' && c.charAt(0)<='z') ||
				(c.charAt(0)>='A' && c.charAt(0)<='Z');
			if(!correct) {
				throw new UpdateCheckException(
						MessageBundle.getInstance().getMessage("harbourwidget_error_only_letters"),
						input);
			}
		}
		
	}

	protected void readFrom(Message msg, String prefix) {
		String value = msg.getString(prefix);
		if (value == null) return;
		input.f(value);
		input.v(value.length());
	}

	protected void writeTo(Message msg, String prefix) {
		// The key is written on every call, as an empty string when l() returns null, whether or
		// not validate was run.
		msg.putString(prefix, input.l() == null ? "" : input.l());
	}
}
