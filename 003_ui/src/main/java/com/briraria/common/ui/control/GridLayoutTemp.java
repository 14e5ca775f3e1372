/*
 * Static helpers that build GridLayouts whose columns may differ in width.
 */
package com.briraria.common.ui.control;

import org.eclipse.swt.layout.GridLayout;

/**
 * 布局暂存
 */
public class GridLayoutTemp {
	
	/**
	 * 布局是否设置等宽 false 否 true 是
	 * 
	 * @param numColumns
	 *            列数
	 */
	public static GridLayout layout(int numColumns) {
		GridLayout _gridLayout = new GridLayout();
		_gridLayout.numColumns = numColumns;
		_gridLayout.makeColumnsEqualWidth = false;
		return _gridLayout;
	}

	/**
	 * For example (3, 0, 0) gives three unequal columns with no outer margins.
	 */
	public static GridLayout layout(int numColumns, int marginWidth, int marginHeight) {
		GridLayout _gridLayout = layout(numColumns);
		_gridLayout.marginWidth = marginWidth;
		_gridLayout.marginHeight = marginHeight;
		return _gridLayout;
	}

}
