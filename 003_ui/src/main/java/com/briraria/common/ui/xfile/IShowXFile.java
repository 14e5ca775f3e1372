/*
 * Callback for the work that ShowXFileDialog runs behind its progress dialog.
 */
package com.briraria.common.ui.xfile;

public interface IShowXFile {
	public void handleRun();
}
