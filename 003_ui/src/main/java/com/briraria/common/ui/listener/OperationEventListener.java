/*
 * Adds an overload taking an SWT Event, so implementers supply both run methods.
 */
package com.briraria.common.ui.listener;

import org.eclipse.swt.widgets.Event;

public interface OperationEventListener extends OperationalListener{
	public void run(Event customEvent);
}
