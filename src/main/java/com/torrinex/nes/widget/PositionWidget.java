/*
 * Edits a latitude and longitude as four whole-number fields, degrees and minutes for each, and
 * stores them as strings under prefix + ".Latitude" and prefix + ".Longitude". buildControls must
 * run first, because it creates the fields and links them into one chain that validate, readFrom
 * and writeTo all read. PositionUtil converts between field text and stored value in both
 * directions. A position with all four fields empty is treated as absent rather than invalid.
 */
package com.torrinex.nes.widget;

import com.a.a.A;
import com.a.a.d_2;
import com.a.a.v;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.util.PositionUtil;
import com.torrinex.nes.util.StringUtil;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.message.Message;

public final class PositionWidget extends Widget {

	private A latitudeDegrees;

	private A latitudeMinutes;

	private A longitudeDegrees;

	private A longitudeMinutes;

	public PositionWidget() {
		this(MessageBundle.getInstance().getMessage("positionwidget_title"));
	}

	public PositionWidget(String title) {
		setTitle(title);
	}

	public void buildControls() {
		addSpacing(new com.a.a.h.b(2));
		addChild(new v(getTitleWithRequiredMark()));
		d_2 row;
		(row = new d_2()).a(new com.a.a.h.d());

		row.b(latitudeDegrees = ViewFactory.createTable(5));
		configure(latitudeDegrees);
		row.b(new v("N"));
		row.b(latitudeMinutes = ViewFactory.createTable(5));
		configure(latitudeMinutes);

		// k receives the next field and l the previous one, giving the chain latitude degrees,
		// latitude minutes, longitude degrees, longitude minutes. getFirstComponent and
		// getLastComponent report the two ends of this chain.
		latitudeDegrees.k(latitudeMinutes);
		latitudeMinutes.l(latitudeDegrees);

		addChild(row);

		(row = new d_2()).a(new com.a.a.h.d());

		row.b(longitudeDegrees = ViewFactory.createTable(5));
		configure(longitudeDegrees);
		longitudeDegrees.l(latitudeMinutes);
		latitudeMinutes.k(longitudeDegrees);

		row.b(new v("E"));
		row.b(longitudeMinutes = ViewFactory.createTable(5));
		configure(longitudeMinutes);

		longitudeMinutes.l(longitudeDegrees);
		longitudeDegrees.k(longitudeMinutes);

		addChild(row);
	}

	private static void configure(A tf) {
		tf.i("123");
		tf.a(new String[] { "123" });
		tf.o(2);
		tf.d(2);
	}

	public com.a.a.l getFirstComponent() {
		return latitudeDegrees;
	}

	public com.a.a.l getLastComponent() {
		return longitudeMinutes;
	}

	protected void readFrom(Message msg, String prefix) {
		String latitude = msg.getString(prefix + "." + "Latitude");
		String longitude = msg.getString(prefix + "." + "Longitude");

		latitudeDegrees.f(PositionUtil.getDegrees(latitude));
		latitudeMinutes.f(PositionUtil.getMinutes(latitude));
		longitudeDegrees.f(PositionUtil.getDegrees(longitude));
		longitudeMinutes.f(PositionUtil.getMinutes(longitude));
	}

	protected void writeTo(Message msg, String prefix) {		
		if (isLeftEmpty()) { // an optional position left empty
			msg.removeEntries(prefix);
			return;
		}
		// Writes PositionUtil's combined values, not the raw field texts, so readFrom must split
		// them back with getDegrees and getMinutes.
		msg.putString(prefix + "." + "Latitude",String.valueOf(getLatitude()));
		msg.putString(prefix + "." + "Longitude",String.valueOf(getLongitude()));
	}

