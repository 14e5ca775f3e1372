/*
 * Button composite that opens a drop-down menu below itself when pressed. createUi installs a
 * MenuButtonAction as the only operation, and the overridden setOperation ignores callers, so a
 * press always opens the menu. createMenu builds the menu from a list of actions; the variant that
 * takes an AbstractDomainComposite first registers each action with that view.
 */
package com.briraria.common.ui.control;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;

public class MenuButton extends AbstractOperationalComposite {
	/**
	 * Appended to every label set through setText, so the button always shows the drop-down
	 * marker.
	 */
	private static final String arrow = "\u25bc"; //$NON-NLS-1$

	private Button button;

	/**
	 * Stays null until createMenu succeeds; a press before that does nothing.
	 */
	private Menu menu;

	/**
	 * The style argument is not passed on; the composite is always created with SWT.NONE.
	 */
	public MenuButton(Composite parent, int style) {
		super(parent, SWT.NONE);

	}

	public void setText(String text) {
		if (button == null || text == null)
			return;

		button.setText(text + arrow);
	}

	/**
	 * Null entries are skipped; a null or empty list leaves any existing menu in place.
	 */
	public void createMenu(List<IAction> actions) {
		if (actions == null || actions.size() <= 0 || button == null)
			return;

		MenuManager manager = new MenuManager();
		for (int i = 0; i < actions.size(); i++) {
			IAction action = actions.get(i);
			if (action != null) {
				manager.add(action);
			}
		}

		// The menu built by an earlier call is released before it is replaced.
		if (menu != null) {
			menu.dispose();
		}
		// The menu is created on the shell, not on the button, so it appears only when
		// MenuButtonAction shows it.
		menu = manager.createContextMenu(this.getShell());
	}

	public void createMenu(List<AbstractMsgAtion> actions, AbstractDomainComposite ui) {
		if (actions == null || actions.size() <= 0 || button == null)
			return;

		MenuManager manager = new MenuManager();
		for (int i = 0; i < actions.size(); i++) {
			AbstractMsgAtion operation = actions.get(i);
			if (operation != null) {
				// Uses the action's own event code and effictOperation flag, so the view's
				// before/after hooks fire and, if flagged, its operational listeners too.
				ui.registOpertion(operation.getCustomEvent(), operation, operation.isEffictOperation());
				manager.add(operation);
			}
		}

		// The menu built by an earlier call is released before it is replaced.
		if (menu != null) {
			menu.dispose();
		}
		menu = manager.createContextMenu(this.getShell());
	}

	@Override
	protected void createUi() {
		setLayout(new FillLayout());
		button = new Button(this, SWT.NO_FOCUS);
		button.setText(arrow);
		// Calls the superclass method because this class's own setOperation does nothing.
		super.setOperation(new MenuButtonAction());
	}

	@Override
	protected Control[] getFinalOperationalControl() {
		return new Control[] { button };
	}

	@Override
	protected int[] getFinalOperationalEvent() {
		return new int[] { SWT.Selection };
	}

	/** 操作固定为弹出菜单，不允许替换 */
	@Override
	public void setOperation(IAction action) {

	}

	private class MenuButtonAction extends Action {

		@Override
		public void run() {
			if (menu == null)
				return;

			// Maps this composite's bounds from parent to display coordinates and drops the menu
			// one button-height lower. For example, a composite at (10, 20) in a parent at display
			// (100, 200) with a 25-pixel button places the menu at (110, 245).
			Rectangle bounds = button.getBounds();
			Display display = getDisplay();
			Rectangle parentRect = display.map(getParent(), null, getBounds());
			Point pt = new Point(parentRect.x, parentRect.y + bounds.height);
			MenuButton.this.toDisplay(pt);
			menu.setLocation(pt.x, pt.y);
			menu.setVisible(true);
		}
	}

	/**
	 * Only the inner button is toggled; the composite itself keeps its enabled state.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		button.setEnabled(enabled);
	}
}
