/*
 * Describes where and how a report is output: the target device (the default display or a
 * printer), page width and height, job name, page range and a right-to-left flag. Most
 * constructors chain to the Device constructor. That constructor sets the job name to "default",
 * both page bounds to -1 and right-to-left to false. The Printer constructor instead takes the job
 * name and page range from the printer's PrinterData through setPrinter.
 */
package com.briraria.common.ui.report;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;

/**
 * 
 * 报表数据
 * 
 */
public class ReportData {
    private boolean rightToLeft;
    private int pageHeight;
    private int pageWidth;
    private Device device;
    private String jobName;
    private int startPage;
    private int endPage;

    public ReportData() {
        // Both page sizes are -1, and the device is Display.getDefault().
        this(-1, -1);
    }

    public ReportData(int pageWidth, int pageHeight) {
        this(Display.getDefault(), pageWidth, pageHeight);
    }

    public ReportData(Printer printer) {
        this(printer, -1, -1);
    }

    /**
     * This path does not assign "default" or the -1 bounds. jobName therefore stays null when
     * PrinterData has no name, and the bounds stay 0 for a scope outside the three handled.
     */
    public ReportData(Printer printer, int pageWidth, int pageHeight) {

        setPrinter(printer);
        setPageWidth(pageWidth);
        setPageHeight(pageHeight);
    }

    public ReportData(Device device, int pageWidth, int pageHeight) {

        // The assignments below run after setDevice, so they replace any job name and range that
        // setPrinter took from a Printer passed here.
        setDevice(device);
        setPageWidth(pageWidth);
        setPageHeight(pageHeight);

        this.jobName = "default";
        this.startPage = -1;
        this.endPage = -1;
        this.rightToLeft = false;
    }

    public final boolean isRightToLeft() {

        return this.rightToLeft;
    }

    public final void setRightToLeft(boolean rightToLeft) {

        this.rightToLeft = rightToLeft;
    }

    public final int getPageHeight() {

        return this.pageHeight;
    }

    public final void setPageHeight(int pageHeight) {

        this.pageHeight = pageHeight;
    }

    public final int getPageWidth() {

        return this.pageWidth;
    }

    public final void setPageWidth(int pageWidth) {

        this.pageWidth = pageWidth;
    }

    public final Device getDevice() {

        return this.device;
    }

    public final void setDevice(Device device) {
        if (device == null) {
            throw new IllegalArgumentException("Report device not found[null]");
        }
        // A Printer goes through setPrinter so that the job name and page range follow its
        // PrinterData.
        if (device instanceof Printer) {
            setPrinter((Printer) device);
        } else {
            this.device = device;
        }
    }

    public final void setPrinter(Printer printer) {
        if (printer == null) {
            throw new IllegalArgumentException("Report printer not found[null]");
        }
        this.device = printer;

        PrinterData printerData = printer.getPrinterData();
        if (printerData.name != null) {
            this.jobName = printerData.name;
        }

        // ALL_PAGES sets both bounds to -1. PAGE_RANGE copies them, so pages 3 to 5 give 3 and 5.
        // SELECTION sets both bounds to startPage, and any other scope leaves them unchanged.
        if (printerData.scope == PrinterData.ALL_PAGES) {
            this.startPage = -1;
            this.endPage = -1;
        } else if (printerData.scope == PrinterData.PAGE_RANGE) {
            this.startPage = printerData.startPage;
            this.endPage = printerData.endPage;
        } else if (printerData.scope == PrinterData.SELECTION) {

            this.startPage = this.endPage = printerData.startPage;
        }
    }

    public final int getEndPage() {

        return this.endPage;
    }

    public final void setEndPage(int endPage) {
        // These setters reject values below 1, so a bound of -1 can come only from a constructor
        // or setPrinter.
        if (endPage < 1) {
            throw new IllegalArgumentException("End page is less than 1");
        }
        this.endPage = endPage;
    }

    public final String getJobName() {

        return this.jobName;
    }

    public final void setJobName(String jobName) {
        if (jobName == null) {
            throw new IllegalArgumentException(
                    "The job name of report printer not found[null]");
        }

        this.jobName = jobName;
    }

    public final int getStartPage() {

        return this.startPage;
    }

    public final void setStartPage(int startPage) {
        if (startPage < 1) {
            throw new IllegalArgumentException("Start page is less than 1");
        }
        this.startPage = startPage;
    }
}
