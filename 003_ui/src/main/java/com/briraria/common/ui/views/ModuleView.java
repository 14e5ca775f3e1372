/*
 * Left-side list bar of modules that publishes the chosen module's name as a StringSelection. The
 * inner SelectionProvider is set as the site's selection provider in init and added as the list's
 * SWT listener, so a click becomes setSelection and is passed to every registered listener. Each
 * listener call runs through SafeRunnable, so one failing listener does not stop the rest.
 * refreshModule rebuilds items and icons from the registry and highlights the default module, and
 * pointTo publishes a name and then rebuilds. Clicks on the item already selected are ignored, and
 * clicks made while InterceptiveTreeViewer holds its lock are undone.
 */
package com.briraria.common.ui.views;

import com.briraria.common.ui.Activator;
import com.briraria.common.ui.registry.Module;
import com.briraria.common.ui.util.LoginManager;
import com.swtplus.widgets.PList;
import com.swtplus.widgets.PListItem;
import com.swtplus.widgets.list.ListBarListStrategy;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.part.ViewPart;

public class ModuleView extends ViewPart {
	public static final String ID = "com.briraria.common.ui.views.ModuleView";

	private PList pList; // list bar

	private PListItem defaultItem;

	private ListBarListStrategy listStrategy;
	
	/**
	 * Registry result of the last rebuild; list item i shows modules[i].
	 */
	private Module[] modules;
	
	/**
	 * Item last accepted by a click, pointTo or rebuild; used to skip repeated clicks and to
	 * restore the highlight when a click is blocked.
	 */
	private PListItem selectItem = null;	

	/**
	 * Created in createPartControl and freed in dispose.
	 */
	private Color background;

	/** Module icons of the current list, created on each rebuild. */
	private List<Image> images = new ArrayList<Image>();

	/**
	 * The constructor.
	 */
	public ModuleView() {
	}

	/**
	 * Public so other code can reach pointTo.
	 */
	public SelectionProvider selectionProvider = new SelectionProvider();

	/**
	 * 此处为自定义的SelectionProvider
	 */
	public class SelectionProvider implements ISelectionProvider, SelectionListener {

		/** 已注册的选择监听器 */
		private ListenerList selectionChangedListeners = new ListenerList();

		/** 此处为记录用户主动触发LList的事件 */
		private ISelection selection;

		/**
		 * The constructor.
		 */
		public SelectionProvider() {
		}

		public void addSelectionChangedListener(ISelectionChangedListener listener) {
			selectionChangedListeners.add(listener);
		}

		public ISelection getSelection() {
			return selection;
		}

		public void removeSelectionChangedListener(ISelectionChangedListener listener) {
			selectionChangedListeners.remove(listener);
		}

		public void setSelection(ISelection selection) {
			this.selection = selection;
			// Listeners receive the stored selection, so the event and getSelection agree.
			selectionChanged(new SelectionChangedEvent(this, getSelection()));
		}

		private void selectionChanged(final SelectionChangedEvent event) {
			selectionChangedIn(event, selectionChangedListeners);
		}

		public void widgetDefaultSelected(SelectionEvent e) {
		}

		public void widgetSelected(SelectionEvent e) {
			// Clicking the highlighted module again publishes nothing.
			if(selectItem!=null&&selectItem.equals(e.item)) {
				return;
			}
			// The check shows the lock dialog and returns true only on Cancel or close; then the
			// highlight goes back to the previous module.
			if(InterceptiveTreeViewer.isNeedInterceptive()) {
				if(selectItem!=null) {
					pList.reset(selectItem);
				}
				return;
			}
			selectItem = (PListItem)e.item;
			StringSelection ss = new StringSelection(selectItem.getText()); 
			setSelection(ss);
		}