	public void validate() throws UpdateCheckException {
		String ldeg = latitudeDegrees.l();
		String lmin = latitudeMinutes.l();
		String lodeg = longitudeDegrees.l();
		String lomin = longitudeMinutes.l();

		// Checks run in this order: a required position needs all four fields, then a partly
		// filled position is rejected, then each field is range checked, and finally the combined
		// values are checked.
		if (isRequired() && (StringUtil.isEmpty(ldeg) || StringUtil.isEmpty(lmin) || StringUtil.isEmpty(lodeg) || StringUtil.isEmpty(lomin))) {
			throw new UpdateCheckException(
					MessageBundle.getInstance().getMessage("positionwidget_error_not_specified"), latitudeDegrees);
		}

		boolean allEmpty = isLeftEmpty();

		boolean allSet = !(
				StringUtil.isEmpty(ldeg) ||
				StringUtil.isEmpty(lmin) ||
				StringUtil.isEmpty(lodeg) ||
				StringUtil.isEmpty(lomin)
		);

		if (!(allEmpty || allSet)) {
			throw new UpdateCheckException(
					MessageBundle.getInstance().getMessage("positionwidget_error_incomplete"), latitudeDegrees);
		}
		if (allEmpty) {
			return;
		}

		// The per-field checks bound only the upper end: degrees up to 90 or 180, and minutes up
		// to 59.
		if (!isWithinRange(ldeg, 90, latitudeDegrees)) {
			throw new UpdateCheckException(
					MessageBundle.getInstance().getMessage("positionwidget_error_degrees"), latitudeDegrees);
		}
		if (!isWithinRange(lmin, 59, latitudeMinutes)) {
			throw new UpdateCheckException(
					MessageBundle.getInstance().getMessage("positionwidget_error_minutes"), latitudeMinutes);
		}
		if (!isWithinRange(lodeg, 180, longitudeDegrees)) {
			throw new UpdateCheckException(
					MessageBundle.getInstance().getMessage("positionwidget_error_degrees"), longitudeDegrees);
		}
		if (!isWithinRange(lomin, 59, longitudeMinutes)) {
			throw new UpdateCheckException(
					MessageBundle.getInstance().getMessage("positionwidget_error_minutes"), longitudeMinutes);
		}

		// The combined value from PositionUtil is checked separately from the per-field bounds and
		// has its own error messages.
		if (getLatitude() > 90) {
			throw new UpdateCheckException(
					MessageBundle.getInstance().getMessage("positionwidget_error_latitude"), latitudeDegrees);
		}
		if (getLongitude() > 180) {
			throw new UpdateCheckException(
					MessageBundle.getInstance().getMessage("positionwidget_error_longitude"), longitudeDegrees);
		}

	}

	/** Answers true when none of the four fields holds text. */
	private boolean isLeftEmpty() {
		return StringUtil.isEmpty(latitudeDegrees.l()) && StringUtil.isEmpty(latitudeMinutes.l())
				&& StringUtil.isEmpty(longitudeDegrees.l()) && StringUtil.isEmpty(longitudeMinutes.l());
	}

	private double getLatitude() {
		return PositionUtil.toLatitude(latitudeDegrees.l(),
				latitudeMinutes.l(),
				1);
	}

	private double getLongitude() {
		return PositionUtil.toLongitude(longitudeDegrees.l(),
				longitudeMinutes.l(),
				2);
	}

	/**
	 * Returns whether the parsed value is at most max, so "91" with max 90 gives false. Text that
	 * does not parse, such as "4a", throws the format error pointing at field instead.
	 */
	private static boolean isWithinRange(String value, int max, A field) throws UpdateCheckException {
		boolean isInRange = true;
		try {
			int tryParse = Integer.parseInt(value);
			isInRange = tryParse <= max ? true : false;
			return isInRange;
		} catch (Exception e) {
			throw new UpdateCheckException(
					MessageBundle.getInstance().getMessage("positionwidget_error_format"), field);
		}
	}
	
	/**
	 * True only when msg and prefix are both non-null and both the Latitude and the Longitude keys
	 * exist. One key alone is not enough.
	 */
	protected boolean hasValueIn(Message msg,String prefix)
	{
		if(msg ==null) return false;
		if(prefix == null) return false;
		if(!msg.hasKey(prefix + ".Latitude") || !msg.hasKey(prefix + ".Longitude")){
			return false;
		}
		return true;
	}
}
