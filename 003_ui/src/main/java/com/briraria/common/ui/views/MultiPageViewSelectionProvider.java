/*
 * Presents the selection of whichever page of a MultiPageViewPart is active as its own. Reads and
 * writes go to the active page's site selection provider at call time, so switching pages changes
 * what getSelection returns without any state kept here. Plain and post selection listeners are
 * kept in two separate lists, and each fire method delivers an already built event to one of them.
 */
package com.briraria.common.ui.views;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IViewPart;

/**
 * 多页视图的选择提供者：选择取自当前页面的选择提供者，页面的选择事件由
 * MultiPageViewSite 以本提供者为源转发给监听器。
 */
public class MultiPageViewSelectionProvider implements IPostSelectionProvider {

	private ListenerList<ISelectionChangedListener> listeners = new ListenerList<ISelectionChangedListener>();

	private ListenerList<ISelectionChangedListener> postListeners = new ListenerList<ISelectionChangedListener>();

	private MultiPageViewPart multiPageViewPart;

	public MultiPageViewSelectionProvider(MultiPageViewPart multiPageViewPart) {
		this.multiPageViewPart = multiPageViewPart;
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	public void addPostSelectionChangedListener(ISelectionChangedListener listener) {
		postListeners.add(listener);
	}

	public void removePostSelectionChangedListener(ISelectionChangedListener listener) {
		postListeners.remove(listener);
	}

	public void fireSelectionChanged(SelectionChangedEvent event) {
		fire(listeners, event);
	}

	public void firePostSelectionChanged(SelectionChangedEvent event) {
		fire(postListeners, event);
	}

	/**
	 * Each listener runs inside SafeRunnable, so an exception from one is handled there and the
	 * remaining listeners are still notified.
	 */
	private void fire(ListenerList<ISelectionChangedListener> list, final SelectionChangedEvent event) {
		for (final ISelectionChangedListener l : list) {
			SafeRunnable.run(new SafeRunnable() {
				public void run() {
					l.selectionChanged(event);
				}
			});
		}
	}

	/**
	 * 没有当前页面或当前页面没有选择提供者时返回null
	 */
	public ISelection getSelection() {
		ISelectionProvider provider = getActivePageProvider();
		return provider == null ? null : provider.getSelection();
	}

	/**
	 * With no active page or no provider, the selection is dropped without error.
	 */
	public void setSelection(ISelection selection) {
		ISelectionProvider provider = getActivePageProvider();
		if (provider != null) {
			provider.setSelection(selection);
		}
	}

	private ISelectionProvider getActivePageProvider() {
		IViewPart page = multiPageViewPart.getActiveViewPart();
		// Either the active page or its site's provider can be null, and both cases lead to null.
		return page == null ? null : page.getSite().getSelectionProvider();
	}
}
