/*
 * A composite that puts an SWT Browser above a zoom slider flanked by minus and plus labels.
 * setUrl downloads the page itself as text and wraps the body contents in a div of class test. It
 * appends a script that adds an empty style element to the head, adds handlers that block the
 * context menu, copying, selection and dragging, and hands the result to Browser.setText. Moving
 * the slider then runs JavaScript that writes a zoom rule for that div into the style element, so
 * it only works on pages loaded through setUrl. setText skips all of this processing.
 */
package com.briraria.common.ui.broswer;

import com.briraria.common.ui.Activator;
import com.swtdesigner.SWTResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;

public class WebBrowser extends Composite {

	private Browser browser;
	private Scale scale;

	/**
	 * Built during field initialization, before the constructor body runs; the script declares the
	 * global new_styleEle that each zoom script later writes to.
	 */
	private String script = initialScript();//存储缩放时需要添加到html中的js代码

	public WebBrowser(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout());

		// Gets all spare space in the grid; the slider row below keeps its natural height.
		browser = new Browser(this, SWT.BORDER);
		browser.setLayoutData(new GridData(GridData.FILL_BOTH));

		Composite composite = new Composite(this, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false,
				1, 1));
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		composite.setLayout(gridLayout);

		Label label = new Label(composite, SWT.NONE);
		label.setFont(SWTResourceManager.getFont("", 16, SWT.BOLD));
		label.setText("-");

		scale = new Scale(composite, SWT.BORDER);
		scale.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1,
				1));
		// The slider is in percent: 25 to 800 in steps of 25, starting at 100, which is zoom
		// factor 1.0.
		scale.setMaximum(800);
		scale.setMinimum(25);
		scale.setIncrement(25);
		scale.setSelection(100);
		scale.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Each move turns the selected percentage into a script and runs it in the page
				// now shown; it relies on new_styleEle having been created by the appended script.
				browser.execute(scale(scale.getSelection()));
			}
		});
		// Stays disabled until setUrl loads a page, because only those pages carry the style
		// element the zoom script writes to.
		scale.setEnabled(false);

		Label label_1 = new Label(composite, SWT.NONE);
		label_1.setFont(SWTResourceManager.getFont("", 16, SWT.BOLD));
		label_1.setText("+");

	}

	public Browser getBrowser() {

		return browser;
	}

	public void setUrl(String url) {
		// Puts the slider back to 100, matching the unzoomed page about to be shown.
		scale.setSelection(100);
		// A null URL shows a fixed placeholder page that has the same blocking handlers, and turns
		// zoom off.
		if (url == null) {
			String bodyText = "<html><body oncontextmenu=\"return false\" oncopy=\"document.selection.empty\" onselectstart=\"document.selection.empty\" ondragstart=\"return false\">无</body></html>";
			browser.setText(bodyText);
			scale.setEnabled(false);
			return;
		}
		try {
			// The download runs on the calling thread, so the UI waits for the whole response.
			String content = getStringContent(url);
			// 用可缩放的div包裹body中的内容
			content = replaceBodyStartTag(content, "<div class='test'>");
			content = replaceBodyEndTag(content, "</div>");
			// The script goes after all the page text, so the head element already exists when it
			// is parsed and runs.
			content = content +"\n"+ script;
			// 禁用右键菜单、复制、选择和拖拽
			content = content.replace(
					"<body",
					"<body oncontextmenu=\"return false\" oncopy=\"document.selection.empty\" onselectstart=\"document.selection.empty\" ondragstart=\"return false\"");
			// 将url地址中的内容取出在调用setText(String)方法
			browser.setText(content);
			// Only reached when nothing above threw. On failure, the browser keeps its old content
			// and the slider keeps its earlier enabled state.
			scale.setEnabled(true);
		} catch (Exception e) {
			// The error is logged through the plugin activator and printed, but not rethrown to
			// the caller.
			Activator.getDefault().error("为浏览器创建和设置输入时错误！", e);
			e.printStackTrace();
		}
	}

	/**
	 * 这个就像html文件中的body标签，html文件中所
	 * 有的内容都应该放到body标签中，这样该方法中的text就是为了被浏览器解析
	 * 
	 * @param text
	 *            java字符串
	 * @see org.eclipse.swt.browser.Browser#setText(java.lang.String)
	 */
	public void setText(String text) {
		browser.setText(text);
	}
	
	private String initialScript(){
		StringBuffer buf = new StringBuffer();
		buf.append("<script>\n")
		   .append("var head_ele = document.getElementsByTagName('head')[0];\n")
		   .append("var new_styleEle = document.createElement('style');\n")
		   .append("new_styleEle.setAttribute('id','style1');\n")
		   .append("head_ele.appendChild(new_styleEle);\n")
		   .append("//alert(new_styleEle);")
		   .append("</script>\n");
		return buf.toString();
	}
	
	private String scale(int scale) {
		// For example, the minimum 25 gives factor 0.25 and the maximum 800 gives 8.0.
		final double s = (double) scale / 100;
		StringBuffer buf = new StringBuffer();
		// Sets the text of the style element. The factor applies to the whole .test div; for
		// example, 150 gives zoom:1.5.
		buf.append("new_styleEle.textContent="+"'.test{zoom:"+s+";}';\n");
		return buf.toString();
	}

	/**
	 * Decodes the response as UTF-8 whatever charset the server declares. A failure is printed and
	 * thrown on, and the connection's stream is closed either way.
	 */
	public static String getStringContent(String urlStr) throws IOException {
		InputStream is = null;
		try {
			URL url = new URL(urlStr);
			URLConnection conn = url.openConnection();
			is = conn.getInputStream();
			StringBuffer putBackTogether = new StringBuffer();
			Reader r = new InputStreamReader(is, "UTF-8");
			char[] cb = new char[2048];
			// Reads chunks of up to 2048 characters until read returns -1 at the end of the
			// stream.
			int amtRead = r.read(cb);
			while (amtRead > 0) {
				putBackTogether.append(cb, 0, amtRead);
				amtRead = r.read(cb);
			}
			return putBackTogether.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing the caught Exception compiles under the throws IOException clause because
			// Java's precise rethrow sees that only IOException can reach here.
			throw e;
		} finally {
			// The stream is null if the URL or the connection failed before it was opened.
			if (is != null) {
				is.close();
			}
		}
	}

	/**
	 * <p>
	 * Description:该方法根据指定的连接字符串，获得字符串中的body标签，并在body标签的后面添加指定的内容repStr
	 * </p>
	 * 
	 * @param content
	 *            java字符串
	 * @param repStr
	 *            java字符串
	 * @return java字符串
	 */
	private static String replaceBodyStartTag(String content, String repStr) {
		try {

			// Example: for "a<body x>b", the text taken is "<body x>" and it becomes "<body x><div
			// class='test'>". String.replace changes every identical copy of that tag.
			int startIndex = content.indexOf("<body");
			int endIndex = content.indexOf(">", startIndex);
			String temp = content.substring(startIndex, endIndex + 1);
			content = content.replace(temp, temp + repStr);
			return content;
		} catch (Exception e) {
			e.printStackTrace();
			return content;
		}
	}

	/**
	 * <p>
	 * Description:该方法根据指定的连接字符串，获得字符串中的/body标签，并在/body标签的前面添加指定的内容repStr
	 * </p>
	 * 
	 * @param content
	 *            java字符串
	 * @param repStr
	 *            java字符串
	 */
	private static String replaceBodyEndTag(String content, String repStr) {
		try {

			// Mirrors the start-tag helper but puts repStr before the tag, so "</body>" becomes
			// "</div></body>". A missing tag makes substring throw, and the input is returned as
			// it was.
			int startIndex = content.indexOf("</body");
			int endIndex = content.indexOf(">", startIndex);
			String temp = content.substring(startIndex, endIndex + 1);
			content = content.replace(temp, repStr + temp);
			return content;
		} catch (Exception e) {
			e.printStackTrace();
			return content;
		}
	}

	/**
	 * Runs replaceBodyStartTag on a sample whose tag has inner spaces; the start tag becomes
	 * "<body ieieie ><div class='test'>".
	 */
	public static void main(String[] args) {
		String content = "rrrrrrrrrr<body ieieie > ieieei</body  fesf   >ie";
		System.out.println();
		content = replaceBodyStartTag(content, "<div class='test'>");
	}

}
