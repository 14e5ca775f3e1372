/*
 * A dialog base that runs a fixed build, validate and save cycle for subclasses. configureShell
 * takes the title and size from iniShellName, iniShellWidth and iniShellHeight. createDialogArea
 * calls createDialogArea_MY and then iniInfor. Unless the style is BUTTONS_OK, it then calls
 * addListener and attaches change listeners to the controls gathered in the texts, combos and
 * buttons lists. OK and Apply both run iniValidate, then iniSave, then the refresh hook. The class
 * keeps its own style field, Apply id and button fields, and it overrides button creation,
 * routing, okPressed and applyPressed, so CommDialog's style value and Apply counting have no
 * effect here.
 */
package com.briraria.common.ui.dialog;

import com.briraria.common.ui.control.ControlTemp;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 对话框的定义.<br>
 */
public abstract class CommonUIDialog extends CommDialog {

	/** 模式：仅有确定按钮 */
	public static final int BUTTONS_OK = 1;

	/** 模式：有确定取消按钮 */
	public static final int BUTTONS_OK_CANCEL = 2;

	/** 模式：有确定取消应用按钮 */
	public static final int BUTTONS_OK_CANCEL_APPLY = 3;

	/** 响应确定按钮的ID */
	public static final int OK_ID = 0;

	/** 响应"应用"按钮的ID */
	public static final int APPLY_ID = 110;

	/** 工具类，用以减少苦工 */
	private ControlTemp controlTemp;

	/**
	 * 避免遍历Dialog中所有小控件,所以将ModifyListener放在小控件创建方法中,并将其声明在下面,
	 * 便于Apply按钮事件进行遍历（保存数据）
	 */
	private List<Text> texts = new ArrayList<Text>();

	private List<Combo> combos = new ArrayList<Combo>();

	private List<Button> buttons = new ArrayList<Button>();

	/** UI的模式 */
	private int style = -1;

	// ***************************************************************************
	// 以下是按钮对象，在不同类型的Dialog中进行创建
	private Button button_ok;

	/**
	 * button_ok is set in BUTTONS_OK_CANCEL and BUTTONS_OK_CANCEL_APPLY, and button_apply only in
	 * the latter. In BUTTONS_OK neither one is stored.
	 */
	private Button button_apply;

	// ***************************************************************************

	/** 刷新者 */
	private IRefreshByRespondApplyButton refreshByRespondApplyButton;

	/**
	 * 带参构造
	 * 
	 * @param parentShell
	 */
	public CommonUIDialog(Shell parentShell) {
		super(parentShell);
		controlTemp = new ControlTemp(this);
	}

	/**
	 * @return the controlTemp
	 */
	public ControlTemp getControlTemp() {
		return controlTemp;
	}

	public int getStyle() {
		return style;
	}

	/**
	 * Writes this class's own field, which hides CommDialog's. Pass a BUTTONS_* value, because
	 * CommDialog's codes 1 to 3 mean different layouts. Set it before the dialog is created.
	 */
	public void setStyle(int style) {
		this.style = style;
	}

	/**
	 * @return the texts
	 */
	public List<Text> getTexts() {
		return texts;
	}

	/**
	 * @return the combos
	 */
	public List<Combo> getCombos() {
		return combos;
	}

	/**
	 * @return the buttons
	 */
	public List<Button> getButtons() {
		return buttons;
	}

	/**
	 * 设置刷新者
	 * 
	 * @param refreshByRespondApplyButton 刷新者
	 */
	public void setRefreshByRespondApplyButton(
	        IRefreshByRespondApplyButton refreshByRespondApplyButton) {
		this.refreshByRespondApplyButton = refreshByRespondApplyButton;
	}

	// ***************************************************************************
	// 以下是设置shell相关内容
	/**
	 * 设置shell相关内容
	 * 
	 * @param newShell 原始shell
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(iniShellName());
		newShell.setSize(iniShellWidth(), iniShellHeight());
	}

	/**
	 * 得到shell名称
	 * 
	 * @return shell名称
	 */
	protected abstract String iniShellName();

