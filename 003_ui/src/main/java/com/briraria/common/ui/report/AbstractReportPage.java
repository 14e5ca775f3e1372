/*
 * Lays out the header, footer and body rectangles of one report page from the report's page size,
 * this page's margins and the header and footer heights, then drives subclass body code page by
 * page. count, print and preview each compute the same geometry and share a ReportContext, whose
 * graphics context and running page number they read and update. print sends pages to a Printer
 * according to its PrinterData scope, and preview draws each selected page into a new Image.
 * Subclasses supply printBody, ignoreBody and countPage; both loops run until the body reports
 * false, and pages outside the chosen range go through the ignore path. setContext must be called
 * before count, print or preview.
 */
package com.briraria.common.ui.report;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;

public abstract class AbstractReportPage implements IReportPage
{
	/**
	 * Header and footer are optional; when null, their heights count as 0 and the output and
	 * ignore helpers do nothing.
	 */
	private IReportHeader header;
	private IReportFooter footer;
	private ReportPageData pageData;
	/**
	 * The owning report sets this when the page is added; count, print and preview read it without
	 * a null check, so it must be set first.
	 */
	private ReportContext context;

	public AbstractReportPage()
	{
		this(new ReportPageData());
	}

	public AbstractReportPage(final ReportPageData data)
	{
		// Goes through setPageData so the null check also covers construction, which keeps
		// pageData non-null for the margin lookups.
		setPageData(data);
	}

	// ///////////////////////////////////////////////
	// //////// Public methods
	// ///////////////////////////////////////////////

	public void setContext(final ReportContext context)
	{
		this.context = context;
	}

	public void unsetContext()
	{
		context = null;
	}

	public IReportFooter getFooter()
	{
		return footer;

	}

	public void setFooter(final IReportFooter footer)
	{
		this.footer = footer;
	}

	public IReportHeader getHeader()
	{
		return header;

	}

	public void setHeader(final IReportHeader header)
	{
		this.header = header;
	}

	public ReportPageData getPageData()
	{
		return pageData;
	}

	public void setPageData(final ReportPageData data)
	{
		if (data == null)
		{
			throw new IllegalArgumentException("ReportPage pageData not found[null]");
		}

		pageData = data;
	}

	/**
	 * Returns the number of physical pages this page's body needs, by computing the same body
	 * rectangle print uses and passing it to countPage.
	 */
	public int count()
	{
		// 获取必要的数据、组件
		ReportData reportData = context.getReport().getReportData();
		Device printer = context.getDevice();
		Rectangle clientArea = printer.getClientArea();

		// 获取打印机的宽度、高度
		int pageWidth = reportData.getPageWidth() > 0 ? ReportUtil.computeWidth(printer, reportData
				.getPageWidth()) : clientArea.width;
		// A non-positive report page size falls back to the device's client area, and width and
		// height fall back independently of each other.
		int pageHeight = reportData.getPageHeight() > 0 ? ReportUtil.computeHeight(
				printer, reportData.getPageHeight()) : clientArea.height;

		// 获取设置的页面边距
		int marginLeft = ReportUtil.computeWidth(printer, pageData.getLeftMargin());
		int marginRight = ReportUtil.computeWidth(printer, pageData.getRightMargin());
		int marginTop = ReportUtil.computeHeight(printer, pageData.getTopMargin());
		int marginBottom = ReportUtil.computeHeight(printer, pageData.getBottomMargin());

		// 获取页眉、页脚的高度
		int headerHeight = ReportUtil.computeHeight(printer, getHeaderHeight());
		int footerHeight = ReportUtil.computeHeight(printer, getFooterHeight());

		// 确定正文区域（算入页边距的情况）
		int bodyX = clientArea.x + marginLeft;
		int bodyY = clientArea.y + marginTop + headerHeight;
		int bodyWidth = pageWidth - marginLeft - marginRight;
		// Example: page height 1400, margins of 60 and 60, header 100 and footer 80 give a body
		// height of 1100 that starts 160 below the client area top.
		int bodyHeight = pageHeight - marginTop - marginBottom - headerHeight - footerHeight;

		// 正文区域页数计算
		return countPage(context, bodyX, bodyY, bodyWidth, bodyHeight);
	}

