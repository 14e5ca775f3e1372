/*
 * Drives the shared dialog classes through real SWT shells. Each test registers a callback with
 * onNextShell before calling open(), and that callback clicks, types or closes inside the dialog.
 * The callback records what it saw in final arrays or in the calls list, and the test asserts on
 * those after open() returns. The tests cover which buttons each style shows and enables, the
 * return code after apply then OK, the debug menu on buttons, the hook order of CommonUIDialog,
 * the table that ParentChoseDialog borrows, tool page and wizard layout, and the blank-field
 * check.
 */
package com.briraria.common.ui.dialog;

import static org.junit.Assert.*;

import com.briraria.common.ui.SwtTestSupport;
import com.briraria.common.ui.control.ControlTemp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.util.Policy;
import org.eclipse.jface.util.StatusHandler;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.Test;

public class DialogsTest extends SwtTestSupport {
	/**
	 * Ordered log written by the listeners and template hooks of Edit, Form and the wizard. JUnit
	 * makes a new test instance per method, so each test starts with an empty list. A test clears
	 * it itself only where it begins a second check.
	 */
	private final List<String> calls = new ArrayList<String>();

	/**
	 * JFace builds the dialog area before the button bar. So name, kind and urgent are already set
	 * when createButtonsForButtonBar passes them to changButtons, after the super call has made
	 * the buttons.
	 */
	private class Edit extends CommDialog {
		Text name;
		Combo kind;
		Button urgent;

		Edit(int style) {
			super(shell);
			// The style chooses the button set, as checked case by case in
			// commDialogButtonSetsFollowTheStyle.
			setStyle(style);
		}

		protected org.eclipse.swt.widgets.Control createDialogArea(Composite parent) {
			Composite area = (Composite) super.createDialogArea(parent);
			name = new Text(area, SWT.BORDER);
			kind = new Combo(area, SWT.NONE);
			urgent = new Button(area, SWT.CHECK);
			return area;
		}

		protected void createButtonsForButtonBar(Composite parent) {
			super.createButtonsForButtonBar(parent);
			changButtons(new Text[] { name }, new Combo[] { kind }, new Button[] { urgent });
		}
	}

	/**
	 * Push buttons only, so check boxes in the area are left out. A disabled button gets a
	 * trailing "-", and the labels are sorted so the result does not depend on creation order. For
	 * example, an enabled 取消 and a disabled 确定 give [取消, 确定-].
	 */
	private static List<String> buttonLabels(Shell s) {
		List<String> labels = new ArrayList<String>();
		for (Button b : find(s, Button.class)) {
			if ((b.getStyle() & SWT.PUSH) != 0) labels.add(b.getText() + (b.isEnabled() ? "" : "-"));
		}
		java.util.Collections.sort(labels);
		return labels;
	}

	@Test
	public void commDialogButtonSetsFollowTheStyle() {
		final List<List<String>> sets = new ArrayList<List<String>>();
		// Each pass registers a fresh callback before open(), because each callback serves only
		// the next shell. The callback records the labels and closes the dialog so the loop can go
		// on.
		for (int style = 0; style <= 4; style++) {
			onNextShell(s -> {
				sets.add(buttonLabels(s));
				s.close();
			});
			new Edit(style).open();
		}
		// Style 0 shows only an enabled 确定. Styles 1 and 3 add 取消 with 确定 disabled. Style 2 also
		// shows a disabled 应用. Style 4 leaves 确定 enabled from the start.
		assertEquals(Arrays.asList("确定"), sets.get(0));
		assertEquals(Arrays.asList("取消", "确定-"), sets.get(1));
		assertEquals(Arrays.asList("取消", "应用-", "确定-"), sets.get(2));
		assertEquals(Arrays.asList("取消", "确定-"), sets.get(3));
		assertEquals(Arrays.asList("取消", "确定"), sets.get(4));
	}

