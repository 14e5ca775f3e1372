/*
 * run(Event) first passes the event to the abstract runWithEvent and then calls the no-argument
 * run, which does nothing unless a subclass overrides it.
 */
package com.briraria.common.ui.listener;

import org.eclipse.swt.widgets.Event;

public abstract class AbstractOperationEventListener implements
	OperationEventListener {
    public AbstractOperationEventListener() {
	super();
    }
    public void run(Event customEvent) {
	runWithEvent(customEvent);
	run();
    }
    public abstract void runWithEvent(Event customEvent);
    public void run() {
    }
}
