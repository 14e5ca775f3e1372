/*
 * Select-all action for an SWT Text that, on each mouse release, enables itself only when the
 * widget holds any text.
 */
package com.briraria.common.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Text;

public class SelectAllAction
	extends Action{
	private Text text = null;
	
	public SelectAllAction(Text text){
		super();
		this.text = text;
		if(text == null)
			return;
		setText("全选");
		this.text.addMouseListener(new MouseListener(){		
			public void mouseDown(MouseEvent e) {				
			}
			public void mouseDoubleClick(MouseEvent e) {				
			}
			public void mouseUp(MouseEvent e) {				
				String str =  SelectAllAction.this.text.getText();
				// Unlike the other edit actions, enabled and editable state are not checked, e.g.
				// a disabled widget containing "abc" still enables it.
				if(str != null && !str.equals("")){
					SelectAllAction.this.setEnabled(true);
				}else{
					SelectAllAction.this.setEnabled(false);
				}
			}			
		});
	}

	@Override
	public void run() {
		text.selectAll();		
	}
	
}
