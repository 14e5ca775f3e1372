/*
 * Configures each workbench window before it opens: a start size of 1100 by 700 pixels, a status
 * line, no cool bar and the product title.
 */
package com.briraria.common.example;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		configurer.setInitialSize(new Point(1100, 700));
		configurer.setShowStatusLine(true);
		configurer.setShowCoolBar(false);
		configurer.setTitle("质量管理体系");
	}
}
