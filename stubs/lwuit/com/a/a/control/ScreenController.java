package com.a.a.control;

import com.a.a.BaseModel;
import com.a.a.Menu;
import com.a.a.l;
import com.a.a.v;
import com.a.a.w;
import com.a.a.h.b;
import com.torrinex.nes.util.ViewFactory;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * util.UIBuilder under its readable name; {@link com.a.a.b.f} adds the
 * obfuscated names. It builds the containers described in the resource
 * file: a form with <code>&lt;name&gt;.title</code> and one line of
 * <code>&lt;name&gt;.text</code>, with a CommandHandler as its command
 * listener.
 */
public class ScreenController {
	private d resources;

	public ScreenController() {
	}

	/** createContainer(resources, name) */
	public BaseModel createScreen(d resources, String name) {
		this.resources = resources;
		String title = resources.getValue(name + ".title");
		if (title == null) {
			throw new IllegalArgumentException("no container in the resources: " + name);
		}
		w form = new w(title);
		form.a(new b(2));
		String text = resources.getValue(name + ".text");
		if (text != null) {
			form.b(new v(text));
		}
		form.addCommandEventListener(new CommandHandler(this));
		return form;
	}

	/** fetchResourceFile: the resources the last container came from. */
	d getScreenSource() {
		return this.resources;
	}

	/** back(sourceComponent): the stand-in keeps no navigation history, so nothing. */
	void navigate(l source) {
	}

	/** showContainer(name, command, source): builds the named container and shows it. */
	void handleAction(String name, Menu command, l source) {
		// Command and source are ignored, so no back navigation is recorded, unlike LWUIT's
		// UIBuilder.
		if (this.resources != null && this.resources.getValue(name + ".title") != null) {
			((w) createScreen(this.resources, name)).show();
		}
	}

	/** processCommand hook, run before a command's resource action: nothing to do here. */
	static void notifyCommand(ScreenController controller, ViewFactory event, Menu command) {
	}

	/** processBackground hook before a container is shown: nothing to do here. */
	static void prepareTransition() {
	}
}
