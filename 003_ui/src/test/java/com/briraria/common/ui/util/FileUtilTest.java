/*
 * Exercises FileUtil against real files in a JUnit temporary folder, which is created fresh for
 * each test and deleted afterwards. Files are written with the write helper and read back through
 * FileUtil's own byte conversion, so each round trip checks both directions at once. The tests
 * cover byte, Blob and file conversion, file-name suffixes, packing a folder into a jar with
 * manifest attributes and unpacking it again, copying files and folders, temp folders and
 * recursive path listing.
 */
package com.briraria.common.ui.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.sql.rowset.serial.SerialBlob;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(File file, String text) throws Exception {
		// Creating the parent folders first lets a test write a nested name such as "sub/b.txt" in
		// one call.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static String read(File file) throws Exception {
		return new String(FileUtil.coverFile2ByteArray(file), StandardCharsets.UTF_8);
	}

	@Test
	public void convertsBetweenFilesBlobsAndBytes() throws Exception {
		File file = write(tmp.newFile("a.txt"), "质量");
		assertEquals("质量", read(file));
		assertArrayEquals("blob".getBytes(), FileUtil.coverBlob2ByteArray(new SerialBlob("blob".getBytes())));
		// The file still holds the two Chinese characters at this point; coverByteArray2File
		// replaces them, then the BackUp variant appends, giving "new" + " more" = "new more".
		FileUtil.coverByteArray2File(file, "new".getBytes());
		FileUtil.coverByteArray2FileBackUp(file, " more".getBytes());
		assertEquals("new more", read(file));
		FileUtil.coverBlob2File(file, new SerialBlob("from blob".getBytes()));
		assertEquals("from blob", read(file));
		try {
			// The tmp root exists but "missing" inside it does not; the test expects IOException
			// instead of a newly created file.
			FileUtil.coverByteArray2File(new File(tmp.getRoot(), "missing"), "x".getBytes());
			fail();
		} catch (java.io.IOException expected) {
		}
		// The suffix is taken from the last dot and keeps the dot, so "report.v2.txt" gives
		// ".txt"; a name whose only dot is its first character, or one with no dot at all, gives
		// null.
		assertEquals(".txt", FileUtil.getSuffixFromFileName("report.v2.txt"));
		assertNull(FileUtil.getSuffixFromFileName(".profile"));
		assertNull(FileUtil.getSuffixFromFileName("README"));
	}

	@Test
	public void packsAFolderIntoAJarAndUnpacksIt() throws Exception {
		File src = tmp.newFolder("src");
		write(new File(src, "a.txt"), "A");
		write(new File(src, "sub/b.txt"), "B");
		File jar = new File(tmp.getRoot(), "out.jar");
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put("Procedure-Version", "3");
		try (FileOutputStream out = new FileOutputStream(jar)) {
			FileUtil.pack(src.getPath(), out, attrs);
		}
		try (JarFile jarFile = new JarFile(jar)) {
			// The attributes passed to pack are read from the manifest section named "properties",
			// not from the manifest's main attributes.
			assertEquals("3", jarFile.getManifest().getAttributes("properties").getValue("Procedure-Version"));
			assertNotNull(jarFile.getEntry("sub/b.txt"));
		}
		File des = new File(tmp.getRoot(), "des");
		// The des folder does not exist yet, so unpack is expected to create it along with the
		// nested sub folder.
		FileUtil.unpack(jar.getPath(), des.getPath());
		assertEquals("A", read(new File(des, "a.txt")));
		assertEquals("B", read(new File(des, "sub/b.txt")));
		// openFiles reads the process's descriptor table, so the jar's canonical path must no
		// longer be among the open files once unpack returns.
		assertFalse("the jar is closed after unpacking", openFiles().contains(jar.getCanonicalPath()));
	}

	/**
	 * Collects the target of each symbolic link under /proc/self/fd, one for each file descriptor
	 * this process has open.
	 */
	private static List<String> openFiles() throws IOException {
		List<String> open = new ArrayList<String>();
		try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
			for (Path fd : fds) {
				// A descriptor can close between listing and reading, including the one the
				// directory stream itself uses; reading such a link throws IOException, and the
				// entry is skipped.
				try {
					open.add(Files.readSymbolicLink(fd).toString());
				} catch (IOException closedMeanwhile) {
				}
			}
		}
		return open;
	}

	@Test
	public void unpackRefusesEntriesOutsideTheTargetFolder() throws Exception {
		File jar = new File(tmp.getRoot(), "evil.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			// The entry name climbs one level above whatever folder the jar is unpacked into.
			out.putNextEntry(new ZipEntry("../evil.txt"));
			out.write("x".getBytes());
		}
		File des = tmp.newFolder("target");
		try {
			FileUtil.unpack(jar.getPath(), des.getPath());
			fail();
		} catch (java.io.IOException expected) {
		}
		// Besides the exception, nothing may have been written next to the target folder, which is
		// where "../evil.txt" would land.
		assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
	}

	@Test
	public void copiesFilesAndFolders() throws Exception {
		File src = tmp.newFolder("src");
		File a = write(new File(src, "a.txt"), "A");
		write(new File(src, "sub/b.txt"), "B");
		File copy = new File(tmp.getRoot(), "copy.txt");
		FileUtil.copyFile(a, copy);
		assertEquals("A", read(copy));
		File folder = tmp.newFolder("folder");
		// When the destination is an existing folder, the file is copied into it under its own
		// name.
		FileUtil.copyFile(a, folder);
		assertEquals("A", read(new File(folder, "a.txt")));
		File des = tmp.newFolder("des");
		// Copying a folder into an existing folder merges its contents, so sub/b.txt lands
		// directly under des and not under des/src.
		FileUtil.copyFile(src, des);
		assertEquals("B", read(new File(des, "sub/b.txt")));
		// The destination is the plain file copied earlier; after a folder is copied onto it, it
		// still reads "A".
		FileUtil.copyFile(src, copy);
		assertEquals("A", read(copy));
		File missing = new File(tmp.getRoot(), "new/des");
		// Neither "new" nor "new/des" exists yet; the copy is expected to create both and place
		// the folder's contents inside.
		FileUtil.copyFile(src, missing);
		assertEquals("A", read(new File(missing, "a.txt")));
		assertEquals("B", read(new File(missing, "sub/b.txt")));

		File temp = FileUtil.createTempDir();
		assertTrue(temp.isDirectory());
		// The temp folder is expected directly under the JVM's java.io.tmpdir.
		assertEquals(new File(System.getProperty("java.io.tmpdir")), temp.getParentFile());
		temp.delete();
		java.util.List<String> paths = FileUtil.getAllFilePaths(src);
		// Before sorting, the folder itself comes first in the list.
		assertEquals(src.getPath(), paths.get(0));
		Collections.sort(paths);
		// The listing holds the folders as well as the files, as paths joined with "/"; sorting
		// makes the comparison independent of the order in which the file system returns children.
		assertEquals(Arrays.asList(src.getPath(), a.getPath(), src.getPath() + "/sub", src.getPath() + "/sub/b.txt"), paths);
	}
}
