/*
 * Supplies an empty view page: createPartControl makes one bare composite, getControl hands it
 * back to the host, and focus and input requests are ignored.
 */
package com.briraria.common.ui.views;

import com.briraria.common.ui.registry.IViewPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.part.ViewPart;

public class BlankViewPart extends ViewPart implements IViewPage {

	private Composite comp = null;
	
	@Override
	public void createPartControl(Composite parent) {
		// getControl returns null until this has run.
		comp = new Composite(parent, SWT.NONE);
	}

	@Override
	public void setFocus() {
		
	}

	@Override
	public Control getControl() {
		return comp;
	}

	@Override
	public void setInput(Object input) {

	}
    
}