	/**
	 * @see com.briraria.common.ui.report.IReportPage#print()
	 */
	public final void print()
	{
		// 获取必要的数据、组件
		IReport report = context.getReport();
		ReportData reportData = report.getReportData();
		// The cast requires the report device to be a Printer; Report.print checks this before
		// calling.
		Printer printer = (Printer) reportData.getDevice();
		Rectangle clientArea = printer.getClientArea();

		// 获取打印机的宽度、高度
		int pageWidth = reportData.getPageWidth() > 0 ? ReportUtil.computeWidth(printer, reportData
				.getPageWidth()) : clientArea.width;
		int pageHeight = reportData.getPageHeight() > 0 ? ReportUtil.computeHeight(
				printer, reportData.getPageHeight()) : clientArea.height;

		// 获取设置的页面边距
		int marginLeft = ReportUtil.computeWidth(printer, pageData.getLeftMargin());
		int marginRight = ReportUtil.computeWidth(printer, pageData.getRightMargin());
		int marginTop = ReportUtil.computeHeight(printer, pageData.getTopMargin());
		int marginBottom = ReportUtil.computeHeight(printer, pageData.getBottomMargin());

		// 获取页眉、页脚的高度
		int headerHeight = ReportUtil.computeHeight(printer, getHeaderHeight());
		int footerHeight = ReportUtil.computeHeight(printer, getFooterHeight());

		// 确定页眉区域（算入页边距的情况）
		int headerX = clientArea.x + marginLeft;
		int headerY = clientArea.y + marginTop;
		int headerWidth = pageWidth - marginLeft - marginRight;

		// 确定页脚区域（算入页边距的情况）
		int footerX = clientArea.x + marginLeft;
		// The footer sits just above the bottom margin; with the numbers above, footerY is 1400 -
		// 60 - 80 = 1260 past the client area top.
		int footerY = clientArea.y + pageHeight - marginBottom - footerHeight;
		int footerWidth = pageWidth - marginLeft - marginRight;

		// 确定正文区域（算入页边距的情况）
		int bodyX = clientArea.x + marginLeft;
		int bodyY = clientArea.y + marginTop + headerHeight;
		int bodyWidth = pageWidth - marginLeft - marginRight;
		int bodyHeight = pageHeight - marginTop - marginBottom - headerHeight - footerHeight;

		// 获取打印页面设置
		PrinterData printerData = printer.getPrinterData();
		// Scope and page bounds come from the printer's own settings, unlike preview, which reads
		// them from ReportData.
		int scope = printerData.scope;
		int startPage = printerData.startPage;
		int endPage = printerData.endPage;
		// This is the report-wide running number kept in the context, so the range is compared
		// with numbers across all report pages, not within this page alone.
		int pageNumber = context.getPageNumber();

		// 打印全部页面
		while (true)
		{
			// 全部打印
			if (scope == PrinterData.ALL_PAGES)
			{
				// 开始新的打印页
				if (printer.startPage())
				{
					// endPage runs in finally after every successful startPage, also when the body
					// signals its end or throws.
					try
					{
						// 打印页眉、页脚、正文
						printHeader(context, headerX, headerY, headerWidth, headerHeight);
						printFooter(context, footerX, footerY, footerWidth, footerHeight);
						// A false result means the body has no more content; the break skips the
						// page-number increment, so the context keeps the number of the last page
						// printed here.
						if (!printBody(context, bodyX, bodyY, bodyWidth, bodyHeight))
						{
							// 打印内容全部打印完毕
							break;
						}
					}
					finally
					{
						// 结束打印
						printer.endPage();
					}
				}
				else
				{
					// 不能开始打印
					break;
				}
			}

			// 打印选定页
			else if (scope == PrinterData.PAGE_RANGE)
			{
				// 只有在指定页才需要打印
				if (pageNumber >= startPage && pageNumber <= endPage)
				{
					// 开始新的打印页
					if (printer.startPage())
					{
						try
						{
							// 打印页眉、页脚、正文
							printHeader(context, headerX, headerY, headerWidth, headerHeight);
							printFooter(context, footerX, footerY, footerWidth, footerHeight);
							if (!printBody(
									context,
									bodyX,
									bodyY,
									bodyWidth,
									bodyHeight))
							{
								// 打印内容全部打印完毕
								break;
							}
						}
						finally
						{
							// 结束打印
							printer.endPage();
						}
					}
					else
					{
						// 不能开始打印
						break;
					}
				}
				else
				{
					// 不是指定打印页
					ignoreHeader(context, headerX, headerY, headerWidth, headerHeight);
					// Pages outside the range go through the ignore methods, so header, footer and
					// body content advance as if printed and later pages stay aligned.
					ignoreFooter(context, footerX, footerY, footerWidth, footerHeight);
					// If the content ends before the range is reached, or after it has passed, the
					// loop stops without starting a printer page.
					if (!ignoreBody(context, bodyX, bodyY, bodyWidth, bodyHeight))
					{
						// 不需要打印的内容全部忽略完毕
						break;
					}
				}
			}

			// 打印当前页
			else if (scope == PrinterData.SELECTION)
			{
				// 只有在当前页才需要打印
				if (pageNumber == startPage)
				{
					// 开始新的打印页
					if (printer.startPage())
					{
						// In SELECTION mode only the page numbered startPage is output. Every other
						// page is skipped through the ignore path.
						try
						{
							// 打印页眉、页脚、正文
							printHeader(context, headerX, headerY, headerWidth, headerHeight);
							printFooter(context, footerX, footerY, footerWidth, footerHeight);
							if (!printBody(
									context,
									bodyX,
									bodyY,
									bodyWidth,
									bodyHeight))
							{
								// 打印内容全部打印完毕
								break;
							}
						}
						finally
						{
							// 结束打印
							printer.endPage();
						}
					}
					else
					{
						// 不能开始打印
						break;
					}
				}
				else
				{
					// 不是当前打印页
					ignoreHeader(context, headerX, headerY, headerWidth, headerHeight);
					ignoreFooter(context, footerX, footerY, footerWidth, footerHeight);
					// Skipped pages end the loop the same way when ignoreBody reports no more
					// content.
					if (!ignoreBody(context, bodyX, bodyY, bodyWidth, bodyHeight))
					{
						// 不需要打印的内容全部忽略完毕
						break;
					}
				}
			}

			// Reached only when the page had more content, so each pass of the loop moves on to
			// the next report-wide page number.
			context.setPageNumber(++pageNumber);
		}
	}

