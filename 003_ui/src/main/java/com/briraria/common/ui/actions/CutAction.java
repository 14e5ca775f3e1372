/*
 * Cut action for an SWT Text whose enabled state is recomputed on every mouse release: it needs
 * the widget editable, enabled and holding a non-empty selection.
 */
package com.briraria.common.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Text;

/**
 * 页面元素的剪切操作
 *
 */
public class CutAction
	extends Action{
	private Text text = null;
	public CutAction(Text text){
		super();
		this.text = text;
		if(text == null)
			return;
		setText("剪切");
		this.text.addMouseListener(new MouseListener(){		
			public void mouseDown(MouseEvent e) {				
			}
			public void mouseDoubleClick(MouseEvent e) {				
			}
			public void mouseUp(MouseEvent e) {				
				boolean editable = CutAction.this.text.getEditable();
				boolean enable = CutAction.this.text.getEnabled();
				
				// Read-only or disabled text disables the action before the selection is checked,
				// so selected read-only text still cannot be cut.
				boolean buf = (editable && enable);

				if(!buf){
					CutAction.this.setEnabled(false);
					return;
				}				
				String str = CutAction.this.text.getSelectionText();
				
				if(str != null && !str.equals("")){
					CutAction.this.setEnabled(true);
				}else{
					CutAction.this.setEnabled(false);
				}
			}			
		});
	}

	@Override
	public void run() {		
		text.cut();		
	}
	
}
