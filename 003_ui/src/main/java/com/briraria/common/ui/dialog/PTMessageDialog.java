/*
 * Static check that a Text or Combo holds non-blank text. When it does not, an information box
 * naming the field is shown, and the result is returned so the caller can decide whether to
 * continue.
 */
package com.briraria.common.ui.dialog;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 对话框统一定制.<br>
 */
public class PTMessageDialog {

	/** 通用对话框标题--提示信息 */
	public static String MESSAGEDIALOGTITLE_INFRO = "提示信息";

	/** 验证信息不为空 */
	public static boolean isFillHandle(Shell parent, Control control,
	        String label) {
		boolean b = isControlTextFill(control);
		if (!b) {
			MessageDialog.openInformation(parent,
			        PTMessageDialog.MESSAGEDIALOGTITLE_INFRO, label
			                + "不能为空，请输入。");
		}
		return b;
	}

	/**
	 * 判断两种组件的长度是否>0
	 * 
	 * @param control 输入组件
	 * @return 是否通过
	 */
	private static boolean isControlTextFill(Control control) {
		// 判断Text
		if (control instanceof Text) {
			Text text = (Text) control;

			// The text is trimmed, so input made only of spaces counts as empty.
			if (!text.getText().trim().equals("")) {
				return true;
			}
		} else if (control instanceof Combo) {
			Combo combo = (Combo) control;

			if (!combo.getText().trim().equals("")) {
				return true;
			}
		}

		// Reached for blank text and for any control that is neither a Text nor a Combo, so those
		// always fail the check.
		return false;
	}
}
