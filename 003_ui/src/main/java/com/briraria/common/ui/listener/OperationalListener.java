/*
 * Callback interface with a single no-argument run method.
 */
package com.briraria.common.ui.listener;

public interface OperationalListener {
	public void run();
}
