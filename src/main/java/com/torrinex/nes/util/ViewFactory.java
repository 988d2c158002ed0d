package com.torrinex.nes.util;

import com.a.a.A;
import com.a.a.D;
import com.a.a.O;
import com.a.a.S;
import com.a.a.e.g;
import com.a.a.g_2;
import com.a.a.j;
import com.a.a.l;
import com.a.a.o;
import com.a.a.v;
import com.a.a.y;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.view.BoundedTextView;
import com.torrinex.nes.view.UnboundedTable;

/**
 * Factory class used for creating common views and event handling.
 */
public class ViewFactory {
	
	/**
	 * The same class serves as the event object, carrying a payload, an optional view, a cell
	 * position and a consumed flag.
	 */
	private int column;
	private int row;
	private Object payload;
	private Object view;
	private boolean consumed;

	public static com.a.a.c.e createHeaderStyle() {
		com.a.a.c.e style = new com.a.a.c.e();
		style.a(13754592);
		style.a(com.a.a.c.c.a(1, 6844528));
		return style;
	}

	/**
	 * Removes the margins of the given view.
	 * 
	 * @param view
	 * @return the given view
	 */
	public static l styleView(l view) {
		// Only entries 0 and 2 are set to zero on each of the three styles; the other entries keep
		// their values.
		int margin = 0;
		view.az().a(2, margin);
		view.aA().a(2, margin);
		view.ay().a(2, margin);

		view.az().a(0, margin);
		view.aA().a(0, margin);
		view.ay().a(0, margin);
		return view;
	}

	/**
	 * Creates button with plain styles.
	 * 
	 * @param title
	 * @param listener
	 */
	public static D createPlainButton(final String title, final com.a.a.d.b listener) {
		final D button = new D(title);
		button.az().a(com.a.a.c.c.d());
		button.aA().a(com.a.a.c.c.d());
		button.ay().a(com.a.a.c.c.d());
		button.aB().a(com.a.a.c.c.d());

		// The same size and flag go to all four styles, so the plain button keeps one look in
		// every state.
		int size = 100;
		final boolean scrollbar = false;
		button.az().a(size, scrollbar);
		button.aA().a(size, scrollbar);
		button.ay().a(size, scrollbar);
		button.aB().a(size, scrollbar);

		button.az().a(S.a(0, 4, 0));
		button.aA().a(S.a(0, 5, 0));
		button.ay().a(S.a(0, 5, 0));
		button.aB().a(S.a(0, 0, 0));

		button.az().c(255);
		button.aA().c(255);
		button.ay().c(255);
		button.aB().c(8750469);

		button.a(listener);

		return button;
	}

	/**
	 * Creates button with the common styles for each of its states.
	 * 
	 * @param title
	 * @param listener
	 */
	public static D createStyledButton(final String title,
			final com.a.a.d.b listener) {
		// Each of the four styles is read, edited and then set back through its own setter. Margin
		// 10 goes to entries 0 and 2 of each.
		final D button = new D(title);
		com.a.a.c.e style = button.az();
		style.b(4);
		style.a(com.a.a.c.c.i());
		style.a(4956039);
		int margin = 10;
		style.a(0, margin);
		style.a(2, margin);
		style.a(S.a(0, 0, 0));

		button.b(style);

		style = button.aA();
		style.b(4);
		style.a(com.a.a.c.c.k());
		style.a(2781278);
		style.a(0, margin);
		style.a(2, margin);
		style.a(S.a(0, 0, 0));

		button.c(style);

		style = button.ay();
		style.b(4);
		style.a(com.a.a.c.c.f());
		style.a(2781278);
		style.a(0, margin);
		style.a(2, margin);
		style.a(S.a(0, 0, 0));
		
		button.a(style);

		style = button.aB();
		style.b(4);
		style.a(com.a.a.c.c.k());
		style.a(4418670);
		style.a(0, margin);
		style.a(2, margin);
		style.c(9746893);
		style.a(S.a(0, 0, 0));
		
		button.d(style);

		int layout = 2;
		button.o(layout);

		button.a(listener);
		
		return button;
	}

	/**
	 * Creates simple list from given elements.
	 * 
	 * @param elements
	 * @return
	 */
	public static g_2 createList(g elements) {
		g_2 list = new g_2(elements);
		// Every list item is rendered by EmptyPage as its string form.
		list.a(new EmptyPage());

		list.aA().a(com.a.a.c.c.c(3));
		return list;
	}

	/**
	 * Creates unbounded table.
	 * @param width
	 * @return
	 */
	public static A createTable(int width) {
		UnboundedTable table = new UnboundedTable(width);
		
		table.aA().a(com.a.a.c.c.c(3));
		return table;
	}

	/**
	 * Creates bounded table, which is wanted width.
	 * @param width
	 * @param rows
	 * @return
	 */
	public static A createSizedTable(int width, int rows) {
		// The second argument is the character limit of BoundedTextView despite its name.
		BoundedTextView table = new BoundedTextView(width, rows);
		
		table.aA().a(com.a.a.c.c.c(3));
		return table;
	}
	
