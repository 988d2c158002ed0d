package com.a.a.h;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * layouts.Layout, the common type of the layouts a container accepts.
 * The stand-in's painter (ScreenHost) does the placing; a layout only
 * says how.
 */
public abstract class a {
}