		/**
		 * Publishes the name and then rebuilds the list, which highlights that module again, so a
		 * later click on the default module is not taken for the one already shown.
		 */
		public void pointTo(String viewName) {
			StringSelection ss = new StringSelection(viewName); 
			setSelection(ss);
			try {
				refreshModule();
				// The rebuild highlighted the default item; this loop moves the highlight and
				// selectItem to the named module, and leaves the default if no name matches.
				for (PListItem item : pList.getItems()) {
					if (item.getText().equals(viewName)) {
						selectItem = item;
						pList.setSelection(new PListItem[] {item});
					}
				}
			} catch (InvalidRegistryObjectException e) {
				e.printStackTrace();
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * getListeners returns an array, so listeners added or removed during notification do not
	 * disturb this loop.
	 */
	protected void selectionChangedIn(final SelectionChangedEvent event, ListenerList selectionChangedListeners) {
		Object[] listeners = selectionChangedListeners.getListeners();
		for (int i = 0; i < listeners.length; i++) {
			final ISelectionChangedListener l = (ISelectionChangedListener) listeners[i];
			ISafeRunnable runnable = new SafeRunnable() {
				public void run() {
					l.selectionChanged(event);
				}
			};
			Platform.run(runnable);
		}
	}

	public void init(IViewSite site) throws PartInitException {
		super.init(site);
		// Lets the page's selection service pass this view's StringSelections, under
		// ModuleView.ID, to ContentView and ItemView.
		getSite().setSelectionProvider(selectionProvider);
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 */
	public void createPartControl(Composite parent) {
		GridLayout gl = new GridLayout();
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		parent.setLayout(gl);

		listStrategy = new ListBarListStrategy(2);
        pList = new PList(parent,2,listStrategy);
        // A null device means the current display.
        background = new Color(null,236,233,216 );
        pList.setBackground(background);
        pList.setLayoutData(new GridData(GridData.FILL_BOTH));
        // A failed first build is only logged, so the view still opens with an empty list.
        try{
        	refreshModule();
        }catch(Exception e){
        	WorkbenchPlugin.log("ModuleView 刷新主界面左侧处错" + e.getMessage());
        }
		
		
	}
	
	public void refreshModule() throws InvalidRegistryObjectException, CoreException{
		Activator.getDefault().setModuleRegistriesInitialized(false);
		// Items are removed before their images are disposed, so no live item shows a disposed
		// image.
		pList.removeAll();
		disposeImages();
		createPListItems();
		pList.setBounds(0, 0, pList.getBounds().width, pList.getBounds().height);
		// Added once, however often the list is rebuilt.
		pList.removeSelectionListener(selectionProvider);
		// Removing first keeps exactly one registration, however often the list is rebuilt.
		pList.addSelectionListener(selectionProvider);
		pList.setSize(pList.getBounds().width, pList.getBounds().height+1);
		pList.forceFocus();
	}
	
	public void refreshTree(){
		ItemView itemView = (ItemView)this.getSite().getWorkbenchWindow().getActivePage().findView(ItemView.ID);
		String systemName = "";
		// Null and empty system types both fall back to a fixed default module name.
		if(!"".equals(LoginManager.getSystemType()) && LoginManager.getSystemType() !=null){
			systemName = LoginManager.getSystemType();
		}else {
			systemName = "质量管理体系";
		}
		try{
			// ItemView.refresh(String) builds a new page for that module each time.
			itemView.refresh(systemName);
		}catch(Exception e){
			WorkbenchPlugin.log("ItemView 刷新主界面中间的树出错" + e.getMessage());
		}
		
	}

	public void setFocus() {
	}

	public void dispose() {
		disposeImages();
		background.dispose();
		super.dispose();
	}

	private void disposeImages() {
		for (Image image : images) {
			image.dispose();
		}
		images.clear();
	}

	private void createPListItems() {
		try {
			if(modules!=null && modules.length>0) {
				modules=null;
			}
			modules = Activator.getDefault().getModules();
			if (modules != null) {
				PListItem[] listItems = new PListItem[modules.length];
				// Starts at 0, so with no module marked default the first one is used; with
				// several marked, the last wins.
				int defaultIndex = 0;
				for (int i = 0; i < modules.length; i++) {
					Module module = modules[i];
					listItems[i] = new PListItem(pList, SWT.NONE);
					listItems[i].setText(module.getName());
					// Each module's descriptor yields a new image kept in images, so the next
					// rebuild or dispose frees it; images.get(i) matches item i because the list
					// was emptied before this loop.
					images.add(module.getImage().createImage());
					listItems[i].setImage(images.get(i));
					if(module.isDefault()) {
						defaultIndex = i;
					}
				}
				// An empty module array gives no default item.
				defaultItem = listItems.length > 0 ? listItems[defaultIndex] : null;
			}
		} catch (InvalidRegistryObjectException e) {
			Activator.getDefault().error("创建模块界面时错误！", e);
			e.printStackTrace();
		} catch (CoreException e) {
			Activator.getDefault().error("创建模块界面时错误！", e);
			e.printStackTrace();
		}
		
		// Recording the default as selectItem makes an immediate click on it count as a repeat.
		if(defaultItem!=null) {
			selectItem = defaultItem;
			pList.setSelection(new PListItem[] {defaultItem});
		}
	}

}
