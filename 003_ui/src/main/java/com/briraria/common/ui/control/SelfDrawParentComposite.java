/*
 * Holds the selection of its self-drawn children and acts as the JFace selection provider for it.
 * setSelection stores the new selection, repaints the whole area including the children, and then
 * notifies every registered listener with the same event.
 */
package com.briraria.common.ui.control;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

/**
 * 自绘组件的容器：记录被选中的子组件（SelfDrawComposite），重绘并通知选择监听器。
 */
public class SelfDrawParentComposite extends Composite implements ISelectionProvider {

	/**
	 * ListenerList ignores a listener that is already present, so each listener is told once per
	 * change.
	 */
	private ListenerList<ISelectionChangedListener> listeners = new ListenerList<ISelectionChangedListener>();

	/**
	 * Starts as the empty selection, so getSelection does not return null before the first
	 * setSelection.
	 */
	private ISelection selection = StructuredSelection.EMPTY;

	public SelfDrawParentComposite(Composite parent, int style) {
		super(parent, style);
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	public ISelection getSelection() {
		return selection;
	}

	public void setSelection(ISelection selection) {
		this.selection = selection;
		// 子组件按新的选择重绘
		Point size = getSize();
		// The final true also repaints the children inside that area.
		redraw(0, 0, size.x, size.y, true);
		final SelectionChangedEvent event = new SelectionChangedEvent(this, selection);
		for (final ISelectionChangedListener l : listeners) {
			// Each listener runs inside SafeRunnable, so an exception from one is handled and the
			// rest are still notified.
			SafeRunnable.run(new SafeRunnable() {
				public void run() {
					l.selectionChanged(event);
				}
			});
		}
	}
}
