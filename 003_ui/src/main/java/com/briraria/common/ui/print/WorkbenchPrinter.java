/*
 * Holds one executor and, on print, calls its no-argument execute() directly, so no context is
 * stored and the hooks are skipped; print does nothing if no executor was set.
 */
package com.briraria.common.ui.print;

import com.briraria.common.ui.executor.BaseExecutor;

public class WorkbenchPrinter {
	private BaseExecutor printExecutor;
	
	public void setPrinter(BaseExecutor printer){
		this.printExecutor=printer;
	}
	
	public void print(){
		if(printExecutor!=null){
			printExecutor.execute();
		}
	}
}
