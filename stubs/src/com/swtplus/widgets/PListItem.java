/*
 * Stand-in for the swtplus PListItem, which no package registry serves: one entry of the PList
 * list bar, with an image and a text.
 */
package com.swtplus.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Item;

public class PListItem extends Item {

	private final PList parent;

	public PListItem(PList parent, int style) {
		super(parent, style);
		this.parent = parent;
		parent.add(this);
		addListener(SWT.Dispose, e -> parent.remove(this));
	}

	public PList getParent() {
		return parent;
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		parent.redraw();
	}

	@Override
	public void setImage(Image image) {
		super.setImage(image);
		parent.redraw();
	}

	@Override
	protected void checkSubclass() {
	}
}