	@Test
	public void watchedControlsEnableOkAndApplyThenApplyCountsAndOkAnswers130() {
		final Edit dialog = new Edit(CommDialog.ALL);
		dialog.setListener(count -> calls.add("apply " + count));
		final boolean[] centred = new boolean[1];
		onNextShell(s -> {
			Rectangle parent = shell.getBounds(), own = s.getBounds();
			// The dialog counts as centred when its x is within one pixel of parent.x +
			// (parent.width - own.width) / 2. For example, a parent at x 0 that is 800 wide and a
			// dialog 400 wide expect x 200.
			centred[0] = Math.abs(own.x - (parent.x + (parent.width - own.width) / 2)) <= 1;
			// Typing into a watched text enables both OK and apply, which the next line records as
			// "ok true apply true".
			dialog.name.setText("质量手册");
			calls.add("ok " + dialog.getBtnConfirm().isEnabled() + " apply " + dialog.getBtnApply().isEnabled());
			click(dialog.getBtnApply());
			// Apply is enabled again before the second click, so the listener receives count 2
			// after count 1.
			dialog.getBtnApply().setEnabled(true);
			click(dialog.getBtnApply());
			dialog.kind.setText("程序");
			// The check box is driven by a MouseUp event rather than by a selection.
			dialog.urgent.notifyListeners(SWT.MouseUp, new Event());
			click(dialog.getBtnConfirm());
		});
		// Pressing apply before OK makes open() return APPLY_PRESSED_BEFOR_OK instead of
		// Window.OK. The plain dialog below never shows apply, so OK alone gives Window.OK.
		assertEquals(CommDialog.APPLY_PRESSED_BEFOR_OK, dialog.open());
		assertTrue(centred[0]);
		assertEquals(Arrays.asList("ok true apply true", "apply 1", "apply 2"), calls);

		final Edit plain = new Edit(CommDialog.ONLY_CONFIRM_CANCEL);
		onNextShell(s -> click(plain.getBtnConfirm()));
		assertEquals(Window.OK, plain.open());
	}

	@Test
	public void debugItemOnEachButtonNamesTheDialogClass() {
		final Edit dialog = new Edit(CommDialog.CANCEL_CONFIRM);
		final String[] shown = new String[1];
		onNextShell(s -> {
			// The first item of the OK button's context menu is the debug entry. Selecting it
			// opens a second shell, so a nested callback is registered before select(). That
			// callback reads the first text in the shell and closes it with 确定.
			MenuItem debug = dialog.getBtnConfirm().getMenu().getItem(0);
			assertEquals("debug", debug.getText());
			onNextShell(debugShell -> {
				shown[0] = find(debugShell, Text.class).get(0).getText();
				click(button(debugShell, "确定"));
			});
			select(debug);
			s.close();
		});
		dialog.open();
		assertTrue(shown[0], shown[0].startsWith("类: " + Edit.class.getName()));
		assertTrue(shown[0], shown[0].contains(CommDialog.class.getName()));
	}

	/**
	 * CommonUIDialog subclass whose hooks each log to calls. valid sets what iniValidate returns,
	 * which lets a test make the next save fail validation.
	 */
	private class Form extends CommonUIDialog {
		Text code;
		Combo kind;
		boolean valid = true;

		Form(int style) {
			super(shell);
			setStyle(style);
		}

		protected String iniShellName() {
			calls.add("name");
			return "文件属性";
		}

		protected int iniShellWidth() {
			return 420;
		}

		protected int iniShellHeight() {
			return 300;
		}

		protected void createDialogArea_MY(Composite parent) {
			calls.add("create");
			ControlTemp temp = getControlTemp();
			temp.createLabel(parent, "编号");
			code = temp.createText(parent);
			kind = temp.createCombo(parent);
			kind.setItems(new String[] { "程序", "记录" });
		}

		protected void iniInfor() {
			calls.add("info");
			code.setText("QP-01");
		}

		protected void addListener() {
			calls.add("listen");
		}

		protected boolean iniValidate() {
			calls.add("validate");
			return valid;
		}

		protected void iniSave() {
			calls.add("save " + code.getText());
		}

		protected void refreshByRespondApplyButton(IRefreshByRespondApplyButton refresher) {
			calls.add("refresh");
		}
	}

