/*
 * Paste action for an SWT Text, enabled on each mouse release only when the widget is both
 * editable and enabled.
 */
package com.briraria.common.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Text;

public class PasteAction extends Action {
	private Text text = null;
	public PasteAction(Text text){
		super();
		this.text = text;
		if(text == null)
			return;
		setText("粘贴");
		this.text.addMouseListener(new MouseListener(){					
			public void mouseDown(MouseEvent e) {				
			}
			public void mouseDoubleClick(MouseEvent e) {				 
			}
			public void mouseUp(MouseEvent e) {				
				boolean editable = PasteAction.this.text.getEditable();
				boolean enable = PasteAction.this.text.getEnabled();
				
				boolean buf = (editable && enable);

				// Neither the clipboard contents nor the selection is checked, so an empty
				// clipboard still leaves the action enabled.
				PasteAction.this.setEnabled(buf);
			}			
		});
	}

	@Override
	public void run() {
		text.paste();	
	}
}
