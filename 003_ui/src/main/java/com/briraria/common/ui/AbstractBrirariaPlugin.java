package com.briraria.common.ui;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**插件基类
 * 提供日志输出基本功能 error/warning/info
 * @see org.eclipse.ui.plugin.AbstractUIPlugin 
 *
 */
public abstract class AbstractBrirariaPlugin extends AbstractUIPlugin {

	/**
	 * 输出异常消息
	 * @param errorMessage
	 * @param exception
	 */
	public void error(String errorMessage, Throwable exception) {
		// Both the plug-in id from getPlugIn_ID and the exception go into the Status, so entries
		// are attributed to the subclass's bundle. The exception may be null for message-only
		// entries.
		getLog().log(
				new Status(IStatus.ERROR, getPlugIn_ID(), IStatus.ERROR,
						errorMessage, exception));
	}

	/**
	 * 输出警告消息
	 * @param warningMessage
	 * @param exception
	 */
	public void warning(String warningMessage, Throwable exception) {
		getLog().log(
				new Status(IStatus.WARNING, getPlugIn_ID(), IStatus.WARNING,
						warningMessage, exception));
	}
	
	/**
	 * 输出普通信息
	 * @param info
	 * @param exception
	 */
	public void info(String info, Throwable exception) {
		getLog().log(
				new Status(IStatus.INFO, getPlugIn_ID(), IStatus.INFO, info,
						exception));
	}

	/**
	 * 取得插件标识
	 * @return 插件标识
	 */
	abstract public String getPlugIn_ID();
}
