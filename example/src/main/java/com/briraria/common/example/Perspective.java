/*
 * Lays out the three views with the editor area hidden and no view titles, each placed beside the
 * editor area. Each ratio gives the left part of the split that share of the space the editor area
 * holds at that moment, so the module view gets 15 percent, the item view 35 percent of what
 * remains, and the content view the right 35 percent of what is left after that.
 */
package com.briraria.common.example;

import com.briraria.common.ui.views.ContentView;
import com.briraria.common.ui.views.ItemView;
import com.briraria.common.ui.views.ModuleView;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * 模块、导航、内容三个视图从左到右并排
 */
public class Perspective implements IPerspectiveFactory {

	public static final String ID = "com.briraria.common.example.perspective";

	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(false);
		layout.addStandaloneView(ModuleView.ID, false, IPageLayout.LEFT, 0.15f, editorArea);
		layout.addStandaloneView(ItemView.ID, false, IPageLayout.LEFT, 0.35f, editorArea);
		layout.addStandaloneView(ContentView.ID, false, IPageLayout.RIGHT, 0.65f, editorArea);
	}
}
