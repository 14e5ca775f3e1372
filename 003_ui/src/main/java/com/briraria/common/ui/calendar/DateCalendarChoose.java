/*
 * A calendar panel that keeps the picked year, month and day in fields and reports changes to them
 * as bound properties. Every date change goes through changed, whether it comes from the user,
 * from reset or from a new restriction. changed first moves a date outside the allowed year or
 * month back into range and pushes that date back into the calendar. Listeners added through
 * registerListener receive the current value at once. After that they hear only real changes,
 * because PropertyChangeSupport skips events whose old and new values are equal.
 */
package com.briraria.common.ui.calendar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Calendar;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.vafada.swtcalendar.SWTCalendar;
import org.vafada.swtcalendar.SWTCalendarEvent;
import org.vafada.swtcalendar.SWTCalendarListener;

/**
 * 日期选择面板：包装 SWTCalendar，年、月（1-12）、日变化时通知 "year"、"month"、"day"
 * 属性的监听器；可限制只选择本年或本月。
 */
public class DateCalendarChoose extends Composite {

	private SWTCalendar calendar;

	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	private boolean onlyThisYear = false;

	private boolean onlyThisMonth = false;

	private int year;

	private int month;

	private int day;

	public DateCalendarChoose(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		calendar = new SWTCalendar(this, SWTCalendar.RED_SUNDAY);
		calendar.addSWTCalendarListener(new SWTCalendarListener() {
			public void dateChanged(SWTCalendarEvent event) {
				changed(event.getCalendar());
			}
		});
		// Fills the fields from the initial date before any listener exists, so registerListener
		// has a value to report.
		changed(calendar.getCalendar());
	}

	public void setOnlyThisYear(boolean onlyThisYear) {
		this.onlyThisYear = onlyThisYear;
		// Applies the new restriction to the date already shown.
		changed(calendar.getCalendar());
	}

	public void setOnlyThisMonth(boolean onlyThisMonth) {
		this.onlyThisMonth = onlyThisMonth;
		changed(calendar.getCalendar());
	}

	/**
	 * 显示指定日期，month 为 1-12；三者均为0时显示今天
	 */
	public void reset(int year, int month, int day) {
		Calendar date = Calendar.getInstance();
		// When all three arguments are zero, today is shown. Otherwise clear drops the time of day
		// before the date is set.
		if (year != 0 || month != 0 || day != 0) {
			date.clear();
			// Month is converted from 1-12 to Calendar's 0-11. An out-of-range day rolls over, so
			// day 30 of month 2 lands in the next month.
			date.set(year, month - 1, day);
		}
		calendar.setCalendar(date);
		changed(date);
	}

	/**
	 * 注册后立即以当前值通知一次，之后每次变化时通知
	 */
	public void registerListener(String property, PropertyChangeListener listener) {
		support.addPropertyChangeListener(property, listener);
		// Any property name other than year or month reports the day.
		int value = "year".equals(property) ? year : "month".equals(property) ? month : day;
		listener.propertyChange(new PropertyChangeEvent(this, property, null, value));
	}

	/**
	 * 超出限制范围的日期移回本年（本月），再通知变化了的属性
	 */
	private void changed(Calendar picked) {
		Calendar now = Calendar.getInstance();
		boolean otherYear = picked.get(Calendar.YEAR) != now.get(Calendar.YEAR);
		boolean otherMonth = otherYear || picked.get(Calendar.MONTH) != now.get(Calendar.MONTH);
		// The date is moved when it is in another year under either restriction, or in another
		// month under onlyThisMonth. otherMonth already counts a change of year.
		if (((onlyThisYear || onlyThisMonth) && otherYear) || (onlyThisMonth && otherMonth)) {
			Calendar allowed = (Calendar) picked.clone();
			// Day 1 is set first so that changing the year or month cannot overflow. Otherwise day
			// 31 moved into a 30-day month would roll into the next month.
			allowed.set(Calendar.DAY_OF_MONTH, 1);
			allowed.set(Calendar.YEAR, now.get(Calendar.YEAR));
			if (onlyThisMonth) {
				allowed.set(Calendar.MONTH, now.get(Calendar.MONTH));
			}
			// The picked day is kept when the target month has it, and otherwise the last day is
			// used. For example, 31 picked while only this month is allowed, and this month has 30
			// days, gives 30.
			allowed.set(Calendar.DAY_OF_MONTH, Math.min(picked.get(Calendar.DAY_OF_MONTH),
					allowed.getActualMaximum(Calendar.DAY_OF_MONTH)));
			calendar.setCalendar(allowed);
			picked = allowed;
		}
		// The old values are kept so that only properties that changed are fired, since equal old
		// and new values produce no event.
		int oldYear = year, oldMonth = month, oldDay = day;
		year = picked.get(Calendar.YEAR);
		month = picked.get(Calendar.MONTH) + 1;
		day = picked.get(Calendar.DAY_OF_MONTH);
		support.firePropertyChange("year", oldYear, year);
		support.firePropertyChange("month", oldMonth, month);
		support.firePropertyChange("day", oldDay, day);
	}
}
