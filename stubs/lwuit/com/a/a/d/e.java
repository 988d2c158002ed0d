package com.a.a.d;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * events.SelectionListener. Only used as a parameter type of the list
 * model ({@link com.a.a.e.g}); the stand-in never fires it.
 */
public interface e {
}
