/*
 * Wraps one configuration element and builds the view part it names through the workbench
 * extension factory.
 */
package com.briraria.common.ui.registry;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * 模块的导航页面：moduleDefinition 的第一个子元素，其 class 属性为页面类。
 */
public class RootItem {

	/**
	 * Name of the attribute that holds the page class.
	 */
	private static final String CLASS = "class";

	private IConfigurationElement element;

	public RootItem(IConfigurationElement element) {
		this.element = element;
	}

	/**
	 * 每次调用都创建一个新的页面实例
	 */
	public IViewPart createViewPart() throws CoreException {
		return (IViewPart) WorkbenchPlugin.createExtension(element, CLASS);
	}
}
