package com.torrinex.nes;

/**
 * The actions of the main menu: the hails, the list of receipts and exit.
 */
public interface AppActions {
	/**
	 * Each method carries out one menu entry; none takes arguments or answers a value.
	 */
	public void sendDepartureHail();

	public void sendChangeOfWaterHail();

	public void sendArrivalHail();

	public void sendChangeUnloadTimeHail();

	public void showReceipts();

	public void exitToSystem();
}
