/*
 * Drives three UI pieces on the display and shell from SwtTestSupport: the invitation dialog, the
 * background-task dialog and the WebBrowser widget. Each test acts as a user would, through button
 * clicks, selection events and scripts run in the page, and waits for asynchronous results with
 * bounded waitFor calls.
 */
package com.briraria.common.ui.xfile;

import static org.junit.Assert.*;

import com.briraria.common.ui.SwtTestSupport;
import com.briraria.common.ui.broswer.WebBrowser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Scale;
import org.junit.Test;

public class XFileAndBrowserTest extends SwtTestSupport {

	@Test
	public void inviteClosesTheNoticeAndHandsTheMailtoUriOnThroughCmd() throws Exception {
		File record = new File(System.getenv("XDG_OPEN_RECORD"));
		// Removed first so that a record left by an earlier run cannot satisfy the wait below.
		record.delete();
		SurveyApplyRemindDialog dialog = new SurveyApplyRemindDialog(shell);
		final String[] title = new String[1];
		// onNextShell receives the dialog's shell; the test keeps its title and presses the invite
		// button.
		onNextShell(s -> {
			title[0] = s.getText();
			click(button(s, "邀请加入"));
		});
		// open blocks until the dialog closes; OK together with a null shell shows that pressing
		// the button closed it.
		assertEquals(Window.OK, dialog.open());
		assertEquals("协同工作邀请", title[0]);
		assertNull(dialog.getShell());
		// The mailto URI reaches the record file asynchronously, so the test waits up to ten
		// seconds for it.
		assertTrue(waitFor(() -> record.length() > 0, 10000));
		String uri = new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8).trim();
		assertTrue(uri, uri.startsWith("mailto:?subject=要求您加入passSyn协同工作系统&body=邀请您加入"));
		// Plus signs are escaped before decoding so they stay literal instead of turning into
		// spaces; the decoded body must contain a blank line made of two CRLF pairs.
		assertTrue(URLDecoder.decode(uri.replace("+", "%2B"), "UTF-8").contains("\r\n\r\n"));
	}

	@Test
	public void backgroundTaskRunsOffTheUiThreadWithTheParentDisabled() {
		final Thread ui = Thread.currentThread();
		// Array slots let the lambdas report back, since a lambda cannot assign a local variable.
		final boolean[] seen = new boolean[2];
		new ShowXFileDialog(shell, () -> {
			seen[0] = Thread.currentThread() != ui;
			// Widget state may only be read on the UI thread, so the worker asks through syncExec.
			display.syncExec(() -> seen[1] = !shell.getEnabled());
		}).show();
		// show returns only after the task has run, so the flags can be checked right away.
		assertTrue("worker thread", seen[0]);
		assertTrue("parent disabled while running", seen[1]);
		assertTrue(waitFor(() -> shell.getEnabled(), 5000));

		try {
			new ShowXFileDialog(shell, () -> {
				throw new IllegalStateException("文件读取失败");
			}).show();
		} catch (RuntimeException failure) {
		}
		// Even when the task throws, the parent shell must become enabled again.
		assertTrue("parent enabled again after a failing task", waitFor(() -> shell.getEnabled(), 5000));
	}

	private static Object evaluate(Browser browser, String script) {
		// Browser.evaluate runs the script as a function body, which is why every script below
		// uses return.
		return browser.evaluate(script);
	}

	@Test
	public void browserShowsThePageBlocksRightClickAndZooms() throws Exception {
		final byte[] page = "<html><head><title>t</title></head><body><p>体系文件</p></body></html>".getBytes(StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/page.html", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(page);
			}
		});
		server.start();
		try {
			shell.setLayout(new FillLayout());
			WebBrowser web = new WebBrowser(shell, SWT.NONE);
			shell.layout();
			Browser browser = web.getBrowser();
			Scale scale = find(web, Scale.class).get(0);
			web.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/page.html");
			// The paragraph is looked up inside an element with class "test", where WebBrowser is
			// expected to place the loaded page.
			assertTrue(waitFor(() -> "体系文件".equals(evaluate(browser, "var p = document.querySelector('.test p'); return p ? p.textContent : null;")), 20000));
			assertTrue(scale.getEnabled());
			// The body's oncontextmenu attribute returning false is what keeps the right-click
			// menu from opening.
			assertEquals("return false", evaluate(browser, "return document.body.getAttribute('oncontextmenu');"));
			assertEquals(100, scale.getSelection());
			// The scale counts in percent: 150 is expected to become a CSS zoom of 1.5 once the
			// selection event is sent.
			scale.setSelection(150);
			select(scale);
			assertTrue(waitFor(() -> "1.5".equals(evaluate(browser, "return getComputedStyle(document.querySelector('.test')).zoom;")), 5000));

			web.setUrl(null);
			// With no URL, the browser shows the placeholder text and the zoom scale is disabled.
			assertTrue(waitFor(() -> "无".equals(evaluate(browser, "return document.body ? document.body.textContent : null;")), 10000));
			assertFalse(scale.getEnabled());
			web.setText("<html><body>说明</body></html>");
			assertTrue(waitFor(() -> "说明".equals(evaluate(browser, "return document.body ? document.body.textContent : null;")), 10000));
		} finally {
			server.stop(0);
		}
		try {
			// Nothing listens on this port, so the call must throw IOException rather than return
			// null.
			WebBrowser.getStringContent("http://127.0.0.1:" + freePort() + "/page.html");
			fail("an unreachable page is an error, not the text null");
		} catch (IOException expected) {
		}
	}
}