	/**
	 * 得到shell的宽度
	 * 
	 * @return shell的宽度
	 */
	protected abstract int iniShellWidth();

	/**
	 * 得到shell的高度
	 * 
	 * @return shell的高度
	 */
	protected abstract int iniShellHeight();

	// ***************************************************************************

	protected void createButtonsForButtonBar(Composite parent) {
		// There is no default branch, so a style never set (-1) or one outside 1 to 3 creates no
		// buttons. In BUTTONS_OK the OK button is not stored, so button_ok stays null.
		switch (style) {
			case BUTTONS_OK :
				// 仅有确定按钮的对话框
				createButton(parent, IDialogConstants.OK_ID,
				        "确定", true);
				break;
			case BUTTONS_OK_CANCEL :
				// OK and Cancel buttons;
				this.button_ok = createButton(parent, IDialogConstants.OK_ID,
				        "确定", true);
				createButton(parent, IDialogConstants.CANCEL_ID,
				        "取消", false);

				button_ok.setEnabled(false);
				break;
			case BUTTONS_OK_CANCEL_APPLY :
				// 有确定取消应用按钮
				this.button_ok = createButton(parent, IDialogConstants.OK_ID,
				        "确定", true);
				createButton(parent, IDialogConstants.CANCEL_ID,
				        "取消", false);

				this.button_apply = createButton(parent, APPLY_ID, "应用", false);

				// 初始状态下确定、应用按钮均不可用
				setButton_ok_applyEnable(false, false);
				break;
		}
	}

	protected void buttonPressed(int buttonId) {
		// Compares against this class's APPLY_ID, which hides CommDialog's constant of the same
		// value.
		if (buttonId == IDialogConstants.OK_ID) {
			okPressed();
		} else if (IDialogConstants.CANCEL_ID == buttonId) {
			cancelPressed();
		} else if (APPLY_ID == buttonId) {
			applyPressed();
		}

	}

	protected void okPressed() {
		/**
		 * 如果是仅有确定按钮/点击"确定"按钮的同时"应用"按钮均为disable情况下，直接关闭
		 */
		boolean justClose = isJustClose();
		// Closing directly skips iniValidate and iniSave.
		if (justClose) {
			super.okPressed();
			return;
		}

		// 点击"确定"按钮
		if (iniValidate()) {
			// If validation fails, nothing below runs and the dialog stays open. On success, the
			// data is saved before the refresher reads it and before the dialog closes.
			iniSave();

			// 如果有定制的方法,则需要在Dialog数据保存之后,将最新数据提取出来
			if (refreshByRespondApplyButton != null) {
				refreshByRespondApplyButton(refreshByRespondApplyButton);
			}

			super.okPressed();
		}
	}

	/**
	 * 判断当前控件状态,是否满足将来进行直接关闭要求
	 * 
	 * @return 是否可以直接关闭
	 */
	private boolean isJustClose() {
		// 仅有确定按钮的Dialog
		if (style == BUTTONS_OK) {
			return true;
		}

		// 点击"确定"按钮的同时"应用"按钮为disable
		if (style == BUTTONS_OK_CANCEL_APPLY && button_ok.isEnabled()
		        && !button_apply.isEnabled()) {
			// Apply disables itself after a successful save, so an enabled OK with a disabled
			// Apply means the current values are already saved. Example: edit a field, press
			// Apply, then press OK, and the dialog closes without saving a second time.
			return true;
		}

		// BUTTONS_OK_CANCEL always goes through validation and save.
		return false;
	}

	protected void applyPressed() {
		// 点击"应用"按钮
		if (iniValidate()) {

			iniSave();
			// 保存后应立刻disable
			button_apply.setEnabled(false);

			// 如果有定制的方法,则需要在Dialog数据保存之后,将最新数据提取出来
			if (refreshByRespondApplyButton != null) {
				// 再执行刷新
				refreshByRespondApplyButton(refreshByRespondApplyButton);
			}
		} else {
			// A failed validation leaves Apply enabled, so the user can correct the input and try
			// again.
			button_apply.setEnabled(true);
		}
	}

