/*
 * Action that can also serve as a workbench object contribution; either run entry point ends in
 * the subclass's run().
 */
package com.briraria.common.ui.control;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public abstract class SelfDrawAction extends Action implements IObjectActionDelegate {
	/**
	 * getName is called while this constructor runs, before subclass fields are set, so it must
	 * not depend on them.
	 */
	public SelfDrawAction() {
		setText(getName());
	}

	protected abstract String getName();

	@Override
	public abstract void run();

	/**
	 * The target part is ignored.
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {

	}

	public void run(IAction action) {
		run();

	}

	public abstract void selectionChanged(IAction action, ISelection selection);

}
