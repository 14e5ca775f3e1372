/*
 * Navigation area holding one page per module, keyed by module name. It starts on the registry's
 * default module and follows the module names that the module view publishes as StringSelections.
 * A module's page is built from its root item only the first time that module is chosen. Its own
 * selections that hit an IRefreshNode schedule a UI job, which refreshes the node and hands it to
 * the active page if that page can refresh. showBlankPage does nothing here, so with no default
 * module the view stays empty.
 */
package com.briraria.common.ui.views;

import com.briraria.common.ui.Activator;
import com.briraria.common.ui.registry.IRefreshPage;
import com.briraria.common.ui.registry.Module;
import com.briraria.common.ui.treenode.IRefreshNode;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.progress.UIJob;

public class ItemView extends MultiPageViewPart implements ISelectionListener, IRefreshPage {
	public static final String ID = "com.briraria.common.ui.views.ItemView";

	
	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
		getSite().getPage().addSelectionListener(ModuleView.ID, this);
		// Its own selections are watched separately from module changes, to refresh nodes the user
		// picks.
		getSite().getPage().addSelectionListener(ItemView.ID,refreshNodeListener);
	}
	
	@Override
	public void dispose() {
		// The page outlives this view, so both listeners are taken off it again.
		getSite().getPage().removeSelectionListener(ModuleView.ID, this);
		getSite().getPage().removeSelectionListener(ItemView.ID,refreshNodeListener);
		super.dispose();
	}
	
	ISelectionListener refreshNodeListener = new ISelectionListener() {	
		@Override
		public void selectionChanged(IWorkbenchPart part, ISelection selection) {
			if(selection instanceof StructuredSelection){
				StructuredSelection ss =(StructuredSelection)selection;
				if(ss.getFirstElement() instanceof IRefreshNode){
					IRefreshNode node =	(IRefreshNode)ss.getFirstElement();
					// A new job per selection, carrying only the node it was created for.
					RefreshJob job = new RefreshJob("refresh");
					job.addRefreshNode(node);
					job.schedule();
				}
			}
			
		}
	};
	
	class RefreshJob extends UIJob {

		private IRefreshNode node = null;

		public RefreshJob(String name) {
			super(name);
		}

		public void addRefreshNode(IRefreshNode refreshNode) {
			this.node = refreshNode;
		}

		/**
		 * The node reloads its own data first, then the active page is asked to redraw it.
		 */
		public IStatus runInUIThread(IProgressMonitor monitor) {
			if (node != null) {
				node.refresh();
				refresh(node);
			}
			return Status.OK_STATUS;
		}

	}

	@Override
	public void setFocus() {
	}

	@Override
	protected void createPages() {
		try {
			Module module = Activator.getDefault().getDafaultModule();
			// With no default module nothing is added, since showBlankPage is empty here.
			if(module==null) {
				showBlankPage();
			}else {
				addPage(module.getName(),module.getRootItem().createViewPart());
				setActivePage(module.getName());
			}
		} catch (InvalidRegistryObjectException e) {
			Activator.getDefault().error("创建导航界面时错误！", e);
			e.printStackTrace();
		} catch (CoreException e) {
			Activator.getDefault().error("创建导航界面时错误！", e);
			e.printStackTrace();
		}
	}

	@Override
	protected void showBlankPage() {
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// Only the module view is listened to, and it publishes StringSelections; the string is
		// both the module name and the page key.
		StringSelection ss = (StringSelection)selection;
		// First click on module X builds and adds page X; a later click on X only activates it.
		if(existViewPage(ss.getString())) {
			setActivePage(ss.getString());
		}else {
			try {
				refresh(ss.getString());
			} catch (InvalidRegistryObjectException e) {
				Activator.getDefault().error("切换module时错误！", e);
				e.printStackTrace();
			} catch (CoreException e) {
				Activator.getDefault().error("切换module时错误！", e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds a new page on each call; the name must match a registered module.
	 */
	public void refresh(String moduleName) throws InvalidRegistryObjectException,
			CoreException {
		Module module = Activator.getDefault().getModuleByName(moduleName);
		addPage(module.getName(),module.getRootItem().createViewPart());
		setActivePage(module.getName());
	}

	@Override
	public void refresh(Object node) {
		// Delegates to the active page; pages that are not IRefreshPage ignore the request.
		IViewPart part = getActiveViewPart();
		if(part instanceof IRefreshPage) {
			((IRefreshPage)part).refresh(node);
		}
	}
}
