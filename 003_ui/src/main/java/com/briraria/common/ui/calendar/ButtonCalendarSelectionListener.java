/*
 * Attaches a listener to a button that opens a DateCalendarDialog, starting from the date in a
 * text field, and writes the chosen date back as year-month-day with a zero-padded month and day.
 * The constructors set which dialog variant is used, an optional fixed starting year and month, or
 * a second button to enable after a pick. Each constructor sets its fields and calls addListener
 * last, and handle reads those fields on every click.
 */
package com.briraria.common.ui.calendar;

import com.briraria.common.ui.Activator;

import java.util.Calendar;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * <p>
 * 描述：该类是监听按钮选择事件的，就是他是被按钮调用的，向把一个事件监听器分配给该组件， 当被选择时就会去触发widgetSelected()
 * 为给定按钮对象按钮分配一个用来获《取日期时间》《日期》《月份》的事件监听器
 * </p>
 */
public class ButtonCalendarSelectionListener {
	private Button button;
	private Text text;
	private boolean onlyThisYear;
	private boolean onlyThisMonth;
	/**
	 * Set to true only by the year-and-month constructor. year1 and month1 then replace the
	 * current year and month, though text in the field still takes precedence.
	 */
	private boolean nowDate = false;
	private int year1;
	private int month1;
	private Button buttonApply;

	/**
	 * <p>描述：点击按钮后打开日历对话框选择日期时间并将其显示到文本框中</p>
	 * @param button 按钮
	 * @param text 文本框
	 */
	public ButtonCalendarSelectionListener(Button button, Text text) {
		this.button = button;
		this.text = text;

		addListener();
	}

	public ButtonCalendarSelectionListener(Button button, Text text,
			boolean onlyThisYear, boolean onlyThisMonth) {
		this.button = button;
		this.text = text;
		this.onlyThisYear = onlyThisYear;
		this.onlyThisMonth = onlyThisMonth;
		addListener();
	}

	/**
	 * month is 1-based here, since handle uses it in place of Calendar.MONTH + 1.
	 */
	public ButtonCalendarSelectionListener(Button button, Text text,
			boolean onlyThisYear, boolean onlyThisMonth, int year, int month) {
	
		this.button = button;
		this.text = text;
		this.onlyThisYear = onlyThisYear;
		this.onlyThisMonth = onlyThisMonth;
		this.year1 = year;
		this.month1 = month;
		this.nowDate = true;
		addListener();
	}

	/**
	 * buttonApply is enabled after each confirmed pick; the other constructors leave it null.
	 */
	public ButtonCalendarSelectionListener(Button button, Text text,
			Button buttonApply) {
		this.button = button;
		this.text = text;
		this.buttonApply = buttonApply;

		addListener();
	}

	/**
	 * <p>
	 * 描述：为给定按钮分配一个选择监听器，按钮被选择时调用handle方法
	 * </p>
	 */
	private void addListener() {
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handle();
			}
		});
	}

	/**
	 * <p>
	 * 描述：该方法进行日期对话框的调用
	 * </p>
	 * 
	 * @see com.briraria.common.ui.calendar.DateCalendarDialog
	 */
	protected void handle() {
		Calendar cal = Calendar.getInstance();
		int year;
		int month;
		if (nowDate) {
			year = year1;// 使用指定的年份
			month = month1;// 使用指定的月份
		} else {
			year = cal.get(Calendar.YEAR);// 当前年份
			// Calendar.MONTH counts from zero, so adding 1 gives 1 to 12.
			month = cal.get(Calendar.MONTH) + 1;// 当前月份
		}

		// The day always starts from today, even when a fixed year and month are in use.
		int day = cal.get(Calendar.DAY_OF_MONTH); // 当前日
		Shell shell = button.getShell();// 获得的是指定控件所在窗体实例对象 shell

		DateCalendarDialog dialog = new DateCalendarDialog(shell);

		// onlyThisMonth has effect only together with onlyThisYear; on its own it leaves the plain
		// dialog in place.
		if (onlyThisYear) {
			dialog = new DateCalendarDialog(shell, true, false);
		}
		if (onlyThisYear && onlyThisMonth) {
			dialog = new DateCalendarDialog(shell, true, true);
		}
		try {
			// 从文本框中获取时间
			String input = text.getText().trim();// 从文本框中获取输入的内容
			// 如果文本框中没有内容的话就是不进这段if
			if (!input.equals("")) {
				// Parsing stops at the first failure and keeps the values already parsed. For
				// example, "12-5" sets year 12 and month 5, then parts[2] throws, the error is
				// logged, and the day stays as today.
				String[] parts = input.split("-");// 如果文本的输入内容不为空那么就按照YYYY-MM-DD的格式将字符串分割
				year = Integer.parseInt(parts[0]);// 取出年份
				month = Integer.parseInt(parts[1]);// 取出月份
				day = Integer.parseInt(parts[2]);// 取出天
			}
		} catch (Exception e) {
			Activator.getDefault().error("为事件控件获取时间时错误！", e);
		}
		// 设定对话框的日期
		dialog.setYear(year);
		dialog.setMonth(month);
		dialog.setDay(day);
		// 如果日期选择成功
		if (dialog.open() == Window.OK) {
			year = dialog.getYear();
			month = dialog.getMonth();
			day = dialog.getDay();
			String month_s = new String();// 定义月份变量
			// Pads to two digits, so 3 becomes "03" and 11 stays "11"; the year is written
			// unpadded.
			if (month < 10) {
				month_s = "0" + month;
			} else {
				month_s = month + "";
			}
			String day_s = new String();// 定义日变量
			if (day < 10) {
				day_s = "0" + day;
			} else {
				day_s = day + "";
			}
			text.setText(year + "-" + month_s + "-" + day_s);
			if (buttonApply != null) {
				buttonApply.setEnabled(true);
			}
		}
	}
}
