package com.briraria.common.ui.report;

/**
 * Drawn at the top of each physical page. Its height is taken out of the body area.
 */
public interface IReportHeader extends IReportable
{

	/**
	 * Returns the height of the page header.
	 * 
	 * @return the height of the page header.
	 */
	public int getHeight();

	/**
	 * Skips the page header for a page that is not output.
	 */
	public void ignore(ReportContext context, int x, int y, int width, int height);
}
