/*
 * A Composite whose StatusLineLayout places its children left to right in a single row. Each child
 * is as tall as the client area and as wide as its computed size for its StatusLineLayoutData
 * width hint, with GAP pixels between children that have width. The preferred height is one line
 * of the composite's font plus 4, and the preferred width is 0, unless both hints are given.
 */
package com.briraria.common.ui.statusline;

import org.eclipse.jface.action.StatusLineLayoutData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * 使用自定义布局的状态栏
 */
public class BrirariaStatusLine extends Composite {
    /**
     * The pixel gap after each child that has nonzero width.
     */
    public static final int GAP = 3;
    public class StatusLineLayout extends Layout {
        /**
         * Used for children that have no layout data.
         */
        private final StatusLineLayoutData DEFAULT_DATA = new StatusLineLayoutData();
        private int defaultHeight = 0;
        protected Point computeSize(Composite composite, int wHint, int hHint, boolean changed) {
            
            // When both hints are fixed, they are returned unchanged.
            if (wHint != SWT.DEFAULT && hHint != SWT.DEFAULT)
                return new Point(wHint, hHint);
            
            // For example, a font height of 15 gives a preferred height of 19.
            int height = getDefaultHeight(composite)+4;

            int width = 0;
            return new Point(width, height);
        }
        
        private int getDefaultHeight(Composite control) {
            // A temporary GC on the composite reads the font height and is disposed right away, on
            // every call.
            GC gc = new GC(control);
            gc.setFont(control.getFont());
            defaultHeight = gc.getFontMetrics().getHeight();
            gc.dispose();
            return defaultHeight;
        }
        
        protected void layout(Composite composite, boolean flushCache) {
            if (composite == null)
                return;
            
            Rectangle rect = composite.getClientArea();
            Control[] children = composite.getChildren();

            final int count = children.length;
            final int[] ws = new int[count];
            
            int h = rect.height;
            // Starting at -GAP makes n children total their widths plus n-1 gaps.
            int totalWidth = -GAP;
            
            for (int i = 0; i < count; i++) {
                Control w = children[i];
                // Layout data must be a StatusLineLayoutData or null, otherwise this throws
                // ClassCastException.
                StatusLineLayoutData data = (StatusLineLayoutData)w.getLayoutData();
                if (data == null)
                    data = DEFAULT_DATA;
                int width = w.computeSize(data.widthHint, h, flushCache).x;
                ws[i] =  width;
                totalWidth += width+GAP;
            }
            int x = rect.x;
            int y = rect.y;
            for (int i = 0; i < count; i++) {              
                Control w = children[i];
                w.setBounds(x, y, ws[i], h);
                // Zero-width children are still placed but do not move x forward. For example,
                // widths 50, 0 and 30 put the children at x 0, 53 and 53.
                if (ws[i] > 0)
                    x+= ws[i]+GAP;
            }
        }
    }
    
    public BrirariaStatusLine(Composite parent, int style) {
        super(parent, style);
        setLayout(new StatusLineLayout());
    }
}