	/**
	 * Creates multiple line label.
	 * @param text
	 * @return
	 */
	public static o createTextArea(String text) {
		o lab = new o();
		lab.f(text);
		lab.a(false);
		lab.a_("textArea");
		return lab;
	}

	/**
	 * Error handling.. show message and set the error field with exception
	 * message.
	 * 
	 * @param e
	 */
	public static void showError(UpdateCheckException e) {
		// The message is shown first. When the exception carries no error component, nothing more
		// happens.
		showMessage(MessageBundle.getInstance().getMessage("general_message_validation_error"), e.getMessage());
		if (e.getError() != null) {
			e.getError().aC();
		}
	}

	/**
	 * Creates and shows alert.
	 * 
	 * @param title
	 * @param message
	 */
	public static void showMessage(final String title, final String message) {
		o lab = new o();
		int orientation = 5;
		lab.q(orientation);
		lab.a(false);
		lab.f(message);

		int type = 3;
		// The alert has a single OK button.
		y.a(title, lab,	new O[] {
				new O(MessageBundle.getInstance().getMessage("general_ok")), }, type, null);
	}

	/**
	 * Shows the alert later through the event queue.
	 * 
	 * @param title
	 * @param message
	 */
	public static void showMessageLater(String title, String message) {
		// The alert is built only when the task runs, through MessageTask.run.
		j.a().b(new MessageTask(title, message));
	}

	/**
	 * Creates Alert from given title and message.
	 * 
	 * @param title
	 * @param message
	 * @return alert
	 */
	public static y createAlert(String title, String message) {
		o lab = new o();
		int orientation = 5;
		lab.q(orientation);
		lab.a(false);
		lab.f(message);
		y alert = new y(title);
		
		int mode = 2;
		alert.a(new com.a.a.h.b(mode));
		alert.b(lab);
		alert.H();
		return alert;
	}

	/**
	 * Creates title label for forms..
	 * 
	 * @param text
	 * @param visible
	 * @return
	 */
	public static v createTitle(String text, boolean visible) {
		v title = new v(text);
		// With visible false the title is created hidden, but it is still returned for adding.
		title.m(visible);
		title.aw().a(S.a(0, 1, 0));
		return title;
	}

	/**
	 * Creates an instance without payload.
	 */
	public ViewFactory() {
	}
	
	/**
	 * Creates view factory.
	 * @param payload payload 
	 */
	public ViewFactory(Object payload) {
		// Column and row default to -1 when not given. The no-argument constructor leaves them at
		// 0 and the payload null.
		this.column = -1;
		this.row = -1;
		this.payload = payload;
	}

	/**
	 * Creates view factory.
	 * 
	 * @param payload
	 *            payload
	 * @param column
	 *            column
	 */
	public ViewFactory(Object payload, int column) {
		this.column = -1;
		this.row = -1;
		this.payload = payload;
		this.column = column;
	}

	/**
	 * Creates view factory.
	 * 
	 * @param payload
	 *            payload
	 * @param column
	 *            column
	 * @param row
	 *            row
	 */
	public ViewFactory(Object payload, int column, int row) {
		this.column = -1;
		this.row = -1;
		this.payload = payload;
		this.column = column;
		this.row = row;
	}

	/**
	 * Creates view factory.
	 * 
	 * @param payload
	 *            payload
	 * @param view
	 *            view
	 * @param column
	 *            column
	 * @param row
	 *            row
	 */
	public ViewFactory(O payload, l view, int column, int row) {
		this.column = -1;
		this.row = -1;
		this.payload = payload;
		this.view = view;
		this.column = column;
		this.row = row;
	}

	/**
	 * Returns payload object if was set.
	 * @return payload Object or null
	 */
	public Object getPayload() {
		return this.payload;
	}
	
	/**
	 * Returns the payload if it is a command.
	 * @return payload command or null
	 */
	public O getCommand() {
		// Returns null unless the payload is an O.
		if (this.payload instanceof O) { 
			return (O) this.payload;
		}
		return null;
	}
	
	/**
	 * Returns the view if set, else the payload if it is a view, else null.
	 * @return view or null
	 */
	public l getView() {
		// An explicit view wins over a payload that is itself a view.
		if (view != null) {
			return (l) view;
		}
		if (payload instanceof l) {
			return (l) payload;
		}
		return null;
	}

	/**
	 * Marks the event as consumed.
	 */
	public void consume() {
		// Nothing in this class clears the flag.
		this.consumed = true;
	}
	
	/**
	 * Returns whether event was consumed. 
	 * @return true if event was consumed.
	 */
	public boolean isConsumed() {
		return consumed;
	}

	/**
	 * Returns column number.
	 * @return integer
	 */
	public int getColumn() {
		return column;	
	}
	
	/**
	 * Returns row number.
	 * @return integer
	 */
	public int getRow() {
		return row;	
	}

}
