/*
 * Opens a warning dialog with the buttons 是, 否 and 取消 and returns which one was pressed.
 */
package com.briraria.common.ui.views;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * 是 / 否 / 取消 三个按钮的警告对话框
 */
public class MessageDialogMore extends MessageDialog {

	/**
	 * The ids equal each button's index in the labels passed to the superclass, because
	 * MessageDialog answers with the index of the pressed button; 是 at index 0 is also the default
	 * button.
	 */
	public static final int YES_ID = 0;

	public static final int NO_ID = 1;

	public static final int CANCEL_ID = 2;

	/** 未按任何按钮而关闭对话框 */
	public static final int CLOSE_ID = SWT.DEFAULT;

	public MessageDialogMore(Shell parentShell, String message) {
		super(parentShell, "警告", null, message, WARNING, YES_ID, "是", "否", "取消");
	}

	/**
	 * @return YES_ID、NO_ID、CANCEL_ID，关闭对话框时为CLOSE_ID
	 */
	public static int openWarningOther(Shell parent, String message) {
		return new MessageDialogMore(parent, message).open();
	}
}
