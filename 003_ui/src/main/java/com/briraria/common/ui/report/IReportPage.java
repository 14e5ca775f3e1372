package com.briraria.common.ui.report;

import org.eclipse.swt.graphics.Image;

/**
 * A logical page of a report that may fill several physical pages. count, print and preview read
 * the context given by setContext. Report sets that context when a page is added and clears it
 * when the page is removed.
 */
public interface IReportPage
{

	//
	// 页面属性访问方法
	//

	/**
	 * 设置（解析){@link ReportContext}操作上下文
	 * 
	 * @param context
	 */
	public void setContext(ReportContext context);

	/**
	 * 取消（重置){@link ReportContext}操作上下文
	 * 
	 */
	public void unsetContext();

	/**
	 * Returns page data.
	 * 
	 * @return page data.
	 */
	public ReportPageData getPageData();

	/**
	 * Sets page data.
	 * 
	 * @param pageData page data
	 */
	public void setPageData(ReportPageData pageData);

	/**
	 * Returns page footer template.
	 * <p>
	 * The default footer is empty.
	 * </p>
	 * 
	 * @return page footer template.
	 * @see IReportFooter
	 * @see IReportHeader
	 */
	public IReportFooter getFooter();

	/**
	 * Sets page footer template.
	 * 
	 * @param footer footer
	 * @see IReportFooter
	 */
	public void setFooter(IReportFooter footer);

	/**
	 * Returns page header template.
	 * <p>
	 * The default header is empty.
	 * </p>
	 * 
	 * @return page header template.
	 * @see IReportHeader
	 */
	public IReportHeader getHeader();

	/**
	 * Sets page header template.
	 * 
	 * @param header header
	 * @see IReportHeader
	 */
	public void setHeader(IReportHeader header);

	//
	// 页面组件操作方法
	//

	/**
	 * 统计当前页面打印时所占页面数量
	 * 
	 * @return 页面数量
	 */
	public int count();

	//
	// 打印操作方法
	//

	/**
	 * Prints the page using the printer's settings.
	 * 
	 * @see printer.getPrinterData().scope
	 * @see printer.getPrinterData().startPage
	 * @see printer.getPrinterData().endPage
	 */
	public void print();

	/**
	 * 打印页面预览
	 * 
	 * @return Image[] 页面预览图片数组
	 */
	public Image[] preview();
}
