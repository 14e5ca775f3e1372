/*
 * Declares a single refresh callback that takes any object as its argument.
 */
package com.briraria.common.ui.registry;

public interface IRefreshPage {

	/**
	 * 刷新ViewPart
	 */
	public void refresh(Object obj);
}
