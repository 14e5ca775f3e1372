/*
 * Exports SWT tables to .xls with Apache POI HSSF and to column-aligned .txt, then reads the files
 * back and checks them. The ship data forms are checked by finding each list's first row and total
 * row rather than by fixed positions. Also checks millimetre-to-pixel conversion and left, centred
 * and right string drawing, by locating the dark pixel columns.
 */
package com.briraria.common.ui.report;

import static org.junit.Assert.*;

import com.briraria.common.ui.SwtTestSupport;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportUtilTest extends SwtTestSupport {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Table table(String[] headers, String[][] rows) {
		Table table = new Table(shell, SWT.BORDER);
		table.setHeaderVisible(true);
		for (String header : headers) {
			new TableColumn(table, SWT.NONE).setText(header);
		}
		for (String[] row : rows) {
			new TableItem(table, SWT.NONE).setText(row);
		}
		return table;
	}

	private HSSFWorkbook workbook(String path) throws Exception {
		try (FileInputStream in = new FileInputStream(path)) {
			return new HSSFWorkbook(in);
		}
	}

	private HSSFSheet read(String path) throws Exception {
		return workbook(path).getSheetAt(0);
	}

	/**
	 * Numeric cells are read through a long, so 20.0 reads as "20". Other cells are read as their
	 * rich string, and a missing cell gives null.
	 */
	private static String text(HSSFRow row, int column) {
		HSSFCell cell = row.getCell((short) column);
		if (cell == null) return null;
		return cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC ? String.valueOf((long) cell.getNumericCellValue())
				: cell.getRichStringCellValue().getString();
	}

	@Test
	public void exportsTableToExcelWithCheckMarkForImageOnlyCells() throws Exception {
		Table table = table(new String[] { "编号", "名称", "合格" }, new String[][] { { "1", "螺栓", "" }, { "2", "螺母", "" } });
		Image check = new Image(display, 8, 8);
		table.getItem(0).setImage(2, check);
		String path = tmp.getRoot() + "/parts";
		// The export adds the .xls suffix to the given path. A cell holding only an image is
		// written as √, and an image-less empty cell as "".
		assertTrue(ReportUtil.saveToExcle(path, "零件", table));
		HSSFSheet sheet = read(path + ".xls");
		assertEquals("零件", workbook(path + ".xls").getSheetName(0));
		assertEquals(Arrays.asList("编号", "名称", "合格"), Arrays.asList(text(sheet.getRow(0), 0), text(sheet.getRow(0), 1), text(sheet.getRow(0), 2)));
		assertEquals(Arrays.asList("1", "螺栓", "√"), Arrays.asList(text(sheet.getRow(1), 0), text(sheet.getRow(1), 1), text(sheet.getRow(1), 2)));
		assertEquals("", text(sheet.getRow(2), 2));
		assertEquals(3, sheet.getLastRowNum() + 1);
		// A null table makes the export return false.
		assertFalse(ReportUtil.saveToExcle(path, "x", null));
		check.dispose();
	}

	@Test
	public void exportsTableToTextInColumnsCountingWideCharactersTwice() throws Exception {
		Table table = table(new String[] { "编号", "名称" }, new String[][] { { "1", "螺栓" }, { "22", "nut" } });
		String path = tmp.getRoot() + "/parts";
		assertTrue(ReportUtil.saveToTXT(path, table));
		List<String> lines = Files.readAllLines(new File(path + ".txt").toPath());
		// Each cell is padded to a width of 8, with each CJK character counting as 2. So 编号 gets 4
		// spaces, 1 gets 7 and nut gets 5.
		assertEquals(Arrays.asList("编号    名称    ", "1       螺栓    ", "22      nut     "), lines);
	}

	private static List<String> row(String... values) {
		return new ArrayList<String>(Arrays.asList(values));
	}

	/**
	 * Each row holds prefix+i, "prefix tank i" and i followed by "0". For example, rows("D", 2)
	 * gives D1, D tank 1, 10 and D2, D tank 2, 20.
	 */
	private static List<List<?>> rows(String prefix, int count) {
		List<List<?>> rows = new ArrayList<List<?>>();
		for (int i = 1; i <= count; i++) {
			rows.add(row(prefix + i, prefix + " tank " + i, i + "0"));
		}
		return rows;
	}

	/** The index of the first row whose given column holds the text, from the given row on. */
	private static int find(HSSFSheet sheet, int from, int column, String value) {
		for (int r = from; r <= sheet.getLastRowNum(); r++) {
			if (sheet.getRow(r) != null && value.equals(text(sheet.getRow(r), column))) {
				return r;
			}
		}
		// The AssertionError names the missing value, so a test fails here rather than on a null
		// row.
		throw new AssertionError("no row with " + value);
	}

	/**
	 * The fuel list has one row and the diesel list three, so the right-hand list is the longer
	 * one. The path includes the flag, so the two variants write separate files.
	 */
	private HSSFSheet shipForm(boolean english) throws Exception {
		List<String> attributes = new ArrayList<String>();
		for (int i = 0; i < 80; i++) {
			attributes.add("a" + i);
		}
		List<List<?>> tonnages = Arrays.asList(row("Summer", "9.5", "30000", "12"), row("Winter", "9.3", "29000", "13"));
		List<List<?>> cabins = new ArrayList<List<?>>();
		cabins.add(new ArrayList<Object>(Arrays.asList(1L, "Hold 1", "1200", "1100", "20")));
		List<List<?>> packCabins = new ArrayList<List<?>>();
		packCabins.add(new ArrayList<Object>(Arrays.asList("Hatch 1", 2L, "12x10")));
		packCabins.add(new ArrayList<Object>(Arrays.asList("Hatch 2", 3L, "12x10")));
		List<List<?>> speeds = Arrays.asList(row("Laden", "13.5", "28"));
		List<String> sum = row("FO sum", "DO sum", "Ballast sum", "Water sum");
		String path = tmp.getRoot() + "/ship" + english;
		boolean written = english
				? ReportUtil.saveToExcleEnglish(path, "ship", attributes, tonnages, cabins, packCabins, speeds, rows("F", 1), rows("D", 3), rows("B", 3), rows("W", 2), sum)
				: ReportUtil.saveToExcle(path, "ship", attributes, tonnages, cabins, packCabins, speeds, rows("F", 1), rows("D", 3), rows("B", 3), rows("W", 2), sum);
		assertTrue(written);
		return read(path + ".xls");
	}

	@Test
	public void shipDataFormsKeepEachTankListUnderItsHeadingAndTotal() throws Exception {
		for (boolean english : new boolean[] { true, false }) {
			HSSFSheet sheet = shipForm(english);
			assertTrue(sheet.getNumMergedRegions() > 20);
			// fuel oil (list1) left, diesel oil (list2) right, also when list2 is the longer one
			int fuel = find(sheet, 0, 0, "F1");
			// Fuel and diesel start on the same row, D1 in column 4. Because fuel has one row,
			// D2's row has an empty column 0.
			assertEquals("D1", text(sheet.getRow(fuel), 4));
			assertEquals("", text(sheet.getRow(find(sheet, fuel, 4, "D2")), 0));
			int fuelTotal = find(sheet, fuel, 2, "FO sum");
			// Both totals share one row, the fuel total in column 2 and the diesel total in column
			// 6.
			assertEquals("DO sum", text(sheet.getRow(fuelTotal), 6));
			// fresh water: its own total on the left, nothing on the right
			int water = find(sheet, 0, 0, "W1");
			int waterTotal = find(sheet, water, 2, "Water sum");
			assertEquals("", text(sheet.getRow(waterTotal), 6));
			HSSFCellStyle style = sheet.getRow(water).getCell((short) 0).getCellStyle();
			// Tank cells carry a thin left border.
			assertEquals(HSSFCellStyle.BORDER_THIN, style.getBorderLeft());
		}
	}

	@Test
	public void convertsMillimetresAndDevicePixels() {
		Point dpi = display.getDPI();
		// Width is floor(mm × dpi / 25.4). 254 mm is 10 inches, so the result is 10 × dpi.x, and
		// 25.4 mm gives exactly dpi.y.
		assertEquals((int) Math.floor(254 * dpi.x / 25.4), ReportUtil.computeWidth(display, 254));
		assertEquals((int) Math.floor(25.4 * dpi.y / 25.4), ReportUtil.computeHeight(display, 25.4));
		// With the display as both devices, the pixel value passes through unchanged.
		assertEquals(100, ReportUtil.computeWidth(display, display, 100));
		assertEquals(100, ReportUtil.computeHeight(display, display, 100));
		try {
			// A null device is rejected with IllegalArgumentException.
			ReportUtil.computeWidth(null, 10);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	/** The leftmost and rightmost dark column of the image, or {-1, -1}. */
	private static int[] inkColumns(Image image) {
		ImageData data = image.getImageData();
		int left = -1, right = -1;
		// Scans columns left to right and stops each column at its first pixel with red below 128.
		// left keeps the first such column and right the last.
		for (int x = 0; x < data.width; x++) {
			for (int y = 0; y < data.height; y++) {
				if (data.palette.getRGB(data.getPixel(x, y)).red < 128) {
					if (left < 0) left = x;
					right = x;
					break;
				}
			}
		}
		return new int[] { left, right };
	}

	private int[] drawn(int style) {
		// White 200x40 image with black "WWW" drawn into the whole box using the given style, so
		// the ink position shows the alignment.
		Image image = new Image(display, 200, 40);
		GC gc = new GC(image);
		gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(0, 0, 200, 40);
		gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
		ReportUtil.drawString(gc, "WWW", 0, 0, 200, 40, style);
		gc.dispose();
		int[] ink = inkColumns(image);
		image.dispose();
		return ink;
	}

	@Test
	public void drawsStringsLeftCentredOrRight() {
		int[] left = drawn(SWT.LEFT);
		int[] centre = drawn(SWT.CENTER | 0x100);
		int[] right = drawn(SWT.RIGHT);
		// Left text starts within 5 pixels of the edge, and right text ends beyond pixel 190.
		// Centred text's ink midpoint lies within 5 pixels of 100.
		assertTrue(left[0] < 5);
		assertTrue(right[1] > 190);
		int middle = (centre[0] + centre[1]) / 2;
		assertTrue("centre " + middle, Math.abs(middle - 100) < 5);
	}
}
