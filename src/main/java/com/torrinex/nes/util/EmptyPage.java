package com.torrinex.nes.util;

import com.a.a.l;
import com.a.a.u;
import com.a.a.v;

/**
 * List cell renderer that shows each value as plain text.
 */
final class EmptyPage extends v implements com.a.a.e.e {

	/**
	 * Create empty page.
	 */
	EmptyPage() {
	}

	/**
	 * Creates an empty grey component.
	 * @return new component
	 */
	public final l g() {
		// Each call returns a new grey component.
		v component = new v("");
		component.aw().a(10066329);
		return component;
	}

	/**
	 * Sets value for list component.
	 * @return this component
	 */
	public final l a(u list, Object value, int index, boolean selected) {
		// A null value shows as "null" through the string concatenation.
		f("" + value);
		p(selected);
		return this;
	}

}
