/*
 * Model that holds one mutable label string on top of a BaseModel built with default Options.
 */
package com.a.a.control;

import com.a.a.BaseModel;
import com.a.a.options.Options;

public class LabelModel extends BaseModel {
	private String label;

	public LabelModel() {
		super(new Options());
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}
}
