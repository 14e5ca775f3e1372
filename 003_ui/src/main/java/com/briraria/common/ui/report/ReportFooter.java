/*
 * Page footer with a fixed height of 10 that draws the current page number and the page count from
 * the ReportContext; page 2 of 5 gives "第2页 / 共5页". ignore draws nothing.
 */
package com.briraria.common.ui.report;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;

/**
 * 
 * 
 * 报表的页脚
 */
public class ReportFooter implements IReportFooter {
    public ReportFooter() {

    }

    public int getHeight() {
        // A constant, independent of font or device.
        return 10;
    }

    public void ignore(ReportContext context, int x, int y, int width,
            int height) {

    }

    public void output(ReportContext context, int x, int y, int width,
            int height) {

        GC graphicsContext = context.getGraphicsContext();

        ReportUtil.drawString(graphicsContext, "第" + context.getPageNumber()
                + "页" + " / " + "共" + context.getPageCount() + "页", x, y,
                width, height, SWT.CENTER | SWT.RIGHT | SWT.VERTICAL);
    }
}
