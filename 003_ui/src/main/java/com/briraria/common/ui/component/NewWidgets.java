/*
 * Static factory methods that create SWT widgets and JFace viewers on a parent, set their text and
 * style, and give them GridData built by the layoutData helpers near the end. The one exception is
 * a calendar button placed with FormData. Every Text created here gets its right-click menu from
 * setMenuToText, except the one from createTextWithoutMenu. Both table viewer factories pass
 * preset style bits to a single createTableViewer overload that builds the columns. Each call to a
 * GridData helper returns a new instance, so no two widgets share layout data.
 */
package com.briraria.common.ui.component;

import com.briraria.common.ui.actions.CopyAction;
import com.briraria.common.ui.actions.CutAction;
import com.briraria.common.ui.actions.PasteAction;
import com.briraria.common.ui.actions.SelectAllAction;
import com.briraria.common.ui.calendar.ButtonCalendarSelectionListener;
import com.briraria.common.ui.control.CTextCellEditor;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchActionConstants;

/**
 * 对创建时必不可少的控件部分属性重新封装的静态工具库
 * 
 * 
 */
public class NewWidgets {

	/**
	 * 生成GridLayout布局Label
	 * 
	 * @param parent
	 *            容器类控件
	 * @param span
	 *            水平跨度
	 * @param name
	 *            名称
	 * @return Label
	 */
	public static Label createLabel(Composite parent, int span, String name) {
		// The Label style is fixed at SWT.NONE; span only sets horizontalSpan, so the label takes
		// that many columns of the parent's GridLayout.
		Label label = new Label(parent, SWT.NONE);
		label.setText(name);
		label.setLayoutData(layoutData(span));
		return label;
	}

	/**
	 * 生成控件Label
	 * 
	 * @param parent
	 *            容器类控件
	 * @param span
	 *            水平跨度
	 * @param style
	 *            控件显示风格
	 * @param name
	 *            控件名称
	 * @return Label
	 */
	public static Label createLabel(Composite parent, int span, int style,
			String name) {
		// Here style is a GridData style passed to layoutData, not an SWT style: the Label itself
		// is still created with SWT.NONE.
		Label label = new Label(parent, SWT.NONE);
		label.setText(name);
		label.setLayoutData(layoutData(span, style));
		return label;
	}

	/**
	 * 生成不带GridLayout布局Label,适用于组合控件再封装
	 * 
	 * @param parent
	 *            容器类控件
	 * @param name
	 *            控件名称
	 * @return Label
	 */
	public static Label createLabel(Composite parent, String name) {
		// No layout data is set, so the parent's layout decides where the label goes; the caller
		// can set layout data later.
		Label label = new Label(parent, SWT.NONE);
		label.setText(name);
		return label;
	}

	/**
	 * 生成GirdLayout布局的文本控件
	 * 
	 * @param span
	 *            跨度
	 * @param parent
	 *            容器类控件
	 * @return
	 */
	public static Text createText(int span, Composite parent) {
		// A single-line bordered text that fills its cell horizontally across span columns.
		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(layoutData(span, GridData.FILL_HORIZONTAL));
		setMenuToText(text);
		return text;
	}

	/**
	 * GirdLayout布局的文本控件，水平方向占满剩余空间，不带右键菜单
	 * 
	 * @param span
	 * @param parent
	 * @return
	 */
	public static Text createTextWithoutMenu(int span, Composite parent) {
		// The layout matches createText(int, Composite), but setMenuToText is never called, so no
		// menu is set on this text here.
		Text text = new Text(parent, SWT.BORDER);
		GridData gridData = layoutData(span, GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		text.setLayoutData(gridData);
		return text;
	}

	public static Text createText(Composite parent, int span, int heightHint) {
		Text text = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.WRAP
				| SWT.V_SCROLL);
		GridData gridData = null;
		// A heightHint equal to GridData.FILL_BOTH is read as a request to fill in both
		// directions, not as a pixel height. Any other value becomes the pixel height of a cell
		// that fills horizontally.
		if (heightHint == GridData.FILL_BOTH) {
			gridData = layoutData(span, GridData.FILL_BOTH);
		} else {
			gridData = layoutData(span, GridData.FILL_HORIZONTAL);
			gridData.heightHint = heightHint;
		}
		text.setLayoutData(gridData);
		setMenuToText(text);
		return text;
	}

