package com.a.a.data;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * plaf.Style under its readable name; {@link com.a.a.c.e} is the
 * implementation.
 */
public class Payload {
}
