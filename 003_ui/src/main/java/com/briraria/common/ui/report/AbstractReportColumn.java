package com.briraria.common.ui.report;

/**
 * Cell data is never null, because both the constructor and the setter reject null.
 */
public abstract class AbstractReportColumn implements IReportColumn
{
	private ReportCellData cellData;

	public AbstractReportColumn()
	{
		this(new ReportCellData());
		// 设置粗体表头
		cellData.setBottomBorderVisible(true);
		// Only the no-argument constructor adds this border. Columns built from supplied data keep
		// that data's border settings.
		cellData.setBottomBorderSize(3);
	}

	public AbstractReportColumn(final ReportCellData cData)
	{
		if (cData == null)
		{
			throw new IllegalArgumentException("Report page column data not found[null]");
		}

		cellData = cData;
	}

	/**
	 * Returns page column data.
	 * 
	 * @return page column data.
	 */
	public ReportCellData getCellData()
	{
		return cellData;
	}

	/**
	 * Sets page column data.
	 * 
	 * @param cellData page column data
	 */
	public void setCellData(final ReportCellData cellData)
	{
		if (cellData == null)
		{
			throw new IllegalArgumentException("Report column data not found[null]");
		}

		this.cellData = cellData;
	}
}
