/*
 * Renders a three-column parts table as a report and checks the output. page() turns an SWT table
 * into a report page through ReportUtil.convert. The page's footer logs "page/count" and can be
 * made to throw. Previews are checked by sampling pixel bands in millimetre positions. Printing
 * goes to GTK's print-to-file printer, and the resulting PDF's page count is read with pdfinfo.
 */
package com.briraria.common.ui.report;

import static org.junit.Assert.*;

import com.briraria.common.ui.SwtTestSupport;
import com.briraria.common.ui.report.colums.RTextColumn;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportTest extends SwtTestSupport {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Draws the real footer and notes the "page / count" it was drawn with. */
	private final List<String> footers = new ArrayList<String>();

	/** Thrown by the footer while set, as a page that fails to draw. */
	private RuntimeException footerFailure;

	/**
	 * Columns are 150 pixels wide and aligned left, centre and right. When footerFailure is set,
	 * the footer throws before it logs, so a failed page leaves no entry in footers.
	 */
	private IReportPage page(int rows, List<Integer> skipped) {
		Table table = new Table(shell, SWT.BORDER);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		String[] headers = { "编号", "名称", "数量" };
		int[] styles = { SWT.LEFT, SWT.CENTER, SWT.RIGHT };
		for (int i = 0; i < headers.length; i++) {
			TableColumn column = new TableColumn(table, styles[i]);
			column.setText(headers[i]);
			column.setWidth(150);
		}
		for (int i = 0; i < rows; i++) {
			new TableItem(table, SWT.NONE).setText(new String[] { "" + i, "零件" + i, "" + i * 10 });
		}
		IReportPage page = ReportUtil.convert(table, "零件清单", skipped);
		page.setFooter(new ReportFooter() {
			public void output(ReportContext context, int x, int y, int width, int height) {
				if (footerFailure != null) throw footerFailure;
				footers.add(context.getPageNumber() + "/" + context.getPageCount());
				super.output(context, x, y, width, height);
			}
		});
		return page;
	}

	private Report report(ReportData data, IReportPage page) {
		Report report = new Report(data);
		report.addPage(page);
		return report;
	}

	/**
	 * Vertical millimetres to display pixels, used to place the sampled bands of a preview image.
	 */
	private static int mm(double millimetres) {
		return ReportUtil.computeHeight(display, millimetres);
	}

	/**
	 * Samples every second row and column between fromY and toY. Any pixel whose palette red is
	 * below 100 counts as ink.
	 */
	private static boolean inked(Image image, int fromY, int toY) {
		ImageData data = image.getImageData();
		for (int y = fromY; y < toY; y += 2) {
			for (int x = 0; x < data.width; x += 2) {
				if (data.palette.getRGB(data.getPixel(x, y)).red < 100) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void previewDrawsTitleTableAndFooterOnOnePage() {
		// On an A4 page of 210 x 297 mm, the image is exactly the page converted to pixels. The
		// five rows end well above 80 mm, so the band from 80 to 260 mm stays blank, while the
		// footer sits between 277 and 287 mm.
		Image[] images = report(new ReportData(display, 210, 297), page(5, new ArrayList<Integer>())).preview();
		assertEquals(1, images.length);
		assertEquals(ReportUtil.computeWidth(display, 210), images[0].getBounds().width);
		assertEquals(ReportUtil.computeHeight(display, 297), images[0].getBounds().height);
		assertTrue("title", inked(images[0], mm(10), mm(20)));
		assertTrue("table", inked(images[0], mm(20), mm(40)));
		assertFalse("below the table", inked(images[0], mm(80), mm(260)));
		assertTrue("footer", inked(images[0], mm(277), mm(287)));
		assertEquals(Arrays.asList("1/1"), footers);
	}

	@Test
	public void longTableGoesOnOverPagesAndRangesSelectThem() {
		ReportData data = new ReportData(display, 210, 297);
		Report report = report(data, page(150, Arrays.asList(3, 4)));
		Image[] all = report.preview();
		int pages = all.length;
		assertTrue(pages > 1);
		List<String> expected = new ArrayList<String>();
		// Across the whole report, footers run from 1/n to n/n, one per page.
		for (int i = 1; i <= pages; i++) {
			expected.add(i + "/" + pages);
		}
		assertEquals(expected, footers);

		footers.clear();
		data.setStartPage(1);
		data.setEndPage(1);
		assertEquals(1, report.preview().length);
		// A range limited to page 1 gives one image, but its footer still states the full page
		// count.
		assertEquals(Arrays.asList("1/" + pages), footers);

		footers.clear();
		data.setStartPage(2);
		data.setEndPage(pages);
		// Pages 2 to n give n-1 images, with their footers numbered as in the full run.
		assertEquals(pages - 1, report.preview().length);
		assertEquals(expected.subList(1, pages), footers);
	}

	@Test
	public void textColumnIsAsWideAsItsWidestLineInItsOwnFont() {
		// Two header lines, of which the second is the wider one. The column's width must follow
		// that line in the column's own large font, not the default font.
		RTextColumn column = new RTextColumn("编号\n零件名称与规格型号");
		Font large = new Font(display, "Sans", 24, SWT.BOLD);
		column.setFont(large);
		ReportPage page = new ReportPage(new IReportColumn[] { column });
		ReportContext context = new ReportContext(report(new ReportData(display, 210, 297), page));
		context.setPage(page);
		// The column measures through the context's GC. The 10x10 image exists only to supply that
		// GC, and everything is disposed in finally.
		Image image = new Image(display, 10, 10);
		GC gc = new GC(image);
		GC measure = new GC(shell);
		try {
			context.setGraphicsContext(gc);
			measure.setFont(large);
			// The cell padding is converted as millimetres and added on both sides of the widest
			// line.
			int padding = ReportUtil.computeWidth(display, page.getPageData().getCellPadding());
			assertEquals(measure.stringExtent("零件名称与规格型号").x + 2 * padding, column.getWidth(context));
		} finally {
			measure.dispose();
			gc.dispose();
			image.dispose();
			large.dispose();
		}
	}

	@Test
	public void aPageThatFailsLeavesTheReportFreeForTheNextPreviewAndPrint() {
		ReportData data = new ReportData(display, 210, 297);
		Report report = report(data, page(5, new ArrayList<Integer>()));
		footerFailure = new IllegalArgumentException("页脚出错");
		try {
			report.preview();
			// The footer's exception must come out of preview() unchanged. The next preview then
			// still succeeds.
			fail();
		} catch (IllegalArgumentException expected) {
		}
		footerFailure = null;
		assertEquals(1, report.preview().length);

		Printer printer = pdfPrinter(new File(tmp.getRoot(), "failed.pdf"));
		try {
			data.setPrinter(printer);
			data.setPageWidth(-1);
			data.setPageHeight(-1);
			data.setJobName("零件清单");
			footerFailure = new IllegalArgumentException("页脚出错");
			try {
				report.print();
				fail();
			} catch (IllegalArgumentException expected) {
			}
			footerFailure = null;
			footers.clear();
			report.print();
			// After a failed print, a second print must run again from the start and log 1/1.
			assertEquals(Arrays.asList("1/1"), footers);
		} finally {
			printer.dispose();
		}
	}

	private static int pdfPages(File pdf) {
		try {
			Process info = new ProcessBuilder("pdfinfo", pdf.getPath()).redirectErrorStream(true).start();
			try (BufferedReader out = new BufferedReader(new InputStreamReader(info.getInputStream()))) {
				for (String line = out.readLine(); line != null; line = out.readLine()) {
					// "Pages:" is six characters long, so the number follows it. The method
					// returns -1 when no such line appears, and an IOException, such as a missing
					// tool, becomes an IllegalStateException.
					if (line.startsWith("Pages:")) return Integer.parseInt(line.substring(6).trim());
				}
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return -1;
	}

	/** GTK's print-to-file printer, writing the given PDF file. */
	private static Printer pdfPrinter(File pdf) {
		PrinterData printerData = null;
		for (PrinterData candidate : Printer.getPrinterList()) {
			// When several printer names match, the last one wins. When none matches, the
			// assertNotNull below fails the test.
			if (candidate.name.contains("File")) {
				printerData = candidate;
			}
		}
		assertNotNull("GTK's print-to-file printer", printerData);
		printerData.printToFile = true;
		printerData.fileName = pdf.getPath();
		return new Printer(printerData);
	}

	@Test
	public void printsEveryPageToAPdfFileAfterAPreview() throws Exception {
		File pdf = new File(tmp.getRoot(), "report.pdf");
		Printer printer = pdfPrinter(pdf);
		try {
			ReportData data = new ReportData(display, 210, 297);
			Report report = report(data, page(150, new ArrayList<Integer>()));
			// Previewing before printing checks that a preview leaves the report ready for a full
			// print.
			report.preview();
			data.setPrinter(printer);
			data.setPageWidth(-1);
			data.setPageHeight(-1);
			data.setJobName("零件清单");
			footers.clear();
			report.print();
			int pages = footers.size();
			assertTrue(pages > 1);
			assertEquals("1/" + pages, footers.get(0));
			assertEquals(pages + "/" + pages, footers.get(pages - 1));
			// The printer is disposed before the PDF is polled, and the finally block skips a
			// second dispose.
			printer.dispose();
			final int expected = pages;
			assertTrue("a PDF of " + pages + " pages", waitFor(() -> pdfPages(pdf) == expected, 10000));
		} finally {
			if (!printer.isDisposed()) printer.dispose();
		}
	}
}
