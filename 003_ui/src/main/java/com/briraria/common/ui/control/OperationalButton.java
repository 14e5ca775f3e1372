/*
 * Single push button whose label can come from its action's text. Pressing it runs the actions
 * held by AbstractOperationalComposite.
 */
package com.briraria.common.ui.control;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * 带操作的button
 */
public class OperationalButton extends AbstractOperationalComposite {

	private Button button;
	private IAction operater;

	/**
	 * Cleared by every call to setText, including the one made by setOperation, so only the first
	 * setOperation can set the label, and none after an explicit setText.
	 */
	private boolean canActionChangName = true;

	public OperationalButton(Composite parent, int style) {
		super(parent, style);
	}

	public void setText(String text) {
		if (button == null || text == null)
			return;
		canActionChangName = false;
		button.setText(text);
	}

	/**
	 * A null action or one without text gives an empty label, while the flag allows relabelling.
	 */
	public void setOperation(IAction action) {
		operater = action;
		if (canActionChangName) {
			String text = null;
			if (operater != null) {
				text = operater.getText();
			}
			if (text == null) {
				text = ""; //$NON-NLS-1$
			}
			setText(text);
		}
		// Goes through the superclass, which clears the list, so this action replaces any earlier
		// one.
		super.setOperation(action);
	}

	@Override
	protected void createUi() {
		setLayout(new FillLayout());
		button = new Button(this, SWT.NO_FOCUS);

	}

	@Override
	public void setEnabled(boolean enabled) {
		
		// Both the composite and the inner button change state, unlike MenuButton, which only
		// changes the button.
		super.setEnabled(enabled);
		button.setEnabled(enabled);
	}

	@Override
	protected Control[] getFinalOperationalControl() {

		return new Control[] { button };
	}

	@Override
	protected int[] getFinalOperationalEvent() {

		return new int[] { SWT.Selection };
	}
}
