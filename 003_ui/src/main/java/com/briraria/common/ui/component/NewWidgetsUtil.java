package com.briraria.common.ui.component;

import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class NewWidgetsUtil {
	
	/**
	 * 生成一个不可编辑的文本框加一个加载按钮
	 * 
	 * @param text_span
	 *            textspan
	 * @param parent
	 * @param button_span
	 *            buttonspan
	 * @param button_name
	 *            button name
	 * @param button_type
	 *            Button style type
	 * @param dialog_from
	 *            dialog from type ,if type is CommDialog.FROM_ATTRIBUTE then only an
	 *            editable text spanning both columns is created; Else cannt edite text
	 * @return
	 */
	public static Object[] createUnEditableTextAndButton(int text_span,
			int text_widthHint, Composite parent, int button_span,
			String button_name, int button_type, int dialog_from) {
		// Slot 0 always holds the Text. Slot 1 holds the Button, or stays null when dialog_from is
		// FROM_ATTRIBUTE, so callers must check it before casting.
		Object[] result = new Object[2];
		// With FROM_ATTRIBUTE the text also takes the button's columns. For example, spans 2 and 1
		// give a text spanning 3, so the row's column count is unchanged. This text stays editable.
		if (dialog_from == CommDialog.FROM_ATTRIBUTE) {
			Text text = NewWidgets.createText(text_span + button_span,
					text_widthHint, parent);
			result[0] = text;
		} else {
			Text text = NewWidgets.createText(text_span, text_widthHint, parent);
			text.setEditable(false);// 不可以改变文本内容
			Button button = NewWidgets.createButton(parent, button_span,
					button_name, button_type);
			result[0] = text;
			result[1] = button;
		}
		return result;
	}
	
	/**
	 * 生成一个文本框加一个加载按钮
	 * 
	 * @param text_span
	 *            textspan
	 * @param parent
	 * @param button_span
	 *            buttonspan
	 * @param button_name
	 *            button name
	 * @param button_type
	 *            Button style type
	 * @param dialog_from
	 *            dialog from type ,if type is CommDialog.FROM_ATTRIBUTE then only a text
	 *            spanning both columns is created; Else a text and a button
	 * @return
	 */
	public static Object[] createUnEditableTextAndButton(int text_span,
			Composite parent, int button_span, String button_name,
			int button_type, int dialog_from) {
		// Same layout rules as the variant above, but here the text is editable in both branches.
		Object[] result = new Object[2];
		if (dialog_from == CommDialog.FROM_ATTRIBUTE) {
			Text text = NewWidgets.createText(text_span + button_span, parent);
			result[0] = text;
		} else {
			Text text = NewWidgets.createText(text_span, parent);
			Button button = NewWidgets.createButton(parent, button_span,
					button_name, button_type);
			result[0] = text;
			result[1] = button;
		}
		return result;
	}
}
