package com.briraria.common.ui.report;

import java.util.LinkedList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.printing.Printer;

/**
 * Holds the pages and drives printing and preview over them. The printing flag rejects a print or
 * preview started while another is under way on this report.
 */
public class Report implements IReport
{
	private ReportContext context;
	private ReportData data;
	private LinkedList<IReportPage> pages;
	private boolean printing = false;

	public Report()
	{
		this(new ReportData());
	}

	public Report(final ReportData data)
	{
		setReportData(data);
		pages = new LinkedList<IReportPage>();
		context = new ReportContext(this);
	}

	// ///////////////////////////////////////////////
	// //////// Public methods
	// ///////////////////////////////////////////////

	/**
	 * Sets the page data value.
	 * 
	 * @param data page data value.
	 */
	public void setReportData(final ReportData data)
	{
		if (data == null)
		{
			throw new IllegalArgumentException("Report data not found[null]");
		}

		this.data = data;
	}

	/**
	 * Returns page data value.
	 * 
	 */
	public ReportData getReportData()
	{
		return data;
	}

	//
	// 页面组件操作方法
	//

	/**
	 * Adds a page at the end of the report.
	 * 
	 * @param page IReportPage
	 */
	public void addPage(final IReportPage page)
	{
		addPage(pages.size(), page);
	}

	/**
	 * Adds a page at the specified index.
	 */
	public void addPage(final int index, final IReportPage page)
	{
		// Out-of-range indexes are clamped rather than rejected. An index of 0 or below inserts
		// first, and one past the size appends. Example: index 9 on a 3-page report appends.
		if (index <= 0)
		{
			pages.addFirst(page);
		}
		else if (index >= pages.size())
		{
			pages.addLast(page);
		}
		else
		{
			pages.add(index, page);
		}
		// Binds the shared context, which the page needs before it can count, print or preview.
		page.setContext(context);
	}

	/**
	 * Returns the page at the specified index or null if one doesn't exist.
	 */
	public IReportPage getPage(final int index)
	{
		if (index >= 0 && index < pages.size())
		{
			return pages.get(index);
		}

		return null;
	}

	/**
	 * Removes the specified page.
	 */
	public void removePage(final int index)
	{
		// Invalid indexes are ignored. A removed page loses its context.
		if (index >= 0 && index < pages.size())
		{
			IReportPage page = pages.remove(index);
			page.unsetContext();
		}
	}

	/**
	 * Returns the total number of pages.
	 * 
	 * @return total page count
	 */
	public int getPageCount()
	{
		return pages.size();
	}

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
	public void print()
	{
		// 获取打印数据JobName
		Device device = data.getDevice();
		if (device instanceof Printer)
		{
			Printer printer = (Printer) device;
			String jobName = data.getJobName();
			if (jobName == null)
			{
				throw new IllegalArgumentException("Printer job name not found[null]");
			}

			// 确保不会发生同步冲突
			if (!printing)
			{
				// 开始打印
				printing = true;
				// The flag is reset, and a started job ended, even when a page throws.
				try
				{
					// If the printer refuses the job, nothing is printed and the flag is simply reset.
					if (printer.startJob(jobName))
					{
						// 设置打印机图形设备上下文
						GC graphics = new GC(printer, data.isRightToLeft() ? SWT.RIGHT_TO_LEFT
								: SWT.LEFT_TO_RIGHT);
						context.setGraphicsContext(graphics);
						try
						{
							context.setPageNumber(1);

							// 计算总页数
							int pageCount = 0;
							// The first pass totals the physical pages, so the page count is in the
							// context before anything is drawn in the second pass.
							for (IReportPage page : pages)
							{
								context.setPage(page);
								pageCount += page.count();
								context.setPage(null);
							}

							// 设置总页数
							context.setPageCount(pageCount);

							// 打印所有页
							for (IReportPage page : pages)
							{
								context.setPage(page);
								page.print();
								// page.print leaves the number on its last physical page, so one is
								// added to start the next page on a new number.
								context.setPage(null);
								// 每打印完一页递进页码
								context.setPageNumber(context.getPageNumber() + 1);
							}
						}
						finally
						{
							// 结束打印
							context.setGraphicsContext(null);
							graphics.dispose();
							printer.endJob();
						}
					}
				}
				finally
				{
					printing = false;
				}
			}
			else
			{
				throw new IllegalStateException("Printer is working... Please wait for a moment and try again.");
			}
		}
		else
		{
			throw new IllegalStateException("Report device is not a printer");
		}
	}

	/**
	 * 打印页面预览
	 * 
	 * @return Image[] 页面预览图片数组
	 */
	public Image[] preview()
	{
		if (!printing)
		{
			// 开始打印预览
			printing = true;
			context.setPageNumber(1);

			// 创建操作图片的图形环境
			Device device = data.getDevice();
			GC deviceGC = new GC(device, data.isRightToLeft() ? SWT.RIGHT_TO_LEFT
					: SWT.LEFT_TO_RIGHT);

			// The device GC, the count pass's image and GC, and the flag are released even when a
			// page throws.
			try
			{
				// 计算总页数
				LinkedList<Image> buffer = new LinkedList<Image>();
				int pageCount = 0;
				// The count pass needs a graphics context, so it uses a throwaway image of page
				// size. The report data's width and height must be positive, because SWT rejects an
				// empty image.
				Image pageImage = new Image(device, data.getPageWidth(), data.getPageHeight());
				GC pageGC = new GC(pageImage);
				context.setGraphicsContext(pageGC);
				try
				{
					for (IReportPage page : pages)
					{
						context.setPage(page);
						pageCount += page.count();
						context.setPage(null);
					}

					// 设置总页数
					context.setPageCount(pageCount);
				}
				finally
				{
					// 打印所有页面
					pageGC.dispose();
					pageImage.dispose();
				}
				// Pages preview against the device GC, which is used for skipped pages. Each
				// rendered page gets its own image GC.
				context.setGraphicsContext(deviceGC);

				for (IReportPage page : pages)
				{
					context.setPage(page);
					Image[] images = page.preview();
					for (Image image : images)
					{
						buffer.addLast(image);
					}
					context.setPage(null);
					// 每打印完一页递进页码
					context.setPageNumber(context.getPageNumber() + 1);
				}

				// 返回打印预览结果
				Image[] images = new Image[buffer.size()];
				// Images come back in page order and are not disposed here.
				buffer.toArray(images);

				return images;
			}
			finally
			{
				// 结束打印预览
				context.setGraphicsContext(null);
				deviceGC.dispose();
				printing = false;
			}

		}
		else
		{
			throw new IllegalStateException("Printer is working... Please wait for a moment and try again.");
		}
	}
}
