/*
 * Drives the date calendar dialog, the calendar buttons that fill a Text, and the embedded demo
 * program through real SWT widgets. Each dialog step is queued with onNextShell before open or the
 * click, because open blocks until the dialog closes. The queued step reads the date the
 * SWTCalendar shows, sets another and presses a button by its label. Months are 1-based in the
 * dialog API and in the helpers here, while Calendar's own month field is 0-based.
 */
package com.briraria.common.ui.calendar;

import static org.junit.Assert.*;

import com.briraria.common.ui.SwtTestSupport;
import com.briraria.common.ui.calendar.datecalender.test.EmbeddedDemo;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.util.Ui;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.Consumer;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;
import org.vafada.swtcalendar.SWTCalendar;

public class CalendarTest extends SwtTestSupport {

	private static Calendar date(int year, int month, int day) {
		Calendar date = Calendar.getInstance();
		// clear() zeroes the time fields, so two dates built from the same numbers compare equal;
		// month - 1 maps a 1-based month onto Calendar's 0-based field, for example date(2024, 2,
		// 10) sets MONTH to 1.
		date.clear();
		date.set(year, month - 1, day);
		return date;
	}

	private static String ymd(Calendar c) {
		// There is no zero padding: February 10th 2024 gives 2024-2-10, unlike the 2024-02-10 text
		// the buttons write.
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
	}

	/** On the calendar dialog: notes the date it shows, picks another, then presses the button. */
	private static Consumer<Shell> pick(final String[] shown, final Calendar picked, final String button) {
		// shown[0] receives the date the dialog opened on and shown[1] the one confirmed; a null
		// picked keeps the opening date, and get(0) fails the step if no calendar is found.
		return s -> {
			SWTCalendar calendar = find(s, SWTCalendar.class).get(0);
			shown[0] = ymd(calendar.getCalendar());
			if (picked != null) calendar.setCalendar(picked);
			shown[1] = ymd(calendar.getCalendar());
			click(button(s, button));
		};
	}

	@Test
	public void dialogOpensOnTheGivenDateAndAnswersThePickedOne() {
		DateCalendarDialog dialog = new DateCalendarDialog(shell);
		dialog.setYear(2024);
		dialog.setMonth(2);
		dialog.setDay(10);
		String[] shown = new String[2];
		onNextShell(pick(shown, date(2023, 11, 30), "确定"));
		assertEquals(Window.OK, dialog.open());
		// setMonth(2) means February in the 1-based API, so the dialog opens showing 2024-2-10.
		assertEquals("2024-2-10", shown[0]);
		assertEquals(2023, dialog.getYear());
		assertEquals(11, dialog.getMonth());
		assertEquals(30, dialog.getDay());

		DateCalendarDialog today = new DateCalendarDialog(shell);
		onNextShell(pick(shown, null, "确定"));
		today.open();
		// A dialog given no date opens on today.
		assertEquals(ymd(Calendar.getInstance()), shown[0]);
	}

	@Test
	public void onlyThisYearAndOnlyThisMonthKeepThePickInRange() {
		Calendar now = Calendar.getInstance();
		String[] shown = new String[2];
		DateCalendarDialog thisYear = new DateCalendarDialog(shell, true, false);
		// The pick is May 31 of three years back, and the year-restricted dialog answers the
		// current year while keeping the month and day.
		onNextShell(pick(shown, date(now.get(Calendar.YEAR) - 3, 5, 31), "确定"));
		thisYear.open();
		assertEquals(now.get(Calendar.YEAR), thisYear.getYear());
		assertEquals(5, thisYear.getMonth());
		assertEquals(31, thisYear.getDay());

		DateCalendarDialog thisMonth = new DateCalendarDialog(shell, true, true);
		// Chooses a month other than the current one: January maps to March and any other month to
		// January; run in July, the pick is January 1 and the dialog answers July 1.
		int otherMonth = now.get(Calendar.MONTH) == 0 ? 3 : 1;
		onNextShell(pick(shown, date(now.get(Calendar.YEAR), otherMonth, 1), "确定"));
		thisMonth.open();
		assertEquals(now.get(Calendar.YEAR), thisMonth.getYear());
		assertEquals(now.get(Calendar.MONTH) + 1, thisMonth.getMonth());
		assertEquals(1, thisMonth.getDay());
	}

