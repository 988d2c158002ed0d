package com.a.a;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's Container
 * as the type of a Form's content pane ({@link w#bj()}).
 */
public class b_2 extends d_2 {
	public b_2() {
	}
}
