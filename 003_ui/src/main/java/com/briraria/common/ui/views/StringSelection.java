package com.briraria.common.ui.views;

import org.eclipse.jface.viewers.ISelection;

public class StringSelection implements ISelection {

	private String selction;
	
	public StringSelection(String selection){
		this.selction = selection;
	}
	
	@Override
	public boolean isEmpty() {
		// Empty only for null; a zero-length string still counts as a selection.
		if(selction == null){
			return true;
		}
		return false;
	}

	public String getString(){
		return this.selction;
	}
}
