/*
 * Acts as the plugin's activator and lazily builds two registries from Eclipse extension points:
 * content views keyed by their contentNameClass attribute, and modules carrying an image, order,
 * name, default flag and root item. Each public lookup first runs its initializer, which reads the
 * extensions once and then sets a flag so later calls reuse the cached data. The constructor
 * publishes the instance through a static field that stop clears, and the logging helpers come
 * from the base class.
 */
package com.briraria.common.ui;

import com.briraria.common.ui.registry.ContentViewRegitry;
import com.briraria.common.ui.registry.Module;
import com.briraria.common.ui.registry.RootItem;
import com.briraria.common.ui.util.FontUtil;
import com.briraria.common.ui.util.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IViewPart;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractBrirariaPlugin {
	
	public static final String PLUGIN_ID = "com.briraria.common.ui";
	/**
	 * Set by the constructor and cleared in stop, so getDefault returns null before construction
	 * and after shutdown.
	 */
	private static Activator plugin;
	
	private static final String MODULE_EXTENSION_POINT = "moduleDefinition";
	
	private static final String CONTENT_VIEW_EXTENSION_POINT = "contentView";
	
	private ContentViewRegitry contentRegistry = new ContentViewRegitry();
	
	/**
	 * Guards the one-time reading of module extensions; setModuleRegistriesInitialized(false)
	 * makes the next module lookup read them again.
	 */
	private boolean moduleRegistriesInitialized;
	
	private boolean contentViewRegistriesInitialized;
	
	private Module defaultModule = null;
	
	/**
	 * Maps a module name to its module; a later module with the same name replaces the earlier
	 * entry.
	 */
	private HashMap<String,Module> name_modules = new HashMap<String,Module>();
	
	/**
	 * Sorted snapshot of the modules; it stays null until at least one module extension has been
	 * read.
	 */
	private Module[] array_modules = null;
	
	/**
	 * The constructor
	 */
	public Activator() {
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// The static reference is dropped before the superclass stops, and FontUtil.dispose() runs
		// only if super.stop returns normally.
		plugin = null;
		super.stop(context);
		FontUtil.dispose();
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
	
	public IViewPart getContentViewPart(String contentNameClass) throws InvalidRegistryObjectException, CoreException {
		initializeContentViewRegistries();
		return contentRegistry.createViewPart(contentNameClass);
	}
	
	private void initializeContentViewRegistries() throws InvalidRegistryObjectException, CoreException {
		if (!contentViewRegistriesInitialized) {
			registerContentViewExtensions();
			contentViewRegistriesInitialized = true;
		}
	}
	
	private void registerContentViewExtensions() throws InvalidRegistryObjectException, CoreException {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IConfigurationElement[] elements = registry.getConfigurationElementsFor(PLUGIN_ID, CONTENT_VIEW_EXTENSION_POINT);
		for (int i = 0; i < elements.length; i++) {
			IConfigurationElement element = elements[i];
			// This attribute is the key that getContentViewPart later passes to the registry.
			String contentClassName = element.getAttribute("contentNameClass");
			contentRegistry.addContentViewElement(contentClassName, element);
		}
	}
	
	/**
	 * Answers our default modules.
	 * @return Module
	 * @exception InvalidRegistryObjectException 
	 */
	public Module getDafaultModule() throws InvalidRegistryObjectException, CoreException {
		initializeModuleRegistries();
		return defaultModule;
	}
	
	private void initializeModuleRegistries() throws InvalidRegistryObjectException, CoreException {
		if (!moduleRegistriesInitialized) {
			registerModuleExtensions();
			moduleRegistriesInitialized = true;
		}
	}
	
	private void registerModuleExtensions() throws InvalidRegistryObjectException, CoreException {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IConfigurationElement[] elements = registry.getConfigurationElementsFor(PLUGIN_ID, MODULE_EXTENSION_POINT);
		ArrayList<Module> modules = new ArrayList<Module>();
		for (int i = 0; i < elements.length; i++) {
			IConfigurationElement element = elements[i];
			Module module = new Module();
			String icon = element.getAttribute("image");
			String extendingPluginId = element.getNamespaceIdentifier();
			// The image path is resolved against the contributing plugin, taken from the element's
			// namespace, not against this plugin.
			ImageDescriptor image = imageDescriptorFromPlugin(extendingPluginId, icon);
			module.setImage(image);
			module.setOrder(element.getAttribute("order"));
			// For order values 3 and 5 the name comes from LoginManager.getSystemType() when it is
			// neither null nor empty; otherwise, and for every other order, the name attribute is
			// used.
			if("3".equals(element.getAttribute("order"))||"5".equals(element.getAttribute("order"))){
				if(!"".equals(LoginManager.getSystemType()) && LoginManager.getSystemType()!=null)
					module.setName(LoginManager.getSystemType());
				else
					module.setName(element.getAttribute("name"));
			}else
				module.setName(element.getAttribute("name"));
			
			// If several elements are marked default, the last one read wins; on a re-read with
			// none marked, the previous default is kept.
			if(element.getAttribute("default")!=null && Boolean.parseBoolean(element.getAttribute("default"))){
				module.setDefault(true);
				defaultModule = module;
			}
			IConfigurationElement[] childElements = element.getChildren();
			// Only the first child element becomes the root item; a module without children has no
			// root item.
			if (childElements.length > 0) {
				RootItem rootItem = new RootItem(childElements[0]);
				module.setRootItem(rootItem);
			}
			modules.add(module);
			name_modules.put(module.getName(), module);
			// The array is rebuilt and sorted by Module's natural ordering after each element, so
			// when the loop ends it holds every module read, e.g. three elements give a sorted
			// array of three.
			array_modules = new Module[modules.size()];
			modules.toArray(array_modules);
			Arrays.sort(array_modules);
		}
	}
	
	/**
	 * @return Returns the modules.
	 * @exception InvalidRegistryObjectException 
	 */
	public Module[] getModules() throws InvalidRegistryObjectException, CoreException {
		initializeModuleRegistries();
		return array_modules;
	}
	
	/**
	 * Answers module by name
	 * @param name
	 * @return Module
	 * @exception InvalidRegistryObjectException 
	 */
	public Module getModuleByName(String name) throws InvalidRegistryObjectException, CoreException {
		initializeModuleRegistries();	
		return name_modules.get(name);
	}
	
	/**
	 * @param moduleRegistriesInitialized The moduleRegistriesInitialized to set.
	 */
	public void setModuleRegistriesInitialized(boolean moduleRegistriesInitialized) {
		// On a re-read triggered by false, name_modules is not cleared, so names from the earlier
		// pass stay mapped.
		this.moduleRegistriesInitialized = moduleRegistriesInitialized;
	}
	
	@Override
	public String getPlugIn_ID() {
		return Activator.PLUGIN_ID;
	}
}
