/*
 * A JFace dialog base whose button bar depends on the style code. createButtonsForButtonBar reads
 * that code once, so setStyle must be called before the dialog is created. OK starts disabled in
 * three of the five styles. The changApplyFor… methods, handleEvent and tableModifyListener switch
 * OK and Apply on or off as watched controls change, and they read btnConfirm and btnApply only
 * when an event fires. Apply presses are passed to an optional ActionListener and counted. That
 * count decides whether okPressed closes with the normal OK code or with APPLY_PRESSED_BEFOR_OK.
 * open centres the shell over the top-level ancestor of the parent shell.
 */
package com.briraria.common.ui.dialog;

import com.briraria.common.ui.Constants;
import com.briraria.common.ui.listener.ActionListener;
import com.briraria.common.ui.listener.OperationalListener;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public abstract class CommDialog extends Dialog {

	public static final int FROM_NEW = 11;

	public static final int FROM_OPEN = 12;

	public static final int FROM_ATTRIBUTE = 13;

	public static final int CONFIRM_CANCEL_CERTIFY = 1233;
	/**
	 * Stays -1 until setFrom is called; this class only stores the value and hands it back.
	 */
	protected int from = -1;

	/**
	 * Default CONFIRM_CANCEL: OK and Cancel, with OK disabled.
	 */
	protected int style = CONFIRM_CANCEL;

	/**
	 * Id that createButton gives the Apply button and that buttonPressed matches; it has to differ
	 * from the OK and Cancel ids.
	 */
	protected static final int APPLY_ID = 110;

	/**
	 * okPressed sets this return code once Apply has been used, so a blocking open() returns it
	 * instead of the OK id.
	 */
	public static final int APPLY_PRESSED_BEFOR_OK = 130;

	protected Button btnConfirm = null;

	protected Button btnCancel = null;

	protected Button btnApply = null;

	protected boolean check = false;

	/**
	 * Holds any object a caller sets; this class only stores it and hands it back.
	 */
	protected Object input = null;

	/**
	 * Gets each Apply press together with the running count. While it is null, Apply presses do
	 * nothing and the count stays at 1.
	 */
	private ActionListener listener = null;

	/**
	 * Enabled state that Apply gets after each of its own clicks in the ALL style. With the
	 * default false, Apply greys itself out once pressed until setBtnApplyEnable(true) is called.
	 */
	private boolean btnApplyEnable = false;

	/** 表格数据改变时启用确定、应用按钮 */
	public OperationalListener tableModifyListener = new OperationalListener() {

		// The null checks let this run before the button bar exists, and in styles that have no
		// Apply button.
		@Override
		public void run() {
			if (btnConfirm != null) {
				btnConfirm.setEnabled(true);
			}
			if (btnApply != null) {
				btnApply.setEnabled(true);
			}
		}
	};

	public ActionListener getListener() {
		return listener;
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	public void setBtnApplyEnable(boolean btnApplyEnable) {
		this.btnApplyEnable = btnApplyEnable;
	}

	public void setFlag(boolean flag) {

	}

	protected CommDialog(Shell parentShell) {
		super(parentShell);
		check = false;
	}

	/** 模式：仅有确定按钮 */
	public static final int ONLY_CONFIRM = 0;

	/** 模式：有确定取消按钮 */
	public static final int CANCEL_CONFIRM = 1;

	/** 模式：有确定取消应用按钮 */
	public static final int ALL = 2;
	
	/** 模式：有确定取消按钮 */
	public static final int CONFIRM_CANCEL = 3;

	/** 模式：有确定取消按钮，确定按钮初始可用 */
	public static final int ONLY_CONFIRM_CANCEL = 4;

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		// The cases are ONLY_CONFIRM through ONLY_CONFIRM_CANCEL. Any other style creates no
		// buttons and leaves btnConfirm null.
		switch (style) {

			case ONLY_CONFIRM :
				// only OK button;
				btnConfirm = createButton(parent, IDialogConstants.OK_ID, "确定", true);
				registDebugInformation(btnConfirm);
				break;
			// createLEFTButtons runs before OK is created, so any buttons it adds appear ahead of
			// OK in the bar. OKButtonToActionGroup runs after OK and Cancel exist and OK has been
			// disabled.
			case CANCEL_CONFIRM :
				createLEFTButtons(parent);
				btnConfirm = createButton(parent, IDialogConstants.OK_ID, "确定", true);
				registDebugInformation(btnConfirm);
				// OK and Cancel buttons;

				btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
				registDebugInformation(btnCancel);

				btnConfirm.setEnabled(false);

				OKButtonToActionGroup();
				break;
			case ALL :

				// OK、Cancel、Apply
				// buttons;
				btnConfirm = createButton(parent, IDialogConstants.OK_ID, "确定", true);
				registDebugInformation(btnConfirm);
				btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
				registDebugInformation(btnCancel);

				btnApply = createButton(parent, APPLY_ID, "应用", false);
				registDebugInformation(btnApply);

				btnApply.setEnabled(false);

				// This listener is added after the one createButton registers, so buttonPressed
				// and applyPressed have already run when this resets Apply to btnApplyEnable.
				btnApply.addSelectionListener(new SelectionListener() {

					public void widgetSelected(SelectionEvent e) {
						if (btnApply != null) {
							btnApply.setEnabled(btnApplyEnable);
						}
					}

					public void widgetDefaultSelected(SelectionEvent e) {

					}
				});
				btnConfirm.setEnabled(false);

				OKAndApplyButtonToActionGroup();
				break;
			case CONFIRM_CANCEL :
				btnConfirm = createButton(parent, IDialogConstants.OK_ID, "确定", true);
				registDebugInformation(btnConfirm);
				
				// OK and Cancel buttons;
				btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
				registDebugInformation(btnCancel);

				btnConfirm.setEnabled(false);
				break;
			// Same buttons as CONFIRM_CANCEL, but OK starts enabled.
			case ONLY_CONFIRM_CANCEL :
				btnConfirm = createButton(parent, IDialogConstants.OK_ID, "确定", true);
				registDebugInformation(btnConfirm);
				
				// OK and Cancel buttons;
				btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
				registDebugInformation(btnCancel);
				
				break;
			default :
				break;
		}
	}

	/**
	 * Empty hook, called only in the CANCEL_CONFIRM style, before the OK button is created.
	 */
	protected void createLEFTButtons(Composite parent) {
	}

	/**
	 * Empty hook, called in CANCEL_CONFIRM once OK and Cancel exist and OK is disabled.
	 */
	protected void OKButtonToActionGroup() {
	}

	/**
	 * Empty hook, called in the ALL style once all three buttons exist and OK and Apply are
	 * disabled.
	 */
	protected void OKAndApplyButtonToActionGroup() {
	}

	/**
	 * Routes Apply as well as OK and Cancel; any other button id does nothing.
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			okPressed();
		} else if (IDialogConstants.CANCEL_ID == buttonId) {
			cancelPressed();
		} else if (APPLY_ID == buttonId) {
			applyPressed();
		}

	}

	/**
	 * 创建全选按钮
	 * 
	 * @param parent
	 * @return
	 */
	protected Button createCheckAll(Composite parent) {
		((GridLayout) parent.getLayout()).numColumns++;
		// The column added above gives this check box its own cell. The parent must use a
		// GridLayout, or the cast fails.
		Button checkall = new Button(parent, SWT.CHECK);
		checkall.setText("全选");
		checkall.addSelectionListener(new SelectionListener() {

			// Fires both when the box is checked and when it is unchecked. checkAll gets no
			// argument, so it has to read the box state itself.
			public void widgetSelected(SelectionEvent e) {
				checkAll();

			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}

		});
		return checkall;
	}

	protected void checkAll() {

	}

	/**
	 * Starts at 1 and rises only when Apply runs with a listener set. The listener sees 1, 2, 3…,
	 * and okPressed reads applyCount > 1 as "Apply was used".
	 */
	private int applyCount = 1;

	/**
	 * Example: two presses with a listener set pass 1 and then 2, leaving applyCount at 3. A later
	 * OK then returns APPLY_PRESSED_BEFOR_OK.
	 */
	protected void applyPressed() {
		if (listener != null) {
			listener.run(applyCount);
			applyCount++;
		}
	}

	/**
	 * Null arrays are skipped here and null elements inside each loop, so callers pass only the
	 * kinds of controls they have.
	 */
	public void changButtons(Text[] texts, Combo[] combos, Button[] buttons, Spinner[] spinners) {
		changButtons(texts, combos, buttons);
		if (spinners != null) {
			changApplyForSpinner(spinners);
		}
	}

	public void changButtons(Text[] texts, Combo[] combos, Button[] buttons) {
		if (buttons != null) {
			changApplyForButton(buttons);
		}
		if (combos != null) {
			changApplyForCombo(combos);
		}
		if (texts != null) {
			changApplyForText(texts);
		}
	}

	/**
	 * Each listener compares the text after the edit with the event's data. If they are equal, OK
	 * and Apply are disabled; otherwise both are enabled. Nothing happens while btnConfirm is
	 * null.
	 */
	public void changApplyForText(Text[] texts) {
		for (int i = 0; i < texts.length; i++) {
			final Text text = texts[i];
			if (text != null) {
				text.addModifyListener(new ModifyListener() {

					public void modifyText(ModifyEvent e) {
						if (btnConfirm != null) {
							if (text.getText().equals(e.data)) {
								if (btnApply != null) {
									btnApply.setEnabled(false);
								}
								btnConfirm.setEnabled(false);
							} else {
								if (btnApply != null) {
									btnApply.setEnabled(true);
								}
								btnConfirm.setEnabled(true);
							}
						}

					}
				});
			}
		}

	}

	/**
	 * Applies the same rule as changApplyForText to each combo's text.
	 */
	public void changApplyForCombo(Combo[] combos) {
		for (int i = 0; i < combos.length; i++) {
			final Combo combo = combos[i];
			if (combo != null) {
				combo.addModifyListener(new ModifyListener() {

					public void modifyText(ModifyEvent e) {
						if (btnConfirm != null) {
							if (combo.getText().equals(e.data)) {
								if (btnApply != null) {
									btnApply.setEnabled(false);
								}
								btnConfirm.setEnabled(false);
							} else {
								if (btnApply != null) {
									btnApply.setEnabled(true);
								}
								btnConfirm.setEnabled(true);
							}
						}
					}
				});
			}
		}

	}

	/**
	 * Only a mouse release enables OK and Apply, because keyboard toggles raise no mouse event.
	 * Unlike the text rule, nothing here disables them again.
	 */
	public void changApplyForButton(Button[] buttons) {
		for (int i = 0; i < buttons.length; i++) {
			final Button radio = buttons[i];
			if (radio != null) {
				radio.addMouseListener(new MouseListener() {

					public void mouseUp(MouseEvent e) {
						if (btnApply != null) {
							btnApply.setEnabled(true);
						}
						btnConfirm.setEnabled(true);
					}
					public void mouseDown(MouseEvent e) {

					}
					public void mouseDoubleClick(MouseEvent e) {
					}
				});
			}
		}
	}

	/**
	 * Any change of value enables OK and Apply; the old value is not compared.
	 */
	public void changApplyForSpinner(Spinner[] spinners) {
		for (int i = 0; i < spinners.length; i++) {
			Spinner spinner = spinners[i];
			if (spinner != null) {
				spinner.addModifyListener(new ModifyListener() {

					public void modifyText(ModifyEvent e) {
						btnConfirm.setEnabled(true);
						if (btnApply != null) {
							btnApply.setEnabled(true);
						}
					}
				});
			}
		}

	}

	/**
	 * Enables OK and Apply if at least one entry is true and disables them otherwise, so an empty
	 * array disables both. Example: {false, true} enables them; {false, false} disables them.
	 */
	protected void handleEvent(boolean[] results) {
		boolean userInput = false;
		for (int k = 0; k < results.length; k++) {
			if (results[k]) {
				userInput = true;
			}
		}
		if (btnApply != null) {
			btnApply.setEnabled(userInput);
		}
		if (btnConfirm != null) {
			btnConfirm.setEnabled(userInput);
		}

	}

	public Button getBtnApply() {
		return btnApply;
	}

	public void setBtnApply(Button btnApply) {
		this.btnApply = btnApply;
	}

	public Button getBtnConfirm() {
		return btnConfirm;
	}

	@Override
	public int open() {
		Shell shell = this.getShell();

		// The shell is built first if it is missing or disposed, because the centring below needs
		// its real bounds.
		if (this.getShell() == null || this.getShell().isDisposed()) {
			shell = null;
			this.create();
		}

		if (this.getParentShell() != null) {
			Shell parent = parent(this.getParentShell());

			shell = this.getShell();

			Rectangle rectParent = parent.getBounds();
			Rectangle rectShell = shell.getBounds();

			// Example: a parent at y 50 and height 800 with a shell 300 tall gives y = 50 + 500/2
			// = 300.
			shell.setBounds(rectParent.x + (rectParent.width - rectShell.width) / 2, rectParent.y + (rectParent.height - rectShell.height) / 2, rectShell.width, rectShell.height);
		}

		return super.open();
	}

	/**
	 * Follows getParent links until one returns null and returns the last shell reached, the
	 * top-level window. A shell that is already top-level is returned as it is.
	 */
	private Shell parent(Shell shell) {
		Shell ret = shell;
		Shell current = shell;

		while (true) {
			Shell parent = (Shell) current.getParent();

			if (parent != null) {
				current = parent;
			} else {
				ret = current;
				break;
			}
		}

		return ret;
	}

	public void setBtnConfirm(Button btnConfirm) {
		this.btnConfirm = btnConfirm;
	}

	public Object getInput() {
		return input;
	}

	public void setInput(Object input) {
		this.input = input;
	}

	@Override
	protected void okPressed() {
		// Before any Apply, the normal JFace OK path runs. After Apply, the dialog closes with
		// APPLY_PRESSED_BEFOR_OK and skips that path.
		if (applyCount > 1) {
			this.setReturnCode(APPLY_PRESSED_BEFOR_OK);
			this.close();
		} else {
			super.okPressed();
		}
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	/**
	 * 添加调试信息
	 * 
	 * @param btn
	 */
	private void registDebugInformation(Button btn) {
		// Only when Constants.DEBUG is set does a button get a context menu. Its single item opens
		// a DebugDialog for this dialog's runtime class, so a subclass shows its own class.
		if (Constants.DEBUG) {
			Menu m = new Menu(btn);
			MenuItem mi = new MenuItem(m, SWT.BORDER);
			mi.setText("debug");
			mi.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					DebugDialog debugDialog = new DebugDialog(getShell(), CommDialog.this.getClass());
					debugDialog.open();
				}
			});
			btn.setMenu(m);
		}
	}
}
