package com.a.a;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's TextArea,
 * text shown in wrapped lines; editable ones are edited in the native
 * TextBox (ScreenHost).
 */
public class o extends l {
	private String text = "";
	private boolean editable = true;
	private int rows = 1;
	private int maxSize = 124;
	private int constraint;
	private String uiid;

	public o() {
		n(true);
	}

	/** setText */
	public void f(String text) {
		this.text = text == null ? "" : text;
		Engine.getInstance().repaint();
	}

	/** getText: never null. */
	public String l() {
		return this.text;
	}

	/** setEditable */
	public void a(boolean editable) {
		this.editable = editable;
	}

	/** setRows */
	public void q(int rows) {
		this.rows = rows;
	}

	/** setMaxSize */
	public void o(int maxSize) {
		this.maxSize = maxSize;
	}

	/** setConstraint (0 = ANY, 2 = NUMERIC, as MIDP TextField) */
	public void d(int constraint) {
		this.constraint = constraint;
	}

	/** setUIID */
	public void a_(String uiid) {
		this.uiid = uiid;
	}

	public boolean isEditable() {
		return this.editable;
	}

	public int getMaxSize() {
		return this.maxSize;
	}

	public int getConstraint() {
		return this.constraint;
	}
}
