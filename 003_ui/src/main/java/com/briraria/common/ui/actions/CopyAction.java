/*
 * Copy action for an SWT Text that enables itself only when the widget is enabled and has selected
 * characters, rechecked on each mouse release.
 */
package com.briraria.common.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Text;

/**
 * 页面元素的复制操作动作
 *
 */
public class CopyAction
	extends Action{
	private Text text = null;
	
	public CopyAction(Text text) {
		super();
		this.text = text;
		// With null text no label or mouse listener is set, so the action keeps its default state.
		if (text == null)
			return;
		setText("复制");
		this.text.addMouseListener(new MouseListener(){			
			public void mouseDown(MouseEvent e) { }
			public void mouseDoubleClick(MouseEvent e) {}
			public void mouseUp(MouseEvent e) {			
				if(!CopyAction.this.text.getEnabled()){
					setEnabled(false);
					return;
				}
				String str = CopyAction.this.text.getSelectionText();				
				if(str != null && !str.equals("")){					
					setEnabled(true);
				}else{
					setEnabled(false);
				}
			}			
		});
	}

	@Override
	public void run() {
		text.copy();
	}	
	
}
