/*
 * A report column that holds a possibly multi-line text and measures and draws it on the SWT GC
 * taken from a ReportContext. getWidth returns the fixed width if one was set, and otherwise the
 * widest line plus horizontal cell padding. getHeight and output both step down by one line height
 * plus vertical padding for each line, so drawn text matches the measured height. Each method
 * swaps device-bound copies of the optional font and colors into the shared GC, then puts the
 * previous ones back and disposes the copies.
 */
package com.briraria.common.ui.report.colums;

import com.briraria.common.ui.report.AbstractReportColumn;
import com.briraria.common.ui.report.ReportContext;
import com.briraria.common.ui.report.ReportPageData;
import com.briraria.common.ui.report.ReportUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;

public class RTextColumn extends AbstractReportColumn {
    private Color foreground;

    private Color background;

    private Font font;

    /**
     * Zero draws each line at the padded top-left corner with gc.drawString; any other value is
     * handed to ReportUtil.drawString.
     */
    private int alignment;

    private String text;

    /**
     * -1, set by the constructor, means measure from the text; setWidth accepts only values of 0
     * or more, so measuring cannot be switched back on after a call.
     */
    private int width;

    public RTextColumn() {
        this("");
    }

    /**
     * The text must not be null, because setText throws for null.
     */
    public RTextColumn(final String text) {
        setText(text);
        width = -1;
    }

    public int getAlignment() {
        return this.alignment;
    }

    public void setAlignment(final int alignment) {
        this.alignment = alignment;
    }

    public Color getBackground() {
        return this.background;
    }

    public void setBackground(final Color background) {
        this.background = background;
    }

    public Font getFont() {
        return this.font;
    }

    public void setFont(final Font font) {
        this.font = font;
    }

    public Color getForeground() {
        return this.foreground;
    }

    public void setForeground(final Color foreground) {
        this.foreground = foreground;
    }

    public String getText() {
        return this.text;
    }

    public void setText(final String text) {
        if (text == null) {
            throw new IllegalArgumentException("Column text not found[null]");
        }
        this.text = text;
    }

    public void setWidth(final int width) {
        if (width < 0) {
            throw new IllegalArgumentException("Column width is less than 0");
        }
        this.width = width;
    }
    
    /**
     * The context is required and supplies the GC, device and page padding.
     */
    public int getWidth(final ReportContext context) {
        if (context == null) {
            throw new IllegalArgumentException("ReportPage context not font[null]");
        }
        final GC gc = context.getGraphicsContext();
        int _width;
        // A fixed width is returned as is, without padding added.
        if (width >= 0) {
            _width = width;
        } else {
            final ReportPageData data = context.getPage().getPageData();
            final int hCellPaddingPixels = ReportUtil.computeWidth(context.getDevice(),
                    data.getCellPadding());
            // The widest line, measured with the column font that output draws with, plus padding
            // on both sides. For example, 80 px of text and 4 px padding give 88.
            final Font oldFont = gc.getFont();
            // A copy is created on the context device so that disposing it afterwards leaves the
            // column's own font alive.
            Font newFont = null;
            if (font != null) {
                newFont = new Font(context.getDevice(), font.getFontData());
                gc.setFont(newFont);
            }
            int textWidth = 0;
            // readLine splits on \n, \r or \r\n. Empty text yields no lines, so the width is just
            // twice the padding.
            final BufferedReader reader = new BufferedReader(new StringReader(text));
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    textWidth = Math.max(textWidth, gc.stringExtent(line).x);
                }
            } catch (final IOException e) {
            }
            if (font != null) {
                gc.setFont(oldFont);
                newFont.dispose();
            }
            _width = textWidth + (hCellPaddingPixels * 2);
        }
        return _width;
    }

    public int getHeight(final ReportContext context) {
        if (context == null) {
            throw new IllegalArgumentException("ReportPage context not font[null]");
        }
        if (text == null) {
            return 0;
        }
        // The height is made of one line height plus vertical padding for each line, plus one
        // extra padding at the bottom.
        int lineCount = 0;
        final ReportPageData data = context.getPage().getPageData();
        final int vCellPaddingPixels = ReportUtil.computeHeight(context.getDevice(), data
                .getCellPadding());
        final BufferedReader reader = new BufferedReader(new StringReader(text));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lineCount++;
            }
        } catch (final IOException e) {
        }
        final GC gc = context.getGraphicsContext();
        final Font oldFont = gc.getFont();
        Font newFont = null;
        if (font != null) {
            newFont = new Font(context.getDevice(), font.getFontData());
            gc.setFont(newFont);
        }
        // stringExtent does no line-break processing, so its y is a single line's height. For
        // example, 3 lines with a 15 px font and 2 px padding give (15+2)*3+2 = 53. Empty text
        // gives just the padding.
        final int height = (gc.stringExtent(text).y + vCellPaddingPixels) * lineCount
                + vCellPaddingPixels;
        if (font != null) {
            gc.setFont(oldFont);
            newFont.dispose();
        }
        return height;
    }

    /**
     * y moves down as each line is drawn. width and height describe the whole cell, padding
     * included.
     */
    public void output(final ReportContext context, final int x, int y, final int width,
            final int height) {
        if (context == null) {
            throw new IllegalArgumentException("ReportPage context not font[null]");
        }
        final GC gc = context.getGraphicsContext();
        final Font oldFont = gc.getFont();
        final Color oldBackground = gc.getBackground();
        final Color oldForeground = gc.getForeground();
        Font newFont = null;
        Color newBackground = null;
        Color newForeground = null;
        if (font != null) {
            newFont = new Font(context.getDevice(), font.getFontData());
            gc.setFont(newFont);
        }
        if (background != null) {
            newBackground = new Color(context.getDevice(), background.getRGB());
            gc.setBackground(newBackground);
        }
        if (foreground != null) {
            newForeground = new Color(context.getDevice(), foreground.getRGB());
            gc.setForeground(newForeground);
        }
        final ReportPageData data = context.getPage().getPageData();
        final int hCellPaddingPixels = ReportUtil.computeWidth(context.getDevice(), data
                .getCellPadding());
        final int vCellPaddingPixels = ReportUtil.computeHeight(context.getDevice(), data
                .getCellPadding());
        // This is the same single-line height that getHeight uses, so the line spacing matches the
        // measured height.
        final int fontHeight = gc.stringExtent(text).y;
        final BufferedReader reader = new BufferedReader(new StringReader(text));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Each aligned line gets a box that starts at the current line's y and is the cell
                // size minus padding on both sides.
                if (alignment != 0) {
                    ReportUtil.drawString(gc, line, x + hCellPaddingPixels, y + vCellPaddingPixels,
                            width - (hCellPaddingPixels * 2), height - (vCellPaddingPixels * 2),
                            alignment);
                } else {
                    gc.drawString(line, x + hCellPaddingPixels, y + vCellPaddingPixels);
                }
                // Stepping y by padding plus line height mirrors the formula in getHeight.
                y += vCellPaddingPixels;
                y += fontHeight;
            }
        } catch (final IOException e) {
        } finally {
            if (font != null) {
                gc.setFont(oldFont);
                newFont.dispose();
            }
            if (background != null) {
                gc.setBackground(oldBackground);
                newBackground.dispose();
            }
            if (foreground != null) {
                gc.setForeground(oldForeground);
                newForeground.dispose();
            }
        }
    }

}
