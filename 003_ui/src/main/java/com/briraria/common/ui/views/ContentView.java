/*
 * Shows a page for whatever is selected in the item and module views, keyed by the runtime class
 * name of the selected object. init registers this view for both views' selections on the
 * workbench page, and dispose removes it again. On a change the status line is cleared first. For
 * a StringSelection the item view's current selection is read again; any other selection is used
 * directly. An existing page for that class is activated with the object; otherwise a registered
 * content part is looked up, added and activated, and the blank page is shown if none is
 * registered.
 */
package com.briraria.common.ui.views;

import com.briraria.common.ui.Activator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;

public class ContentView extends MultiPageViewPart implements ISelectionListener {

	public static final String ID = "com.briraria.common.ui.views.ContentView";
	
	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
		getSite().getPage().addSelectionListener(ItemView.ID, this);
		getSite().getPage().addSelectionListener(ModuleView.ID, this);
	}
	
	@Override
	public void dispose() {
		// The page outlives this view, so both listeners are taken off it again.
		getSite().getPage().removeSelectionListener(ItemView.ID, this);
		getSite().getPage().removeSelectionListener(ModuleView.ID, this);
		super.dispose();
	}
	
	@Override
	protected void createPages() {
		showPage();
	}
	
	private void showPage() {
		ISelection selection = getSite().getPage().getSelection(ItemView.ID);
		showPage(selection);
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		clearStatusLine();
		// The module view publishes StringSelections, so after a module switch the content follows
		// what the item view now selects rather than the module name.
		if(selection instanceof StringSelection) {
			showPage();
		}else{
			showPage(selection);
		}
	}
	
	public void showPage(Object obj) {
		// obj must not be null; the page key is its fully qualified class name, so an instance of
		// a.b.Foo goes to page "a.b.Foo".
		String contentNameClass = obj.getClass().getName();
		showPage(contentNameClass,obj);
	}
	
	private void showPage(ISelection selection) {
		// The selection must be a TreeSelection or null; null leads to the blank page, as does a
		// selection with no first element.
		TreeSelection tSelection = (TreeSelection)selection;
		if(tSelection==null) {
			try {
				showBlankPage();
			} catch (PartInitException e) {
				Activator.getDefault().error("展示空白content时错误！", e);
				e.printStackTrace();
			}
		}else {
			// Only the first element of a multi-selection decides the page.
			if(tSelection.getFirstElement()!=null) {
				String contentNameClass = tSelection.getFirstElement().getClass().getName();
				showPage(contentNameClass,tSelection.getFirstElement());
			}else {
				try {
					showBlankPage();
				} catch (PartInitException e) {
					Activator.getDefault().error("展示空白content时错误！", e);
					e.printStackTrace();
				}
			}
		}		
	}
	
	private void showPage(String contentNameClass,Object obj) {
		// Pages are cached by class name: another object of a cached class reuses the page and
		// only activates it with the new object, while a new class gets its part created and added
		// once.
		if(existViewPage(contentNameClass)) {
			setActivePage(contentNameClass,obj);
		}else {
			try {
				IViewPart viewPart = Activator.getDefault().getContentViewPart(contentNameClass);
				if(viewPart==null) {
					showBlankPage();
				}else {
					addPage(contentNameClass, viewPart,obj);
					// The object was already given to addPage, so only activation is left.
					setActivePage(contentNameClass);
				}
			} catch (InvalidRegistryObjectException e) {
				Activator.getDefault().error("展示content时错误！", e);
				e.printStackTrace();
			} catch (CoreException e) {
				Activator.getDefault().error("展示空白content时错误！", e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same flow as showPage(String, Object), but with a part the caller already built, so there is
	 * no registry lookup and no blank fallback.
	 */
	public void showPageForParagraph(IViewPart viewPart,String contentNameClass,Object obj) {
		clearStatusLine();
		if(existViewPage(contentNameClass)) {
			setActivePage(contentNameClass,obj);
		}else {
			try {
				addPage(contentNameClass, viewPart,obj);
				setActivePage(contentNameClass);
			} catch (InvalidRegistryObjectException e) {
				Activator.getDefault().error("展示content时错误！", e);
				e.printStackTrace();
			} catch (CoreException e) {
				Activator.getDefault().error("展示空白content时错误！", e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empties the status line so messages from the previous page don't stay under the new one.
	 */
	private void clearStatusLine() {
		getViewSite().getActionBars().getStatusLineManager().removeAll();
		getViewSite().getActionBars().getStatusLineManager().update(false);
	}
}
