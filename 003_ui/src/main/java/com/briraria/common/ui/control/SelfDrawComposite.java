/*
 * Composite with a single canvas whose drawing, hit area and selection come from subclasses. Paint
 * events call drawBySelf with the canvas client area. A mouse release inside isInArea makes the
 * parent's selection this figure. Mouse movement shows the canvas's own menu inside the area and
 * an empty menu outside it.
 */
package com.briraria.common.ui.control;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

public abstract class SelfDrawComposite extends Composite {
	protected Canvas canvas;
	/**
	 * Holds the menu found on the canvas the first time the mouse moves, so it can be put back
	 * after the empty menu has been shown.
	 */
	protected Menu menu = null;
	/**
	 * Built once, the first time the pointer leaves the area, and reused after that.
	 */
	protected Menu noMenu = null;
	protected int currentX = 0;
	protected int currentY = 0;
	/**
	 * Defaults to -1 until setType is called.
	 */
	protected int type = -1;

	public SelfDrawComposite(final SelfDrawParentComposite parent, int style) {
		super(parent, style);
		this.setLayout(new FillLayout());
		canvas = new Canvas(this, SWT.NULL);
		canvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				Rectangle r = canvas.getClientArea();
				GC gc = e.gc;
				drawBySelf(r, gc);
			}
		});

		canvas.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {
				// Releases outside the area leave the parent's selection unchanged.
				if (isInArea(e.x, e.y)) {
					parent.setSelection(new StructuredSelection(getSelf()));
				}
			}

			public void mouseDown(MouseEvent e) {
			}

			public void mouseDoubleClick(MouseEvent e) {
			}
		});

		// 只有鼠标在绘制区域内时才显示右键菜单
		canvas.addMouseMoveListener(new MouseMoveListener() {
			public void mouseMove(MouseEvent e) {
				if (isInArea(e.x, e.y)) {
					// Captured on both branches so the original menu is saved before the empty one
					// first replaces it.
					if (menu == null) {
						menu = canvas.getMenu();
					}
					canvas.setMenu(menu);
				} else {
					if (menu == null) {
						menu = canvas.getMenu();
					}
					if (noMenu == null) {
						MenuManager manager = new MenuManager();
						noMenu = manager.createContextMenu(canvas);
					}
					canvas.setMenu(noMenu);
				}
			}
		});

	}

	protected abstract SelfDrawComposite getSelf();

	protected abstract boolean isInArea(int x, int y);

	protected abstract void drawBySelf(Rectangle r, GC gc);

	public Canvas getCanvas() {
		return canvas;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
