package com.a.a.e;

import com.a.a.l;
import com.a.a.u;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * list.ListCellRenderer.
 */
public interface e {
	/** Returns the component that shows the given item of the list. */
	l a(u list, Object value, int index, boolean selected);

	/** Returns the component that marks the focused item. */
	l g();
}
