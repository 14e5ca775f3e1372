/*
 * A concrete ViewPart base whose createPartControl and setFocus both do nothing, so a view built
 * directly on it shows no controls and takes no focus.
 */
package com.briraria.common.ui.base;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class AbstractUIViewPart extends ViewPart{

	/** 
	 * @param parent
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createPartControl(Composite parent) {

	}

	/** 
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	@Override
	public void setFocus() {

	}

}
