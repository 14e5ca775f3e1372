/*
 * A tree viewer whose selection can be locked for the whole application: lock stores a warning and
 * a save listener in static fields, and from then on each selection first asks the user. Yes or No
 * notifies the listener and lets the selection through, while Cancel or closing the dialog keeps
 * the previous item selected. unlock clears the flag, message and listener. ModuleView checks the
 * same lock before switching modules.
 */
package com.briraria.common.ui.views;

import com.briraria.common.ui.listener.ISaveActionListener;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;

public class InterceptiveTreeViewer extends TreeViewer{
	
	public static boolean needInterceptive=false;
	public static String warningMessage = "";
	public InterceptiveTreeViewer(Composite parent, int style) {
		super(parent, style);
	}
	public Widget item =null;
	protected void handleSelect(SelectionEvent event) {
		// A blocked click is undone by reselecting the remembered item; item is only updated by
		// selections that go through.
		if(isNeedInterceptive()) {
			if (item != null) {
				List items = new ArrayList();
				items.add(item);
				setSelection(items);
			}
			return;
		}
		item = event.item;
		super.handleSelect(event);
	}
	
	public static boolean isNeedInterceptive() {
		if(needInterceptive) {
			// Display.getCurrent needs the UI thread. Any button id other than the four checked
			// falls through and returns false.
			int whichButton = MessageDialogMore.openWarningOther(Display.getCurrent().getActiveShell(), warningMessage);
			if (whichButton ==  MessageDialogMore.YES_ID)  {   
				 System.out.println("YES_ID");
				 listener.yesPressed();
				return false;
			}else if (whichButton ==  MessageDialogMore.NO_ID) {
				System.out.println("NO_ID");
				listener.noPressed();
				return false;
			}else if (whichButton ==  MessageDialogMore.CANCEL_ID || whichButton ==  MessageDialogMore.CLOSE_ID) {
				System.out.println("CANCEL_ID");
			    listener.otherPressed();
			    return true;
			}
		}
		return false;
	}
	
	public static void setNeedInterceptive(boolean _needInterceptive,String _warningMessage) {
		needInterceptive = _needInterceptive;
		warningMessage =_warningMessage;
	}
	
	public static void unlock() {
		setNeedInterceptive(false, "");
		listener =null;
	}
	
	private static ISaveActionListener listener;
	/**
	 * Stores the listener before raising the flag, so a lock check always finds the listener it
	 * belongs to.
	 */
	public static void lock(String warningMessage,ISaveActionListener listener) {
		InterceptiveTreeViewer.listener = listener;
		setNeedInterceptive(true, warningMessage);
	}

}
