package com.briraria.common.ui;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.junit.After;
import org.junit.Before;

/** One Display for all UI tests (under Xvfb); a fresh shell per test; helpers to drive dialogs. */
public abstract class SwtTestSupport {
	protected static Display display;
	protected Shell shell;

	@Before
	public void openShell() {
		if (display == null) {
			display = new Display();
		}
		shell = new Shell(display);
		shell.setBounds(50, 50, 1000, 700);
		shell.open();
		flush();
	}

	@After
	public void closeShells() {
		if (display == null) {
			return;
		}
		for (Shell s : display.getShells()) {
			s.dispose();
		}
		flush();
	}

	protected static void flush() {
		while (display.readAndDispatch()) {
		}
	}

	/** Runs the action on the next new visible shell, polling while the caller blocks in open(). */
	protected static void onNextShell(final Consumer<Shell> action) {
		final List<Shell> before = Arrays.asList(display.getShells());
		display.timerExec(50, new Runnable() {
			public void run() {
				for (Shell s : display.getShells()) {
					if (!before.contains(s) && s.isVisible()) {
						action.accept(s);
						return;
					}
				}
				display.timerExec(50, this);
			}
		});
	}

	/** Processes events until the condition holds or the time runs out. */
	protected static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return false;
				}
			}
		}
		return condition.getAsBoolean();
	}

	/** A port of this machine that nothing listens on once this returns. */
	protected static int freePort() throws IOException {
		try (ServerSocket free = new ServerSocket(0)) {
			return free.getLocalPort();
		}
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Control> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add((T) child);
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}

	protected static Button button(Composite parent, String text) {
		for (Button b : find(parent, Button.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Sends a selection to the widget as a click would. */
	protected static void select(Widget widget) {
		Event event = new Event();
		widget.notifyListeners(SWT.Selection, event);
	}

	protected static void click(Button b) {
		select(b);
	}
}
