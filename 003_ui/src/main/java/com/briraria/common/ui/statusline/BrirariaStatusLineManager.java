/*
 * Builds a status line whose first child is a message label and fills the rest with the visible
 * contribution items, rebuilding those children on each forced or dirty update. The message and
 * image are kept in fields, so setMessage may be called before createControl, and showMessage
 * applies them once the label exists. Each item's controls are tagged with that item as widget
 * data, which is how update later tells them apart from the message label and disposes only them.
 */
package com.briraria.common.ui.statusline;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * 使用 BrirariaStatusLine 的状态栏管理器：消息在最左边，其后依次是各个贡献项。
 */
public class BrirariaStatusLineManager extends StatusLineManager {

	private BrirariaStatusLine statusLine;

	private CLabel messageLabel;

	private String message;

	private Image image;

	public BrirariaStatusLineManager() {
	}

	@Override
	public Control createControl(Composite parent) {
		return createControl(parent, SWT.NONE);
	}

	@Override
	public Control createControl(Composite parent, int style) {
		statusLine = new BrirariaStatusLine(parent, style);
		// The label is created before update fills the items, so it stays the leftmost child, and
		// because it carries no data it survives every update.
		messageLabel = new CLabel(statusLine, SWT.SHADOW_NONE);
		showMessage();
		update(true);
		return statusLine;
	}

	@Override
	public Control getControl() {
		return statusLine;
	}

	@Override
	public void setMessage(String message) {
		setMessage(null, message);
	}

	@Override
	public void setMessage(Image image, String message) {
		this.image = image;
		this.message = message;
		showMessage();
	}

	private void showMessage() {
		if (messageLabel != null && !messageLabel.isDisposed()) {
			messageLabel.setImage(image);
			// A null message shows as empty text rather than leaving the old text in place.
			messageLabel.setText(message == null ? "" : message);
			statusLine.layout();
		}
	}

	/**
	 * 重新填充所有可见的贡献项，各项创建的控件记下所属的贡献项
	 */
	@Override
	public void update(boolean force) {
		if (statusLine == null || statusLine.isDisposed() || !(force || isDirty())) {
			return;
		}
		for (Control child : statusLine.getChildren()) {
			if (child.getData() instanceof IContributionItem) {
				child.dispose();
			}
		}
		for (IContributionItem item : getItems()) {
			if (item.isVisible()) {
				// Counting the children before fill lets the loop below tag only the controls this
				// item added; with the label and two earlier controls, before is 3 and children
				// from index 3 on belong to this item.
				int before = statusLine.getChildren().length;
				item.fill(statusLine);
				Control[] children = statusLine.getChildren();
				for (int i = before; i < children.length; i++) {
					children[i].setData(item);
				}
			}
		}
		// Clearing the dirty flag makes a later update(false) return at once until the manager is
		// marked dirty again.
		setDirty(false);
		statusLine.layout();
	}
}
