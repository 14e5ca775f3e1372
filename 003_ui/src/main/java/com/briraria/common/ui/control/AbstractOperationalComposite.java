/*
 * Composite that runs a list of IActions when chosen SWT events fire on chosen child controls. The
 * constructor calls createUi first and then resolveOperation, so subclasses must create the
 * controls that getFinalOperationalControl returns inside createUi. One shared Listener is
 * attached to every control-event pair, and each event runs all actions in list order.
 */
package com.briraria.common.ui.control;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public abstract class AbstractOperationalComposite extends Composite {

	/**
	 * Actions run in insertion order; duplicates are kept and run twice.
	 */
	protected List<IAction> operations = new ArrayList<IAction>();

	public AbstractOperationalComposite(Composite parent, int style) {
		super(parent, style);
		createUi();
		resolveOperation();
	}

	protected abstract void createUi();

	private void resolveOperation() {
		Listener listener = new Listener() {

			public void handleEvent(Event event) {
				handleOperation();
			}
		};

		Control[] controls = getFinalOperationalControl();
		int[] events = getFinalOperationalEvent();
		// With two controls and two event types this attaches the same listener four times.
		for (int j = 0; j < controls.length; j++) {
			for (int i = 0; i < events.length; i++) {

				controls[j].addListener(events[i], listener);
			}
		}
	}

	private void handleOperation() {

		// If one action throws, the rest are skipped for that event and the stack trace is
		// printed.
		SafeRunner.run(new ISafeRunnable() {

			public void handleException(Throwable e) {
				e.printStackTrace();
			}

			public void run() throws Exception {
				for (int i = 0; i < operations.size(); i++) {
					IAction action = operations.get(i);
					action.run();
				}
			}
		});

	}

	/**
	 * Clears first, so afterwards exactly this one action runs per event.
	 */
	public void setOperation(IAction action) {
		clearOperation();
		operations.add(action);
	}

	public void addOperation(IAction action) {
		operations.add(action);
	}

	public void removeOperation(IAction action) {
		operations.remove(action);
	}

	public void clearOperation() {
		operations.clear();
	}

	protected abstract Control[] getFinalOperationalControl();

	/** 定义具体什么时候对控件进行操作 */
	protected abstract int[] getFinalOperationalEvent();

}
