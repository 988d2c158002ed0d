package com.a.a.e;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * list.ListModel.
 */
public interface g {
	/** Returns the item at the given index. */
	Object a(int index);

	/** Returns the number of items. */
	int a();

	/** Returns the selected index. */
	int b();

	/** Sets the selected index. */
	void b(int index);

	/** Adds a data-changed listener. */
	void a(com.a.a.d.a listener);

	/** Removes a data-changed listener. */
	void b(com.a.a.d.a listener);

	/** Adds a selection listener. */
	void a(com.a.a.d.e listener);

	/** Removes a selection listener. */
	void b(com.a.a.d.e listener);
}
