/*
 * Holds the styling of one report cell: background, foreground and font, plus four borders that
 * each have a visibility flag, a colour and a size. The bulk setters write one value to all four
 * sides, and the per-side setters change a single side. Because both kinds write the same fields,
 * the last call wins. For example, setBorderColor after setLeftBorderColor replaces the left
 * colour too. No value is checked, so null colours and any int size are stored as given.
 */
package com.briraria.common.ui.report;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/**
 * 
 * 报表单元数据
 * 
 */
public class ReportCellData {
    /**
     * All four sides start hidden until setBorderVisible or a per-side visibility setter changes
     * them.
     */
    private boolean leftBorderVisible = false;
    private boolean rightBorderVisible = false;
    private boolean topBorderVisible = false;
    private boolean bottomBorderVisible = false;
    /**
     * Border colours start null and stay null unless set; nothing here supplies a fallback colour.
     */
    private Color leftBorderColor = null;
    private Color rightBorderColor = null;
    private Color topBorderColor = null;
    private Color bottomBorderColor = null;
    /**
     * Sizes start at -1, and no setter here rejects or replaces negative values.
     */
    private int leftBorderSize = -1;
    private int rightBorderSize = -1;
    private int topBorderSize = -1;
    private int bottomBorderSize = -1;
    /**
     * Background, foreground and font are null until set.
     */
    private Color background;
    private Color foreground;
    private Font font;

    /**
     * Writes one flag to all four sides, so setBorderVisible(true) followed by
     * setTopBorderVisible(false) leaves only the left, right and bottom borders shown.
     */
    public final void setBorderVisible(boolean visible) {
        this.leftBorderVisible = visible;
        this.rightBorderVisible = visible;
        this.topBorderVisible = visible;
        this.bottomBorderVisible = visible;
    }

    /**
     * Stores the same Color reference on every side by plain assignment, so all four sides share
     * one object.
     */
    public final void setBorderColor(Color color) {
        this.leftBorderColor = color;
        this.rightBorderColor = color;
        this.topBorderColor = color;
        this.bottomBorderColor = color;
    }

    /**
     * Overwrites any earlier per-side sizes; when mixing both kinds, call this first and the
     * per-side setters after it.
     */
    public final void setBorderSize(int size) {
        this.leftBorderSize = size;
        this.rightBorderSize = size;
        this.topBorderSize = size;
        this.bottomBorderSize = size;
    }

    public final Color getBackground() {
        return background;
    }

    public final void setBackground(Color background) {
        this.background = background;
    }

    public final Font getFont() {
        return font;
    }

    public final void setFont(Font font) {
        this.font = font;
    }

    public final Color getForeground() {
        return this.foreground;
    }

    public final void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public final Color getBottomBorderColor() {
        return bottomBorderColor;
    }

    public final void setBottomBorderColor(Color bottomBorderColor) {
        this.bottomBorderColor = bottomBorderColor;
    }

    public final int getBottomBorderSize() {
        return bottomBorderSize;
    }

    public final void setBottomBorderSize(int bottomBorderSize) {
        this.bottomBorderSize = bottomBorderSize;
    }

    public final Color getLeftBorderColor() {
        return this.leftBorderColor;
    }

    public final void setLeftBorderColor(Color leftBorderColor) {
        this.leftBorderColor = leftBorderColor;
    }

    public final int getLeftBorderSize() {
        return this.leftBorderSize;
    }

    public final void setLeftBorderSize(int leftBorderSize) {
        this.leftBorderSize = leftBorderSize;
    }

    public final Color getRightBorderColor() {
        return this.rightBorderColor;
    }

    public final void setRightBorderColor(Color rightBorderColor) {
        this.rightBorderColor = rightBorderColor;
    }

    public final int getRightBorderSize() {
        return this.rightBorderSize;
    }

    public final void setRightBorderSize(int rightBorderSize) {
        this.rightBorderSize = rightBorderSize;
    }

    public final Color getTopBorderColor() {
        return topBorderColor;
    }

    public final void setTopBorderColor(Color topBorderColor) {
        this.topBorderColor = topBorderColor;
    }

    public final int getTopBorderSize() {
        return topBorderSize;
    }

    public final void setTopBorderSize(int topBorderSize) {
        this.topBorderSize = topBorderSize;
    }

    public final boolean getBottomBorderVisible() {
        return this.bottomBorderVisible;
    }

    public final void setBottomBorderVisible(boolean bottomBorderVisible) {
        this.bottomBorderVisible = bottomBorderVisible;
    }

    public final boolean getLeftBorderVisible() {
        return this.leftBorderVisible;
    }

    public final void setLeftBorderVisible(boolean leftBorderVisible) {
        this.leftBorderVisible = leftBorderVisible;
    }

    public final boolean getRightBorderVisible() {
        return this.rightBorderVisible;
    }

    public final void setRightBorderVisible(boolean rightBorderVisible) {
        this.rightBorderVisible = rightBorderVisible;
    }

    public final boolean getTopBorderVisible() {
        return topBorderVisible;
    }

    public final void setTopBorderVisible(boolean topBorderVisible) {
        this.topBorderVisible = topBorderVisible;
    }
}