	/**
	 * 打印页面预览
	 * 
	 * @return Image[] 页面预览图片数组
	 */
	public final Image[] preview()
	{
		// 获取操作图片的图形环境
		Device device = context.getDevice();
		// Saved so it can be restored after each image page; skipped pages keep drawing on it.
		GC deviceGC = context.getGraphicsContext();

		// 获取打印页面设置
		ReportData reportData = context.getReport().getReportData();
		// Preview reads its bounds from ReportData rather than from printer settings.
		int startPage = reportData.getStartPage();
		int endPage = reportData.getEndPage();

		// 获取打印机的可视区，计算页面尺寸
		Rectangle clientArea = device.getClientArea();
		int pageWidth = reportData.getPageWidth() > 0 ? ReportUtil.computeWidth(device, reportData
				.getPageWidth()) : clientArea.width;
		int pageHeight = reportData.getPageHeight() > 0 ? ReportUtil.computeHeight(device,
				reportData.getPageHeight()) : clientArea.height;

		// 获取设置的页面边距
		int marginLeft = ReportUtil.computeWidth(device, pageData.getLeftMargin());
		int marginRight = ReportUtil.computeWidth(device, pageData.getRightMargin());
		int marginTop = ReportUtil.computeHeight(device, pageData.getTopMargin());
		int marginBottom = ReportUtil.computeHeight(device, pageData.getBottomMargin());

		// 获取页眉、页脚的高度
		int headerHeight = ReportUtil.computeHeight(device, getHeaderHeight());
		int footerHeight = ReportUtil.computeHeight(device, getFooterHeight());

		// 确定页眉区域（算入页边距的情况）
		int headerX = clientArea.x + marginLeft;
		int headerY = clientArea.y + marginTop;
		int headerWidth = pageWidth - marginLeft - marginRight;

		// 确定页脚区域（算入页边距的情况）
		int footerX = clientArea.x + marginLeft;
		int footerY = clientArea.y + pageHeight - marginBottom - footerHeight;
		int footerWidth = pageWidth - marginLeft - marginRight;

		// 确定正文区域（算入页边距的情况）
		int bodyX = clientArea.x + marginLeft;
		int bodyY = clientArea.y + marginTop + headerHeight;
		int bodyWidth = pageWidth - marginLeft - marginRight;
		int bodyHeight = pageHeight - marginTop - marginBottom - headerHeight - footerHeight;

		// 打印全部页面
		Image[] images = new Image[0];
		// The total across all report pages, set by the report's count pass before preview runs;
		// here it is used only to clamp the bounds.
		int pageCount = context.getPageCount();
		// Both bounds below 1 means all pages, equal bounds mean a single page (SELECTION), and
		// anything else is a range. Example: 0,0 gives all pages; 3,3 gives page 3 only; 2,5 gives
		// a range.
		int pageSet = startPage < 1 && endPage < 1 ? PrinterData.ALL_PAGES
				: startPage == endPage ? PrinterData.SELECTION : PrinterData.PAGE_RANGE;
		// Example with pageCount 4: bounds 0 and 6 pick PAGE_RANGE, then startPage becomes 1 and
		// endPage becomes 4; bounds 9 and 9 pick SELECTION and both clamp to 4.
		startPage = startPage < 1 ? 1 : startPage > pageCount ? pageCount : startPage;
		endPage = endPage < 1 ? pageCount : endPage > pageCount ? pageCount : endPage;
		int pageNumber = context.getPageNumber();
		while (true)
		{
			// 全部打印预览
			if (pageSet == PrinterData.ALL_PAGES)
			{
				// 创建交换缓存数组
				Image[] buffer = new Image[images.length + 1];
				System.arraycopy(images, 0, buffer, 0, images.length);
				// Grows the result by one by copying into a longer array and adding a blank
				// full-page image, so images holds one entry per output page, in order.
				buffer[images.length] = new Image(device, pageWidth, pageHeight);
				images = buffer;

				// 在创建好的图片中打印页面
				GC pageGC = new GC(images[images.length - 1],
						reportData.isRightToLeft() ? SWT.RIGHT_TO_LEFT : SWT.LEFT_TO_RIGHT);
				// Output draws through the context's graphics context, so it points at this
				// image's GC for the page and is given back the device GC afterwards, which skipped
				// pages draw on. The GC is disposed in finally even when output throws.
				context.setGraphicsContext(pageGC);
				try
				{
					// 打印页眉、页脚、正文
					printHeader(context, headerX, headerY, headerWidth, headerHeight);
					printFooter(context, footerX, footerY, footerWidth, footerHeight);
					// As in print, a false body result stops the loop; the finally block still
					// restores the device GC and disposes this page's GC, while the image stays in
					// the array.
					if (!printBody(context, bodyX, bodyY, bodyWidth, bodyHeight))
					{
						// 打印内容全部打印完毕
						break;
					}
				}
				finally
				{
					// 结束打印预览
					context.setGraphicsContext(deviceGC);
					// Only the GC is disposed here; the images go back to the caller undisposed.
					pageGC.dispose();
				}
			}

			// 打印选定页预览
			else if (pageSet == PrinterData.PAGE_RANGE)
			{
				// 只有在指定页才需要打印
				if (pageNumber >= startPage && pageNumber <= endPage)
				{
					// 创建交换缓存数组
					Image[] buffer = new Image[images.length + 1];
					System.arraycopy(images, 0, buffer, 0, images.length);
					buffer[images.length] = new Image(device, pageWidth, pageHeight);
					images = buffer;

					// 在创建好的图片中打印页面
					GC pageGC = new GC(images[images.length - 1],
							reportData.isRightToLeft() ? SWT.RIGHT_TO_LEFT : SWT.LEFT_TO_RIGHT);
					context.setGraphicsContext(pageGC);
					try
					{
						// 打印页眉、页脚、正文
						printHeader(context, headerX, headerY, headerWidth, headerHeight);
						printFooter(context, footerX, footerY, footerWidth, footerHeight);
						if (!printBody(
								context,
								bodyX,
								bodyY,
								bodyWidth,
								bodyHeight))
						{
							// 打印内容全部打印完毕
							break;
						}
					}
					finally
					{
						// 结束打印预览
						context.setGraphicsContext(deviceGC);
						pageGC.dispose();
					}
				}
				else
				{
					// 不是指定打印页
					context.setGraphicsContext(deviceGC);
					ignoreHeader(context, headerX, headerY, headerWidth, headerHeight);
					ignoreFooter(context, footerX, footerY, footerWidth, footerHeight);
					// Ends the loop when the body runs out of content while still outside the
					// range.
					if (!ignoreBody(context, bodyX, bodyY, bodyWidth, bodyHeight))
					{
						// 不需要打印的内容全部忽略完毕
						break;
					}
				}
			}

			// 打印当前页预览
			else if (pageSet == PrinterData.SELECTION)
			{
				// 只有在当前页才需要打印
				if (pageNumber == startPage)
				{
					// 创建交换缓存数组
					Image[] buffer = new Image[images.length + 1];
					System.arraycopy(images, 0, buffer, 0, images.length);
					buffer[images.length] = new Image(device, pageWidth, pageHeight);
					images = buffer;

					// 在创建好的图片中打印页面
					GC pageGC = new GC(images[images.length - 1],
							reportData.isRightToLeft() ? SWT.RIGHT_TO_LEFT : SWT.LEFT_TO_RIGHT);
					context.setGraphicsContext(pageGC);
					try
					{
						// 打印页眉、页脚、正文
						printHeader(context, headerX, headerY, headerWidth, headerHeight);
						printFooter(context, footerX, footerY, footerWidth, footerHeight);
						if (!printBody(
								context,
								bodyX,
								bodyY,
								bodyWidth,
								bodyHeight))
						{
							// 打印内容全部打印完毕
							break;
						}
					}
					finally
					{
						// 结束打印预览
						context.setGraphicsContext(deviceGC);
						pageGC.dispose();
					}
				}
				else
				{
					// 不是当前打印页
					context.setGraphicsContext(deviceGC);
					ignoreHeader(context, headerX, headerY, headerWidth, headerHeight);
					ignoreFooter(context, footerX, footerY, footerWidth, footerHeight);
					if (!ignoreBody(context, bodyX, bodyY, bodyWidth, bodyHeight))
					{
						// 不需要打印的内容全部忽略完毕
						break;
					}
				}
			}

			// Advances the shared page number after every pass that did not end the content,
			// whether the page was drawn or skipped.
			context.setPageNumber(++pageNumber);
		}

		// The array is empty when the content ends before any page falls within the bounds.
		return images;
	}

