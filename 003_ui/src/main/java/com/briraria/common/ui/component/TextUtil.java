/*
 * Shows or hides a Text's vertical scroll bar by comparing the weighted length of its input
 * against a limit.
 */
package com.briraria.common.ui.component;

import com.briraria.common.ui.Activator;

import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Text;

public class TextUtil {

	/**
	 * 根据文本框录入的内容和最大录入限制的比较判断是否需要出现滚动条 滚动条默认为不可见，当录入超过限制时，滚动条为可见
	 * 
	 * @param text
	 * @param input
	 * @param inputLimit
	 */
	public static void setScrollBarVisible(Text text, String input,
			Integer inputLimit) {
		ScrollBar bar = text.getVerticalBar();
		try {
			// For example, "ab" followed by one CJK character weighs 1+1+2 = 4. A limit of 4 hides
			// the bar, and a limit of 3 shows it.
			if (TextUtil.getCharsLength(input.toCharArray()) <= inputLimit
					.intValue()) {
				bar.setVisible(false);
			} else {
				bar.setVisible(true);
			}
		} catch (Exception e) {
			// A null input or a null inputLimit throws here; the error is logged and the bar is
			// hidden.
			Activator.getDefault().error("为文本框设置滚动条可见性时错误！", e);
			bar.setVisible(false);
		}
	}

	/**
	 * 获取字符串的长度
	 * 
	 * @param chars
	 * @return
	 */
	private static int getCharsLength(char[] chars) {
		if (chars == null)
			return 0;
		int result = 0;
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (c > 127) {// 大于127的认为是汉字 算两个字节
				result += 2;
			} else {
				result += 1;
			}
		}
		return result;
	}

}
