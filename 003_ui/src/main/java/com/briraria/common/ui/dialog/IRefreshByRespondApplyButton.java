package com.briraria.common.ui.dialog;

/**
 * 检查时执行刷新的刷新者接口.<br>
 */
public interface IRefreshByRespondApplyButton {

	/**
	 * 刷新UI的方法
	 * 
	 * @param inputData 传入需要刷新的UI所依赖的原始数据
	 */
	void refresh(Object inputData);
}
