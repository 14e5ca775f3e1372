/*
 * Shows a date-picking calendar in a dialog with OK and Cancel buttons, and keeps the chosen date
 * in the year, month and day fields. Callers set the date with the setters before the dialog
 * opens, because createDialogArea loads those values into the calendar once. Listeners on the
 * calendar then copy each changed year, month or day back into the fields as the user picks, so
 * the getters return the latest pick after the dialog closes.
 */
package com.briraria.common.ui.calendar;

import com.briraria.common.ui.dialog.CommDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * 日历Dialog
 *
 */
public class DateCalendarDialog extends CommDialog {

	/**
	 * 设置日
	 */
	public void setDay(int day) {
		this.day = day;
	}

	/**
	 * 设置月
	 */
	public void setMonth(int month) {
		this.month = month;
	}

	/**
	 * 设置年
	 */
	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * 获取此时的日
	 */
	public int getDay() {
		return day;
	}

	/**
	 * 获取此时的月
	 */
	public int getMonth() {
		return month;
	}

	/**
	 * 获取此时的年
	 */
	public int getYear() {
		return year;
	}

	public DateCalendarDialog(Shell parentShell) {
		super(parentShell);
	}

	private DateCalendarChoose calendar;

	/**
	 * Fields that are never set stay 0 and are passed to the calendar as they are.
	 */
	private int year;
	private int month;
	private int day;

	// 是否只选择本年
	private boolean onlyThisYear = false;
	// 是否只选择本月
	private boolean onlyThisMonth = false;

	/**
	 * 可限制只选择本年或本月
	 * 
	 * @param parentShell
	 * @param onlyThisYear
	 * @param onlyThisMonth
	 */
	public DateCalendarDialog(Shell parentShell, boolean onlyThisYear, boolean onlyThisMonth) {
		super(parentShell);
		this.onlyThisYear = onlyThisYear;
		this.onlyThisMonth = onlyThisMonth;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("日历");
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "确定", false);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite shell = (Composite) super.createDialogArea(parent);
		shell.setLayout(new FillLayout());

		calendar = new DateCalendarChoose(shell, SWT.NONE);
		// The setter is called only when the flag is true, so a false flag leaves the calendar's
		// own default in place.
		if (onlyThisYear) {
			calendar.setOnlyThisYear(onlyThisYear);
		}
		if (onlyThisMonth) {
			calendar.setOnlyThisMonth(onlyThisMonth);
		}

		// Runs after the restrictions are applied, so the stored date is loaded into a calendar
		// that is already restricted.
		calendar.reset(year, month, day);

		// Each listener unboxes the event's new value, so a null new value would throw a
		// NullPointerException.
		calendar.registerListener("year", new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				year = (Integer) evt.getNewValue();
			}
		});

		calendar.registerListener("month", new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				month = (Integer) evt.getNewValue();
			}
		});

		calendar.registerListener("day", new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				day = (Integer) evt.getNewValue();
			}
		});

		return shell;
	}

}
