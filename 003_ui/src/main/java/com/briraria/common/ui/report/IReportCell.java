package com.briraria.common.ui.report;

/**
 * A table cell that spans columns and rows and measures its height against the report context.
 */
public interface IReportCell extends IReportable
{

	/**
	 * Returns height of the cell. 即返回单元格的高度。
	 */
	public int getHeight(ReportContext context);

	/**
	 * Returns page cell(页面单元格) data(数据，资料).
	 * 
	 * @return page cell data.
	 */
	public ReportCellData getCellData();

	/**
	 * Sets page cell data.
	 * 
	 * @param cellData page cell data
	 */
	public void setCellData(ReportCellData cellData);

	/**
	 * Returns horizontal(地平线的，水平的) span.
	 * 
	 * @return horizontal span
	 */
	public int getHorizontalSpan();

	/**
	 * Returns vertical(竖直的/垂直的) span.
	 * 
	 * @return vertical span
	 */
	public int getVerticalSpan();
}
