package com.briraria.common.ui.report;

import org.eclipse.swt.graphics.Image;

/**
 * An ordered list of pages sharing one context. Print and preview go through the pages in list
 * order, and physical page numbers run on across them.
 */
public interface IReport
{

	/**
	 * Sets the page data value.
	 * 
	 * @param data page data value.
	 */
	public void setReportData(ReportData data);

	/**
	 * Returns page data value.
	 * 
	 */
	public ReportData getReportData();

	//
	// 页面组件操作方法
	//

	/**
	 * Adds a page at the end of the report.
	 * 
	 * @param page IReportPage
	 */
	public void addPage(IReportPage page);

	/**
	 * Adds a page at the specified index.
	 */
	public void addPage(int index, IReportPage page);

	/**
	 * Returns the page at the specified index or null if one doesn't exist.
	 * 
	 * @param index position
	 * @return page
	 */
	public IReportPage getPage(int index);

	/**
	 * Removes the specified page.
	 */
	public void removePage(int index);

	/**
	 * Returns the total number of pages.
	 * 
	 * @return total page count
	 */
	public int getPageCount();

	//
	// 打印操作方法
	//

	/**
	 * Prints each page of the report.
	 * 
	 * @see printer.getPrinterData().scope
	 * @see printer.getPrinterData().startPage
	 * @see printer.getPrinterData().endPage
	 */
	public void print();

	/**
	 * 打印页面预览
	 * 
	 * @see printer.getPrinterData().scope
	 * @see printer.getPrinterData().startPage
	 * @see printer.getPrinterData().endPage
	 */
	public Image[] preview();
}
