/*
 * Stand-in for the Eclipse 3.x presentation factory, which no Eclipse 4.x release has: a plain
 * base with the two status line methods that BrirariaPresentationFactory overrides. Eclipse 4.x
 * asks no presentation factory for the window's status line, so a caller uses it directly.
 */
package org.eclipse.ui.presentations;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class WorkbenchPresentationFactory {

	public IStatusLineManager createStatusLineManager() {
		return new StatusLineManager();
	}

	public Control createStatusLineControl(IStatusLineManager statusLine, Composite parent) {
		return ((StatusLineManager) statusLine).createControl(parent);
	}
}
