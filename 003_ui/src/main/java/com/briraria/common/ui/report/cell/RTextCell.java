/*
 * Report cell that draws its text line by line without wrapping, breaking only at the text's own
 * line terminators. output swaps the GC's font and colours for copies made on the context device,
 * draws each line inset by the cell padding, then restores the originals and disposes the copies
 * in finally. getHeight counts lines the same way and measures with the same font, so its result
 * matches the rows output draws. Both methods need a context whose page and graphics context are
 * already set.
 */
package com.briraria.common.ui.report.cell;

import com.briraria.common.ui.report.AbstractReportCell;
import com.briraria.common.ui.report.ReportContext;
import com.briraria.common.ui.report.ReportPageData;
import com.briraria.common.ui.report.ReportUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;

/**
 * 
 * 报表关联单元文本不自动换行 
 *
 */
public class RTextCell extends AbstractReportCell {

    /**
     * A null font or colour leaves the GC's current setting in force during output.
     */
    private Color foreground;
    private Color background;
    /**
     * 0 draws with plain drawString at the padded top-left; any other value is passed to
     * ReportUtil.drawString as alignment flags.
     */
    private int alignment;
    private Font font;
    private String text;

    public RTextCell() {

        // Empty text spanning one column and one row.
        this("", 1, 1);
    }

    public RTextCell(String text) {
        this(text, 1, 1);
    }

    public RTextCell(String text, int hSpan, int vSpan) {

        super(hSpan, vSpan);

        this.setText(text);
        this.alignment = 0;
    }

    public void output(ReportContext context, int x, int y, int width,
            int height) {
        if (context == null) {
            throw new IllegalArgumentException(
                    "Report context not font[null]");
        }

        GC graphicsContext = context.getGraphicsContext();

        // Saved so the finally block can put them back after drawing.
        Font oldFont = graphicsContext.getFont();
        Color oldBackground = graphicsContext.getBackground();
        Color oldForeground = graphicsContext.getForeground();

        Font newFont = null;
        Color newBackground = null;
        Color newForeground = null;

        if (this.font != null) {

            // Builds a new Font on the context device from the stored font's FontData; it is
            // disposed in finally.
            newFont = new Font(context.getDevice(), this.font.getFontData());
            graphicsContext.setFont(newFont);
        }
        if (this.background != null) {

            newBackground = new Color(context.getDevice(), this.background
                    .getRGB());
            graphicsContext.setBackground(newBackground);
        }
        if (this.foreground != null) {

            newForeground = new Color(context.getDevice(), this.foreground
                    .getRGB());
            graphicsContext.setForeground(newForeground);
        }

        ReportPageData pageData = context.getPage().getPageData();
        // The page's cell padding, converted to horizontal and vertical pixels by ReportUtil.
        int hCellPaddingPixels = ReportUtil.computeWidth(context.getDevice(),
                pageData.getCellPadding());
        int vCellPaddingPixels = ReportUtil.computeHeight(context.getDevice(),
                pageData.getCellPadding());

        // stringExtent does no carriage-return processing, so this is taken as the height of one
        // line, even for multi-line text.
        int fontHeight = graphicsContext.stringExtent(this.text).y;
        // readLine splits on \n, \r or \r\n. A trailing terminator adds no empty line, and empty
        // text yields no lines, so nothing is drawn.
        BufferedReader reader = new BufferedReader(new StringReader(this.text));
        String line = null;
        try {
            line = reader.readLine();
            while (line != null) {
                // alignment 0 draws plainly at the top-left of the padded cell
                if (this.alignment != 0) {
                    // Each line gets the whole padded box from its current y; with width 100 and
                    // padding 4, the box is 92 pixels wide and starts at x+4.
                    ReportUtil
                            .drawString(graphicsContext, line, x
                                    + hCellPaddingPixels, y
                                    + vCellPaddingPixels, width
                                    - (hCellPaddingPixels * 2), height
                                    - (vCellPaddingPixels * 2), this.alignment);
                } else {
                    graphicsContext.drawString(line, x + hCellPaddingPixels, y
                            + vCellPaddingPixels);
                }
                // Moves down by padding plus line height; with padding 3 and height 15, lines land
                // at y+3, y+21 and y+39.
                y += (vCellPaddingPixels + fontHeight);
                line = reader.readLine();
            }
        } catch (IOException e) {

        } finally {

            // Restores only what was replaced; a non-null style field means a copy was made and
            // must be disposed. This runs even when drawing throws.
            if (this.font != null) {

                graphicsContext.setFont(oldFont);
                newFont.dispose();
            }
            if (this.background != null) {

                graphicsContext.setBackground(oldBackground);
                newBackground.dispose();
            }
            if (this.foreground != null) {

                graphicsContext.setForeground(oldForeground);
                newForeground.dispose();
            }
        }
    }

    public int getHeight(ReportContext context) {
        if (context == null) {
            throw new IllegalArgumentException(
                    "ReportPage context not font[null]");
        }

        if (this.text == null) {
            return 0;
        }

        // Counts lines the same way output walks them, so the height matches the drawn rows.
        int lineCount = 0;
        ReportPageData pageData = context.getPage().getPageData();
        int vCellPaddingPixels = ReportUtil.computeHeight(context.getDevice(),
                pageData.getCellPadding());

        BufferedReader reader = new BufferedReader(new StringReader(this.text));
        String line = null;
        try {
            line = reader.readLine();
            while (line != null) {
                lineCount++;
                line = reader.readLine();
            }
        } catch (IOException e) {

        }

        GC graphicsContext = context.getGraphicsContext();

        Font oldFont = graphicsContext.getFont();
        Font newFont = null;
        // The cell's font is swapped in only for measuring, then restored and its copy disposed
        // before returning.
        if (this.font != null) {
            newFont = new Font(context.getDevice(), this.font.getFontData());
            graphicsContext.setFont(newFont);
        }

        // 3 lines with height 15 and padding 3 give (15+3)*3+3 = 57, which is the bottom of
        // output's last row plus one padding. Empty text gives 0 lines and a height of just the
        // padding.
        int height = (graphicsContext.stringExtent(this.text).y + vCellPaddingPixels)
                * lineCount + vCellPaddingPixels;

        if (font != null) {

            graphicsContext.setFont(oldFont);
            newFont.dispose();
        }

        return height;
    }

    public int getAlignment() {

        return this.alignment;
    }

    public void setAlignment(int alignment) {

        this.alignment = alignment;
    }

    public Color getBackground() {

        return this.background;
    }

    public void setBackground(Color background) {

        this.background = background;
    }

    public Font getFont() {

        return this.font;
    }

    public void setFont(Font font) {

        this.font = font;
    }

    public Color getForeground() {

        return this.foreground;
    }

    public void setForeground(Color foreground) {

        this.foreground = foreground;
    }

    public String getText() {

        return this.text;
    }

    public void setText(String text) {
        // Rejecting null keeps text non-null after construction, which output and the line reader
        // rely on.
        if (text == null) {
            throw new IllegalArgumentException("Cell text not found[null]");
        }

        this.text = text;
    }
}
