/*
 * Builds controls through the NewWidgets, NewWidgetsUtil, Ui and TextUtil factories and the text
 * actions, then checks the layout data, styles, menus and texts they produce. Context menus are
 * read through menuLabels, which sends Show so the items exist before they are read. Popups that
 * appear later, such as the MenuButton menu, are caught with a display filter and waitFor.
 */
package com.briraria.common.ui.control;

import static org.junit.Assert.*;

import com.briraria.common.ui.SwtTestSupport;
import com.briraria.common.ui.actions.CopyAction;
import com.briraria.common.ui.actions.CutAction;
import com.briraria.common.ui.actions.MyAction;
import com.briraria.common.ui.actions.PasteAction;
import com.briraria.common.ui.actions.SelectAllAction;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.component.NewWidgetsUtil;
import com.briraria.common.ui.component.TextUtil;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.util.Ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class WidgetsTest extends SwtTestSupport {

	/** The labels of a context menu, as it shows them. */
	private static List<String> menuLabels(Control control) {
		Menu menu = control.getMenu();
		// Items are filled when the menu shows, so Show is sent by hand first; separators have no
		// label and are skipped.
		menu.notifyListeners(SWT.Show, new Event());
		List<String> labels = new ArrayList<String>();
		for (MenuItem item : menu.getItems()) {
			if ((item.getStyle() & SWT.SEPARATOR) == 0) labels.add(item.getText());
		}
		return labels;
	}

	@Test
	public void widgetFactoriesBuildGridControls() {
		Composite comp = new Composite(shell, SWT.NONE);
		comp.setLayout(new GridLayout(4, false));
		// The first argument is the grid span; the text gets a copy, cut, paste and select-all
		// menu, which the WithoutMenu variant leaves out.
		Text text = NewWidgets.createText(2, comp);
		assertEquals(2, ((GridData) text.getLayoutData()).horizontalSpan);
		assertEquals(Arrays.asList("复制", "剪切", "粘贴", "全选"), menuLabels(text));
		assertNull(NewWidgets.createTextWithoutMenu(1, comp).getMenu());
		assertEquals("名称", NewWidgets.createLabel(comp, "名称").getText());
		Combo combo = NewWidgets.createCombo(comp, 1);
		assertEquals(1, ((GridData) combo.getLayoutData()).horizontalSpan);
		assertTrue(NewWidgets.createGroup(comp, 2, "分组", 1) != null);
		// The result holds the text at index 0 and the button at index 1; with FROM_NEW the button
		// is made, with mode 13 it is null, and with mode 11 the text is not editable.
		Object[] pair = NewWidgetsUtil.createUnEditableTextAndButton(2, comp, 1, "选择", SWT.PUSH, CommDialog.FROM_NEW);
		assertEquals("选择", ((Button) pair[1]).getText());
		assertNull(NewWidgetsUtil.createUnEditableTextAndButton(2, comp, 1, "选择", SWT.PUSH, 13)[1]);
		assertFalse(((Text) NewWidgetsUtil.createUnEditableTextAndButton(1, 80, comp, 1, "选择", SWT.PUSH, 11)[0]).getEditable());

		// With true the widths are weights: 1 and 3 over a 400-pixel table give the second column
		// about three times the first, checked loosely as more than twice.
		TableViewer weighted = NewWidgets.createTableViewer(shell, new String[] { "编号", "名称" }, new int[] { 1, 3 }, true);
		weighted.getTable().setSize(400, 200);
		weighted.getTable().getParent().layout(true, true);
		weighted.getTable().layout(true);
		int first = weighted.getTable().getColumn(0).getWidth(), second = weighted.getTable().getColumn(1).getWidth();
		assertTrue(first + "/" + second, second > 2 * first);
		// With false the numbers are pixel widths.
		TableViewer pixels = NewWidgets.createTableViewer(shell, new String[] { "编号", "名称" }, new int[] { 40, 90 }, false);
		assertEquals(90, pixels.getTable().getColumn(1).getWidth());
		assertEquals("名称", pixels.getTable().getColumn(1).getText());
		CheckboxTableViewer checks = NewWidgets.createCheckBoxTableViewer(shell, new String[] { "a" }, new int[] { 50 }, false);
		assertTrue((checks.getTable().getStyle() & SWT.CHECK) != 0);
		assertEquals(Arrays.asList("复制", "剪切", "粘贴", "全选"), menuLabels(NewWidgets.createTextCellEditor(pixels.getTable()).getControl()));
		// A read-only box cell editor gets an empty menu, unlike the text cell editor.
		assertTrue(menuLabels(NewWidgets.createBoxCellEditor(pixels.getTable(), new String[] { "x" }, SWT.READ_ONLY).getControl()).isEmpty());
		// Only the last two arguments are checked: increment 5 and 2 digits.
		Spinner spinner = NewWidgets.createSpinner(comp, 1, 60, 5, 2);
		assertEquals(5, spinner.getIncrement());
		assertEquals(2, spinner.getDigits());
	}

	@Test
	public void formLayoutFactoriesPlaceControlsAtOffsets() {
		Composite comp = Ui.createGroup(shell, "分组", 5, -1, 5, -1);
		assertEquals(5, ((FormLayout) comp.getLayout()).marginLeft);
		// The arguments after the parent are the FormData width, left offset and top offset.
		Text text = Ui.createText(comp, 120, 10, 20);
		FormData data = (FormData) text.getLayoutData();
		assertEquals(120, data.width);
		assertEquals(10, data.left.offset);
		assertEquals(20, data.top.offset);
		assertEquals("确定", Ui.createButton(comp, "确定", 0, 0).getText());
		assertEquals(3, Ui.createCombo(comp, new String[] { "a", "b", "c" }, 80, 0, 0).getItemCount());
		assertEquals(2, Ui.createTableViewer(comp, "表", new String[] { "a", "b" }, new int[] { 1, 1 }).getTable().getColumnCount());
		assertEquals(GridLayoutTemp.layout(3, 1, 2).numColumns, 3);
		assertEquals(GridDataTemp.layoutData_width(2, 70).widthHint, 70);
	}

	@Test
	public void scrollBarShowsOnlyPastTheLimitCountingWideCharactersTwice() {
		Text text = new Text(shell, SWT.MULTI | SWT.V_SCROLL);
		// Four characters at a limit of 4 are not past it, so the bar stays hidden.
		TextUtil.setScrollBarVisible(text, "abcd", 4);
		assertFalse(text.getVerticalBar().getVisible());
		// A wide character counts as two, so ab质 counts 4, which is past the limit of 3, and the
		// bar shows.
		TextUtil.setScrollBarVisible(text, "ab质", 3);
		assertTrue(text.getVerticalBar().getVisible());
	}

	@Test
	public void textActionsCopyCutPasteAndSelectAll() {
		Text source = new Text(shell, SWT.BORDER);
		Text target = new Text(shell, SWT.BORDER);
		source.setText("质量体系");
		CopyAction copy = new CopyAction(source);
		CutAction cut = new CutAction(source);
		source.setSelection(0, 2);
		// Copy and cut update their enabled state on MouseUp, so the event is sent after the
		// selection changes.
		source.notifyListeners(SWT.MouseUp, new Event());
		assertTrue(copy.isEnabled() && cut.isEnabled());
		copy.run();
		new PasteAction(target).run();
		assertEquals("质量", target.getText());
		new SelectAllAction(target).run();
		assertEquals("质量", target.getSelectionText());
		source.setSelection(2, 4);
		// Cut removes 体系 from the source and leaves it on the clipboard for the next paste.
		cut.run();
		assertEquals("质量", source.getText());
		target.setText("");
		new PasteAction(target).run();
		assertEquals("体系", target.getText());
		source.setSelection(0, 0);
		source.notifyListeners(SWT.MouseUp, new Event());
		assertFalse(copy.isEnabled());
		MyAction fixed = new MyAction("导出", false);
		fixed.setEnabled(true);
		// A MyAction made with false stays disabled even after setEnabled(true).
		assertFalse(fixed.isEnabled());
	}

	@Test
	public void menuButtonPopsItsMenuUpUnderTheButton() {
		MenuButton menuButton = new MenuButton(shell, SWT.NONE);
		menuButton.setBounds(20, 30, 100, 30);
		menuButton.setText("导出");
		Button button = find(menuButton, Button.class).get(0);
		// setText appends a down arrow to the label.
		assertEquals("导出▼", button.getText());
		final List<Menu> shown = new ArrayList<Menu>();
		// The popup shows later, so a display filter records the Menu when it gets Show.
		display.addFilter(SWT.Show, e -> { if (e.widget instanceof Menu) shown.add((Menu) e.widget); });
		List<IAction> actions = new ArrayList<IAction>();
		actions.add(new Action("Excel") {
		});
		actions.add(new Action("文本") {
		});
		menuButton.createMenu(actions);
		click(button);
		assertTrue(waitFor(() -> !shown.isEmpty(), 2000));
		Menu menu = shown.get(0);
		assertEquals(2, menu.getItemCount());
		assertEquals("文本", menu.getItem(1).getText());
		// Hiding the popup keeps it from staying open into later steps.
		menu.setVisible(false);
	}

	@Test
	public void operationalButtonIsNamedByItsActionAndRunsIt() {
		final int[] runs = { 0 };
		OperationalButton button = new OperationalButton(shell, SWT.NONE);
		button.setOperation(new Action("保存") {
			public void run() {
				runs[0]++;
			}
		});
		Button inner = find(button, Button.class).get(0);
		assertEquals("保存", inner.getText());
		click(inner);
		assertEquals(1, runs[0]);
		button.setEnabled(false);
		// Disabling the wrapper disables the inner Button too.
		assertFalse(inner.getEnabled());
	}
}
