package com.briraria.common.ui.views;

import org.eclipse.ui.IViewPart;

/*
 * This class has a hard-coded reliance on SynProcedureEditView.
 */
public class SynProcedureViewUtil {
	private static IViewPart myViewPart;
	/**
	 * Matched by exact class name, so subclasses of that view are not recorded.
	 */
	private static String viewName="com.briraria.qmsbuilder.module.syn.procedure.SynProcedureEditView";
	
	private static Object zoomManagerObj;//declares a generic object holding the current zoom manager

	/**
	 * Null clears the stored part. A part of any other class leaves the previous value unchanged.
	 */
	public static void setCurrentViewPart(IViewPart viewPart){
		if(viewPart==null){
			myViewPart=null;
		}
		else if(viewPart.getClass().getName().equals(viewName)){
			myViewPart=viewPart;
		}
	}
	
	public static IViewPart getCurrentViewPart(){
		return myViewPart;
	}
	
	/**
	 * Stores whatever object is given, without type checks; callers must cast it back themselves.
	 */
	public static void setZoomManager(Object zoomManager){
		zoomManagerObj = zoomManager;
	}
	
	public static Object getZoomManager(){
		return zoomManagerObj;
	}
}
