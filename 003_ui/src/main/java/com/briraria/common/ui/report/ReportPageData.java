/*
 * Holds the settings a report page is drawn with as plain mutable state behind final accessors:
 * every margin defaults to 10, cell padding to 1, both visibility flags start true, and the colors
 * and font start null until set.
 */
package com.briraria.common.ui.report;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/**
 * 报表页面数据：页边距和单元格内边距（单位：毫米），表头与表格线是否显示，页面的颜色和字体。
 */
public class ReportPageData
{
	/**
	 * The setters store any value as given, so zero or negative margins and padding are kept
	 * without any range check.
	 */
	private double leftMargin = 10;
	private double rightMargin = 10;
	private double topMargin = 10;
	private double bottomMargin = 10;
	private double cellPadding = 1;
	private boolean headerVisible = true;
	private boolean lineVisible = true;
	/**
	 * The Color and Font are only referenced: nothing here creates or disposes them, so whoever
	 * made them keeps ownership and must keep them alive while the page uses them.
	 */
	private Color foreground;
	private Color background;
	private Font font;

	public ReportPageData()
	{
	}

	public final double getLeftMargin()
	{
		return leftMargin;
	}

	public final void setLeftMargin(double leftMargin)
	{
		this.leftMargin = leftMargin;
	}

	public final double getRightMargin()
	{
		return rightMargin;
	}

	public final void setRightMargin(double rightMargin)
	{
		this.rightMargin = rightMargin;
	}

	public final double getTopMargin()
	{
		return topMargin;
	}

	public final void setTopMargin(double topMargin)
	{
		this.topMargin = topMargin;
	}

	public final double getBottomMargin()
	{
		return bottomMargin;
	}

	public final void setBottomMargin(double bottomMargin)
	{
		this.bottomMargin = bottomMargin;
	}

	public final double getCellPadding()
	{
		return cellPadding;
	}

	public final void setCellPadding(double cellPadding)
	{
		this.cellPadding = cellPadding;
	}

	public final boolean getHeaderVisible()
	{
		return headerVisible;
	}

	public final void setHeaderVisible(boolean headerVisible)
	{
		this.headerVisible = headerVisible;
	}

	public final boolean getLineVisible()
	{
		return lineVisible;
	}

	public final void setLineVisible(boolean lineVisible)
	{
		this.lineVisible = lineVisible;
	}

	public final Color getForeground()
	{
		return foreground;
	}

	public final void setForeground(Color foreground)
	{
		this.foreground = foreground;
	}

	public final Color getBackground()
	{
		return background;
	}

	public final void setBackground(Color background)
	{
		this.background = background;
	}

	public final Font getFont()
	{
		return font;
	}

	public final void setFont(Font font)
	{
		this.font = font;
	}
}
