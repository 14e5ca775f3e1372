/*
 * Checks the static helpers of the util package, one test per helper: DateUtil against Calendar,
 * LoginManager's session values and rights, FontUtil's font cache, DownFile against a local HTTP
 * server, and CheckRunning across two JVMs. It extends SwtTestSupport for the display and for
 * helpers such as freePort and find. CheckRunning's second call is made in a child process,
 * because that call shows a dialog and ends its process, which would otherwise end the test JVM.
 */
package com.briraria.common.ui.util;

import static org.junit.Assert.*;

import com.briraria.common.ui.SwtTestSupport;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest extends SwtTestSupport {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void dateUtilAnswersTodaysPartsFormatsAndMonthLengths() {
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR), DateUtil.getYear());
		assertEquals(now.get(Calendar.MONTH) + 1, DateUtil.getMonth());
		assertEquals(now.get(Calendar.DAY_OF_MONTH), DateUtil.getDay());
		// Calendar counts months from 0, so the expected next month is MONTH + 2, except in
		// December (MONTH 11), which wraps to 1; in March, for example, MONTH is 2 and the
		// expected value is 4.
		assertEquals(now.get(Calendar.MONTH) == 11 ? 1 : now.get(Calendar.MONTH) + 2, DateUtil.getNextMonth());
		assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), DateUtil.getMaxOfThisMonth());
		assertEquals(30, DateUtil.getMaxOfMonth(4L));
		// February's length is taken for the current year, so it is 29 in leap years and 28
		// otherwise.
		assertEquals(new java.util.GregorianCalendar().isLeapYear(now.get(Calendar.YEAR)) ? 29 : 28, DateUtil.getMaxOfMonth(2L));
		assertTrue(DateUtil.getDate().matches("\\d{4}-\\d{2}-\\d{2}"));
		assertTrue(DateUtil.getTime().matches("\\d{2}:\\d{2}:\\d{2}"));
		assertTrue(DateUtil.getDateAndTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		// Twelve digits with no separators between them.
		assertTrue(DateUtil.getDateTime().matches("\\d{12}"));
		Date date = DateUtil.parseToDate("2024-02-29", "yyyy-MM-dd");
		assertEquals("2024/02/29", DateUtil.parseToString(date, "yyyy/MM/dd"));
		// A null pattern selects a full date-time format with milliseconds, all zero here because
		// the date was parsed without a time.
		assertEquals("2024-02-29 00:00:00 000", DateUtil.parseToString(date, null));
		// Text that does not fit the pattern yields null rather than an exception.
		assertNull(DateUtil.parseToDate("29.02.2024", "yyyy-MM-dd"));
		assertNull(DateUtil.parseToString(null, "yyyy"));
	}

	@Test
	public void loginManagerKeepsTheSessionAndChecksPackedRights() {
		LoginManager.setCurrentUserName("张三");
		LoginManager.setSystemType("质量管理体系");
		assertEquals("张三", LoginManager.getCurrentUser());
		assertEquals("质量管理体系", LoginManager.getSystemType());
		// 13 is binary 1101; the test expects the normal and manager rights among its bits and the
		// listener right not among them.
		LoginManager.setUserRight(13);
		assertTrue(LoginManager.isExistLoginRight(LoginManager.USER_RIGHTS_NORMAL));
		assertTrue(LoginManager.isExistLoginRight(LoginManager.USER_RIGHTS_MANAGER));
		assertFalse(LoginManager.isExistLoginRight(LoginManager.USER_RIGHTS_LISTENER));
		// Zero carries no rights at all.
		LoginManager.setUserRight(0);
		assertFalse(LoginManager.isExistLoginRight(LoginManager.USER_RIGHTS_NORMAL));
		// LoginManager keeps its values statically, so the system type is cleared for whatever
		// runs next.
		LoginManager.setSystemType(null);
	}

	@Test
	public void fontUtilCachesFontsAndDisposesThem() {
		Font font = FontUtil.getFont("Sans", 11, SWT.BOLD);
		// The same name, height and style return the cached instance instead of a new font.
		assertSame(font, FontUtil.getFont("Sans", 11, SWT.BOLD));
		assertEquals(11, font.getFontData()[0].getHeight());
		FontData data = new FontData("Sans", 12, SWT.NORMAL);
		Font byData = FontUtil.getFont(data);
		assertSame(byData, FontUtil.getFont(data));
		Font onDevice = FontUtil.getFont(display, new FontData[] { data });
		assertSame(onDevice, FontUtil.getFont(display, new FontData[] { data }));
		// A null FontData array yields null rather than a font.
		assertNull(FontUtil.getFont(display, (FontData[]) null));
		// Disposing the cache disposes every font handed out above, whichever getFont variant
		// created it.
		FontUtil.dispose();
		assertTrue(font.isDisposed() && byData.isDisposed() && onDevice.isDisposed());
	}

	@Test
	public void downFileCopiesTheUrlBodyIntoTheFile() throws Exception {
		final byte[] body = "检验报告 2026".getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system choose a free port, which is read back through getAddress to
		// build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/report.txt", exchange -> {
			// The length sent is the byte count of the UTF-8 body, not its character count.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			File file = new File(tmp.getRoot(), "report.txt");
			new DownFile().downFile("http://127.0.0.1:" + server.getAddress().getPort() + "/report.txt", file.getPath());
			assertArrayEquals(body, Files.readAllBytes(file.toPath()));
		} finally {
			server.stop(0);
		}
		try {
			// No server is started on this port, so the connection fails and the test expects
			// IOException.
			new DownFile().downFile("http://127.0.0.1:" + freePort() + "/report.txt", new File(tmp.getRoot(), "again.txt").getPath());
			fail("an unreachable host is reported");
		} catch (IOException expected) {
		}
	}

	@Test
	public void checkRunningTellsASecondInstanceAndEndsIt() throws Exception {
		int port = freePort();
		// The first call is expected to hold the port, which the ServerSocket below proves by
		// failing to bind it.
		CheckRunning.checkRunning(port);
		try {
			new ServerSocket(port).close();
			fail("the first instance holds the port");
		} catch (IOException expected) {
		}
		File out = tmp.newFile("second.out");
		// The child runs SecondInstance on the same class path; UTF-8 file encoding keeps the
		// Chinese dialog text intact in the output file, and merging the error stream puts any
		// stack trace into the assertion messages.
		Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dfile.encoding=UTF-8",
				"-cp", System.getProperty("java.class.path"), SecondInstance.class.getName(), "" + port)
				.redirectErrorStream(true).redirectOutput(out).start();
		assertTrue("the second instance exits", second.waitFor(60, TimeUnit.SECONDS));
		String output = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		// Exit status 0, the dialog text and the absence of "went on" together show that the
		// second checkRunning call showed its dialog and ended the process without returning.
		assertEquals(output, 0, second.exitValue());
		assertTrue(output, output.contains("dialog: 该进程已经在运行!"));
		assertFalse(output, output.contains("went on"));
	}

	/** A second instance: answers the dialog CheckRunning opens, printing its message. */
	public static class SecondInstance {
		public static void main(String[] args) {
			// The timer is registered before checkRunning because the dialog that call opens runs
			// its own event loop, and the timer fires inside that loop.
			final Display display = Display.getDefault();
			// Polls every 100 ms until a visible shell appears, prints each of its labels with the
			// "dialog: " prefix, and closes that shell.
			display.timerExec(100, new Runnable() {
				public void run() {
					for (Shell s : display.getShells()) {
						if (s.isVisible()) {
							for (Label label : find(s, Label.class)) {
								System.out.println("dialog: " + label.getText());
							}
							s.close();
							return;
						}
					}
					// No visible shell yet, so the check is scheduled again.
					display.timerExec(100, this);
				}
			});
			CheckRunning.checkRunning(Integer.parseInt(args[0]));
			// Printed only if checkRunning returns.
			System.out.println("went on");
		}
	}
}
