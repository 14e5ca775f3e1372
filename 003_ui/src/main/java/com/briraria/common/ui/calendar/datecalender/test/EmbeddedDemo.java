package com.briraria.common.ui.calendar.datecalender.test;

import org.vafada.swtcalendar.SWTCalendar;
import org.vafada.swtcalendar.SWTCalendarEvent;
import org.vafada.swtcalendar.SWTCalendarListener;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Each change of date or locale rewrites the label in the locale currently picked in the combo,
 * or in the default locale while none is picked.
 */
public class EmbeddedDemo {
	public static void main(String[] args) {
		Display display = new Display();
		final Shell shell = new Shell(display, SWT.CLOSE);
		RowLayout rowLayout = new RowLayout();
		rowLayout.type = SWT.VERTICAL;
		shell.setLayout(rowLayout);

		final Label l = new Label(shell, SWT.NONE);
		RowData data = new RowData(200, -1);
		l.setLayoutData(data);

		Composite localePanel = new Composite(shell, SWT.NONE);
		localePanel.setLayout(new RowLayout());

		Label localeLabel = new Label(localePanel, SWT.NONE);
		localeLabel.setText("Locale:");

		final Combo localeCombo = new Combo(localePanel, SWT.DROP_DOWN
				| SWT.READ_ONLY);
		// The first pass counts the locales that name a country, so the array can be sized
		// exactly. The second pass fills it.
		Locale[] temp = Calendar.getAvailableLocales();
		int count = 0;
		for (int i = 0; i < temp.length; i++) {
			if (temp[i].getCountry().length() > 0)
				count++;
		}
		final Locale[] locales = new Locale[count];
		count = 0;
		// Entries go into the array and the combo in the same order, so combo index i always
		// refers to locales[i].
		for (int i = 0; i < temp.length; i++) {
			if (temp[i].getCountry().length() > 0) {
				locales[count] = temp[i];
				localeCombo.add(locales[count].getDisplayName());
				count++;
			}
		}

		// If the default locale has no country it is not listed, and no item is selected here:
		// dates then show in the default locale until one is picked.
		for (int i = 0; i < locales.length; i++) {
			if (locales[i].equals(Locale.getDefault())) {
				localeCombo.select(i);
				break;
			}
		}
		final SWTCalendar c = new SWTCalendar(shell, SWTCalendar.RED_SUNDAY);
		DateFormat df = DateFormat.getDateInstance(DateFormat.LONG,
				Locale.getDefault());
		l.setText(df.format(c.getCalendar().getTime()));

		c.addSWTCalendarListener(new SWTCalendarListener() {
			public void dateChanged(SWTCalendarEvent calendarEvent) {
				// getSelectionIndex returns -1 when nothing is selected: the default locale then.
				Locale _locale = localeCombo.getSelectionIndex() < 0 ? Locale.getDefault()
						: locales[localeCombo.getSelectionIndex()];
				DateFormat df = DateFormat.getDateInstance(DateFormat.LONG,
						_locale);
				l.setText(df.format(calendarEvent.getCalendar().getTime()));
			}
		});

		localeCombo.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				Locale _locale = locales[localeCombo.getSelectionIndex()];
				DateFormat df = DateFormat.getDateInstance(DateFormat.LONG,
						_locale);
				l.setText(df.format(c.getCalendar().getTime()));
				c.setLocale(_locale);
			}

			public void widgetDefaultSelected(SelectionEvent event) {
			}
		});

		shell.pack();
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}
}
