/*
 * Stand-in for the SWT Designer resource manager, which no package registry serves: a cache of
 * fonts by family, height and style. Only getFont, which WebBrowser calls, is here.
 */
package com.swtdesigner;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	private static final Map<String, Font> fonts = new HashMap<String, Font>();

	/**
	 * @param name font family, "" for the default family of the display
	 */
	public static Font getFont(String name, int height, int style) {
		String key = name + '|' + height + '|' + style;
		Font font = fonts.get(key);
		if (font == null || font.isDisposed()) {
			Display display = Display.getCurrent();
			String family = name.isEmpty() ? display.getSystemFont().getFontData()[0].getName() : name;
			font = new Font(display, new FontData(family, height, style));
			fonts.put(key, font);
		}
		return font;
	}
}
