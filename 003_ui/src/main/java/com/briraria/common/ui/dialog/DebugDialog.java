/*
 * A JFace dialog that shows, in a read-only text field, the given class followed by each of its
 * superclasses up to Object, with a single OK button.
 */
package com.briraria.common.ui.dialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 调试信息：显示构造当前对话框的类及其父类
 */
public class DebugDialog extends Dialog {

	private Class<?> dialogClass;

	public DebugDialog(Shell parentShell, Class<?> dialogClass) {
		super(parentShell);
		this.dialogClass = dialogClass;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("调试信息");
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Creates only an OK button, which replaces the default OK and Cancel pair.
		createButton(parent, IDialogConstants.OK_ID, "确定", true);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		StringBuilder info = new StringBuilder("类: " + dialogClass.getName());
		// The loop stops when getSuperclass returns null, which happens after Object. For an
		// interface it adds no lines.
		for (Class<?> c = dialogClass.getSuperclass(); c != null; c = c.getSuperclass()) {
			info.append("\n  继承自: ").append(c.getName());
		}
		Text text = new Text(composite, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER);
		text.setText(info.toString());
		// The base dialog area uses a GridLayout, so FILL_BOTH lets the text grow with the dialog.
		text.setLayoutData(new GridData(GridData.FILL_BOTH));
		return composite;
	}
}
