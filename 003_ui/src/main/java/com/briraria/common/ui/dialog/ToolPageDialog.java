/*
 * Builds a resizable dialog whose area is a ViewForm with a tool bar at its top left and a content
 * composite below it. Subclasses fill the tool bar through createToolItems and the content through
 * createComp; both hooks are empty here. The tool bar is packed after its items are added, and its
 * measured size sets the cool item's size and minimum. A listener on the cool bar lays the
 * ViewForm out again whenever the bar moves or resizes, so the content area follows the bar's
 * height.
 */
package com.briraria.common.ui.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ViewForm;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

public class ToolPageDialog extends CommDialog {
	protected CoolBar coolBar;

	protected ToolPageDialog(Shell parentShell) {
		super(parentShell);
	}

	protected int getShellStyle() {
		// Adds maximize, minimize and resize buttons to whatever style the base dialog uses.
		return super.getShellStyle() | SWT.MAX | SWT.MIN | SWT.RESIZE;		
	}
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);		
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final ViewForm viewForm = new ViewForm(composite, SWT.NONE);
		viewForm.setLayout(new GridLayout());
		viewForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		coolBar = new CoolBar(viewForm, SWT.NONE);
		Composite comp = new Composite(viewForm, SWT.NONE);
		viewForm.setContent(comp);
		viewForm.setTopLeft(coolBar);
		ToolBar toolBar = new ToolBar(coolBar, SWT.NONE);
		// The hook runs before pack(), so the size measured below includes every tool item the
		// subclass adds.
		createToolItems(toolBar);
		CoolItem coolItem = new CoolItem(coolBar, SWT.NONE);
		coolItem.setControl(toolBar);
		toolBar.pack();
		Point point = new Point(toolBar.getSize().x, toolBar.getSize().y);
		// Using the packed size as both size and minimum keeps the cool item from shrinking below
		// its full set of tools.
		coolItem.setSize(point);
		coolItem.setMinimumSize(point);
		coolBar.addControlListener(new ControlListener() {

			@Override
			public void controlMoved(ControlEvent e) {
				viewForm.layout();

			}

			@Override
			public void controlResized(ControlEvent e) {
				viewForm.layout();

			}

		});
		comp.setLayout(new FillLayout());
		// comp already has a FillLayout here, so a single child created by the subclass fills the
		// whole content area.
		createComp(comp);
		return composite;

	}

	protected void createComp(Composite parent) {

	}

	protected void createToolItems(final ToolBar toolBar) {

	}
}
