package com.torrinex.nes.view;

import com.a.a.A;
import com.a.a.O;

/**
 * Table without a row limit.
 */
public class UnboundedTable extends A {

	/** Empty command passed on in place of the second argument. */
	private O spacer = new O("", 7);
	
	/**
	 * Creates unbounded table with given width.
	 * @param width
	 */
	public UnboundedTable(int width) {
		super(width);
	}
	
	/**
	 * Returns max rows as being integer.MAX_VALUE.
	 */
	protected final int d() {
		// Integer.MAX_VALUE here means the row count is never bounded.
		return Integer.MAX_VALUE;
	}
	
	/**
	 * Passes the spacer on in place of the second argument.
	 */
	protected final O a(O arg0, O arg1) {
		// The caller's second argument is always ignored and replaced by this table's own spacer.
		return super.a(arg0, spacer);
	}

	/**
	 * Passes the spacer on in place of the second argument.
	 */
	protected final void a(O arg0, O arg1, O arg2) {
		super.a(arg0, spacer, arg2);
	}
	
}
