/*
 * Ignores the column index and returns the label provider's own text and image for every column.
 * Without overrides, getText falls back to the element's toString and getImage returns null.
 */
package com.briraria.common.ui.provider;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 表格标签提供者的适配器：每一列都使用元素的文本和图标，子类按列覆盖。
 */
public class TableViewerLabelProviderAdaptor extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return getImage(element);
	}

	public String getColumnText(Object element, int columnIndex) {
		return getText(element);
	}
}
