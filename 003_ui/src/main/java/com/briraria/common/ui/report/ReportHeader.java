/*
 * Page header with a fixed height of 10 that draws the title given to the constructor. A null or
 * empty title draws nothing, and ignore does nothing.
 */
package com.briraria.common.ui.report;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;

/**
 * 
 * 报表的页眉 
 *
 */
public class ReportHeader implements IReportHeader {

    private String title;

    public ReportHeader(String mytitle) {
    	title=mytitle;
    }

    public int getHeight() {
        return 10;
    }

    public void ignore(ReportContext context, int x, int y, int width,
            int height) {

    }

    public void output(ReportContext context, int x, int y, int width,
            int height) {
    	
    	// When the title is null or empty, the GC is not even fetched.
    	if (title!=null && !title.equals("")){
        GC graphicsContext = context.getGraphicsContext();
        ReportUtil.drawString(graphicsContext, title, x, y, width,
                height, SWT.CENTER | SWT.VERTICAL);
    	}
    }
}
