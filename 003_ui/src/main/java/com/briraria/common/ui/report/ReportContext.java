/*
 * Carries the per-run state that headers, footers and cells read while a report is drawn: the
 * report, the current page and its number, the total page count, the GC to draw with, and a map of
 * free-form attributes. Numbering starts at page 1 with a count of 0, and the setters update these
 * values as pages are produced.
 */
package com.briraria.common.ui.report;

import com.briraria.common.ui.report.util.FailSafeIterator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;

/**
 * 
 * 报表上下文
 *
 */
public class ReportContext {
    private Report report;
    /**
     * The setters refuse null keys and null values, so getAttribute returning null means the key
     * is absent.
     */
    private Map<Object, Object> attributes;
    private int pageCount;
    private IReportPage page;
    private int pageNumber;
    private GC graphicsContext;

    public ReportContext(Report report) {
        this.report = report;
        this.attributes = new HashMap<Object, Object>();
        // Page numbers are 1-based; the count stays 0 until setPageCount is called.
        this.pageNumber = 1;
        this.pageCount = 0;
    }

    public IReportPage getPage() {
        return this.page;
    }

    public GC getGraphicsContext() {
        return graphicsContext;
    }

    public IReport getReport() {
        return this.report;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    /**
     * Reads through the report's ReportData on every call, so it follows any device change made
     * there later.
     */
    public Device getDevice() {
        return report.getReportData().getDevice();
    }

    public void setAttribute(Object key, Object value) {
        if (key == null) {
            throw new IllegalArgumentException("Attribute name not found");
        }
        if (value == null) {
            throw new IllegalArgumentException("Attribute value not found");
        }

        attributes.put(key, value);
    }

    public void removeAttribute(Object key) {
        if (key == null) {
            throw new IllegalArgumentException("Attribute name not found");
        }

        attributes.remove(key);
    }

    public Object getAttribute(Object key) {
        if (key == null) {
            throw new IllegalArgumentException("Attribute name not found");
        }

        return attributes.get(key);
    }

    /**
     * Hands out keys through FailSafeIterator rather than the key set's own iterator.
     */
    public Iterator<Object> attributeKeys() {
        return new FailSafeIterator<Object>(attributes.keySet(), true);
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setGraphicsContext(GC gc) {
        this.graphicsContext = gc;
    }

    public void setPage(IReportPage page) {
        this.page = page;
    }
}
