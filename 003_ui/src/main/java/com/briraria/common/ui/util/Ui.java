/*
 * Static factories that create SWT controls and attach them to comp with FormData, using the given
 * left and top offsets. Width, where it is a parameter, is fixed, and height follows the control's
 * preferred size unless a height is set. Because FormData is read only by FormLayout, these
 * controls are meant for a FormLayout parent, such as the Group that createGroup returns. The
 * table factory is the exception: it builds a fixed-size group with a GridLayout inside.
 */
package com.briraria.common.ui.util;

import com.briraria.common.ui.calendar.ButtonCalendarSelectionListener;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class Ui {
	
	public static Text createText(Composite comp,int width,int left,int top){
		
		Text text = new Text(comp, SWT.BORDER);
		// The height follows the control's preferred size while the width stays fixed.
		FormData formData = new FormData(width, SWT.DEFAULT);
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		text.setLayoutData(formData);
		return text;
	}
	
	/**
	 * Uses the caller's style bits as they are, with no border added, for example SWT.BORDER |
	 * SWT.PASSWORD.
	 */
	public static Text createStyleText(Composite comp,int width,int left,int top,int style){
		
		Text text = new Text(comp, style);
		FormData formData = new FormData(width, SWT.DEFAULT);
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		text.setLayoutData(formData);
		return text;
	}
	
	/**
	 * Read-only with a border; text can be set in code but not typed by the user.
	 */
	public static Text createUnEditableBorderText(Composite comp,int width,int left,int top){
		Text text = new Text(comp, SWT.BORDER|SWT.READ_ONLY);
		FormData formData = new FormData(width, SWT.DEFAULT);
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		text.setLayoutData(formData);
		return text;
	}
	
	/**
	 * Read-only and borderless, so it looks like a label whose text can still be selected.
	 */
	public static Text createUnEditableText(Composite comp,int width,int left,int top){
		Text text = new Text(comp,  SWT.READ_ONLY);
		FormData formData = new FormData(width, SWT.DEFAULT);
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		text.setLayoutData(formData);
		return text;
	}
	
	/**
	 * Multi-line, wrapping and scrollable, with the height fixed at 40 pixels in place of the
	 * preferred height.
	 */
	public static Text createMultiText(Composite comp,int width,int left,int top){
		
		Text text = new Text(comp, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.WRAP | SWT.BORDER);
		FormData formData = new FormData(width, SWT.DEFAULT);
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		formData.height=40;
		text.setLayoutData(formData);
		return text;
	}
	
	/**
	 * Same as the overload above, but the caller supplies the fixed height.
	 */
	public static Text createMultiText(Composite comp,int width,int left,int top,int height){
		
		Text text = new Text(comp, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.WRAP | SWT.BORDER);
		FormData formData = new FormData(width, SWT.DEFAULT);
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		formData.height=height;
		text.setLayoutData(formData);
		return text;
	}
	
	/**
	 * An empty FormData leaves width and height at their defaults, so the label takes its
	 * preferred size for the text set below.
	 */
	public static Label createLabel(Composite comp,String name,int left,int top){
		
		Label label = new Label(comp, SWT.NONE);
		FormData formData = new FormData();
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		label.setLayoutData(formData);
		label.setText(name);
		return label;
	}
	
	/**
	 * Radio buttons made with the same parent form one group, in which only one button can be
	 * selected.
	 */
	public static Button createRadioButton(Composite comp,String name,int left,int top){
		
		Button button = new Button(comp, SWT.RADIO);
		FormData formData = new FormData();
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		button.setLayoutData(formData);
		button.setText(name);
		return button;
	}
	
	/**
	 * Read-only, so the user can only pick an item; items must be added later.
	 */
	public static Combo createCombo(Composite comp,int width,int left,int top){
		
		Combo combo = new Combo(comp, SWT.READ_ONLY);
		FormData formData = new FormData(width, SWT.DEFAULT);
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		combo.setLayoutData(formData);
		return combo;
	}
	
	public static Combo createCombo(Composite comp,String items[],int width,int left,int top){
		
		Combo combo = new Combo(comp, SWT.READ_ONLY);
		FormData formData = new FormData(width, SWT.DEFAULT);
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		combo.setLayoutData(formData);
		// A null array leaves the combo empty.
		if(items!=null){
			combo.setItems(items);
		}
		return combo;
	}
	
	public static Button createButton(Composite comp,String name,int left,int top){
		
		Button button = new Button(comp, SWT.PUSH);
		FormData formData = new FormData();
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		button.setLayoutData(formData);
		button.setText(name);
		return button;
	}
	
	public static Button createCheckButton(Composite comp,String name,int left,int top){
		
		Button button = new Button(comp, SWT.CHECK);
		FormData formData = new FormData();
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		button.setLayoutData(formData);
		button.setText(name);
		return button;
	}
	
	/**
	 * Places a 550 by 200 group 10 pixels from comp, lays it out with a GridLayout, and fills it
	 * with a headed, lined, full-row-selection table. Values in columnWidths are relative weights,
	 * not pixels: {1, 2, 1} gives 25%, 50% and 25% of the width. columnWidths needs at least as
	 * many entries as columnNames, and any extras are ignored.
	 */
	public static TableViewer createTableViewer(Composite comp,String groupName,String columnNames[],
			int columnWidths[]){
		Group group= new Group(comp, SWT.NONE);
		group.setText(groupName);
		FormData formData = new FormData(550, 200);
		formData.left = new FormAttachment(comp, 10);
		formData.top = new FormAttachment(comp, 10);
		group.setLayoutData(formData);
		group.setLayout(new GridLayout());
		TableViewer tableViewer = new TableViewer(group, SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(GridData.FILL_HORIZONTAL
				| GridData.FILL_VERTICAL));
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		// A column's weight must be added to the TableLayout in the same order as its TableColumn
		// so that the two line up.
		for(int i = 0; i < columnNames.length; i++){
			tLayout.addColumnData(new ColumnWeightData(columnWidths[i]));
			new TableColumn(table, SWT.NONE).setText(columnNames[i]);
		}	
		return tableViewer;	
	}
	
	/**
	 * Makes a 35-pixel-wide button labelled "日历" and passes both the button and the given text
	 * field to a new ButtonCalendarSelectionListener, which is not stored here.
	 */
	public static Button createCalendarButton(Composite comp,Text text,int left,int top){
		
		Button button = new Button(comp, SWT.NONE);
		FormData formData = new FormData(35, SWT.DEFAULT);
		formData.left = new FormAttachment(comp, left);
		formData.top = new FormAttachment(comp, top);
		button.setLayoutData(formData);
		button.setText("日历");
		new ButtonCalendarSelectionListener(button,text);
		return button;
	}

	/**
	 * Returns a group laid out with FormLayout, ready for this class's factories, but gives the
	 * group itself no layout data, so the caller must position it. For any margin, -1 keeps
	 * FormLayout's default: createGroup(c, "x", 5, -1, -1, -1) sets only a left margin of 5.
	 */
	public static Group createGroup(Composite comp, String name, int marginLeft, int marginRight, int marginTop,
			int marginBottom) {
		Group group = new Group(comp, SWT.NONE);
		group.setText(name);
		FormLayout formLayout_group = new FormLayout();
		if (marginLeft != -1) 
			formLayout_group.marginLeft = marginLeft;
		if (marginRight != -1) 
			formLayout_group.marginRight = marginRight;
		if (marginTop != -1) 
			formLayout_group.marginTop = marginTop;
		if (marginBottom != -1) 
			formLayout_group.marginBottom = marginBottom;
		group.setLayout(formLayout_group);
		return group;
	}

}
