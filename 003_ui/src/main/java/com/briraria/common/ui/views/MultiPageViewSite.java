package com.briraria.common.ui.views;

import java.util.ArrayList;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IKeyBindingService;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.PartSite;
import org.eclipse.ui.internal.PopupMenuExtender;

/**
 * Proxy for a page in a multipage view. A multipage view has a one site per
 * page.
 */
public class MultiPageViewSite implements IViewSite {
    
	private IViewPart viewPart;
    
    private MultiPageViewPart multiPageViewPart;

    /**
     * Context menu extenders registered for this page.
     */
    private ArrayList menuExtenders;

    /**
     * The selection provider for this page.
     */
    private ISelectionProvider selectionProvider = null;

    /**
     * The post selection change listener for this page.
     */
    private ISelectionChangedListener postSelectionChangedListener = null;

    /**
     * The selection change listener for this page.
     */
    private ISelectionChangedListener selectionChangedListener = null;

    /**
     * Constructs a page site for the given page
     *
     * @param multiPageViewPart the multi-page viewpart
     * @param viewPart the page part
     */
    public MultiPageViewSite(MultiPageViewPart multiPageViewPart, IViewPart viewPart) {
        // Both arguments are required; Assert throws on null.
        Assert.isNotNull(multiPageViewPart);
        Assert.isNotNull(viewPart);
        
        this.multiPageViewPart = multiPageViewPart;
        this.viewPart = viewPart;
    }

