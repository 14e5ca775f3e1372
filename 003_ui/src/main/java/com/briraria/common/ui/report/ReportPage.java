package com.briraria.common.ui.report;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;

/**
 * A table page: the column header on top of every physical page, then the rows in row order, each
 * row as tall as its tallest cell. Rows that do not fit go on to the next physical page. Column
 * widths are screen pixels and are scaled to the output device, and shrunk to the body width when
 * the table is wider.
 */
public class ReportPage extends AbstractReportPage
{
	private IReportColumn[] columns;
	private TreeMap<Integer, Map<Integer, IReportCell>> rows = new TreeMap<Integer, Map<Integer, IReportCell>>();
	/**
	 * Index, in row order, of the first row of the next physical page. Goes back to 0 when the
	 * rows are used up and when pages are counted, so every output starts at the first row.
	 */
	private int nextRow;

	public ReportPage(final IReportColumn[] columns)
	{
		if (columns == null)
		{
			throw new IllegalArgumentException("Report page columns not found[null]");
		}

		this.columns = columns;
	}

	/**
	 * Places a cell at a row and column. Row numbers need not be consecutive.
	 */
	public void addCell(final IReportCell cell, final int row, final int column)
	{
		Map<Integer, IReportCell> cells = rows.get(row);
		if (cells == null)
		{
			cells = new TreeMap<Integer, IReportCell>();
			rows.put(row, cells);
		}
		cells.put(column, cell);
	}

	protected boolean printBody(final ReportContext context, final int x, final int y,
			final int width, final int height)
	{
		return layout(context, x, y, width, height, true);
	}

	protected boolean ignoreBody(final ReportContext context, final int x, final int y,
			final int width, final int height)
	{
		return layout(context, x, y, width, height, false);
	}

	protected int countPage(final ReportContext context, final int x, final int y,
			final int width, final int height)
	{
		nextRow = 0;
		int count = 1;
		while (layout(context, x, y, width, height, false))
		{
			count++;
		}
		return count;
	}

	/**
	 * Lays out one physical page, drawing it when draw is set.
	 * 
	 * @return true while rows remain for a further page
	 */
	private boolean layout(final ReportContext context, final int x, final int y, final int width,
			final int height, final boolean draw)
	{
		final ReportPageData data = getPageData();
		final GC gc = context.getGraphicsContext();
		final Device device = context.getDevice();
		final Font oldFont = gc.getFont();
		final Color oldForeground = gc.getForeground();
		final Color oldBackground = gc.getBackground();
		final Font font = data.getFont() == null ? null : new Font(device, data.getFont().getFontData());
		final Color foreground = data.getForeground() == null ? null : new Color(device, data.getForeground().getRGB());
		final Color background = data.getBackground() == null ? null : new Color(device, data.getBackground().getRGB());
		try
		{
			if (font != null) gc.setFont(font);
			if (foreground != null) gc.setForeground(foreground);
			if (background != null) gc.setBackground(background);

			final int[] widths = columnWidths(context, width);
			int top = y;
			if (data.getHeaderVisible())
			{
				int headerHeight = 0;
				for (IReportColumn column : columns)
				{
					headerHeight = Math.max(headerHeight, column.getHeight(context));
				}
				if (draw)
				{
					int left = x;
					for (int i = 0; i < columns.length; i++)
					{
						output(gc, columns[i], columns[i].getCellData(), context, left, top, widths[i], headerHeight);
						left += widths[i];
					}
				}
				top += headerHeight;
			}

			final List<Integer> keys = new ArrayList<Integer>(rows.keySet());
			int row = nextRow;
			while (row < keys.size())
			{
				final Map<Integer, IReportCell> cells = rows.get(keys.get(row));
				int rowHeight = 0;
				for (IReportCell cell : cells.values())
				{
					rowHeight = Math.max(rowHeight, cell.getHeight(context));
				}
				// A row taller than the whole body still goes on its own page.
				if (top + rowHeight > y + height && row > nextRow)
				{
					break;
				}
				if (draw)
				{
					int left = x;
					for (int i = 0; i < columns.length;)
					{
						final IReportCell cell = cells.get(i);
						final int span = cell == null ? 1 : Math.min(cell.getHorizontalSpan(), columns.length - i);
						int cellWidth = 0;
						for (int s = 0; s < span; s++)
						{
							cellWidth += widths[i + s];
						}
						if (cell != null)
						{
							output(gc, cell, cell.getCellData(), context, left, top, cellWidth, rowHeight);
						}
						else if (data.getLineVisible())
						{
							gc.drawRectangle(left, top, cellWidth, rowHeight);
						}
						left += cellWidth;
						i += span;
					}
				}
				top += rowHeight;
				row++;
			}
			nextRow = row < keys.size() ? row : 0;
			return row < keys.size();
		}
		finally
		{
			gc.setFont(oldFont);
			gc.setForeground(oldForeground);
			gc.setBackground(oldBackground);
			if (font != null) font.dispose();
			if (foreground != null) foreground.dispose();
			if (background != null) background.dispose();
		}
	}

	/**
	 * Column widths on the output device, shrunk in proportion when wider than the body.
	 */
	private int[] columnWidths(final ReportContext context, final int bodyWidth)
	{
		final int[] widths = new int[columns.length];
		int total = 0;
		for (int i = 0; i < columns.length; i++)
		{
			widths[i] = ReportUtil.computeWidth(Display.getDefault(), context.getDevice(), columns[i].getWidth(context));
			total += widths[i];
		}
		if (total > bodyWidth && total > 0)
		{
			for (int i = 0; i < widths.length; i++)
			{
				widths[i] = widths[i] * bodyWidth / total;
			}
		}
		return widths;
	}

	/**
	 * Draws a cell or column and its lines: the grid when lines are visible, and the sides its
	 * cell data marks visible, as thick as their size.
	 */
	private void output(final GC gc, final IReportable part, final ReportCellData cellData,
			final ReportContext context, final int x, final int y, final int width, final int height)
	{
		part.output(context, x, y, width, height);
		if (getPageData().getLineVisible())
		{
			gc.drawRectangle(x, y, width, height);
		}
		final int oldWidth = gc.getLineWidth();
		if (cellData.getTopBorderVisible())
		{
			gc.setLineWidth(Math.max(1, cellData.getTopBorderSize()));
			gc.drawLine(x, y, x + width, y);
		}
		if (cellData.getBottomBorderVisible())
		{
			gc.setLineWidth(Math.max(1, cellData.getBottomBorderSize()));
			gc.drawLine(x, y + height, x + width, y + height);
		}
		if (cellData.getLeftBorderVisible())
		{
			gc.setLineWidth(Math.max(1, cellData.getLeftBorderSize()));
			gc.drawLine(x, y, x, y + height);
		}
		if (cellData.getRightBorderVisible())
		{
			gc.setLineWidth(Math.max(1, cellData.getRightBorderSize()));
			gc.drawLine(x + width, y, x + width, y + height);
		}
		gc.setLineWidth(oldWidth);
	}
}
