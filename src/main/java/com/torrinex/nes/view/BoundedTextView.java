package com.torrinex.nes.view;

/**
 * Table that limits its text to a maximum length.
 */
public final class BoundedTextView extends UnboundedTable {

	/** Max length. */
	private int maxLength;

	/**
	 * Creates BoundedTextView with given width and max number of characters.
	 */
	public BoundedTextView(final int width, final int maxLength) {
		super(width);
		// The limit is stored as one more than given; for example, 5 is stored as 6, and 6 is
		// passed to o.
		o(maxLength + 1);
		this.maxLength = maxLength + 1;
	}

	/**
	 * Sets the text only while the current text is shorter than the max
	 * length.
	 */
	public final void h(String text) {
		// When l() is already at least the limit long (5 for a limit of 5), the new text is
		// dropped and o gets the limit. Otherwise o gets the limit plus one.
		if (l().length() >= maxLength - 1) {
			o(maxLength - 1);
		} else {
			o(maxLength);
			super.h(text);
		}
	}
	
	/**
	 * Sets max length in rows.
	 * @param maxLength
	 */
	public final void setMaxLength(int maxLength) {
		this.o(maxLength + 1);
		// Follows the same plus-one rule as the constructor.
		this.maxLength = maxLength + 1;
	}

}
