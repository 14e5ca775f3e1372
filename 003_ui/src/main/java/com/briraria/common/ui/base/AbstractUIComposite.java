/*
 * Abstract SWT Composite base that passes the parent and style straight to Composite's constructor
 * and adds nothing else.
 */
package com.briraria.common.ui.base;

import org.eclipse.swt.widgets.Composite;

public abstract class AbstractUIComposite extends Composite {

	public AbstractUIComposite(Composite parent, int style) {
		super(parent, style);

	}

}
