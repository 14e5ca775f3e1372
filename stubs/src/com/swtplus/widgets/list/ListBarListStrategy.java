/*
 * Stand-in for the swtplus ListBarListStrategy, which no package registry serves: draws a PList
 * item as a list bar entry, its image centred above its text, the selected one highlighted.
 */
package com.swtplus.widgets.list;

import com.swtplus.widgets.PListItem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class ListBarListStrategy {

	/** Pixels around the image and the text. */
	private final int margin;

	public ListBarListStrategy(int margin) {
		this.margin = margin;
	}

	public int getItemHeight(GC gc, PListItem item) {
		Image image = item.getImage();
		int imageHeight = image == null ? 0 : image.getBounds().height + margin;
		return margin * 3 + imageHeight + gc.textExtent(item.getText()).y;
	}

	public void paintItem(GC gc, PListItem item, Rectangle bounds, boolean selected) {
		if (selected) {
			gc.setBackground(item.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
			gc.fillRoundRectangle(bounds.x + margin, bounds.y + margin, bounds.width - margin * 2,
					bounds.height - margin * 2, 6, 6);
			gc.setForeground(item.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT));
		} else {
			gc.setForeground(item.getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
		}
		int y = bounds.y + margin * 2;
		Image image = item.getImage();
		if (image != null) {
			Rectangle size = image.getBounds();
			gc.drawImage(image, bounds.x + (bounds.width - size.width) / 2, y);
			y += size.height + margin;
		}
		Point text = gc.textExtent(item.getText());
		gc.drawText(item.getText(), bounds.x + (bounds.width - text.x) / 2, y, true);
	}
}