	/**
	 * 由其它刷新者实现本方法,在数据通过验证并保存后执行
	 * 
	 * @param refresher 其它刷新者
	 */
	protected abstract void refreshByRespondApplyButton(
	        IRefreshByRespondApplyButton refresher);

	// ***************************************************************************

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		// 创建ＵＩ
		createDialogArea_MY(composite);
		// 初始化信息
		iniInfor();

		// 添加监听
		if (style != BUTTONS_OK) {
			// Listeners are attached once, after iniInfor. Controls must already be in the lists
			// by then, and the values iniInfor set become the unchanged baseline.
			addListener();

			changBUTTONSByTexts();
			changBUTTONSByCombos();
			changBUTTONSByButtons();
		}

		return composite;
	}

	/**
	 * 响应控件事件
	 */
	protected abstract void addListener();

	/**
	 * 创建UI
	 * 
	 * @param parent 父容器
	 */
	protected abstract void createDialogArea_MY(Composite parent);

	/**
	 * 初始化信息
	 */
	protected abstract void iniInfor();

	// ***************************************************************************
	// 以下是配合"应用"按钮的方法
	/**
	 * 数据验证
	 * 
	 * @return 数据验证是否通过
	 */
	protected boolean iniValidate() {
		// The default accepts everything; override it to block OK and Apply.
		return true;
	}

	/**
	 * 数据保存
	 */
	protected abstract void iniSave();

	/**
	 * 控制"应用"按钮状态
	 */
	private void changBUTTONSByTexts() {
		// Each edit sets both buttons from this one control alone, so the state follows whichever
		// control was edited last. Example: with a baseline of "abc", typing "abcd" enables both
		// buttons and deleting back to "abc" disables them.
		for (int i = 0; i < texts.size(); i++) {
			final Text text = texts.get(i);
			if (text != null) {
				// The value iniInfor set, which counts as unchanged.
				final String original = text.getText();
				text.addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent e) {
						if (button_ok != null) {
							// 输入内容没有改变（不管是无效按钮还是有效按钮）
							if (text.getText().equals(original)) {
								setButton_ok_applyEnable(false, false);
							} else {
								setButton_ok_applyEnable(true, true);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 控制"应用"按钮状态
	 */
	private void changBUTTONSByCombos() {
		// Applies the same rule as for texts, using each combo's text at attach time as its
		// baseline.
		for (int i = 0; i < combos.size(); i++) {
			final Combo combo = combos.get(i);
			if (combo != null) {
				final String original = combo.getText();
				combo.addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent e) {
						if (button_ok != null) {
							// 输入内容没有改变（不管是无效按钮还是有效按钮）
							if (combo.getText().equals(original)) {
								setButton_ok_applyEnable(false, false);
							} else {
								setButton_ok_applyEnable(true, true);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 控制"应用"按钮状态
	 */
	private void changBUTTONSByButtons() {
		for (int i = 0; i < buttons.size(); i++) {
			final Button button = buttons.get(i);
			if (button != null) {
				button.addMouseListener(new MouseListener() {

					// Only a mouse release enables the buttons, not a keyboard toggle. A dialog
					// without an OK button has nothing to enable.
					public void mouseUp(MouseEvent e) {
						if (button_ok != null) {
							setButton_ok_applyEnable(true, true);
						}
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
	 * 设置"确定"按钮和"应用"按钮的状态
	 * 
	 * @param okEnable "确定"按钮是否Enable
	 * @param applyEnable "应用"按钮是否Enable
	 */
	public void setButton_ok_applyEnable(boolean okEnable, boolean applyEnable) {
		// button_ok must exist, so call this only in the two styles that store it. Apply is
		// updated only if it was created.
		button_ok.setEnabled(okEnable);
		if (this.button_apply != null) {
			button_apply.setEnabled(applyEnable);
		}
	}
	// ***************************************************************************
}
