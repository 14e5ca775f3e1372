/*
 * Wraps one string as a JFace selection, which any selection listener can read back through
 * getString.
 */
package com.briraria.common.ui.views;

import org.eclipse.jface.viewers.ISelection;

public class StringSelection implements ISelection {

	private String selection;
	
	public StringSelection(String selection){
		this.selection = selection;
	}
	
	@Override
	public boolean isEmpty() {
		// Only a null string counts as empty; any non-null string, even one of length zero, is a
		// selection.
		if(selection == null){
			return true;
		}
		return false;
	}

	public String getString(){
		return this.selection;
	}
}
