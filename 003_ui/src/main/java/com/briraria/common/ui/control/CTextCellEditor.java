/*
 * TextCellEditor that exposes its Text widget to callers.
 */
package com.briraria.common.ui.control;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * 可以由文本内容获得input
 */
public class CTextCellEditor extends TextCellEditor {

	/**
	 * The inherited text field is set when the editor's control is created, so with the
	 * no-argument constructor it stays null until create(parent) is called.
	 */
	public Text getText() {
		return text;
	}

	public CTextCellEditor() {
		super();
	}

	public CTextCellEditor(Composite parent, int style) {
		super(parent, style);
	}

	public CTextCellEditor(Composite parent) {
		super(parent);
	}

}
