/*
 * Wraps a single check box that mirrors one boolean entry of a Message under a given prefix, and
 * can also set a second boolean flag under checkKey. buildControls creates the box, so it must run
 * before readFrom, writeTo, isChecked or setChecked.
 */
package com.torrinex.nes.widget;

import com.a.a.K;
import com.torrinex.nes.message.Message;

public final class CheckBoxWidget extends Widget {

	private K checkBox;

	/**
	 * When true, an unchecked box is written as false instead of having its prefix entries
	 * removed.
	 */
	private boolean clearOnUncheck = false;

	private String checkKey = null;

	public CheckBoxWidget(String title) {
		setTitle(title);
	}

	public void buildControls() {
		addSpacing(new com.a.a.h.b(2));

		checkBox = new K(getTitleWithRequiredMark());
		checkBox.aA().a(com.a.a.c.c.b(1));

		addChild(checkBox);
	}

	public void validate() {
	}

	protected void readFrom(Message msg, String prefix) {
		Boolean value = msg.getBoolean(prefix);
		if (value != null) {
			checkBox.e(value.booleanValue());
		}

	}

	/**
	 * Checked writes true, plus true under checkKey. Unchecked either writes false or removes the
	 * prefix entries, and in both cases removes the checkKey entries.
	 */
	protected void writeTo(Message msg, String prefix) {
		if (checkBox.bc()) {
			msg.putBoolean(prefix, true);
			if (checkKey != null) {
				msg.putBoolean(checkKey, true);
			}
		} else {
			if (clearOnUncheck) {
				msg.putBoolean(prefix, false);
				removeCheckKey(msg);
			} else {
				msg.removeEntries(prefix);
				removeCheckKey(msg);
			}
		}
	}

	private void removeCheckKey(Message msg) {
		if (checkKey != null) {
			msg.removeEntries(checkKey);
		}
	}

	public com.a.a.l getFirstComponent() {
		return checkBox;
	}

	public com.a.a.l getLastComponent() {
		return checkBox;
	}

	public CheckBoxWidget addActionListener(com.a.a.d.b listener) {
		checkBox.a(listener);
		return this;
	}

	public void setChecked(boolean checked) {
		checkBox.e(checked);
	}

	public boolean isChecked() {
		return checkBox.bc();
	}

	public void setClearOnUncheck(boolean clearOnUncheck) {
		this.clearOnUncheck = clearOnUncheck;
	}

	public CheckBoxWidget setCheckKey(String key) {
		this.checkKey = key;
		return this;
	}
}
