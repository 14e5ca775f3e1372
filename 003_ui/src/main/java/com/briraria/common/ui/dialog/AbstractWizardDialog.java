/*
 * Builds the wizard shell if it is missing or disposed, then centres it over the top-level
 * ancestor of its parent shell before the normal JFace open runs. parent follows getParent links
 * until one returns null.
 */
package com.briraria.common.ui.dialog;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

public abstract class AbstractWizardDialog extends WizardDialog {

	public AbstractWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);

	}

	@Override
	public int open() {
		Shell shell = this.getShell();

		if (this.getShell() == null || this.getShell().isDisposed()) {
			shell = null;
			this.create();
		}

		if (this.getParentShell() != null) {
			Shell parent = parent(this.getParentShell());

			shell = this.getShell();

			Rectangle rectParent = parent.getBounds();
			Rectangle rectShell = shell.getBounds();

			// The centring uses integer division. A parent at x 100 and width 1000 with a shell
			// 400 wide gives x = 100 + 600/2 = 400. A shell wider than the parent gets a negative
			// offset and sticks out past the parent's left edge.
			shell.setBounds(rectParent.x + (rectParent.width - rectShell.width) / 2, rectParent.y + (rectParent.height - rectShell.height) / 2, rectShell.width, rectShell.height);
		}

		return super.open();
	}

	private Shell parent(Shell shell) {
		Shell ret = shell;
		Shell current = shell;

		while (true) {
			Shell parent = (Shell) current.getParent();

			if (parent != null) {
				current = parent;
			} else {
				ret = current;
				break;
			}
		}

		return ret;
	}
}
