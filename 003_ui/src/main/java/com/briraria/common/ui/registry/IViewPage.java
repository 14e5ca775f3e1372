package com.briraria.common.ui.registry;

import org.eclipse.swt.widgets.Control;

/**
 * A page that takes an input object and exposes the SWT control showing it.
 */
public interface IViewPage {
	
	/**
	 * This method is invoked to set the page's input object.
	 */
	public void setInput(Object input);
	
	/* This method is invoked to returnthe page's visiblecontrol
	 */
	public Control getControl();
	
}
