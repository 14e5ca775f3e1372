package com.briraria.common.ui.report;

/**
 * A column holding its own cell data, whose width and height are measured against the context.
 */
public interface IReportColumn extends IReportable
{

	/**
	 * Returns the height of the column
	 * 
	 * @return the height of the column
	 */
	public int getHeight(ReportContext context);

	/**
	 * Returns page column data.
	 * 
	 * @return page column data.
	 */
	public ReportCellData getCellData();

	/**
	 * Sets page column data.
	 * 
	 * @param cellData page column data
	 */
	public void setCellData(ReportCellData cellData);

	/**
	 * Returns column width.
	 * 
	 * @return column width.
	 */
	public int getWidth(ReportContext context);
}
