package com.torrinex.nes.util;

/**
 * Class for showing message later.
 */
final class MessageTask implements Runnable {

	/** Message message. */
	private String message;
	/** Message title. */
	private String title;
	
	/**
	 * Creates message task with given message and title.
	 * @param title
	 * @param message
	 */
	public MessageTask(String title, String message) {
		// The constructor takes the title first and the message second, the reverse of the field
		// order.
		this.message = message;
		this.title = title;
	}

	/**
	 * Shows message.
	 */
	public final void run() {
		// The alert is built only when run is called.
		ViewFactory.showMessage(title, message);
	}
		
}
