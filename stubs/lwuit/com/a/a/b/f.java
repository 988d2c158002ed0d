package com.a.a.b;

import com.a.a.BaseModel;
import com.a.a.control.ScreenController;
import com.a.a.control.d;

import java.io.IOException;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * util.UIBuilder; the implementation is
 * {@link com.a.a.control.ScreenController}.
 */
public class f extends ScreenController {
	public f() {
	}

	/** createContainer(resourcePath, name): reads the resource file and builds the named container. */
	public BaseModel a(String resourcePath, String name) throws IOException {
		return createScreen(d.a(resourcePath), name);
	}
}
