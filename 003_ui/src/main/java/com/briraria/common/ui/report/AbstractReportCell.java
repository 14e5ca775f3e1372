/*
 * Base for report cells. The spans are fixed at construction, and the cell data can only be
 * replaced with another instance that is not null.
 */
package com.briraria.common.ui.report;

/**
 * A cell spanning hSpan columns and vSpan rows. Cell data is never null.
 */
public abstract class AbstractReportCell implements IReportCell
{
	/**
	 * Each cell starts with its own default data, so cells share an instance only when the same
	 * one is passed to setCellData.
	 */
	private ReportCellData cellData = new ReportCellData();
	private int horizontalSpan;
	private int verticalSpan;

	public AbstractReportCell(final int hSpan, final int vSpan)
	{
		horizontalSpan = hSpan;
		verticalSpan = vSpan;
	}

	public ReportCellData getCellData()
	{
		return cellData;
	}

	public void setCellData(final ReportCellData cellData)
	{
		if (cellData == null)
		{
			throw new IllegalArgumentException("Report cell data not found[null]");
		}

		this.cellData = cellData;
	}

	public int getHorizontalSpan()
	{
		return horizontalSpan;
	}

	public int getVerticalSpan()
	{
		return verticalSpan;
	}
}
