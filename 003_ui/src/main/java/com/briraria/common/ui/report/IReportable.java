package com.briraria.common.ui.report;

/**
 * Draws itself into the given rectangle using the report context.
 */
public interface IReportable
{

	/**
	 * page body output method.
	 * 
	 * @param context the instance of reportable builder
	 */
	public void output(ReportContext context, int x, int y, int width, int height);
}
