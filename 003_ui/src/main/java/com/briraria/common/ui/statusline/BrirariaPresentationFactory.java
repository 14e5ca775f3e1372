/*
 * Plugs the custom status line into the workbench presentation. createStatusLineManager supplies a
 * BrirariaStatusLineManager, and createStatusLineControl has that manager build its control under
 * the parent.
 */
package com.briraria.common.ui.statusline;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.presentations.WorkbenchPresentationFactory;

/**
 * 状态栏布局的定制
 */
public class BrirariaPresentationFactory extends WorkbenchPresentationFactory {

    /**
     * statusLine must be the BrirariaStatusLineManager made by createStatusLineManager. Any other
     * type throws ClassCastException.
     */
    public Control createStatusLineControl(IStatusLineManager statusLine, Composite parent) {
        return ((BrirariaStatusLineManager) statusLine).createControl(parent);
    }

    /**
     * Each call returns a new manager.
     */
    public IStatusLineManager createStatusLineManager() {
        return new BrirariaStatusLineManager();
    }
}
