package com.briraria.common.ui.report;

/**
 * Drawn at the bottom of each physical page. Its height is taken out of the body area.
 */
public interface IReportFooter extends IReportable
{

	/**
	 * Returns the height of the page footer.
	 * 
	 * @return the height of the page footer.
	 */
	public int getHeight();

	/**
	 * Skips the page footer for a page that is not output.
	 */
	public void ignore(ReportContext context, int x, int y, int width, int height);
}