    /* (non-Javadoc)
     * Method declared on IWorkbenchPartSite.
     */
    public IActionBars getActionBars() {
        // Action bars, shell, window and workbench page are all taken from the enclosing part, so
        // every page shares them.
        return multiPageViewPart.getViewSite().getActionBars();
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IViewSite#getSecondaryId()
     */
    public String getSecondaryId() {
        return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPartSite#getId()
     */
    public String getId() {
        // Pages have no identity of their own: id, plugin id and registered name are all empty.
        return ""; //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * Method declared on IWorkbenchPartSite.
     */
    public IKeyBindingService getKeyBindingService() {
        // Pages have no key binding service of their own.
        return null;
    }

    /* (non-Javadoc)
     * Method declared on IWorkbenchPartSite.
     */
    public IWorkbenchPart getPart() {
        return viewPart;
    }

    /* (non-Javadoc)
     * Method declared on IWorkbenchPartSite.
     */
    public String getPluginId() {
        return ""; //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * Method declared on IWorkbenchPartSite.
     */
    public String getRegisteredName() {
        return ""; //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPartSite#registerContextMenu(org.eclipse.jface.action.MenuManager, org.eclipse.jface.viewers.ISelectionProvider)
     */
    public void registerContextMenu(MenuManager menuManager,
            ISelectionProvider selectionProvider) {
        // Menus registered without an id go to the enclosing part's site.
        getMultiPageViewPart().getSite().registerContextMenu(menuManager,
                selectionProvider);
    }

    /**
     * @return Returns the multi-page view part.
     */
    public MultiPageViewPart getMultiPageViewPart() {
        return multiPageViewPart;
    }

    /* (non-Javadoc)
     * Method declared on IWorkbenchPartSite.
     */
    public void registerContextMenu(String menuID, MenuManager mgr,
            ISelectionProvider provider) {
        // Created once on first registration and reused for every later menu of this page.
        // Pages have no workbench model part of their own, so the menu is registered for the
        // enclosing part, in its context, with the page's selection provider.
        if (menuExtenders == null) {
            menuExtenders = new ArrayList(1);
        }
        PartSite.registerContextMenu(menuID, mgr, provider, true, multiPageViewPart,
                ((PartSite) multiPageViewPart.getSite()).getContext(), menuExtenders);
    }

    /**
     * @return Returns the page.
     */
    public IWorkbenchPage getPage() {
        return getMultiPageViewPart().getSite().getPage();
    }

    /* (non-Javadoc)
     * Method declared on IViewSite.
     */
    public ISelectionProvider getSelectionProvider() {
        return selectionProvider;
    }

    /* (non-Javadoc)
     * Method declared on IViewSite and IEditorSite.
     */
    public Shell getShell() {
        return multiPageViewPart.getViewSite().getShell();
    }

    /* (non-Javadoc)
     * Method declared on IViewSite and IEditorSite.
     */
    public IWorkbenchWindow getWorkbenchWindow() {
        return multiPageViewPart.getViewSite().getWorkbenchWindow();
    }

    /* (non-Javadoc)
     * Method declared on IViewSite and IEditorSite.
     */
    public void setSelectionProvider(ISelectionProvider provider) {
        // The new provider is stored before the old one is unhooked. Setting the same provider
        // again removes and then re-adds the listeners.
        ISelectionProvider oldProvider = selectionProvider;
        selectionProvider = provider;

        // cleanup old provider
        if (oldProvider != null) {
            oldProvider
                    .removeSelectionChangedListener(getSelectionChangedListener());
            if (oldProvider instanceof IPostSelectionProvider) {
                ISelectionChangedListener l = getPostSelectionChangedListener();
                ((IPostSelectionProvider) oldProvider)
                        .removePostSelectionChangedListener(l);
            }
        }

        // hook new provider
        if (selectionProvider != null) {
            selectionProvider
                    .addSelectionChangedListener(getSelectionChangedListener());
            if (selectionProvider instanceof IPostSelectionProvider) {
                ((IPostSelectionProvider) selectionProvider)
                        .addPostSelectionChangedListener(getPostSelectionChangedListener());
            }
        }
    }

    /**
     * @return Returns the postSelectionChangedListener.
     */
    private ISelectionChangedListener getPostSelectionChangedListener() {
        // Created once and cached, so removal on a provider change passes the same instance that
        // was added.
        if (postSelectionChangedListener == null) {
            postSelectionChangedListener = new ISelectionChangedListener() {
                public void selectionChanged(SelectionChangedEvent event) {
                    handlePostSelectionChanged(event);
                }
            };
        }
        return postSelectionChangedListener;
    }

    /**
     * @return Returns the selectionChangedListener.
     */
    private ISelectionChangedListener getSelectionChangedListener() {
        // Cached for the same reason as the post-selection listener, so add and remove pair up.
        if (selectionChangedListener == null) {
            selectionChangedListener = new ISelectionChangedListener() {
                public void selectionChanged(SelectionChangedEvent event) {
                    handleSelectionChanged(event);
                }
            };
        }
        return selectionChangedListener;
    }

    /**
     * Handle selection changed.
     *
     * @param event
     */
    protected void handleSelectionChanged(SelectionChangedEvent event) {
        // Re-fire with the parent selection provider as source
        ISelectionProvider sp = getMultiPageViewPart().getSite()
                .getSelectionProvider();
        // The event is re-fired with the enclosing part's provider as source. It is dropped if
        // that provider is not a MultiPageViewSelectionProvider.
        if (sp instanceof MultiPageViewSelectionProvider) {
            SelectionChangedEvent nevent = new SelectionChangedEvent(sp, event
                    .getSelection());
            MultiPageViewSelectionProvider mps = (MultiPageViewSelectionProvider) sp;
            mps.fireSelectionChanged(nevent);
        }
    }

    /**
     * Handle post selection changed.
     *
     * @param event
     */
    protected void handlePostSelectionChanged(SelectionChangedEvent event) {
        // Re-fire with the parent selection provider as source
        ISelectionProvider sp = getMultiPageViewPart().getSite()
                .getSelectionProvider();
        // Same forwarding rule as for plain selection changes, but for post-selection listeners.
        if (sp instanceof MultiPageViewSelectionProvider) {
            SelectionChangedEvent nevent = new SelectionChangedEvent(sp, event
                    .getSelection());
            MultiPageViewSelectionProvider mps = (MultiPageViewSelectionProvider) sp;
            mps.firePostSelectionChanged(nevent);
        }
    }

    /**
     * Disposes the context menu extenders registered for this page and unhooks its selection
     * provider.
     */
    public void dispose() {
        if (menuExtenders != null) {
            for (int i = 0; i < menuExtenders.size(); i++) {
                ((PopupMenuExtender) menuExtenders.get(i)).dispose();
            }
            menuExtenders = null;
        }
        setSelectionProvider(null);
    }

    /*
     * Adapters are not supported; always returns null.
     */
    public Object getAdapter(Class key) {
        return null;
    }

	/**
	 * Pages offer no services: getService returns null and hasService returns false.
	 */
	public Object getService(Class api) {
		return null;
	}

	public boolean hasService(Class api) {
		return false;
	}
}
