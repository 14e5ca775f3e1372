/*
 * Stand-in for the SWT Designer resource manager, which no package registry serves: fonts by
 * family, height and style, handed on to the project's own font cache (FontUtil). Only getFont,
 * which WebBrowser calls, is here.
 */
package com.swtdesigner;

import com.briraria.common.ui.util.FontUtil;

import org.eclipse.swt.graphics.Font;

public class SWTResourceManager {

	/**
	 * @param name font family, "" for the default family
	 */
	public static Font getFont(String name, int height, int style) {
		return FontUtil.getFont(name, height, style);
	}
}
