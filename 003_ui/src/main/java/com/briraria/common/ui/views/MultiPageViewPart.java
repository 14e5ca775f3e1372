package com.briraria.common.ui.views;

import com.briraria.common.ui.registry.IViewPage;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IKeyBindingService;
import org.eclipse.ui.INestableKeyBindingService;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.services.INestable;
import org.eclipse.ui.part.IWorkbenchPartOrientation;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.part.ViewPart;

/**
 * 类:{@link com.briraria.common.ui.views.MultiPageViewPart}界面组件分页视图
 * 功能描述: 
 * 1. 提供界面组件分页视图
 * 2. 继承此类可构造多页组件试图
 */
public abstract class MultiPageViewPart extends ViewPart {

	/**
	 * Null until createPartControl runs; addPage creates page controls inside it, so pages can
	 * only be added after that.
	 */
	private PageBook bookContainer;
	/**
	 * Pages keyed by view id. Adding a second page under an existing id replaces the map entry,
	 * but the earlier part's control stays in the page book.
	 */
	private Map<String,IViewPart> fViewPart = new HashMap<String, IViewPart>();
	/**
	 * Site of the page currently shown, kept so pageChange can deactivate it before activating the
	 * next page's site.
	 */
	private INestable activeServiceLocator;
	
	private BlankViewPart blankViewPart;
	private String blankViewPart_Id = "blank_View";
	
	/**
	 * Null until a page is made active; setFocus treats null as having no page to focus.
	 */
	private String activeView;
	
    /**
     * Adds the given page to this part. The part must already have been created
     * by <code>createPartControl</code>. The page is part must be an
     * <code>IViewPart</code>.
     *
     */
    public void addPage(String viewId, IViewPart viewPart)  throws PartInitException{
        addPage(viewId, viewPart, null);
    }

    /**
     * Adds the given page to this part. The part must already have been created
     * by <code>createPartControl</code>. The page part must be an
     * <code>IViewPart</code>.
     *
     */
    public void addPage(String viewId, IViewPart viewPart, Object input) throws PartInitException {
        // Order matters: the site must exist before init, and init before createPartControl.
        // Controls are parented on the page book, so getContainer() must already be non-null.
        IViewSite viewSite = createViewSite(viewPart);
        viewPart.init(viewSite);
        viewPart.createPartControl(getContainer());

        // Passing an input requires the part to implement IViewPage, otherwise the cast throws
        // ClassCastException.
        if (input != null) {
            IViewPage page = (IViewPage) viewPart;
            page.setInput(input);
        }
        
        // Property changes raised by a page are re-fired as changes of this whole part.
        viewPart.addPropertyListener(new IPropertyListener() {
            public void propertyChanged(Object source, int propertyId) {
            	MultiPageViewPart.this.handlePropertyChange(propertyId);
            }
        });
    	// The id is registered only after init and control creation succeed; if either throws, no
    	// entry is added.
    	fViewPart.put(viewId, viewPart);
    }
    
    public boolean existViewPage(String viewId){
    	return fViewPart.containsKey(viewId);
    }

    /**
     * Handles property changes for page parts.
     * <p>
     * Normal implementation fires a property change event for the 
     * <code>MultiPageViewPart</code> as a whole. Subclasses may extend or
     * reimplement.
     * </p>
     */
    protected void handlePropertyChange(int propertyId) {
        firePropertyChange(propertyId);
    }

    private int getOrientation(IViewPart part) {
        if (part instanceof IWorkbenchPartOrientation) {
            return ((IWorkbenchPartOrientation) part).getOrientation();
        }

        // return the orientation of the parent or this widget
        return getOrientation();
    }

    /**
     * Returns the composite control containing this part's page control. The 
     * layout of the container is <code>StackLayout</code>.
     *
     * @return a composite object
     *   or <code>null</code> if the container has not been created
     *   yet
     */
    protected PageBook getContainer() {
        return bookContainer;
    }

  
    public void init(IViewSite site)throws PartInitException {
        super.init(site);
        // MultiPageViewSite only forwards page selections when this part's provider is a
        // MultiPageViewSelectionProvider, so this must be installed here.
        site.setSelectionProvider(new MultiPageViewSelectionProvider(this));
    }

    /**
     * Creates the site for a page in this multipage part. By default
     * a <code>MultiPageViewSite</code> is created. Subclasses may override
     * to provide their own page site implementation.
     *
     * @return a new page site
     */
    protected IViewSite createViewSite(IViewPart viewPart) {
        return new MultiPageViewSite(this, viewPart);
    }
    