	@Test
	public void commonUiDialogRunsItsTemplateAndSavesAfterValidating() {
		final Form form = new Form(CommonUIDialog.BUTTONS_OK_CANCEL_APPLY);
		// The refresher itself does nothing. The "refresh" entries come from the overridden
		// refreshByRespondApplyButton.
		form.setRefreshByRespondApplyButton(data -> {
		});
		final String[] state = new String[2];
		onNextShell(s -> {
			state[0] = s.getText() + " " + s.getSize().x + "x" + s.getSize().y + " " + buttonLabels(s);
			// Apply and OK start disabled. Editing a text made through ControlTemp enables them
			// without any explicit registration, as state[1] shows.
			form.code.setText("QP-02");
			state[1] = buttonLabels(s).toString();
			form.valid = false;
			click(button(s, "应用"));
			form.valid = true;
			click(button(s, "应用"));
			form.kind.select(1);
			click(button(s, "确定"));
		});
		assertEquals(Window.OK, form.open());
		assertEquals("文件属性 420x300 [取消, 应用-, 确定-]", state[0]);
		assertEquals("[取消, 应用, 确定]", state[1]);
		// Opening runs name, create, info and listen. The first apply fails validation and saves
		// nothing. The second apply validates, saves and refreshes. OK repeats validate, save and
		// refresh with the edited code.
		assertEquals(Arrays.asList("name", "create", "info", "listen", "validate", "validate", "save QP-02", "refresh", "validate", "save QP-02", "refresh"), calls);

		calls.clear();
		final Form okOnly = new Form(CommonUIDialog.BUTTONS_OK);
		onNextShell(s -> {
			state[0] = buttonLabels(s).toString();
			click(button(s, "确定"));
		});
		assertEquals(Window.OK, okOnly.open());
		assertEquals("[确定]", state[0]);
		// With only an OK button, addListener and iniValidate are never called, yet OK still
		// returns Window.OK.
		assertFalse(calls.contains("listen") || calls.contains("validate"));

		final Form okCancel = new Form(CommonUIDialog.BUTTONS_OK_CANCEL);
		onNextShell(s -> {
			// Calling changeActionDialogButtons by hand enables OK without any edit. OK then saves
			// the QP-01 set by iniInfor.
			okCancel.getControlTemp().changeActionDialogButtons();
			click(button(s, "确定"));
		});
		calls.clear();
		assertEquals(Window.OK, okCancel.open());
		assertTrue(calls.contains("save QP-01"));

		// Style -1 together with a watched check button. A MouseUp on that button must not throw,
		// and any exception text is kept in state[0] so the failed assertion shows it.
		final Form noButtons = new Form(-1) {
			protected void createDialogArea_MY(Composite parent) {
				super.createDialogArea_MY(parent);
				getControlTemp().createButton(parent, SWT.CHECK, "受控");
			}
		};
		onNextShell(s -> {
			try {
				button(s, "受控").notifyListeners(SWT.MouseUp, new Event());
				state[0] = "clicked";
			} catch (RuntimeException e) {
				state[0] = e.toString();
			}
			s.close();
		});
		noButtons.open();
		assertEquals("a watched button in a dialog without OK", "clicked", state[0]);
	}

