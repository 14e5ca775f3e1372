/*
 * Launches the example product through the start script with the test bundle, waits up to ten
 * minutes for it to close, then checks the written result lines, the exit code and the workspace
 * log for error entries.
 */
package com.briraria.common.example.tests;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Starts the example product as example/start does, with the test bundle (WorkbenchDriver) that
 * drives the views from inside, then reads its results and the workspace log.
 */
public class WorkbenchIT {

	@Test
	public void exampleProductRunsTheViewJobsInTheWorkbench() throws Exception {
		File target = new File("target").getAbsoluteFile();
		File result = new File(target, "workbench-result.txt");
		// Removing an earlier result file makes the existence check below prove that this run
		// wrote it.
		result.delete();
		File testBundle = new File(target, "com.briraria.common.example-1.0.0-tests.jar");
		ProcessBuilder start = new ProcessBuilder(new File("start").getAbsolutePath(), testBundle.getPath());
		start.environment().put("SKIP_BUILD", "1");
		start.environment().put("EXAMPLE_TEST_RESULT", result.getPath());
		start.redirectErrorStream(true).redirectOutput(new File(target, "workbench-console.log"));
		Process workbench = start.start();
		assertTrue("the workbench closes", workbench.waitFor(10, TimeUnit.MINUTES));
		assertTrue("results written", result.exists());
		List<String> lines = Files.readAllLines(result.toPath(), StandardCharsets.UTF_8);
		assertEquals(Arrays.asList("PASS navigation", "PASS module list", "PASS content", "PASS unsaved-changes lock",
				"PASS multi-page view", "PASS plug-in log", "PASS closing views"), lines);
		assertEquals(0, workbench.exitValue());

		File log = new File(target, "runtime/workspace/.metadata/.log");
		if (log.exists()) {
			String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
			// Splitting on a newline followed by "!ENTRY " yields one piece per log entry.
			for (String entry : text.split("\n!ENTRY ")) {
				String[] head = entry.split(" ", 3);
				// The second space-separated field is the severity, so for "org.eclipse.ui 4 0
				// ..." head[1] is "4", which counts as an error; errors carrying
				// WorkbenchDriver.MARK are allowed.
				boolean error = head.length > 1 && head[1].equals("4");
				assertFalse("error in the log: " + entry, error && !entry.contains(WorkbenchDriver.MARK));
			}
		}
	}
}
