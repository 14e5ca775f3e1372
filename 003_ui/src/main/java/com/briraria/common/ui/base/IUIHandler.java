/*
 * A contract with three steps: read input, check it with a boolean result, then save.
 */
package com.briraria.common.ui.base;

public interface IUIHandler {
	public void getInput();  //获得输入
	public boolean validate();  //验证输入
	public void save();
}
