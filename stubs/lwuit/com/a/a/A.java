package com.a.a;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's TextField,
 * a one-line text area. The text the user enters comes in through
 * {@link #h(String)}, one character at a time, as if typed.
 */
public class A extends o {
	private final int columns;
	private String inputMode;
	private String[] inputModeOrder;
	private int cursor;

	public A(int columns) {
		this.columns = columns;
	}

	/** setInputMode ("123", "ABC") */
	public void i(String mode) {
		this.inputMode = mode;
	}

	/** setInputModeOrder */
	public void a(String[] order) {
		this.inputModeOrder = order;
	}

	/** setCursorPosition */
	public void v(int position) {
		this.cursor = position;
	}

	/** clear */
	public void bj() {
		f("");
		this.cursor = 0;
	}

	/** insertChars: inserts at the cursor unless the text would pass the max size. */
	public void h(String chars) {
		String text = l();
		int at = this.cursor < 0 || this.cursor > text.length() ? text.length() : this.cursor;
		if (text.length() + chars.length() <= getMaxSize()) {
			f(text.substring(0, at) + chars + text.substring(at));
			this.cursor = at + chars.length();
		}
	}

	/** getLongClickDuration (ms); the stand-in has no long press. */
	protected int d() {
		return 800;
	}

	/** installCommands(clear, t9): the stand-in edits natively and adds none; returns the clear command. */
	protected O a(O clear, O t9) {
		return clear;
	}

	/** removeCommands(clear, t9, originalClear): nothing was installed. */
	protected void a(O clear, O t9, O originalClear) {
	}

	/** Returns the width in characters. */
	public int getColumns() {
		return this.columns;
	}
}
