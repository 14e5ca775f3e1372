/*
 * A plain bean for one module's settings. order is stored as a string and parsed only when modules
 * are compared.
 */
package com.briraria.common.ui.registry;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 一个 moduleDefinition 扩展：名称、图标、排列顺序、是否默认，以及它的导航页面。
 * 按 order 的数值排序。
 */
public class Module implements Comparable<Module> {

	private String name;

	private ImageDescriptor image;

	private String order;

	private boolean isDefault;

	private RootItem rootItem;

	public Module() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ImageDescriptor getImage() {
		return image;
	}

	public void setImage(ImageDescriptor image) {
		this.image = image;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public RootItem getRootItem() {
		return rootItem;
	}

	public void setRootItem(RootItem rootItem) {
		this.rootItem = rootItem;
	}

	/**
	 * Both orders are trimmed and parsed on every comparison, so " 10" sorts after "9". A null or
	 * non-numeric order throws, so every module being sorted needs a numeric order.
	 */
	public int compareTo(Module other) {
		return Integer.compare(Integer.parseInt(order.trim()), Integer.parseInt(other.order.trim()));
	}
}