	@Test
	public void calendarButtonsFillTheirTextWithThePickedDate() {
		shell.setLayout(new FormLayout());
		Text text = new Text(shell, SWT.BORDER);
		text.setText("2024-02-10");
		Button button = NewWidgets.createCalendarButton(shell, text);
		assertEquals("日历", button.getText());
		String[] shown = new String[2];
		onNextShell(pick(shown, date(2024, 3, 5), "确定"));
		click(button);
		// The button opens the dialog on the Text's yyyy-MM-dd value and writes the pick back
		// zero-padded.
		assertEquals("2024-2-10", shown[0]);
		assertEquals("2024-03-05", text.getText());

		onNextShell(pick(shown, date(2020, 1, 1), "取消"));
		click(button);
		// Cancel leaves the Text unchanged.
		assertEquals("2024-03-05", text.getText());

		Text empty = new Text(shell, SWT.BORDER);
		Button uiButton = Ui.createCalendarButton(shell, empty, 10, 10);
		Button apply = new Button(shell, SWT.PUSH);
		apply.setEnabled(false);
		new ButtonCalendarSelectionListener(NewWidgets.createCalendarButton(shell, empty, 0, 0), empty, apply);
		onNextShell(pick(shown, date(2025, 12, 24), "确定"));
		click(uiButton);
		// An empty Text makes the dialog open on today.
		assertEquals(ymd(Calendar.getInstance()), shown[0]);
		assertEquals("2025-12-24", empty.getText());
	}

	@Test
	public void embeddedDemoShowsThePickedDateInTheChosenLocale() throws Exception {
		// the demo is a program with its own Display: drive it from another thread
		display.dispose();
		// Nulling the field makes the next openShell create a fresh Display once the demo's own
		// display is gone.
		display = null;
		// The demo builds its Display on this thread, and the helper thread finds that display
		// through this Thread.
		final Thread main = Thread.currentThread();
		final String[] label = new String[4];
		// a default locale that names no country is not in the combo: nothing is picked at start
		final Locale defaultLocale = Locale.getDefault();
		// getDisplayName below also uses this default, so the German entry is matched by its
		// English name, and the first label is formatted in English.
		Locale.setDefault(Locale.ENGLISH);
		new Thread(() -> {
			Display demo;
			while ((demo = Display.findDisplay(main)) == null) Thread.onSpinWait();
			final Display d = demo;
			Runnable drive = new Runnable() {
				public void run() {
					Shell s = null;
					for (Shell candidate : d.getShells()) {
						// Takes the last visible shell; until the demo shows one, the step is
						// rescheduled every 50 ms on the demo's display.
						if (candidate.isVisible()) s = candidate;
					}
					if (s == null) {
						d.timerExec(50, this);
						return;
					}
					try { // a failed step ends the demo instead of leaving it open
						SWTCalendar calendar = find(s, SWTCalendar.class).get(0);
						Combo locales = find(s, Combo.class).get(0);
						// The date label is expected to be the shell's first child.
						Label date = (Label) s.getChildren()[0];
						label[0] = date.getText();
						calendar.setCalendar(date(2024, 6, 3));
						label[1] = date.getText();
						for (int i = 0; i < locales.getItemCount(); i++) {
							if (locales.getItem(i).equals(Locale.GERMANY.getDisplayName())) locales.select(i);
						}
						// Combo.select sends no event, so a Selection is sent by hand to make the
						// demo switch locale.
						select(locales);
						label[2] = date.getText();
						calendar.setCalendar(date(2024, 7, 1));
						label[3] = date.getText();
					} finally {
						s.dispose();
					}
				}
			};
			// the display is listed before its constructor has finished: retry until it takes work
			while (true) {
				try {
					d.asyncExec(drive);
					break;
				} catch (NullPointerException notReady) {
					Thread.onSpinWait();
				}
			}
		}).start();
		try {
			EmbeddedDemo.main(new String[0]);
		} finally {
			// Disposes any display the demo left on this thread so later tests can create their
			// own.
			if (Display.getCurrent() != null) Display.getCurrent().dispose();
			Locale.setDefault(defaultLocale);
		}
		Calendar today = Calendar.getInstance();
		// Each label must match Java's LONG date format in the locale active at that step: today
		// and June 3 in English, then June 3 and July 1 in German.
		assertEquals(DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(today.getTime()), label[0]);
		assertEquals(DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(date(2024, 6, 3).getTime()), label[1]);
		assertEquals(DateFormat.getDateInstance(DateFormat.LONG, Locale.GERMANY).format(date(2024, 6, 3).getTime()), label[2]);
		assertEquals(DateFormat.getDateInstance(DateFormat.LONG, Locale.GERMANY).format(date(2024, 7, 1).getTime()), label[3]);
	}
}
