/*
 * Widget factory for CommonUIDialog subclasses. Every Text, Combo and Button it creates or is
 * handed is appended to the lists it got from the dialog's getTexts, getCombos and getButtons.
 * Labels and groups are created but not recorded.
 */
package com.briraria.common.ui.control;

import com.briraria.common.ui.dialog.CommonUIDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * Dialog 控件暂存
 */
public class ControlTemp {
	/**
	 * The empty lists set here are replaced in the constructor by the dialog's lists.
	 */
	private List<Text> texts = new ArrayList<Text>();
	private List<Combo> combos = new ArrayList<Combo>();
	private List<Button> buttons = new ArrayList<Button>();
	private CommonUIDialog commonUIDialog;

	/**
	 * The dialog must not be null; its three getters are read right away.
	 */
	public ControlTemp(CommonUIDialog commonUIDialog) {
		super();
		this.commonUIDialog = commonUIDialog;
		texts = commonUIDialog.getTexts();
		combos = commonUIDialog.getCombos();
		buttons = commonUIDialog.getButtons();
	}
	
	public Text createText(Composite parent) {
		Text text = new Text(parent, SWT.BORDER);
		texts.add(text);
		return text;
	}

	public void addText(Text text){
		texts.add(text);
	}
	public void addTexts(Text[] texts){
		for (int i = 0; i < texts.length; i++) {
			this.texts.add(texts[i]);
		}
	}
	
	/**
	 * Multi-line, wrapping text with a vertical scroll bar, recorded like single-line texts.
	 */
	public Text createTextVScroll(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.WRAP);
		texts.add(text);
		return text;
	}
	
	
	
	public Combo createCombo(Composite parent) {
		// Read-only, so users can only pick listed items.
		Combo combo = new Combo(parent, SWT.READ_ONLY | SWT.BORDER);
		combos.add(combo);
		return combo;
	}
	public void addCombos(Combo[] combos){
		for (int i = 0; i < combos.length; i++) {
			this.combos.add(combos[i]);
		}
	}
	
	
	public Button createButton(Composite parent, int style, String buttonText) {
		Button button = new Button(parent, style);
		button.setText(buttonText);
		buttons.add(button);
		return button;
	}
	
	public Label createLabel(Composite parent, String name){
		Label label = new Label(parent, SWT.NULL);
		label.setText(name);
		return label;
	}

	/**
	 * Builds a string of howmany spaces by repeated concatenation; zero or a negative count
	 * returns an empty string.
	 */
	public String createSpacebar(int howmany){
		String blank = "";
		for (int i = 0; i < howmany; i++) {
			blank += " ";
		}
		
		return blank;
	}
	public Group createGroup(Composite parent, String desp){
		Group group = new Group(parent, SWT.NULL);
		group.setText(desp);
		return group;
	}

	/**
	 * Passes true for both arguments of the dialog's ok/apply switch.
	 */
	public void changeActionDialogButtons(){
		commonUIDialog.setButton_ok_applyEnable(true, true);
	}
}
