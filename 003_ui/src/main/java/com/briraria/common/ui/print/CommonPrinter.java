/*
 * Executor whose execute() always returns false and which supplies no dialog, so BaseExecutor
 * never calls its afterExecute.
 */
package com.briraria.common.ui.print;

import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;

import org.eclipse.swt.widgets.Shell;

public class CommonPrinter extends BaseExecutor{
    public CommonPrinter(Shell shell) {
	super(shell);
    }
    public boolean execute() {
	return false;
    }
    public CommDialog getDialog() {
	return null;
    }
}
