package com.briraria.common.ui.actions;

import org.eclipse.jface.action.Action;

/**
 * Action whose enabled state is fixed by its constructor, because isEnabled ignores setEnabled.
 */
public class MyAction extends Action {
	private boolean isEnable;

	public MyAction(String name, boolean isEnable){
		setText(name);
		this.isEnable = isEnable;
	}

	@Override
	public boolean isEnabled() {		
		return isEnable;
	}
}
