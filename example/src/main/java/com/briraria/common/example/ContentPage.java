/*
 * View page that shows a selected DocumentNode: createPartControl builds the two labels, and
 * setInput, which must come after it, fills them with the node's name and its path.
 */
package com.briraria.common.example;

import com.briraria.common.ui.registry.IViewPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

/**
 * 体系文件的内容页面：显示选中节点的名称及其路径。
 */
public class ContentPage extends ViewPart implements IViewPage {

	private Composite composite;

	private Label title;

	private Label path;

	private Object input;

	public void createPartControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		title = new Label(composite, SWT.NONE);
		path = new Label(composite, SWT.NONE);
	}

	public void setInput(Object input) {
		this.input = input;
		// Any input other than a DocumentNode fails here with ClassCastException.
		DocumentNode node = (DocumentNode) input;
		title.setText(node.getName());
		StringBuilder text = new StringBuilder();
		// Segments are joined with " / ", so the segments A, B and C read "A / B / C".
		for (int i = 0; i < node.getSinglePath().getSegmentCount(); i++) {
			text.append(i == 0 ? "" : " / ").append(node.getSinglePath().getSegment(i));
		}
		path.setText(text.toString());
		// Lays the labels out again so they fit their new text.
		composite.layout();
	}

	public Object getInput() {
		return input;
	}

	public String getTitleText() {
		return title.getText();
	}

	public Control getControl() {
		return composite;
	}

	public void setFocus() {
		composite.setFocus();
	}
}
