package com.briraria.common.ui.calendar.datecalender;

import org.eclipse.swt.internal.SWTEventListener;
import org.vafada.swtcalendar.SWTCalendarEvent;

/**
 * This interface must be implemented by any class that wants to receive events
 * from a SWTCalendar object when a date is selected.
 * @see SWTCalendar and SWTCalendarEvent
 */
public interface SWTCalendarListener extends SWTEventListener {
	/**
	 * @param calendarEvent
	 *            Contains a <code>SWTCalendar</code> object that point to
	 *            current calendar and contains information about the date
	 *            selected.
	 * @see SWTCalendarEvent#getCalendar
	 */
	public void dateChanged(SWTCalendarEvent calendarEvent);

}