    /* (non-Javadoc)
     * Method declared on IViewPart.    
     */
    public void createPartControl(Composite parent) {
        // the composite acting as the multi-page editor container
        Composite parentComposite = createPageContainer(parent);

        // create the mandatory pageBookContainer
        bookContainer = createContainer(parentComposite);

        // create the pages
        createPages();
        //set active page
        if(activeView != null) {
        	// Reached only if a page was made active before or during createPages. The lookup also
        	// updates SynProcedureViewUtil as a side effect.
        	IViewPart viewPart = getViewPart(activeView);
        	if ( viewPart != null) {
	    		IViewSite viewPartsite = viewPart.getViewSite();
	    		if (viewPartsite instanceof INestable) {
	    			activeServiceLocator = (INestable) viewPartsite;
	    			activeServiceLocator.activate();
	    		}
        	}
        }
    }

    /* (non-Javadoc)
     * Method declared on IViewPart.
     */
    public void setFocus() {
        // this is not acceptable. We need to see exactly what the active
        // editor is saying that it can accept.
        IKeyBindingService service = getSite().getKeyBindingService();
        // With no active page, nested key bindings are cleared.
        if (activeView == null) {
            if (service instanceof INestableKeyBindingService) {
                INestableKeyBindingService nestableService = (INestableKeyBindingService) service;
                // just tell the update service that we have no selection
                nestableService.activateKeyBindingService(null);
            } else {
                WorkbenchPlugin
                        .log("MultiPageEditorPart.setFocus()   Parent key binding service was not an instance of INestableKeyBindingService.  It was an instance of " //$NON-NLS-1$
                                + service.getClass().getName() + " instead."); //$NON-NLS-1$
            }
            return;
        }
        // This lookup also records the part in SynProcedureViewUtil.
        IViewPart editor = getViewPart(activeView);
        if (editor != null) {
            editor.setFocus();
            if (service instanceof INestableKeyBindingService) {
                INestableKeyBindingService nestableService = (INestableKeyBindingService) service;
                if (editor != null) {
                    nestableService.activateKeyBindingService(editor.getViewSite());
                } else {
                    // just tell the update service that we have no selection
                    nestableService.activateKeyBindingService(null);
                }
            } else {
                WorkbenchPlugin
                        .log("MultiPageEditorPart.setFocus()   Parent key binding service was not an instance of INestableKeyBindingService.  It was an instance of " //$NON-NLS-1$
                                + service.getClass().getName() + " instead."); //$NON-NLS-1$
            }
        } else {
            // just tell the update service that we have no selection
            if (service instanceof INestableKeyBindingService) {
                INestableKeyBindingService nestableService = (INestableKeyBindingService) service;
                nestableService.activateKeyBindingService(null);
            } else {
                WorkbenchPlugin
                        .log("MultiPageEditorPart.setFocus()   Parent key binding service was not an instance of INestableKeyBindingService.  It was an instance of " //$NON-NLS-1$
                                + service.getClass().getName() + " instead."); //$NON-NLS-1$
            }
            Control control = getControl(activeView);
            if (control != null) {
                control.setFocus();
            }
        }
    }

    /**
     * Returns the control associated with the given view id.
     *
     * @return the control, or <code>null</code> if no page exists with the
     *    given id
     */
    protected Control getControl(String viewId) {
    	// Every registered part must implement IViewPage, or this cast throws ClassCastException.
    	IViewPage page =(IViewPage)fViewPart.get(viewId);
        if (page != null) {
            return page.getControl();
        }
        return null;
    }

    /**
     * Returns the part with the given view id.
     *
     * @return the part, or <code>null</code> if no page exists with the given id
     */
    protected IViewPart getViewPart(String viewId) {
    	// Every lookup, including those from setFocus and getActiveViewPart, records the result in
    	// SynProcedureViewUtil. The blank page is skipped, and an unknown id records null, which
    	// clears it.
    	IViewPart pagePart = fViewPart.get(viewId);
    	if(!(pagePart instanceof BlankViewPart)) {
    		//set current selected viewpart
    		SynProcedureViewUtil.setCurrentViewPart(pagePart);
    	}
    	return pagePart;
    }
    
