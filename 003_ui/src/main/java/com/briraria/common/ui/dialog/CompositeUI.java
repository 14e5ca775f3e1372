package com.briraria.common.ui.dialog;

import org.eclipse.swt.widgets.Composite;

/**
 * Composite接口.<br>
 */
public abstract class CompositeUI {

	/**
	 * 创建控件
	 * 
	 * @param parent 父容器
	 */
	protected abstract void create(Composite parent);

	/**
	 * 初始化
	 */
	protected abstract void iniInfor();

	/**
	 * 添加监听方法
	 */
	protected abstract void addListener();

	/**
	 * 保存数据
	 */
	protected abstract void save();

	/**
	 * 数据验证
	 * 
	 * @return 是否验证通过
	 */
	protected boolean validate() {
		// Passes by default. Override to reject invalid input.
		return true;
	}

	/**
	 * 配置Dialog态标题字符串.<br>
	 */
	protected void handleShellName() {
	}
}
