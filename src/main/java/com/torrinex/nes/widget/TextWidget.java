/*
 * Binds one text field to a string entry at the message prefix. buildControls creates the field
 * and must run before the other methods.
 */
package com.torrinex.nes.widget;

import com.a.a.A;
import com.a.a.v;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.util.StringUtil;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.message.Message;

public final class TextWidget extends Widget {

	private A textField;

	public TextWidget(String title) {
		setTitle(title);
	}

	public void buildControls() {
		addSpacing(new com.a.a.h.b(2));
		addChild(new v(getTitleWithRequiredMark()));

		addChild(textField = ViewFactory.createSizedTable(10, 3));
		textField.i("ABC");
	}

	public void validate() throws UpdateCheckException {
		if (isRequired() && StringUtil.isEmpty(textField.l())) {
			throw new UpdateCheckException(getTitle() + " "
					+ MessageBundle.getInstance().getMessage("general_validation_must_be_specified"), textField);
		}

	}

	protected void readFrom(Message msg, String prefix) {
		String value = msg.getString(prefix);

		// A null or empty stored value leaves the field's current text unchanged rather than
		// clearing it.
		if (!StringUtil.isEmpty(value)) {
			textField.f(value);
		}
	}

	protected void writeTo(Message msg, String prefix) {
		// Writes whatever l() returns, so an empty field is still written under prefix.
		msg.putString(prefix, textField.l());
	}

	public com.a.a.l getFirstComponent() {
		return textField;
	}

	public com.a.a.l getLastComponent() {
		return textField;
	}
}
