/*
 * Adds a click listener to a column that sorts the table's rows by that column's text with a
 * locale collator. The order alternates between ascending and descending, and the header is marked
 * with ▲ or ▼. An insertion sort moves each row by disposing it and recreating it at its new
 * index, keeping only its texts and data.
 */
package com.briraria.common.ui.util;

import java.text.Collator;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class MySorter {
	public static void addSorter(final Table table, final TableColumn column) {

		column.addListener(SWT.Selection, new Listener(){
			// Per-listener state: the first click sorts ascending and each later click reverses.
			@SuppressWarnings("static-access")
			boolean isAscend = true;
			Collator comparator = Collator.getInstance(Locale.getDefault());
			public void handleEvent(Event e){
				int columnIndex = getColumnIndex(table, column);

				TableItem[] items = table.getItems();
				// Do the sort
				for ( int i = 1; i < items.length; i++ ){
					String value2 = items[i].getText(columnIndex);
					// For comparison only, a single-digit month right after 年 gets a leading zero,
					// so "X年3月" sorts before "X年12月"; the cell text is unchanged.
					if(value2.indexOf("月") - value2.indexOf("年") == 2 ){
						value2 = value2.substring(0, value2.indexOf("年")+1) + "0"+ 
							     value2.substring(value2.indexOf("年")+1, value2.length());
					}
					for ( int j = 0; j < i; j++ ){
						String value1 = items[j].getText(columnIndex);
						if(value1.indexOf("月") - value1.indexOf("年") == 2 ){
							value1 = value1.substring(0, value1.indexOf("年")+1) + "0"+ 
						     value1.substring(value1.indexOf("年")+1, value1.length());
						}
						boolean isLessThan = comparator.compare(value2, value1) < 0;
						// Row i moves before the first earlier row it beats, that is, one it
						// compares less than when ascending or not less than when descending. The
						// item array is fetched again because the move shifts indexes.
						if( (isAscend && isLessThan) 
							|| (isAscend == false && isLessThan == false) ){
							String[] values = getTableItemText(table,items[i]);
							Object obj = items[i].getData();
							items[i].dispose();
							TableItem item = new TableItem(table, SWT.NONE, j);
							item.setText(values);
							item.setData(obj);
							items = table.getItems();
							break;
						}
					}
				}
				// Update sort column & sort indicator
				if( table.getSortColumn() != null && table.getSortColumn() != column){
					String ss = table.getSortColumn().getText();
					table.getSortColumn().setText(ss.substring(0, ss.length()-2));
				}
				table.setSortColumn(column);
				String str = column.getText();
				if(str.contains(" ▲") ){
					column.setText(str.substring(0, str.length()-2));
				}
				if(str.contains(" ▼")){
					column.setText(str.substring(0, str.length()-2));
				}
				if(isAscend){
					column.setText(column.getText() + " ▲");
				}else{
					column.setText(column.getText() + " ▼");
				}
				isAscend = !isAscend;
			}
		});
	}

	public static int getColumnIndex(Table table, TableColumn column) {
		TableColumn[] columns = table.getColumns();
		for(int i = 0; i < columns.length; i++){
			if(columns[i].equals(column)){
				return i;
			}
		}
		// -1 when the column is not in the table.
		return -1;
	}

	public static String[] getTableItemText(Table table,TableItem item) {
		int count = table.getColumnCount();
		String[] strs = new String[count];
		for(int i = 0; i < count; i++){
			strs[i] = item.getText(i);
		}
		return strs;
	}

}