	/**
	 * GridLayout布局
	 * 
	 * @param parent
	 * @param span
	 * @param widthHint
	 * @param heightHint
	 * @return
	 */
	public static Text createText(Composite parent, int span, int widthHint,
			int heightHint) {
		Text text = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.WRAP
				| SWT.V_SCROLL);
		// The GridData has no fill flags, so the text is sized from the two hints. For example,
		// 200 and 60 request a 200 by 60 pixel area across span columns.
		GridData gridData = layoutData(span);
		gridData.widthHint = widthHint;
		gridData.heightHint = heightHint;
		text.setLayoutData(gridData);
		setMenuToText(text);
		return text;
	}

	public static Text createText_noScroll(Composite parent, int span,
			int widthHint, int heightHint) {
		Text text = new Text(parent, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
		// SWT.V_SCROLL makes the vertical bar exist, but it starts hidden.
		// TextUtil.setScrollBarVisible can switch the visibility of such a bar later.
		text.getVerticalBar().setVisible(false);
		GridData gridData = layoutData(span);
		gridData.widthHint = widthHint;
		gridData.heightHint = heightHint;
		text.setLayoutData(gridData);
		setMenuToText(text);
		return text;
	}

	public static Text createText(int span, int widthHint, Composite parent) {
		Text text = new Text(parent, SWT.BORDER);
		// widthHint sets the preferred width; the text does not fill the rest of the cell.
		text.setLayoutData(layoutData_width(span, widthHint));
		setMenuToText(text);
		return text;
	}

	/**
	 * 创建文本框，可设置文本框各属性和风格
	 * 
	 * @param parent
	 * @param style
	 *            文本框样式
	 * @return
	 */
	public static Text createText(Composite parent, int style) {
		// The style goes straight to the Text and no layout data is set, so the caller sets layout
		// data if the parent's layout needs it.
		Text text = new Text(parent, style);
		setMenuToText(text);
		return text;
	}

	private static void setMenuToText(Text text) {
		// Each call builds a new MenuManager, so every text gets its own menu, and its actions are
		// constructed on that text. The separator carries the workbench MB_ADDITIONS id and sits
		// between the paste and select-all entries.
		MenuManager manager = new MenuManager();
		manager.add(new CopyAction(text));
		manager.add(new CutAction(text));
		manager.add(new PasteAction(text));
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		manager.add(new SelectAllAction(text));
		// createContextMenu builds the Menu on the text, and setMenu makes it the text's
		// right-click menu.
		Menu menu = manager.createContextMenu(text);
		text.setMenu(menu);
	}

	/**
	 * 创建一个spinner控件
	 * 
	 * @param parent
	 * @param span
	 *            跨度
	 * @param increment
	 *            增量
	 * @param digits
	 *            小数点位数
	 * @return
	 */
	public static Spinner createSpinner(Composite parent, int span,
			int widthHint, int increment, int digits) {
		// As in SWT's Spinner, digits moves the decimal point of the stored integer. For example,
		// digits 2 with increment 5 shows steps of 0.05.
		Spinner spinner = new Spinner(parent, SWT.BORDER);
		spinner.setLayoutData(layoutData_width(span, widthHint));
		spinner.setDigits(digits);
		spinner.setIncrement(increment);
		return spinner;
	}

	/***
	 * 创建一个 下拉列表， 并设置跨度
	 * 
	 * @param parent
	 * @param span
	 *            跨度
	 * @return
	 */
	public static Combo createCombo(Composite parent, int span) {
		// READ_ONLY restricts the combo to picking listed items; typing is not possible.
		Combo combo = new Combo(parent, SWT.READ_ONLY);
		combo.setLayoutData(layoutData(span, GridData.FILL_HORIZONTAL));
		return combo;
	}

	/***
	 * 创建一个列表，可设置列表样式
	 * 
	 * @param parent
	 * @param span
	 * @param style
	 *            combo样式
	 * @return
	 */
	public static Combo createCombo(Composite parent, int span, int style) {
		// The caller's style replaces READ_ONLY. Passing SWT.DROP_DOWN alone, for example, gives a
		// combo the user can type into.
		Combo combo = new Combo(parent, style);
		combo.setLayoutData(layoutData(span, GridData.FILL_HORIZONTAL));
		return combo;
	}

	/***
	 * 创建一个 下拉列表， 并设置跨度
	 * 
	 * @param span
	 *            跨度
	 * @param widthHint
	 *            combo控件长度
	 * @param parent
	 * @return
	 */
	public static Combo createCombo(int span, int widthHint, Composite parent) {
		Combo combo = new Combo(parent, SWT.READ_ONLY);
		combo.setLayoutData(layoutData_width(span, widthHint));
		return combo;
	}

	/**
	 * 创建一个Button控件，并设置跨度，名称，风格
	 * 
	 * @param parent
	 *            容器类控件
	 * @param span
	 *            水平跨度
	 * @param name
	 *            控件名称
	 * @param type
	 *            控件风格
	 * @return
	 */
	public static Button createButton(Composite parent, int span, String name,
			int type) {
		// type is the SWT button style, such as SWT.PUSH or SWT.CHECK. The GridData has no fill,
		// so the button keeps its preferred size.
		Button button = new Button(parent, type);
		button.setText(name);
		button.setLayoutData(layoutData(span));
		return button;
	}

	public static Button createButton(Composite parent, int span, String name,
			int type, int widthHint) {
		Button button = new Button(parent, type);
		button.setText(name);
		button.setLayoutData(layoutData_width(span, widthHint));
		return button;
	}

	/**
	 * 创建一个Button控件，并设置跨度，GridData样式，名称，风格
	 * 
	 * @param parent
	 *            容器类控件
	 * @param span
	 *            水平跨度
	 * @param style
	 *            GridData样式
	 * 
	 * @param name
	 *            控件名称
	 * @param type
	 *            控件风格
	 * @return
	 */
	public static Button createButton(Composite parent, int span, int style,
			String name, int type) {
		Button button = new Button(parent, type);
		button.setText(name);
		button.setLayoutData(layoutData(span, style));
		return button;
	}

	/**
	 * 创建一个Group控件
	 * 
	 * @param parent
	 *            容器类控件
	 * @param span
	 *            水平跨度
	 * @param name
	 *            控件名称
	 * @param style
	 *            GridData样式
	 * @return
	 */
	public static Group createGroup(Composite parent, int span, String name,
			int style) {
		// The group is always created with SWT.NONE; style only affects its GridData.
		Group group = new Group(parent, SWT.NONE);
		group.setText(name);
		group.setLayoutData(layoutData(span, style));
		return group;
	}

	public static Group createGroup(Composite parent, int span, int height,
			String name) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(name);
		// height becomes the heightHint of a cell that fills horizontally; see layoutData_height.
		group.setLayoutData(layoutData_height(span, height));
		return group;
	}

	public static Composite createComposite(Composite parent, int span,
			int style, int type) {
		// type is the SWT style of the Composite and style is its GridData style. No layout is set
		// on the new composite, so the caller sets one for its children.
		Composite composite = new Composite(parent, type);
		composite.setLayoutData(layoutData(span, style));
		return composite;
	}

	public static GridData layoutData(int span, int style) {
		// style goes to the GridData constructor, so flags such as GridData.FILL_HORIZONTAL are
		// applied before the span is set.
		GridData gridData = new GridData(style);
		gridData.horizontalSpan = span;
		return gridData;
	}

	public static GridData layoutData(int span) {
		// Default GridData: no fill and no grab, with only the span changed.
		GridData gridData = new GridData();
		gridData.horizontalSpan = span;
		return gridData;
	}

	public static GridData layoutData_width(int span, int width) {
		GridData gridData = new GridData();
		gridData.horizontalSpan = span;
		gridData.widthHint = width;
		return gridData;
	}

	public static GridData layoutData_height(int span, int height) {
		// Fills horizontally and sets the preferred height. For example, span 2 and height 80 give
		// a cell two columns wide and 80 pixels tall that widens with the row.
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = span;
		gridData.heightHint = height;
		return gridData;
	}

	public static ListViewer createListViewer(Composite parent, int type) {
		// type is passed unchanged as the viewer's SWT style, and no layout data is set.
		ListViewer listViewer = new ListViewer(parent, type);
		return listViewer;
	}

	/**
	 * 创建TableViewer
	 * 
	 * @param parent
	 * @param colName
	 *            列名称
	 * @param colWidth
	 *            列宽度
	 * @param width_type
	 *            列宽设置类型 true 按比例设置， false 按设定的像素设置
	 * @return
	 */
	public static TableViewer createTableViewer(Composite parent,
			String[] colName, int[] colWidth, boolean width_type) {
		// The default style gives full-row selection, a border, multiple selection and both scroll
		// bars.
		TableViewer tableViewer = createTableViewer(parent, colName, colWidth,
				width_type, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI
						| SWT.H_SCROLL | SWT.V_SCROLL);
		return tableViewer;
	}

	public static CheckboxTableViewer createCheckBoxTableViewer(
			Composite parent, String[] colName, int[] colWidth,
			boolean width_type) {
		// The same style plus SWT.CHECK, so the table rows show check boxes.
		TableViewer tv = createTableViewer(parent, colName, colWidth,
				width_type, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI
						| SWT.H_SCROLL | SWT.V_SCROLL | SWT.CHECK);
		// A second viewer, a CheckboxTableViewer, is built on the same Table, and only that viewer
		// is returned.
		CheckboxTableViewer tableViewer = new CheckboxTableViewer(tv.getTable());
		return tableViewer;
	}

	public static TableViewer createTableViewer(Composite parent,
			String[] colName, int[] colWidth, boolean width_type, int style) {
		TableViewer tableViewer = new TableViewer(parent, style);
		Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		TableColumn[] tCol = new TableColumn[colName.length];
		// One column is created per colWidth entry, with its header text taken from the colName
		// entry at the same index. With width_type true, each entry is a weight that TableLayout
		// shares out: weights 1 and 3 give a quarter and three quarters of the width. With
		// width_type false, each entry is a fixed pixel width.
		for (int i = 0; i < colWidth.length; i++) {
			tCol[i] = new TableColumn(table, SWT.NONE);
			if (width_type)
				tLayout.addColumnData(new ColumnWeightData(colWidth[i]));
			else
				tCol[i].setWidth(colWidth[i]);
			tCol[i].setText(colName[i]);
		}
		return tableViewer;
	}

	/**
	 * 生成并添加日历弹出按钮，适用于定字节日历控件
	 * 
	 * @param comp
	 * @param text
	 * @return
	 */
	public static Button createCalendarButton(Composite comp, Text text) {
		Button button = new Button(comp, SWT.NONE);
		button.setText("日历");
		// The button and the text are passed to the listener's constructor, and the listener
		// object is not kept here.
		new ButtonCalendarSelectionListener(button, text);
		return button;
	}

	/**
	 * 生成并添加日历弹出按钮，适用于定字节日历控件
	 * 
	 * @param comp
	 * @param text
	 * @return
	 */
	public static Button createCalendarButton(Composite comp, Text text,
			int left, int top) {
		Button button = new Button(comp, SWT.NONE);
		// The button is 35 pixels wide; the height stays at its default size.
		FormData formData = new FormData(35, SWT.DEFAULT);
		// Both attachments refer to comp, with left and top as pixel offsets.
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		button.setLayoutData(formData);
		button.setText("日历");
		new ButtonCalendarSelectionListener(button, text);
		return button;
	}

	/**
	 * 生成带右键菜单的文本单元格编辑器
	 * 
	 * @param table
	 * @return
	 */
	public static TextCellEditor createTextCellEditor(Table table) {
		CTextCellEditor textCellEditor = new CTextCellEditor(table);
		// setMenuToText gets the editor's inner Text from getText, so that text has the same
		// context menu as plain texts.
		setMenuToText(textCellEditor.getText());
		return textCellEditor;
	}

	/**
	 * 生成下拉列表单元格编辑器，并设置空的右键菜单
	 * 
	 * @param table
	 * @param types
	 * @return
	 */
	public static ComboBoxCellEditor createBoxCellEditor(Table table,
			String[] types, int style) {
		ComboBoxCellEditor boxCellEditor = new ComboBoxCellEditor(table, types,
				style);
		// The combo editor's control gets an empty menu in place of any menu it had.
		setNullMenu(boxCellEditor.getControl());
		return boxCellEditor;
	}

	public static void setNullMenu(Control control) {
		// An empty MenuManager still yields a Menu, so the control gets a right-click menu with no
		// items.
		MenuManager manager = new MenuManager();
		Menu menu = manager.createContextMenu(control);
		control.setMenu(menu);
	}

}