	@Test
	public void parentChoseDialogBorrowsTheTableAndGivesItBack() {
		Composite home = new Composite(shell, SWT.NONE);
		TableViewer viewer = new TableViewer(home, SWT.BORDER);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setInput(new String[] { "质量手册", "程序文件" });
		final ParentChoseDialog dialog = new ParentChoseDialog(shell);
		dialog.setTableViewer(viewer);
		final boolean[] state = new boolean[3];
		onNextShell(s -> {
			state[0] = viewer.getTable().getShell() == s;
			// GTK may select the first row when the table takes the focus
			state[1] = dialog.getBtnConfirm().isEnabled() == viewer.getTable().getSelectionCount() > 0;
			viewer.setSelection(new StructuredSelection("程序文件"), true);
			state[2] = dialog.getBtnConfirm().isEnabled();
			click(dialog.getBtnConfirm());
		});
		assertEquals(Window.OK, dialog.open());
		assertTrue(state[0] && state[1] && state[2]);
		assertEquals("程序文件", dialog.getSelectObj());
		assertSame(home, viewer.getTable().getParent());
		final List<String> errors = new ArrayList<String>();
		StatusHandler handler = Policy.getStatusHandler();
		// After the dialog is closed, selecting in the viewer must not report any status through
		// JFace's handler. The handler is swapped in for this step and restored in finally, so
		// other tests see the original.
		Policy.setStatusHandler(new StatusHandler() {
			public void show(IStatus status, String title) {
				errors.add(status.getMessage());
			}
		});
		try {
			viewer.setSelection(new StructuredSelection("质量手册"), true);
		} finally {
			Policy.setStatusHandler(handler);
		}
		assertEquals("质量手册", viewer.getStructuredSelection().getFirstElement());
		assertEquals(new ArrayList<String>(), errors);
	}

	@Test
	public void toolPageDialogPutsToolItemsOverItsContentAndWizardsAreCentred() {
		final ToolPageDialog tools = new ToolPageDialog(shell) {
			protected void createToolItems(ToolBar toolBar) {
				new ToolItem(toolBar, SWT.PUSH).setText("新建");
				new ToolItem(toolBar, SWT.PUSH).setText("删除");
			}

			protected void createComp(Composite parent) {
				new Label(parent, SWT.NONE).setText("内容");
			}
		};
		final String[] shown = new String[2];
		onNextShell(s -> {
			ToolBar bar = find(s, ToolBar.class).get(0);
			shown[0] = bar.getItemCount() + " " + bar.getItem(1).getText();
			Label content = null;
			for (Label l : find(s, Label.class)) if ("内容".equals(l.getText())) content = l;
			// The content label's parent must start at or below the bottom edge of the tool bar's
			// parent.
			shown[1] = String.valueOf(content.getParent().getBounds().y >= bar.getParent().getBounds().y + bar.getParent().getBounds().height);
			s.close();
		});
		tools.open();
		assertEquals("2 删除", shown[0]);
		assertEquals("true", shown[1]);

		Wizard wizard = new Wizard() {
			public void addPages() {
				addPage(new WizardPage("第一步") {
					public void createControl(Composite parent) {
						setControl(new Label(parent, SWT.NONE));
					}
				});
			}

			public boolean performFinish() {
				calls.add("finish");
				return true;
			}
		};
		final boolean[] centred = new boolean[1];
		onNextShell(s -> {
			Rectangle parent = shell.getBounds(), own = s.getBounds();
			centred[0] = Math.abs(own.x - (parent.x + (parent.width - own.width) / 2)) <= 1;
			// The Finish click is posted with asyncExec, so it runs after this callback returns
			// rather than inside it.
			s.getDisplay().asyncExec(() -> click(button(s, IDialogConstants.FINISH_LABEL)));
		});
		assertEquals(Window.OK, new AbstractWizardDialog(shell, wizard) {
		}.open());
		assertTrue(centred[0]);
		assertEquals(Arrays.asList("finish"), calls);
	}

	@Test
	public void blankTextOrComboIsReportedAsMissing() {
		Text text = new Text(shell, SWT.BORDER);
		// A text holding only spaces counts as blank. isFillHandle then shows a message built from
		// the field name and returns false.
		text.setText("  ");
		final String[] message = new String[1];
		onNextShell(s -> {
			for (Label l : find(s, Label.class)) if (l.getText().contains("不能为空")) message[0] = l.getText();
			s.close();
		});
		assertFalse(PTMessageDialog.isFillHandle(shell, text, "编号"));
		assertEquals("编号不能为空，请输入。", message[0]);
		text.setText("QP-01");
		assertTrue(PTMessageDialog.isFillHandle(shell, text, "编号"));
		Combo combo = new Combo(shell, SWT.NONE);
		combo.setText("程序");
		assertTrue(PTMessageDialog.isFillHandle(shell, combo, "类别"));
	}
}