    /**
     * Returns the active part.
     *
     * @return the active part, or <code>null</code> if no
     *    page is active
     */
    public IViewPart getActiveViewPart() {
        return getViewPart(activeView);
    }

    /**
     * Creates the composite which will contain all pages 
     * and the switch-buttons.
     */
    protected Composite createPageContainer(Composite parent) {
        return parent;
    }

    /**
     * Creates the container of pages.
     * <p>
     * The <code>MultiPageViewPart</code> implementation of this
     * <code>MultiPageViewPart</code> method creates a
     * <code>PageBook</code>.
     * </p>
     */
    private PageBook createContainer(Composite parent) {
        return new PageBook(parent, SWT.NONE);
    }

    /**
     * Order: the old page's site is deactivated first, then the new page is shown and focused, and
     * only then is the new site activated.
     */
    protected void pageChange(String module) {
        if (activeServiceLocator != null) {
            activeServiceLocator.deactivate();
            activeServiceLocator = null;
        }
        showViewPage(module);
        setFocus();
        
        IViewPart activeEditor = getViewPart(module);
        if (activeEditor != null) {
        	IViewSite viewPartsite = activeEditor.getViewSite();
            if (viewPartsite instanceof INestable) {
                activeServiceLocator = (INestable) viewPartsite;
                activeServiceLocator.activate();
            }

            // Update the selection provider.
            ISelectionProvider provider = activeEditor.getSite()
                    .getSelectionProvider();
            if (provider != null) {
                ISelectionProvider multiProvider = getSite()
                        .getSelectionProvider();
                // The page selection is re-fired only when this part's provider is the
                // MultiPageViewSelectionProvider installed by init; otherwise a warning is logged.
                if (multiProvider instanceof MultiPageViewSelectionProvider) {
                    SelectionChangedEvent event = new SelectionChangedEvent(
                            provider, provider.getSelection());
                    MultiPageViewSelectionProvider multiPageProvider = (MultiPageViewSelectionProvider) multiProvider;
                    multiPageProvider.fireSelectionChanged(event);
                    multiPageProvider.firePostSelectionChanged(event);
                } else {
                    WorkbenchPlugin
                            .log(new Status(
                                    IStatus.WARNING,
                                    "org.eclipse.ui.workbench", 0, "MultiPageEditorPart " + getTitle() + " did not propogate selection for " + activeEditor.getTitle(), null)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                }
            }
        }
    }

	private void showViewPage(String viewId) {
		Control control = getControl(viewId);
        // An unknown id, or a page without a control, leaves the page book showing the previous
        // page.
        if (control != null) {
            getContainer().showPage(control);
        }
	}

    /**
     * Sets the active viewPage.
     * Merely sets the given item to be the current view and makes the corresponding viewPage current.
     */
    protected void setActivePage(String viewId) {
        // viewId must not be null. Selecting the page that is already active does nothing.
        if (viewId.equals(activeView)) {
            return;
        }
        activeView = viewId;
        pageChange(viewId);
    }
    
    /**
     * Sets the active viewPage.
     * Merely sets the given item to be the current view and makes the corresponding viewPage current.
     */
    protected void setActivePage(String viewId, Object input ) {
        // Unlike the single-argument form, this always runs pageChange, even for the active page,
        // so the input is reapplied. A non-null input requires the page to implement IViewPage.
        activeView = viewId;
        pageChange(viewId);
        if(input != null){
        	IViewPage page =(IViewPage)getActiveViewPart();
        	page.setInput(input);
        }
    }

    protected void showBlankPage() throws PartInitException {
    	// The blank page is created once, on first use, and needs the container to exist.
    	if(blankViewPart == null) {
    		createBlankPage();
    	}
    	// If the blank page is already active, this returns without a page change.
    	setActivePage(blankViewPart_Id);
    }
    
    private void createBlankPage() throws PartInitException {
    	blankViewPart = new BlankViewPart();
        addPage(blankViewPart_Id, blankViewPart);
    }
    
    /**
     * Disposes every page part and its site, then this part.
     */
    public void dispose() {
        for (IViewPart viewPart : fViewPart.values()) {
            IViewSite viewSite = viewPart.getViewSite();
            viewPart.dispose();
            if (viewSite instanceof MultiPageViewSite) {
                ((MultiPageViewSite) viewSite).dispose();
            }
        }
        fViewPart.clear();
        super.dispose();
    }

    /**
     * Creates the pages of this page view part.
     */
    protected abstract void createPages();
}
