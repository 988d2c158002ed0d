/*
 * Edits a time of day as separate hour and minute fields and stores it under the prefix as a
 * "/Date(millis)/" string. readFrom takes the hour and minute back out of such a string. writeTo
 * builds the string from today's UTC date and moves it a day ahead when the time is not later than
 * now. validate bounds each field, and buildControls creates both fields and must run first. An
 * optional checkKey flag is set or removed along with the time.
 */
package com.torrinex.nes.widget;

import com.a.a.A;
import com.a.a.d_2;
import com.a.a.v;
import com.torrinex.nes.MessageBundle;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.util.DateUtil;
import com.torrinex.nes.util.StringUtil;
import com.torrinex.nes.util.ViewFactory;
import com.torrinex.nes.message.Message;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TimeWidget extends Widget {

	private A hours;

	private A minutes;

	public TimeWidget() {
		this(MessageBundle.getInstance().getMessage("timewidget_title"));
	}

	public TimeWidget(String title) {
		setTitle(title);
	}

	public void buildControls() {
		addSpacing(new com.a.a.h.b(2));
		addChild(new v(getTitleWithRequiredMark()));

		d_2 row;
		(row = new d_2()).a(new com.a.a.h.d());

		row.b(hours = ViewFactory.createTable(5));
		row.b(new v(":"));
		row.b(minutes = ViewFactory.createTable(5));
		hours.i("123");
		hours.a(new String[] { "123" });
		hours.o(2);
		hours.d(2);
		hours.d(ViewFactory.createHeaderStyle());
		minutes.i("123");
		minutes.a(new String[] { "123" });
		minutes.o(2);
		minutes.d(2);
		minutes.d(ViewFactory.createHeaderStyle());
		hours.k(minutes);
		hours.n(minutes);
		minutes.l(hours);
		minutes.m(hours);
		addChild(row);
	}

	protected void readFrom(Message msg, String prefix) {
		String value = msg.getString(prefix);
		if (value != null) {
			// Only the hour of day and the minute of the parsed date are kept; writeTo rebuilds
			// the date part.
			int hrs = DateUtil.parseJsonDate(value).get(Calendar.HOUR_OF_DAY);
			int mins = DateUtil.parseJsonDate(value).get(Calendar.MINUTE);

			hours.f(DateUtil.padTwoDigits(hrs));
			minutes.f(DateUtil.padTwoDigits(mins));
		}
	}

	protected void writeTo(Message msg, String prefix) {
		Integer hrs = getHours();
		Integer mins = getMinutes();

		if (hrs != null && mins != null) { // we have a date, we save it.
			// The seconds and milliseconds of the current moment stay in place; only the hour and
			// minute are replaced.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			cal.setTime(new Date());
			cal.set(Calendar.HOUR_OF_DAY, hrs.intValue());
			cal.set(Calendar.MINUTE, mins.intValue());

			long timestamp = cal.getTime().getTime();
			timestamp = timestamp - DateUtil.getDstOffset(cal);

			//Update date if entered time is before current time
			if (timestamp <= System.currentTimeMillis()) { //the entered time is not after current time, so we forward the time by one day.
				// Adds 86,400,000 ms. For example, entering 09:30 when the clock is already past
				// the computed moment yields the next day at 09:30.
				timestamp = timestamp + (1000*60*60*24);
			}

			msg.putString(prefix, "/Date(" + timestamp + ")/");
			if(checkKey != null){
				msg.putBoolean(checkKey, true);
			}
		} else {
			msg.removeEntries(prefix);
			if(checkKey != null){
				msg.removeEntries(checkKey);
			}
		}
	}

	public com.a.a.l getFirstComponent() {
		return hours;
	}

	public com.a.a.l getLastComponent() {
		return minutes;
	}

	public void validate() throws UpdateCheckException {
		// A required time needs both fields, and that error focuses the minutes field. Otherwise
		// each non-empty field must parse and lie in 0-23 for hours or 0-59 for minutes, with a
		// separate message for text that does not parse.
		if ((StringUtil.isEmpty(hours.l()) || StringUtil.isEmpty(minutes.l())) && isRequired()) {
			throw new UpdateCheckException(
					MessageBundle.getInstance().getMessage("timewidget_error_not_specified"), minutes);
		} else {
			if (false == StringUtil.isEmpty(hours.l())) {
				try {
					int i = Integer.parseInt(hours.l());
					if (i < 0 || i > 23) {
						throw new UpdateCheckException(
								MessageBundle.getInstance().getMessage("timewidget_error_hours"),
								hours);
					}
				} catch (NumberFormatException e) {
					throw new UpdateCheckException(
							MessageBundle.getInstance().getMessage("timewidget_error_invalid_number"),
							hours);
				}
			}
			if (false == StringUtil.isEmpty(minutes.l())) {
				try {
					int i = Integer.parseInt(minutes.l());
					if (i < 0 || i > 59) {
						throw new UpdateCheckException(
								MessageBundle.getInstance().getMessage("timewidget_error_minutes"),
								minutes);
					}
				} catch (NumberFormatException e) {
					throw new UpdateCheckException(
							MessageBundle.getInstance().getMessage("timewidget_error_invalid_number"),
							minutes);
				}
			}
		}
	}

	/**
	 * Returns null for text that Integer.valueOf rejects, including empty or null text. writeTo
	 * then removes the entry instead of writing a time.
	 */
	public Integer getHours() {
		try {
			return Integer.valueOf(hours.l());
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

	public Integer getMinutes() {
		try {
			return Integer.valueOf(minutes.l());
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

	public void clearInputs() {
		hours.bj();
		minutes.bj();
	}

	public void setEnabled(boolean enabled) {
		hours.h(enabled);
		minutes.h(enabled);
		
		hours.n(enabled);
		minutes.n(enabled);
	}

	/**
	 * This boolean entry is written as true when a time is stored and removed when it is not.
	 * While the key is null, no entry is touched.
	 */
	private String checkKey = null;
	
	public void setCheckKey(String checkKey) {
		this.checkKey = checkKey;
	}
}
