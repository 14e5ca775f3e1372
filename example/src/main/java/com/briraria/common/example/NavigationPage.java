/*
 * Module navigation page: createPartControl builds a fixed sample tree whose root takes its name
 * from the extension's initialization data. It shows that tree fully expanded in an
 * InterceptiveTreeViewer, makes the viewer the site's selection provider and registers a context
 * menu under MENU_ID through the site. refresh reloads one node from the model and expands the
 * tree again.
 */
package com.briraria.common.example;

import com.briraria.common.ui.registry.IRefreshPage;
import com.briraria.common.ui.registry.IViewPage;
import com.briraria.common.ui.views.InterceptiveTreeViewer;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.part.ViewPart;

/**
 * 模块的导航页面：一棵体系文件树。根节点名称取自扩展中 class 属性冒号后的数据。
 */
public class NavigationPage extends ViewPart implements IViewPage, IRefreshPage, IExecutableExtension {

	/**
	 * Id under which the context menu is registered, so contributions to it can find it.
	 */
	public static final String MENU_ID = "com.briraria.common.example.navigation";

	private String rootName = "体系文件";

	private DocumentNode root;

	private InterceptiveTreeViewer viewer;

	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		// Data that is not a String, including none at all, keeps the default root name.
		if (data instanceof String) {
			rootName = (String) data;
		}
	}

	public void createPartControl(Composite parent) {
		// For a root name R, the tree is R with the children "R手册" (holding 范围 and 职责) and "R程序".
		root = new DocumentNode(null, rootName);
		DocumentNode manual = new DocumentNode(root, rootName + "手册");
		new DocumentNode(manual, "范围");
		new DocumentNode(manual, "职责");
		new DocumentNode(root, rootName + "程序");

		viewer = new InterceptiveTreeViewer(parent, SWT.BORDER | SWT.SINGLE);
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				// Casts the input, so the viewer's input must always be an Object array.
				return (Object[]) input;
			}

			public Object[] getChildren(Object element) {
				return ((DocumentNode) element).getChildren().toArray();
			}

			public Object getParent(Object element) {
				return ((DocumentNode) element).getParent();
			}

			public boolean hasChildren(Object element) {
				return !((DocumentNode) element).getChildren().isEmpty();
			}

			public void dispose() {
			}

			public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			}
		});
		viewer.setLabelProvider(new LabelProvider());
		// Wrapping the root in an array is what lets getElements show the root itself as the top
		// item.
		viewer.setInput(new Object[] { root });
		viewer.expandAll();
		// Tree selections become the site's selection, which other views can listen to.
		getSite().setSelectionProvider(viewer);

		MenuManager menu = new MenuManager();
		menu.add(new Action("刷新") {
			public void run() {
				// Reloads the whole tree from the model, without expanding it again.
				viewer.refresh();
			}
		});
		viewer.getTree().setMenu(menu.createContextMenu(viewer.getTree()));
		getSite().registerContextMenu(MENU_ID, menu, viewer);
	}

	public InterceptiveTreeViewer getViewer() {
		return viewer;
	}

	public DocumentNode getRoot() {
		return root;
	}

	/**
	 * Input is ignored; the page builds its own tree in createPartControl.
	 */
	public void setInput(Object input) {
	}

	public Control getControl() {
		return viewer.getControl();
	}

	public void refresh(Object node) {
		// Refreshing can bring in new child items collapsed, so the tree is expanded again.
		viewer.refresh(node);
		viewer.expandAll();
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
