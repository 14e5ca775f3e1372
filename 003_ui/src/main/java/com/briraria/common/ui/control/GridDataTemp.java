/*
 * Static helpers that build GridData with a column span and, optionally, a style, width hint or
 * height hint.
 */
package com.briraria.common.ui.control;

import org.eclipse.swt.layout.GridData;

/**
 * 布局暂存
 */
public class GridDataTemp {

	public static GridData layoutData(int horizontalSpan) {
		GridData _data = new GridData();
		_data.horizontalSpan = horizontalSpan;
		return _data;
	}

	public static GridData layoutData(int horizontalSpan, int style) {
		GridData _data = new GridData(style);
		_data.horizontalSpan = horizontalSpan;
		return _data;
	}

	/**
	 * Built on the plain variant, so no fill style is set; for example (2, 150) spans two columns
	 * with a 150-pixel width hint.
	 */
	public static GridData layoutData_width(int horizontalSpan, int widthHint) {
		GridData _data = layoutData(horizontalSpan);
		_data.widthHint = widthHint;
		return _data;
	}

	public static GridData layoutData_height(int horizontalSpan, int heightHint) {
		// Unlike the width variant, this one also fills horizontally.
		GridData _data = new GridData(GridData.FILL_HORIZONTAL);
		_data.horizontalSpan = horizontalSpan;
		_data.heightHint = heightHint;
		return _data;
	}

}
