/*
 * Key codes are queued by the canvas callbacks and drained on the event thread by run, which then
 * paints once. Each key and each paint lays out the shown screen again into placed and bounds, the
 * lists that focus moves, scrolling and painting all read. This stub sizes, places and draws every
 * component with its own rules, unlike LWUIT, where layout managers place components and each
 * component and the look and feel paint it.
 */
package com.a.a.a.a;

import com.a.a.A;
import com.a.a.D;
import com.a.a.Engine;
import com.a.a.K;
import com.a.a.Screen;
import com.a.a.d_2;
import com.a.a.l;
import com.a.a.o;
import com.a.a.u;
import com.a.a.v;
import com.a.a.w;
import com.a.a.y;
import com.a.a.c.e;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the bundled (obfuscated) LWUIT build: plays LWUIT's
 * impl.midp.GameCanvasImplementation. It puts the app's GameScreen
 * canvas on the MIDP display, paints the screen shown (a dialog over the
 * screen under it) and turns keys into toolkit actions on the event thread:
 * UP/DOWN move the focus (following the next-focus links) or scroll,
 * LEFT/RIGHT change a combo box, FIRE presses a button, toggles a check box
 * or edits a text field in the native TextBox ({@link #inputBox}).
 */
public final class ScreenHost implements Runnable {
	private static final int PAD = 2;
	private static final int GAP = 2;
	private static final int INSET = 8;
	private static final int SCROLLBAR = 3;

	static Display display;
	static final Command okCommand = new Command("OK", Command.OK, 1);
	private static final Command cancelCommand = new Command("Cancel", Command.CANCEL, 2);
	private static final Object lock = new Object();

	/** The native editor while a text field is edited, else null. */
	TextBox inputBox;
	/** The text field being edited. */
	l inputTarget;

	private final GameScreen canvas;
	private final Vector keys = new Vector();
	private boolean paintQueued;

	// the layout of the screen shown: its components in order, their bounds
	// {x, y, width, height} in content coordinates, and its box on the canvas
	private final Vector placed = new Vector();
	private final Vector bounds = new Vector();
	private int boxX;
	private int boxY;
	private int boxW;
	private int titleH;
	private int viewH;
	private int contentH;

	/** Creates the canvas and makes it current on the MIDlet's display. */
	public ScreenHost(MIDlet midlet) {
		display = Display.getDisplay(midlet);
		this.canvas = new GameScreen(this);
		display.setCurrent(this.canvas);
	}

	/** Makes the commands (Menus) the soft keys. */
	public void setCommands(Vector menus) {
		this.canvas.setCommands(menus);
	}

	/** Asks for a paint on the event thread (once, however often asked). */
	public void repaint() {
		synchronized (this.keys) {
			if (this.paintQueued) {
				return;
			}
			this.paintQueued = true;
		}
		Engine.getInstance().runSerially(this);
	}

	/** On the event thread: handles the keys pressed, then paints. */
	public void run() {
		while (true) {
			Integer key;
			synchronized (this.keys) {
				if (this.keys.isEmpty()) {
					this.paintQueued = false;
					break;
				}
				key = (Integer) this.keys.elementAt(0);
				this.keys.removeElementAt(0);
			}
			try {
				handleKey(key.intValue());
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		paint();
	}

	static GameScreen getCanvas(ScreenHost host) {
		return host.canvas;
	}

	static Object getLock() {
		return lock;
	}

	/** Returns the screen shown. */
	Screen getModel() {
		return Engine.getInstance().getCurrentScreen();
	}

	static void onKeyPressed(ScreenHost host, int keyCode) {
		synchronized (host.keys) {
			host.keys.addElement(new Integer(keyCode));
		}
		Engine.getInstance().runSerially(host);
	}

	/**
	 * Key releases are dropped here, unlike LWUIT, whose canvas passes them on to the Display;
	 * every action in this stub fires on the press.
	 */
	static void onKeyReleased(ScreenHost host, int keyCode) {
	}

	// the stand-in is driven by keys; pointer events are ignored
	static void onPointerDragged(ScreenHost host, int x, int y) {
	}

	static void onPointerPressed(ScreenHost host, int x, int y) {
	}

	static void onPointerReleased(ScreenHost host, int x, int y) {
	}

	static void onSizeChanged(ScreenHost host, int width, int height) {
		host.repaint();
	}

	static void onHideNotify(ScreenHost host) {
	}

	static void onShowNotify(ScreenHost host) {
		host.repaint();
	}

	// ---- keys

	private void handleKey(int keyCode) {
		w form = layoutTop();
		if (form == null) {
			return;
		}
		fixFocus(form);
		l focus = form.getFocused();
		if (keyCode >= '0' && keyCode <= '9' && isEditable(focus)) {
			// a digit starts editing, as if typed at the end
			edit(form, (o) focus, ((o) focus).l() + (char) keyCode);
			return;
		}
		int action;
		try {
			action = this.canvas.getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return;
		}
		if (action == Canvas.UP || action == Canvas.DOWN) {
			moveFocus(form, action == Canvas.DOWN ? 1 : -1);
		} else if ((action == Canvas.LEFT || action == Canvas.RIGHT) && focus != null) {
			if (focus instanceof u) {
				((u) focus).moveSelection(action == Canvas.RIGHT ? 1 : -1);
			} else {
				l link = action == Canvas.RIGHT ? focus.getNextFocusRight() : focus.getNextFocusLeft();
				if (link != null && isFocusable(link)) {
					form.setFocused(link);
				}
			}
		} else if (action == Canvas.FIRE && focus != null) {
			if (focus instanceof D) {
				((D) focus).press();
			} else if (focus instanceof u) {
				((u) focus).moveSelection(1);
			} else if (isEditable(focus)) {
				edit(form, (o) focus, ((o) focus).l());
			}
		}
	}

	/**
	 * Moves the focus one step (1 = down, -1 = up): along the next-focus link,
	 * else to the next focusable component in order. When that is further
	 * than a third of the view away, the view scrolls instead.
	 */
	private void moveFocus(w form, int dir) {
		l focus = form.getFocused();
		l target = null;
		if (focus != null) {
			l link = dir > 0 ? focus.getNextFocusDown() : focus.getNextFocusUp();
			for (int guard = 0; link != null && !isFocusable(link) && guard < 50; guard++) {
				link = dir > 0 ? link.getNextFocusDown() : link.getNextFocusUp();
			}
			target = link;
		}
		int scroll = form.getScrollY();
		int count = this.placed.size();
		int from = focus == null ? -1 : this.placed.indexOf(focus);
		for (int i = from < 0 ? (dir > 0 ? 0 : count - 1) : from + dir; target == null && i >= 0 && i < count; i += dir) {
			l c = (l) this.placed.elementAt(i);
			int[] r = (int[]) this.bounds.elementAt(i);
			boolean inReach = from >= 0 || (dir > 0 ? r[1] >= scroll : r[1] + r[3] <= scroll + this.viewH);
			if (inReach && isFocusable(c)) {
				target = c;
			}
		}
		int step = Math.max(this.viewH / 3, 1);
		int next = clampScroll(scroll + dir * step);
		if (target != null) {
			int[] r = boundsOf(target);
			boolean near = dir > 0 ? r[1] < scroll + this.viewH + step : r[1] + r[3] > scroll - step;
			if (near || next == scroll) {
				form.setFocused(target);
				form.setScrollY(reveal(r, scroll));
				return;
			}
		}
		form.setScrollY(next);
		if (focus != null) {
			int[] r = boundsOf(focus);
			if (r == null || r[1] < next || r[1] + r[3] > next + this.viewH) {
				form.setFocused(null);
			}
		}
	}

	/** Edits the text field in the native TextBox; the event thread waits until it is done. */
	private void edit(w form, o field, String text) {
		int max = field.getMaxSize() > 0 ? field.getMaxSize() : 124;
		if (text.length() > max) {
			text = text.substring(0, max);
		}
		int constraint = field.getConstraint() == TextField.NUMERIC ? TextField.NUMERIC : TextField.ANY;
		String title = form.getTitleComponent() == null ? "" : form.getTitleComponent().getText();
		TextBox box;
		try {
			box = new TextBox(title, text, max, constraint);
		} catch (IllegalArgumentException e) {
			box = new TextBox(title, "", max, constraint);
		}
		box.addCommand(okCommand);
		box.addCommand(cancelCommand);
		box.setCommandListener(this.canvas);
		this.inputTarget = field;
		this.inputBox = box;
		this.canvas.setRunning(false);
		display.setCurrent(box);
		// GameScreen.commandAction takes the text and calls setRunning(true)
		this.canvas.run();
	}

	private boolean isFocusable(l c) {
		return c != null && this.placed.contains(c) && c.canFocus() && !c.isDisabled()
				&& (!(c instanceof o) || ((o) c).isEditable());
	}

	private boolean isEditable(l c) {
		return c instanceof o && isFocusable(c);
	}

	/** Drops a focus that cannot be kept, focuses the first component fully in view if none, and keeps it in view. */
	private void fixFocus(w form) {
		l focus = form.getFocused();
		if (focus != null && !isFocusable(focus)) {
			focus = null;
		}
		int scroll = clampScroll(form.getScrollY());
		for (int i = 0; focus == null && i < this.placed.size(); i++) {
			l c = (l) this.placed.elementAt(i);
			int[] r = (int[]) this.bounds.elementAt(i);
			if (isFocusable(c) && r[1] >= scroll && r[1] + r[3] <= scroll + this.viewH) {
				focus = c;
			}
		}
		if (focus != form.getFocused()) {
			form.setFocused(focus);
		}
		form.setScrollY(focus == null ? scroll : reveal(boundsOf(focus), scroll));
	}

	/** Returns the scroll position that shows the bounds, moved as little as possible. */
	private int reveal(int[] r, int scroll) {
		if (r[1] + r[3] > scroll + this.viewH) {
			scroll = r[1] + r[3] - this.viewH;
		}
		if (r[1] < scroll) {
			scroll = r[1];
		}
		return clampScroll(scroll);
	}

	private int clampScroll(int scroll) {
		return Math.max(0, Math.min(scroll, this.contentH - this.viewH));
	}

	private int[] boundsOf(l c) {
		int i = this.placed.indexOf(c);
		return i < 0 ? null : (int[]) this.bounds.elementAt(i);
	}

	// ---- layout

	/** Lays out the screen shown (a dialog in a centred box); returns it, or null. */
	private w layoutTop() {
		this.placed.removeAllElements();
		this.bounds.removeAllElements();
		Screen screen = getModel();
		if (!(screen instanceof w)) {
			return null;
		}
		w form = (w) screen;
		int width = this.canvas.getWidth();
		int height = this.canvas.getHeight();
		boolean dialog = form instanceof y;
		this.boxX = dialog ? INSET : 0;
		this.boxW = width - 2 * this.boxX;
		this.titleH = titleHeight(form);
		this.contentH = layout(form.bj(), 0, 0, this.boxW - SCROLLBAR, this.placed, this.bounds);
		if (dialog) {
			this.viewH = Math.min(this.contentH, height - 2 * INSET - this.titleH);
			this.boxY = (height - this.titleH - this.viewH) / 2;
		} else {
			this.viewH = height - this.titleH;
			this.boxY = 0;
		}
		return form;
	}

	private static int titleHeight(w form) {
		v title = form.getTitleComponent();
		if (title == null || title.isHidden() || title.getText().length() == 0) {
			return 0;
		}
		return font(title.az(), null).getHeight() + 2 * PAD;
	}

	/**
	 * Places the visible children of the container from (x, y) within the
	 * width: side by side for a FlowLayout (wrapping) or an X_AXIS BoxLayout,
	 * else top to bottom. Adds the components placed and their bounds; returns
	 * the height used.
	 */
	private static int layout(d_2 container, int x, int y, int width, Vector comps, Vector rects) {
		// Only FlowLayout and an X_AXIS BoxLayout place children side by side; any other layout,
		// such as LWUIT's BorderLayout or GridLayout, stacks its children top to bottom here.
		com.a.a.h.a kind = container.getLayout();
		boolean flow = kind instanceof com.a.a.h.d;
		boolean row = flow || (kind instanceof com.a.a.h.b && ((com.a.a.h.b) kind).getAxis() == 1);
		l[] children = container.getComponents();
		int cx = x;
		int cy = y;
		int rowH = 0;
		for (int i = 0; i < children.length; i++) {
			l c = children[i];
			if (c.isHidden()) {
				continue;
			}
			if (!row) {
				cy += place(c, x, cy, width, comps, rects);
				continue;
			}
			int w = Math.min(preferredWidth(c, width), width);
			if (flow && cx > x && cx + w > x + width) {
				cx = x;
				cy += rowH;
				rowH = 0;
			}
			w = Math.max(0, Math.min(w, x + width - cx));
			rowH = Math.max(rowH, place(c, cx, cy, w, comps, rects));
			cx += w + GAP;
		}
		return cy + rowH - y;
	}

	private static int place(l c, int x, int y, int width, Vector comps, Vector rects) {
		if (c instanceof d_2) {
			return layout((d_2) c, x, y, width, comps, rects);
		}
		int height = preferredHeight(c, width);
		comps.addElement(c);
		rects.addElement(new int[] { x, y, width, height });
		return height;
	}

	private static int preferredHeight(l c, int width) {
		e style = c.az();
		Font f = font(style, null);
		int height;
		if (c instanceof o && !(c instanceof A)) {
			height = wrap(((o) c).l(), f, width - 2 * PAD).size() * f.getHeight() + 2 * PAD;
		} else if (c instanceof o || c instanceof u) {
			height = f.getHeight() + 2 * PAD + 2;
		} else if (c instanceof v) {
			height = f.getHeight() + 2 * PAD;
		} else {
			height = 0;
		}
		return height + margin(style, 0) + margin(style, 2);
	}

	private static int preferredWidth(l c, int available) {
		Font f = font(c.az(), null);
		if (c instanceof A) {
			return ((A) c).getColumns() * f.charWidth('0') + 2 * PAD + 2;
		} else if (c instanceof u) {
			return f.stringWidth("< " + itemText((u) c, false) + " >") + 2 * PAD + 2;
		} else if (c instanceof v) {
			return f.stringWidth(labelText((v) c)) + 2 * PAD;
		}
		return available;
	}

	// ---- painting

	private void paint() {
		Graphics g = this.canvas.getGraphics();
		int width = this.canvas.getWidth();
		int height = this.canvas.getHeight();
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, width, height);
		g.setColor(theme("bgColor", 0xffffff));
		g.fillRect(0, 0, width, height);
		w form = layoutTop();
		if (form != null) {
			fixFocus(form);
			if (form instanceof y) {
				// the screen under the dialog (and under any dialogs below it)
				Screen under = ((y) form).getUnder();
				while (under instanceof y && ((y) under).getUnder() != null) {
					under = ((y) under).getUnder();
				}
				if (under instanceof w) {
					w base = (w) under;
					Vector comps = new Vector();
					Vector rects = new Vector();
					int tH = titleHeight(base);
					int cH = layout(base.bj(), 0, 0, width - SCROLLBAR, comps, rects);
					paintScreen(g, base, comps, rects, 0, 0, width, tH, height - tH, cH);
				}
				g.setClip(0, 0, width, height);
				g.setColor(theme("fgColor", 0));
				g.drawRect(this.boxX - 1, this.boxY - 1, this.boxW + 1, this.titleH + this.viewH + 1);
			}
			paintScreen(g, form, this.placed, this.bounds, this.boxX, this.boxY, this.boxW, this.titleH, this.viewH,
					this.contentH);
		}
		this.canvas.flushGraphics();
	}

	private static void paintScreen(Graphics g, w form, Vector comps, Vector rects, int x, int y, int width,
			int tH, int vH, int cH) {
		int bg = form.az().getBgColor();
		g.setClip(x, y, width, tH + vH);
		g.setColor(bg >= 0 ? bg : theme("bgColor", 0xffffff));
		g.fillRect(x, y, width, tH + vH);
		if (tH > 0) {
			v title = form.getTitleComponent();
			g.setColor(theme("Title.bgColor", 0x2a705e));
			g.fillRect(x, y, width, tH);
			g.setColor(theme("Title.fgColor", 0xffffff));
			g.setFont(font(title.az(), null));
			g.drawString(title.getText(), x + width / 2, y + PAD, Graphics.TOP | Graphics.HCENTER);
		}
		int top = y + tH;
		int scroll = Math.max(0, Math.min(form.getScrollY(), cH - vH));
		l focus = form.getFocused();
		for (int i = 0; i < comps.size(); i++) {
			l c = (l) comps.elementAt(i);
			int[] r = (int[]) rects.elementAt(i);
			int cy = top + r[1] - scroll;
			if (cy + r[3] > top && cy < top + vH && r[2] > 0) {
				g.setClip(x, top, width, vH);
				g.clipRect(x + r[0], cy, r[2], r[3]);
				paintComponent(g, c, x + r[0], cy, r[2], r[3], c == focus);
			}
		}
		if (cH > vH) {
			g.setClip(x, top, width, vH);
			int thumb = Math.max(4, vH * vH / cH);
			g.setColor(theme("fgColor", 0));
			g.fillRect(x + width - SCROLLBAR + 1, top + (vH - thumb) * scroll / (cH - vH), SCROLLBAR - 1, thumb);
		}
	}

	/** Paints one component: background, border, text, and the focus frame. */
	private static void paintComponent(Graphics g, l c, int x, int y, int width, int height, boolean focused) {
		boolean disabled = c.isDisabled();
		e base = c.az();
		e style = disabled ? c.aB() : focused ? c.aA() : base;
		int top = margin(base, 0);
		y += top;
		height -= top + margin(base, 2);
		boolean box = c instanceof u || (c instanceof o && ((o) c).isEditable());
		int bg = style.getBgColor() >= 0 ? style.getBgColor() : base.getBgColor();
		if (bg < 0 && box) {
			bg = disabled ? 0xe0e0e0 : 0xffffff;
		}
		if (bg >= 0) {
			g.setColor(bg);
			g.fillRect(x, y, width, height);
		}
		paintBorder(g, style.q().getType() != com.a.a.c.c.EMPTY ? style.q() : base.q(), x, y, width, height);
		if (box) {
			g.setColor(disabled ? 0xb0b0b0 : 0x808080);
			g.drawRect(x, y, width - 1, height - 1);
		}
		int fg;
		if (disabled) {
			fg = style.getFgColor() >= 0 ? style.getFgColor() : theme("disabledColor", 0x999999);
		} else {
			fg = style.getFgColor() >= 0 ? style.getFgColor() : base.getFgColor();
			if (fg < 0) {
				fg = bg >= 0 && isDark(bg) ? 0xffffff : theme("fgColor", 0);
			}
		}
		Font f = font(style, base);
		g.setFont(f);
		g.setColor(fg);
		int textY = y + PAD + (box ? 1 : 0);
		if (c instanceof o && !(c instanceof A)) {
			Vector lines = wrap(((o) c).l(), f, width - 2 * PAD);
			for (int i = 0; i < lines.size(); i++) {
				g.drawString((String) lines.elementAt(i), x + PAD, textY + i * f.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
		} else if (c instanceof o) {
			g.drawString(((o) c).l(), x + PAD + 1, textY, Graphics.TOP | Graphics.LEFT);
		} else if (c instanceof u) {
			g.drawString("<", x + PAD + 1, textY, Graphics.TOP | Graphics.LEFT);
			int room = width - 2 * PAD - 2 - f.stringWidth("< ") - f.stringWidth(" >");
			g.drawString(fit(itemText((u) c, focused), f, room), x + PAD + 1 + f.stringWidth("< "), textY,
					Graphics.TOP | Graphics.LEFT);
			g.drawString(">", x + width - PAD - 1, textY, Graphics.TOP | Graphics.RIGHT);
		} else if (c instanceof v) {
			String text = fit(labelText((v) c), f, width - 2 * PAD);
			int align = style.getAlignment();
			int textX = x + PAD;
			if (align == 4) {
				textX = x + (width - f.stringWidth(text)) / 2;
			} else if (align == 3) {
				textX = x + width - PAD - f.stringWidth(text);
			}
			g.drawString(text, textX, textY, Graphics.TOP | Graphics.LEFT);
		}
		if (focused) {
			g.setColor(theme("focusColor", 0x0050ff));
			g.drawRect(x, y, width - 1, height - 1);
			g.drawRect(x + 1, y + 1, width - 3, height - 3);
		}
	}

	private static void paintBorder(Graphics g, com.a.a.c.c border, int x, int y, int width, int height) {
		int thickness = border.getThickness();
		int type = border.getType();
		if (type == com.a.a.c.c.EMPTY || thickness <= 0) {
			return;
		}
		if (type == com.a.a.c.c.RAISED || type == com.a.a.c.c.LOWERED) {
			boolean raised = type == com.a.a.c.c.RAISED;
			g.setColor(raised ? 0xf0f0f0 : 0x505050);
			g.drawLine(x, y, x + width - 1, y);
			g.drawLine(x, y, x, y + height - 1);
			g.setColor(raised ? 0x505050 : 0xf0f0f0);
			g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
			g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
			return;
		}
		if (type == com.a.a.c.c.ETCHED) {
			g.setColor(0x909090);
		} else {
			g.setColor(border.getColor() >= 0 ? border.getColor() : theme("focusColor", 0x0050ff));
		}
		for (int i = 0; i < thickness; i++) {
			g.drawRect(x + i, y + i, width - 1 - 2 * i, height - 1 - 2 * i);
		}
	}

	private static String labelText(v label) {
		if (label instanceof K) {
			return (((K) label).bc() ? "[x] " : "[ ] ") + label.getText();
		}
		return label.getText();
	}

	/** Returns the text of the selected item, as the list's renderer gives it. */
	private static String itemText(u list, boolean focused) {
		com.a.a.e.g model = list.getModel();
		int index = list.m();
		if (index < 0 || index >= model.a()) {
			return "";
		}
		Object value = model.a(index);
		if (list.getRenderer() != null) {
			l cell = list.getRenderer().a(list, value, index, focused);
			if (cell instanceof v) {
				return ((v) cell).getText();
			}
		}
		return String.valueOf(value);
	}

	/** Cuts the text to fit the width, ending it with "..". */
	private static String fit(String text, Font f, int width) {
		if (f.stringWidth(text) <= width) {
			return text;
		}
		int n = text.length();
		while (n > 0 && f.substringWidth(text, 0, n) + f.stringWidth("..") > width) {
			n--;
		}
		return text.substring(0, n) + "..";
	}

	/** Splits the text into lines that fit the width, at line breaks and spaces. */
	private static Vector wrap(String text, Font f, int width) {
		Vector lines = new Vector();
		int start = 0;
		while (true) {
			int end = text.indexOf('\n', start);
			String line = end < 0 ? text.substring(start) : text.substring(start, end);
			while (line.length() > 1 && f.stringWidth(line) > width) {
				int cut = line.length() - 1;
				while (cut > 1 && f.substringWidth(line, 0, cut) > width) {
					cut--;
				}
				int space = line.lastIndexOf(' ', cut);
				if (space > 0) {
					lines.addElement(line.substring(0, space));
					line = line.substring(space + 1);
				} else {
					lines.addElement(line.substring(0, cut));
					line = line.substring(cut);
				}
			}
			lines.addElement(line);
			if (end < 0) {
				return lines;
			}
			start = end + 1;
		}
	}

	private static Font font(e style, e fallback) {
		if (style.getFont() != null) {
			return style.getFont().getNativeFont();
		}
		if (fallback != null && fallback.getFont() != null) {
			return fallback.getFont().getNativeFont();
		}
		return Font.getDefaultFont();
	}

	private static int margin(e style, int side) {
		return style.getMargin(side) < 0 ? 1 : style.getMargin(side);
	}

	private static int theme(String key, int defaultColor) {
		return com.a.a.c.b.a().getColor(key, defaultColor);
	}

	private static boolean isDark(int rgb) {
		return ((rgb >> 16) & 0xff) * 3 + ((rgb >> 8) & 0xff) * 6 + (rgb & 0xff) < 1280;
	}
}