	// ///////////////////////////////////////////////
	// //////// Abstract methods
	// ///////////////////////////////////////////////

	/**
	 * page body print method
	 * 
	 * @return false finish page.
	 */
	protected abstract boolean printBody(ReportContext context, int x, int y, int width,
			int height);

	/**
	 * page body ignore method
	 * 
	 * @return false finish page.
	 */
	protected abstract boolean ignoreBody(ReportContext context, int x, int y, int width,
			int height);

	/**
	 * page body count page method
	 * 
	 * @return page count.
	 */
	protected abstract int countPage(ReportContext context, int x, int y, int width, int height);

	// ///////////////////////////////////////////////
	// //////// Protected/Private methods
	// ///////////////////////////////////////////////

	/**
	 * ignore page footer
	 */
	void ignoreFooter(final ReportContext context, final int x, final int y,
			final int width, final int height)
	{
		if (footer != null)
		{
			footer.ignore(context, x, y, width, height);
		}
	}

	/**
	 * ignore page header
	 */
	void ignoreHeader(final ReportContext context, final int x, final int y,
			final int width, final int height)
	{
		if (header != null)
		{
			header.ignore(context, x, y, width, height);
		}
	}

	/**
	 * page footer height
	 */
	int getFooterHeight()
	{
		// A missing footer gives 0, so the body then extends down to the bottom margin; the header
		// height works the same way at the top.
		if (footer != null)
		{
			return footer.getHeight();
		}

		return 0;
	}

	/**
	 * page header height
	 */
	int getHeaderHeight()
	{
		if (header != null)
		{
			return header.getHeight();
		}

		return 0;
	}

	/**
	 * page footer print
	 */
	void printFooter(final ReportContext context, final int x, final int y, final int width,
			final int height)
	{
		if (footer != null)
		{
			footer.output(context, x, y, width, height);
		}
	}

	/**
	 * page header print.
	 */
	void printHeader(final ReportContext context, final int x, final int y, final int width,
			final int height)
	{
		if (header != null)
		{
			// Header and footer get the same context as the body, so they draw with its current
			// graphics context and page number.
			header.output(context, x, y, width, height);
		}
	}
}
