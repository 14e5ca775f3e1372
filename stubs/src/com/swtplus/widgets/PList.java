/*
 * Stand-in for the swtplus PList widget, which no package registry serves: a small working
 * vertical list bar of items with an image and a text, written for ModuleView. Only the members
 * the project calls are here.
 */
package com.swtplus.widgets;

import com.swtplus.widgets.list.ListBarListStrategy;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class PList extends Canvas {

	private final ListBarListStrategy strategy;

	private final List<PListItem> items = new ArrayList<PListItem>();

	private final List<SelectionListener> listeners = new ArrayList<SelectionListener>();

	private PListItem selection;

	public PList(Composite parent, int style, ListBarListStrategy strategy) {
		super(parent, SWT.DOUBLE_BUFFERED);
		this.strategy = strategy;
		addListener(SWT.Paint, e -> paint(e.gc));
		addListener(SWT.MouseUp, e -> {
			PListItem item = getItem(new Point(e.x, e.y));
			if (e.button == 1 && item != null) {
				click(item);
			}
		});
	}

	void add(PListItem item) {
		items.add(item);
		redraw();
	}

	void remove(PListItem item) {
		items.remove(item);
		if (selection == item) {
			selection = null;
		}
		if (!isDisposed()) {
			redraw();
		}
	}

	public PListItem[] getItems() {
		return items.toArray(new PListItem[items.size()]);
	}

	public void removeAll() {
		for (PListItem item : getItems()) {
			item.dispose();
		}
	}

	/** A listener already added is not added again. */
	public void addSelectionListener(SelectionListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeSelectionListener(SelectionListener listener) {
		listeners.remove(listener);
	}

	/** Highlights the first given item, or none; listeners are not told. */
	public void setSelection(PListItem[] selected) {
		selection = selected.length > 0 ? selected[0] : null;
		redraw();
	}

	public PListItem[] getSelection() {
		return selection == null ? new PListItem[0] : new PListItem[] { selection };
	}

	/** Highlights the given item again, as after a refused change. */
	public void reset(PListItem item) {
		setSelection(new PListItem[] { item });
	}

	/** Highlights the item and tells the selection listeners, as a click does. */
	public void click(PListItem item) {
		selection = item;
		redraw();
		Event event = new Event();
		event.widget = this;
		event.item = item;
		event.display = getDisplay();
		SelectionEvent selectionEvent = new SelectionEvent(event);
		for (SelectionListener listener : new ArrayList<SelectionListener>(listeners)) {
			listener.widgetSelected(selectionEvent);
		}
	}

	public PListItem getItem(Point point) {
		Rectangle[] bounds = itemBounds();
		for (int i = 0; i < bounds.length; i++) {
			if (bounds[i].contains(point)) {
				return items.get(i);
			}
		}
		return null;
	}

	private Rectangle[] itemBounds() {
		Rectangle[] bounds = new Rectangle[items.size()];
		GC gc = new GC(this);
		int width = getClientArea().width, y = 0;
		for (int i = 0; i < bounds.length; i++) {
			int height = strategy.getItemHeight(gc, items.get(i));
			bounds[i] = new Rectangle(0, y, width, height);
			y += height;
		}
		gc.dispose();
		return bounds;
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		Rectangle[] bounds = itemBounds();
		int height = bounds.length == 0 ? 0 : bounds[bounds.length - 1].y + bounds[bounds.length - 1].height;
		return new Point(wHint == SWT.DEFAULT ? 80 : wHint, hHint == SWT.DEFAULT ? height : hHint);
	}

	private void paint(GC gc) {
		Rectangle[] bounds = itemBounds();
		for (int i = 0; i < bounds.length; i++) {
			strategy.paintItem(gc, items.get(i), bounds[i], items.get(i) == selection);
		}
	}
}
