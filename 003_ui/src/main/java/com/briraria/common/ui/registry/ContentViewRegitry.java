/*
 * Keeps a map from a content class name to an extension configuration element, and later creates
 * the view part by instantiating the class named in that element's contentViewClass attribute.
 */
package com.briraria.common.ui.registry;

import java.util.HashMap;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.internal.WorkbenchPlugin;

public class ContentViewRegitry {
	
	private static final String CONTENT_VIEW_CLASS = "contentViewClass"; 
	
	private HashMap<String, IConfigurationElement > registry = new HashMap<String, IConfigurationElement >();
	
	
	public ContentViewRegitry() {
		
	}
	
	/**
	 * <parameter name = "contentClassName" value ="contentName"></parameter>
	 *   contentName包含:包名+类名
	 */
	
	public void addContentViewElement( String contentClassName,IConfigurationElement element) {
		// A second registration under the same name replaces the earlier element.
		registry.put(contentClassName,element);
	}
	
	
	public IViewPart createViewPart(String contentNameClass) {
		Object page = null;
		IConfigurationElement element = registry.get(contentNameClass);
		if(element != null) {
			try {
				// A creation failure is logged and leaves page null, so the method returns null,
				// just as it does for an unregistered name.
				page = WorkbenchPlugin.createExtension(element,    
						    ContentViewRegitry.CONTENT_VIEW_CLASS);    
			} catch (CoreException exception) {
				WorkbenchPlugin.log("Unable to createpage: "   
						+ exception.getStatus());   
			}
			return (IViewPart)page;	
		}
		return null;
		
	}
	
}
