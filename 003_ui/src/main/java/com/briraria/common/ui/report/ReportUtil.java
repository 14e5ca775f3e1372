/*
 * Turns SWT tables into printable report pages or into .xls and fixed-width .txt files, writes a
 * fixed ship particulars form to .xls with English or Chinese labels through Apache POI, and
 * converts lengths between millimetres and device pixels. Both table-to-file exports build a
 * TableDatas, which gathers the header and item texts with their display widths; those widths
 * become Excel column widths or space padding. The two form exports assign the static workbook,
 * sheet and style fields, then pass a running row number through the private table builders, each
 * of which returns the next free row. Each file export reports failure only as a false return.
 */
package com.briraria.common.ui.report;

import com.briraria.common.ui.report.cell.RTextCell;
import com.briraria.common.ui.report.colums.RTextColumn;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.usermodel.contrib.HSSFRegionUtil;
import org.apache.poi.hssf.util.Region;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * 报表导出类。
 */
public class ReportUtil {
    /**
     * These fields are shared by the two ship form exports and by the private builders they call.
     * Each export assigns wb and sheet and creates font, cellStyle and cellStyle2; the builders
     * then write through row, cell and region. The builders have no workbook of their own, so they
     * may only run after one of those exports has set these fields. Every form export reassigns
     * all of them, so two exports running at the same time would write into one workbook.
     */
    private static HSSFWorkbook wb = null;
    private static HSSFSheet sheet = null;
    private static HSSFRow row = null;
    private static HSSFCell cell = null;
    /**
     * Holds the most recently built merged range. It is handed to sheet.addMergedRegion and then
     * to setBorder, so each range is registered before its borders are drawn and is replaced
     * before the next merge.
     */
    private static Region region = null;
    /**
     * Bold 16-point font, created anew for each form export. Only cellStyle uses it, which sets
     * the title and section headings apart from the plain data cells.
     */
    private static HSSFFont font = null;
    /**
     * Centred, with thin borders on all four sides and the bold font. It is used for the title row
     * and for each full-width section heading.
     */
    private static HSSFCellStyle cellStyle = null;// 单元格样式
    /**
     * Centred, with thin borders and wrapped text, in the workbook's default font. It is used for
     * every label and value cell, including every cell the table builders write.
     */
    private static HSSFCellStyle cellStyle2 = null;// 单元格样式

    /**
     * 在图形输出设备上，根据毫米来计算像素
     * 
     * @param output
     *            图形输出设备
     * @param width
     *            宽度（单位：毫米）
     * @return int 经过转换后的像素
     */
    public static int computeWidth(Device output, double width) {
        // Pixels = millimetres × horizontal DPI / 25.4, because an inch is 25.4 mm; the result is
        // rounded down by Math.floor. At 96 DPI, 10 mm gives 10 × 96 / 25.4 = 37.79, so 37. A null
        // device is refused before getDPI is called. Zero gives 0, and a negative width rounds
        // toward minus infinity, so −0.1 mm gives −1.
        if (output == null) throw new IllegalArgumentException("Output device not found[null]");
        return (int) Math.floor(width * output.getDPI().x / 25.4);
    }

    /**
     * 在图形输出设备上，根据像素和输入设备来推算像素
     * 
     * @param input
     *            图形输入设备（像素）
     * @param output
     *            图形输出设备（像素）
     * @param width
     *            输入像素宽度
     * @return int 经过转换后的像素
     */
    public static int computeWidth(Device input, Device output, double width) {
        if (input == null) throw new IllegalArgumentException("Input device not found[null]");
        if (output == null) throw new IllegalArgumentException("Output device not found[null]");
        // Rescales a pixel count by the ratio of the horizontal DPIs, output over input. 100
        // pixels measured at 96 DPI become 100 × 600 / 96 = 625 on a 600 DPI output. The int cast
        // truncates toward zero instead of flooring as the millimetre form does, so −1.5 becomes
        // −1 here. An input DPI of zero makes the double division infinite, and the cast turns
        // that into Integer.MAX_VALUE.
        return (int) (width * output.getDPI().x / input.getDPI().x);
    }

    /**
     * 在图形输出设备上，根据毫米来计算像素
     * 
     * @param output
     *            图形输出设备
     * @param height
     *            高度（单位：毫米）
     * @return int 经过转换后的像素
     */
    public static int computeHeight(Device output, double height) {
        if (output == null) throw new IllegalArgumentException("Output device not found[null]");
        // Same conversion as the millimetre width, but with the vertical DPI, which can differ
        // from the horizontal one on some printers. 5 mm at 72 DPI gives 5 × 72 / 25.4 = 14.17, so
        // 14.
        return (int) Math.floor(height * output.getDPI().y / 25.4);
    }

    /**
     * 在图形输出设备上，根据像素和输入设备来推算像素
     * 
     * @param input
     *            图形输入设备（像素）
     * @param output
     *            图形输出设备（像素）
     * @param height
     *            输入像素高度
     * @return int 经过转换后的像素
     */
    public static int computeHeight(Device input, Device output, double height) {
        if (input == null) throw new IllegalArgumentException("Input device not found[null]");
        if (output == null) throw new IllegalArgumentException("Output device not found[null]");
        // Vertical counterpart of the device-to-device width conversion. 50 pixels at 96 DPI on
        // the input become 50 × 300 / 96 = 156.25 on a 300 DPI output, truncated to 156.
        return (int) (height * output.getDPI().y / input.getDPI().y);
    }

    /**
     * 按坐标输出文本，
     * 
     * @param gc
     *            输出设备实例
     * @param text
     *            输出文本
     * @param x
     *            开始横坐标位置
     * @param y
     *            开始纵坐标位置
     * @param style
     *            输出对齐方法
     */
    public static void drawString(GC gc, String text, int x, int y, int width, int height, int style) {
        // Right alignment takes precedence over horizontal centring, and bottom alignment over
        // vertical centring. Horizontal centring needs both SWT.HORIZONTAL and SWT.CENTER set;
        // vertical centring needs SWT.VERTICAL and SWT.CENTER. If none of these applies, the text
        // starts at (x, y). Only the computed start point is used: text wider than width or taller
        // than height is drawn past the box, not clipped.
        if (gc == null) throw new IllegalArgumentException("GC not found[null]");
        // Both null checks run before stringExtent, which measures the text in the GC's current
        // font. The font must therefore be set on gc before this call, or the computed offsets
        // will not match the text that is drawn.
        if (text == null) throw new IllegalArgumentException("Text not found[null]");
        Point size = gc.stringExtent(text);
        int textX = x;
        // With x = 10, width = 100 and text 30 pixels wide, right alignment gives textX = 110 − 30
        // = 80, and centring gives 10 + (50 − 15) = 45. Both halves use integer division, so width
        // 101 with text 31 pixels wide still gives 10 + (50 − 15) = 45.
        if ((style & SWT.RIGHT) != 0) {
            textX = (x + width) - size.x;
        } else if (((style & SWT.HORIZONTAL) != 0) && ((style & SWT.CENTER) != 0)) {
            textX = x + ((width / 2) - (size.x / 2));
        }
        int textY = y;
        // Vertical placement mirrors the horizontal case. With y = 0, height = 20 and text 14
        // pixels tall, bottom alignment gives textY = 6, and centring gives 0 + (10 − 7) = 3. Text
        // 30 pixels tall in the same box gives −10 for bottom alignment, so it starts above y.
        if ((style & SWT.BOTTOM) != 0) {
            textY = ((y + height)) - size.y;
        } else if (((style & SWT.VERTICAL) != 0) && ((style & SWT.CENTER) != 0)) {
            textY = y + ((height / 2) - (size.y / 2));
        }
        gc.drawString(text, textX, textY);
    }

    /**
     * Builds a ReportPage that mirrors a SWT Table. The page gets one RTextColumn per table
     * column, carrying its header text, width and alignment, plus a header holding title and a
     * footer. It also takes the table's visibility, colour and font settings, and one RTextCell
     * for every cell of every item not listed in indexs. A null table is refused at once. indexs
     * is consulted only inside the item loop, so it may be null only for a table with no items.
     */
    public static IReportPage convert(final Table table, String title, List indexs) {
        if (table == null) throw new IllegalArgumentException("Table not found[null]");
        // 创建表格定义
        final RTextColumn[] columns = new RTextColumn[table.getColumnCount()];
        // Widths are copied exactly as TableColumn.getWidth reports them, in the table's display
        // pixels. The columns array and the cell loop below both assume the column count stays
        // fixed for the whole conversion.
        for (int i = 0, len = table.getColumnCount(); i < len; i++) {
            final TableColumn column = table.getColumn(i);
            columns[i] = new RTextColumn(column.getText());
            columns[i].setWidth(column.getWidth());
            // SWT.HORIZONTAL is ORed into the column's own style bits. drawString in this class
            // tests it, together with SWT.CENTER, before centring horizontally.
            columns[i].setAlignment(column.getStyle() | SWT.HORIZONTAL);
        }

        final ReportPage page = new ReportPage(columns);
        page.setHeader(new ReportHeader(title));
        page.setFooter(new ReportFooter());

        // 样式复制
        ReportPageData pageData = page.getPageData();
        // These settings are copied as page-wide defaults. Each cell below also receives its own
        // item font and colours, for which SWT returns the row or table value when no
        // cell-specific value was set.
        pageData.setHeaderVisible(table.getHeaderVisible());
        pageData.setLineVisible(table.getLinesVisible());
        pageData.setForeground(table.getForeground());
        pageData.setBackground(table.getBackground());
        pageData.setFont(table.getFont());

        // 复制数据
        for (int x = 0, xlen = table.getItemCount(); x < xlen; x++) {
            // contains(x) autoboxes x to an Integer, so a list holding Long or String values never
            // matches and drops nothing. A kept row is added with its original index x, not a
            // compacted one. If row 1 of three is dropped, rows 0 and 2 are added at 0 and 2, not
            // at 0 and 1.
            if (indexs.contains(x)) {
                continue;

            }
            // The item and its column are fetched for every cell so that each cell can carry its
            // own font and colours. getText returns an empty string rather than null for a cell
            // with no text, and the tick substitution below depends on that.
            final TableItem item = table.getItem(x);
            for (int y = 0, ylen = columns.length; y < ylen; y++) {
                final TableColumn column = table.getColumn(y);

                final Font font = item.getFont(y);
                final Color background = item.getBackground(y);
                final Color foreground = item.getForeground(y);
                String text = item.getText(y);

                // A cell with no text but an image becomes a tick mark, so it still shows in the
                // text-only page. TableDatas.handle applies the same rule, so the .xls and .txt
                // exports render such cells the same way.
                if (text.equals("") && (item.getImage(y) != null)) text = "√";
                final RTextCell cell = new RTextCell(text);
                // A cell takes its alignment from its column's style, not from the item, so every
                // cell in a column lines up the same way as that column's definition.
                cell.setAlignment(column.getStyle() | SWT.HORIZONTAL);
                cell.setBackground(background);
                cell.setForeground(foreground);
                cell.setFont(font);

                page.addCell(cell, x, y);
            }
        }
        return page;
    }

    /**
     * 导出表格到excle
     * 
     * @param fileName
     *            保存的文件名称
     * @param sheetName
     *            excel工作簿的名称
     * @param table
     *            要导出的表
     * @return 是否导出成功
     */
    public static boolean saveToExcle(String fileName, String sheetName, Table table) {
        // A null table returns false without touching the file system. From here on, any exception
        // from POI or from opening or writing the file is printed and also turned into false, so
        // the caller learns only success or failure, not the cause.
        if (table == null) return false;
        try {
            // A null or empty sheet name falls back to sheet1; any other name goes to createSheet
            // unchanged.
            if (sheetName == null || sheetName.equals("")) {
                sheetName = "sheet1";
            }
            // This workbook, sheet, row and cell are locals that hide the static fields of the
            // same names, so this export never touches the state the form exports share.
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet sheet = wb.createSheet(sheetName);

            // Scales the print to one page wide and one page tall, and places the header and
            // footer 0.1 inch from the page edge.
            HSSFPrintSetup ps = sheet.getPrintSetup();
            ps.setFitHeight((short) 1);
            ps.setFitWidth((short) 1);
            ps.setFooterMargin(0.1);
            ps.setHeaderMargin(0.1);

            HSSFRow row = null;
            HSSFCell cell = null;
            // TableDatas puts the column headers in row 0 and the item texts in rows 1 onward, so
            // the sheet gets the table's item count plus one rows, with the headers written as an
            // ordinary first row.
            TableDatas td = new TableDatas(table);

            String[][] datas = td.getDatas();
            Integer[] maxLength = td.getMaxLength();

            for (int i = 0; i < maxLength.length; i++) {
                // maxLength is the widest display length in the column plus 4, where a char above
                // 127 counts as 2. Multiplied by 300, it becomes the POI width in 1/256ths of a
                // character. A widest entry of 6 gives (6 + 4) × 300 = 3000, about 11.7
                // characters. The short cast wraps once the product passes 32767, that is from a
                // maxLength of 110 up.
                int max = maxLength[i] * 300;
                sheet.setColumnWidth((short) i, (short) max);
            }
            for (int i = 0; i < td.getRowNum(); i++) {
                // Row and column indices are cast to short, as this POI API expects, so the sheet
                // holds at most 32767 rows without the index wrapping.
                row = sheet.createRow((short) i);
                for (int j = 0; j < td.getColNum(); j++) {
                    cell = row.createCell((short) j);
                    // Every value is written as a string cell, including numbers shown in the
                    // table, so Excel treats the whole sheet as text.
                    cell.setCellValue(datas[i][j]);

                    // Each cell gets its own wrap-text style, so long headers and values break
                    // onto several lines within the widths set above instead of spilling into the
                    // next column.
                    HSSFCellStyle cellStyle = wb.createCellStyle();
                    cellStyle.setWrapText(true);
                    cell.setCellStyle(cellStyle);
                }
            }
            // The .xls extension is always appended: report becomes report.xls, and a name that
            // already ends in .xls gets it twice. A relative name resolves against the process's
            // working directory.
            if (fileName == null || fileName.equals("")) {
                fileName = "workbook";
            }
            FileOutputStream fileOut = new FileOutputStream(fileName + ".xls");
            try {
                // The stream is closed in finally even when writing fails. The write failure
                // itself still reaches the catch below, which returns false.
                wb.write(fileOut);
            } finally {
                fileOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Writes the ship particulars form with English labels to fileName.xls on an eight-column
     * grid, columns 0 to 7. Rows 0 to 17 are fixed. From row 18 on, positions are counted in
     * rowNum, because the DWT, hold, tank and speed tables vary in length. Scalar values come from
     * attributes in reading order: 61 entries, of which index 53 is never written. The Chinese
     * form in saveToExcle has the same sections but a different first data row, so the two need
     * differently ordered attribute lists.
     */
    public static boolean saveToExcleEnglish(String fileName, String sheetName, List attributes, List dwtAndTonnages,
            List cabins, List mypackcabins, List speedAndComsumptions, List list1, List list2, List list3, List list4,
            List sum) {
        // pos is the read cursor into attributes. Each value cell takes attributes.get(pos) and
        // then advances it, so the list's order must follow the form row by row, left to right. A
        // list that is too short throws IndexOutOfBoundsException, and a non-String entry throws
        // ClassCastException. Either one ends the export with false, and no file is written, since
        // the stream is opened only at the end.
        int pos = 0;
        try {
            if (sheetName == null || sheetName.equals("")) {
                sheetName = "sheet1";
            }

            // Assigns the shared static workbook and sheet that setBorder and the table builders
            // write into. Any workbook left over from an earlier call is dropped here.
            wb = new HSSFWorkbook();
            sheet = wb.createSheet(sheetName);
            // Lets the sheet break into printed pages automatically wherever the content runs past
            // a page.
            sheet.setAutobreaks(true);// 自动分页
            // 设置单元格宽度
            sheet.setColumnWidth((short) 0, (short) (375 * 8));
            sheet.setColumnWidth((short) 1, (short) (375 * 8));
            sheet.setColumnWidth((short) 2, (short) (375 * 8));
            sheet.setColumnWidth((short) 3, (short) (375 * 12));
            sheet.setColumnWidth((short) 4, (short) 5000);
            sheet.setColumnWidth((short) 5, (short) (375 * 8.8));
            sheet.setColumnWidth((short) 6, (short) (375 * 8));
            sheet.setColumnWidth((short) 7, (short) (375 * 11.2));
            // 创建字体样式
            font = wb.createFont();
            font.setFontHeightInPoints((short) 16);
            font.setFontName("宋体");
            font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            // 创建单元格样式
            cellStyle = wb.createCellStyle();
            cellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            cellStyle.setFont(font);
            cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            cellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
            cellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
            // 创建单元格样式2
            cellStyle2 = wb.createCellStyle();
            cellStyle2.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            cellStyle2.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            cellStyle2.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            cellStyle2.setBorderRight(HSSFCellStyle.BORDER_THIN);
            cellStyle2.setBorderTop(HSSFCellStyle.BORDER_THIN);
            // 自动换行
            cellStyle2.setWrapText(true);

            // Row 0 is the title. It shows the sheet name in the bold style, merged across all
            // eight columns, and setBorder then outlines the whole merged range.
            row = sheet.createRow(0);
            // Region takes the first row, first column, last row and last column in that order.
            // (0, 0, 0, 7) therefore spans one row across columns 0 to 7.
            region = new Region(0, (short) 0, 0, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);

            cell.setCellValue(sheetName);

            // Row 1 has a label in column 0 and the Name value merged over columns 1 to 3, then a
            // label in column 4 and the second value merged over 5 to 7. It reads attribute
            // indices 0 and 1. Only the first cell of a merged range receives a value.
            row = sheet.createRow(1);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Name");

            region = new Region(1, (short) 1, 1, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Ex. Name");
            region = new Region(1, (short) 5, 1, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            // Rows 2 and 3 each hold three label-value pairs. The first two values are merged over
            // 1 to 2 and 4 to 5, and the third pair sits in single cells 6 and 7. Row 2 reads
            // indices 2 to 4 and row 3 reads 5 to 7.
            row = sheet.createRow(2);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Hull No.");
            region = new Region(2, (short) 1, 2, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Call Sign");
            region = new Region(2, (short) 4, 2, (short) 5);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("IMO Number");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow(3);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Register No.");
            region = new Region(3, (short) 1, 3, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Class No.");
            region = new Region(3, (short) 4, 3, (short) 5);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("LR No.");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            // A full-width heading in the bold style opens the contact section; every later
            // section starts with the same kind of merged row.
            row = sheet.createRow((short) 4);
            region = new Region(4, (short) 0, 4, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);

            cell.setCellValue("CONTACT DETAILS");

            // Rows 5 and 6 each read two values, indices 8 and 9, then 10 and 11. Each value is
            // merged over three columns, 1 to 3 and 5 to 7.
            row = sheet.createRow(5);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Passsyn No.");
            region = new Region(5, (short) 1, 5, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("INM-A TEL");
            region = new Region(5, (short) 5, 5, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow(6);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Mobile");
            region = new Region(6, (short) 1, 6, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("INM-A TELEX");
            region = new Region(6, (short) 5, 6, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            // Rows 7 to 10 read only their left value, indices 12 to 15. Their right half is an
            // empty label with an empty value merged over 5 to 7, so the grid stays bordered
            // without consuming an attribute.
            row = sheet.createRow(7);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Email");
            region = new Region(7, (short) 1, 7, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");
            region = new Region(7, (short) 5, 7, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");

            row = sheet.createRow(8);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("MINI M TEL");
            region = new Region(8, (short) 1, 8, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");
            region = new Region(8, (short) 5, 8, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");

            row = sheet.createRow(9);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("MINI M FAX");
            region = new Region(9, (short) 1, 9, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");
            region = new Region(9, (short) 5, 9, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");

            row = sheet.createRow(10);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("MINI M DATA");
            region = new Region(10, (short) 1, 10, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");
            region = new Region(10, (short) 5, 10, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");

            // Row 11 holds four pairs in single cells and reads indices 16 to 19 in order.
            row = sheet.createRow(11);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Type");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Deck");
            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Flag");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Port");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            // Rows 12 to 14 repeat the layout of rows 2 and 3 and read indices 20 to 22, 23 to 25
            // and 26 to 28.
            row = sheet.createRow(12);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("From");
            region = new Region(12, (short) 1, 12, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Trading Date");
            region = new Region(12, (short) 4, 12, (short) 5);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("N. Zone");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow(13);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Date of Delivery");
            region = new Region(13, (short) 1, 13, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Place of Built");
            region = new Region(13, (short) 4, 13, (short) 5);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Builder");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow(14);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Keel-Laid Date");
            region = new Region(14, (short) 1, 14, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Class");
            region = new Region(14, (short) 4, 14, (short) 5);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Class Notation");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow(15);
            region = new Region(15, (short) 0, 15, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);

            cell.setCellValue("DIMENSION AND TONNAGE");

            // Row 16 holds four dimension pairs in single cells, indices 29 to 32. Row 17 below
            // heads the DWT table with four headings, each merged over two columns to match the
            // data rows.
            row = sheet.createRow(16);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("LOA");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("LBP");
            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Breadth");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Depth");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow(17);
            region = new Region(17, (short) 0, 17, (short) 1);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);

            cell.setCellValue("DWT（MT）");

            region = new Region(17, (short) 2, 17, (short) 3);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);

            cell.setCellValue("DRAFT（M）");

            region = new Region(17, (short) 4, 17, (short) 5);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);

            cell.setCellValue("NOTE");

            region = new Region(17, (short) 6, 17, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("Displacement（MT）");

            // From here rowNum is the next free row. Each dwtAndTonnages element must be a List
            // whose first four entries are Strings, written to the ranges 0 to 1, 2 to 3, 4 to 5
            // and 6 to 7. Three elements fill rows 18 to 20 and put GRT at 21. An empty list
            // writes five blank bordered rows instead, so GRT lands at 23.
            int rowNum = 18;
            if (dwtAndTonnages.size() == 0) {
                for (int i = 0; i < 5; i++) {
                    row = sheet.createRow((short) rowNum);

                    region = new Region(rowNum, (short) 0, rowNum, (short) 1);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 0);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue("");

                    region = new Region(rowNum, (short) 2, rowNum, (short) 3);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 2);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue("");

                    region = new Region(rowNum, (short) 4, rowNum, (short) 5);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 4);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue("");

                    region = new Region(rowNum, (short) 6, rowNum, (short) 7);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 6);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);
                    cell.setCellValue("");
                    rowNum++;
                }
            } else {
                for (int i = 0; i < dwtAndTonnages.size(); i++) {
                    List element = (List) dwtAndTonnages.get(i);
                    row = sheet.createRow((short) rowNum);

                    region = new Region(rowNum, (short) 0, rowNum, (short) 1);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 0);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue((String) element.get(0));

                    region = new Region(rowNum, (short) 2, rowNum, (short) 3);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 2);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue((String) element.get(1));

                    region = new Region(rowNum, (short) 4, rowNum, (short) 5);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 4);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue((String) element.get(2));

                    region = new Region(rowNum, (short) 6, rowNum, (short) 7);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 6);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);
                    cell.setCellValue((String) element.get(3));
                    rowNum++;
                }
            }

            // The GRT, NRT and lightship rows each read three values. The first is merged over 1
            // to 2, the second sits in column 4, and the third is merged over 6 to 7. Together
            // they read indices 33 to 41, and rowNum moves on after each row.
            row = sheet.createRow(rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("GRT");
            region = new Region(rowNum, (short) 1, rowNum, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Suez GRT");
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Panama GRT");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow(rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("NRT");
            region = new Region(rowNum, (short) 1, rowNum, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Suez NRT");
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Panama NRT");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow(rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Lightship");
            region = new Region(rowNum, (short) 1, rowNum, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Highest Point");
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("TPC");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);

            cell.setCellValue("CARGO HOLD CAPACITY AND TEU");
            rowNum++;

            // Four summary pairs of the hold section, read from indices 42 to 45.
            row = sheet.createRow((short) rowNum);

            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Hold Nos");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Hatch Nos");
            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Grain Capa");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Bale Capa");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            // Two header rows come before the hold table: group titles over columns 0 to 4 and 5
            // to 7, then one heading per column. Their column split matches the one
            // createCabinTable uses for its two lists.
            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 4);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("Cargo Hold Capacity");
            region = new Region(rowNum, (short) 5, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("Hatch Size");
            rowNum++;

            row = sheet.createRow((short) rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("No.");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Grain Capa.");
            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Bale Capa");
            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Strength");
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Dimension (L x B x H)");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Hold No.");
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Hatch No.");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Hatch Size(L x B)");
            rowNum++;

            // cabins fill columns 0 to 4 and mypackcabins columns 5 to 7. createCabinTable returns
            // the row after the longer of the two lists, or after five blank rows if both are
            // empty.
            rowNum = createCabinTable(cabins, mypackcabins, rowNum);

            // The cargo row reads indices 46 to 49 into four single-cell pairs.
            row = sheet.createRow((short) rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Cargo ");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("TEU");
            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("In Hold");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("On Deck");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            // The Homo Capa row reads indices 50 to 52. The second value is merged over 3 to 4 and
            // the third over 6 to 7, so this row has three pairs instead of four.
            row = sheet.createRow((short) rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Homo Capa");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("45'");
            cell = row.createCell((short) 3);
            region = new Region(rowNum, (short) 3, rowNum, (short) 4);
            sheet.addMergedRegion(region);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Refeer");
            cell = row.createCell((short) 6);
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);
            cell.setCellValue("BUNKER AND WATER TANK");
            rowNum++;

            // FO covers columns 0 to 3 and DO covers 4 to 7. createShipTankTable puts list1 on the
            // left and list2 on the right.
            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("FO");
            region = new Region(rowNum, (short) 4, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("DO");
            rowNum++;

            // Column headings for both tank halves: number, item, and volume merged over two
            // columns. The data rows written by the builder use the same split.
            row = sheet.createRow((short) rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("No.");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Item");
            region = new Region(rowNum, (short) 2, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("Volume(CBM)");

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("No.");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Item");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("Volume(CBM)");
            rowNum++;

            // The total row comes after the longer list, with Total as its label on both sides. It
            // shows sum.get(0) under FO and sum.get(1) under DO, and both must be Strings.
            rowNum = createShipTankTable(list1, list2, rowNum, sum, "Total");

            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("Ballast Water");
            rowNum++;

            row = sheet.createRow((short) rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("No.");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Item");
            region = new Region(rowNum, (short) 2, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("Volume(CBM)");

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("No.");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Item");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("Volume(CBM)");
            rowNum++;

            // All ballast tanks belong to one section, so list3 is split in two: the first ceil(n
            // / 2) entries go left and the rest go right. Five tanks give three on the left and
            // two on the right, and four give two and two.
            List firstList3 = new ArrayList();
            List secondList3 = new ArrayList();

            int m3 = 0;
            if ((list3.size() % 2) == 0) {
                m3 = list3.size() / 2;
            } else {
                m3 = (list3.size() + 1) / 2;
            }
            // m3 is 0 only for an empty list3. Both halves then stay empty, and the builder writes
            // five blank rows.
            if (m3 > 0) {
                for (int i = 0; i < list3.size(); i++) {
                    if (i < m3) {
                        firstList3.add(list3.get(i));
                    } else {
                        secondList3.add(list3.get(i));
                    }
                }
            }

            // Ballast shows a single total, on the right, from sum.get(2), which must be a String.
            // The builder fills item rows only when the left list is at least as long as the
            // right, and this split always gives that.
            rowNum = createShipTankTableSingle(firstList3, secondList3, rowNum, (String) sum.get(2), "Total");

            // Drinking water takes the left half and bilge water the right half, with the same
            // column headings as the bunker tables.
            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("Drinking Water");

            region = new Region(rowNum, (short) 4, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("Bilge Water");
            rowNum++;

            row = sheet.createRow((short) rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("No.");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Item");
            region = new Region(rowNum, (short) 2, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);

            cell.setCellValue("Volume(CBM)");

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("No.");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Item");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("Volume(CBM)");
            rowNum++;

            // For the drinking water table, sum.get(3) is the left total and the right total is
            // an empty string, as in the Chinese form. An empty list goes in as list2, so the
            // Bilge Water half has no item rows.
            List totals = new ArrayList();
            totals.add(sum.get(3));
            totals.add("");
            rowNum = createShipTankTable(list4, new ArrayList(), rowNum, totals, "Total");

            // The Other Frech Water value is merged over columns 2 to 4, and the Bilge Bunker
            // value over 6 to 7.
            row = sheet.createRow(rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 1);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Other Frech Water");
            region = new Region(rowNum, (short) 2, rowNum, (short) 4);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            // This extra advance skips index 53, so the cell shows attributes.get(54), and every
            // field after it is read one place further on.
            pos++;

            cell.setCellValue((String) attributes.get(pos));
            pos++;
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Bilge Bunker");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);

            cell.setCellValue("EQUIPMENT");

            rowNum++;

            // The equipment rows read two values each, gear and M/E at 56 and 57, and A/E and
            // Boiler at 58 and 59. Each value is merged over three columns.
            row = sheet.createRow(rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Gear");
            region = new Region(rowNum, (short) 1, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("M/E");
            region = new Region(rowNum, (short) 5, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow(rowNum);
            // The A/E row is twice the row's current height, so about two lines of wrapped text
            // fit in its merged value cells.
            row.setHeight((short) (row.getHeight() * 2));
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("A/E");
            region = new Region(rowNum, (short) 1, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));

            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Boiler");
            region = new Region(rowNum, (short) 5, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            rowNum++;

            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);
            cell.setCellValue("SPEED AND CONSUMPTION");
            rowNum++;

            // The speed table header splits the row into state over 0 to 3, speed over 4 to 5 and
            // consumption over 6 to 7. createSpeedAndComsumptionsTable uses the same ranges for
            // its rows.
            row = sheet.createRow(rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("State");
            region = new Region(rowNum, (short) 4, rowNum, (short) 5);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Speed(Knots)");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("Consumption");
            rowNum++;

            // Returns the row for the note. The note's value is merged over columns 1 to 7 and is
            // the last attribute read, index 60.
            rowNum = createSpeedAndComsumptionsTable(speedAndComsumptions, rowNum);
            row = sheet.createRow(rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("NOTE");
            region = new Region(rowNum, (short) 1, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);

            System.out.println(attributes.get(pos));
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            // Same naming rule as the table export: a null or empty name becomes workbook.xls, and
            // the extension is always appended.
            if (fileName == null || fileName.equals("")) {
                fileName = "workbook";
            }
            FileOutputStream fileOut = new FileOutputStream(fileName + ".xls");
            try {
                wb.write(fileOut);
            } finally {
                fileOut.close();
            }
        } catch (Exception e) {
            // Any failure before the stream is opened leaves no file on disk. Examples are a
            // missing attribute, a sum or list entry of the wrong type, or an element List with
            // too few entries.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 导出船舶资料到excle
     * 
     * @param fileName
     *            保存的文件名称
     * @param sheetName
     *            excel工作簿的名称
     * @return 是否导出成功
     */
    public static boolean saveToExcle(String fileName, String sheetName, List attributes, List dwtAndTonnages,
            List cabins, List mypackcabins, List speedAndComsumptions, List list1, List list2, List list3, List list4,
            List sum) {
        // Writes the same form as saveToExcleEnglish, but with Chinese labels, 合计 as the total
        // label and slightly different column widths. Its first data row holds three names, at 1
        // to 2, 4 to 5 and 7, instead of two, so this form reads 62 attributes and never writes
        // index 54. From that row on, each value sits one index higher than in the English form.
        // The list arguments and sum are read the same way.
        int pos = 0;
        try {
            if (sheetName == null || sheetName.equals("")) {
                sheetName = "sheet1";
            }

            wb = new HSSFWorkbook();
            sheet = wb.createSheet(sheetName);
            sheet.setAutobreaks(true);// 自动分页
            // 设置单元格宽度
            sheet.setColumnWidth((short) 0, (short) 2900);
            sheet.setColumnWidth((short) 1, (short) (375 * 8));
            sheet.setColumnWidth((short) 2, (short) (375 * 8));
            sheet.setColumnWidth((short) 3, (short) (375 * 12));
            sheet.setColumnWidth((short) 4, (short) 5300);
            sheet.setColumnWidth((short) 5, (short) (375 * 8.8));
            sheet.setColumnWidth((short) 6, (short) 2900);
            sheet.setColumnWidth((short) 7, (short) (375 * 12));
            // 创建字体样式
            font = wb.createFont();
            font.setFontHeightInPoints((short) 16);
            font.setFontName("宋体");
            font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            // 创建单元格样式
            cellStyle = wb.createCellStyle();
            cellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            cellStyle.setFont(font);
            cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            cellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
            cellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
            // 创建单元格样式2
            cellStyle2 = wb.createCellStyle();
            cellStyle2.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            cellStyle2.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            cellStyle2.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            cellStyle2.setBorderRight(HSSFCellStyle.BORDER_THIN);
            cellStyle2.setBorderTop(HSSFCellStyle.BORDER_THIN);
            // 自动换行
            cellStyle2.setWrapText(true);

            row = sheet.createRow(0);
            region = new Region(0, (short) 0, 0, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);

            cell.setCellValue(sheetName);

            // Row 1 reads indices 0 to 2. Two values are merged over two columns each, and the
            // third takes the single cell in column 7.
            row = sheet.createRow(1);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("中文船名");
            region = new Region(1, (short) 1, 1, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("英文船名");
            region = new Region(1, (short) 4, 1, (short) 5);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("原船名");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            // Rows 2 and 3 use the same three-pair layout as row 1 and read indices 3 to 5 and 6
            // to 8.
            row = sheet.createRow(2);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("出厂编号");
            region = new Region(2, (short) 1, 2, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("船舶呼号");
            region = new Region(2, (short) 4, 2, (short) 5);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("IMO编号");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow(3);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("船舶登记号");
            region = new Region(3, (short) 1, 3, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("船级社编号");
            region = new Region(3, (short) 4, 3, (short) 5);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("LR编号");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow((short) 4);
            region = new Region(4, (short) 0, 4, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);

            cell.setCellValue("船舶通讯资料");

            // Rows 5 and 6 read two values each, indices 9 to 10 and 11 to 12. Rows 7 to 10 read
            // one each, indices 13 to 16, and fill their right half with empty bordered cells.
            row = sheet.createRow(5);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("passSyn编号");
            region = new Region(5, (short) 1, 5, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("INM-A电话");
            region = new Region(5, (short) 5, 5, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow(6);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("手机");
            region = new Region(6, (short) 1, 6, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("INM-A电传");
            region = new Region(6, (short) 5, 6, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow(7);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("电子邮件");
            region = new Region(7, (short) 1, 7, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");
            region = new Region(7, (short) 5, 7, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");

            row = sheet.createRow(8);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("MINI M电话");
            region = new Region(8, (short) 1, 8, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");
            region = new Region(8, (short) 5, 8, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");

            row = sheet.createRow(9);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("MINI M传真");
            region = new Region(9, (short) 1, 9, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");
            region = new Region(9, (short) 5, 9, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");

            row = sheet.createRow(10);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("MINI M数据");
            region = new Region(10, (short) 1, 10, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");
            region = new Region(10, (short) 5, 10, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("");

            // Row 11 reads indices 17 to 20 into four single-cell pairs.
            row = sheet.createRow(11);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("船舶类型");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("甲板数");
            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("船旗");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("注册港口");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            // Rows 12 to 14 read indices 21 to 23, 24 to 26 and 27 to 29, with the first two
            // values of each row merged over two columns.
            row = sheet.createRow(12);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("来源");
            region = new Region(12, (short) 1, 12, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("投入营运日期");
            region = new Region(12, (short) 4, 12, (short) 5);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("航区");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow(13);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("建造时间");
            region = new Region(13, (short) 1, 13, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("建造地点");
            region = new Region(13, (short) 4, 13, (short) 5);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("建造厂");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow(14);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("铺龙骨时间");
            region = new Region(14, (short) 1, 14, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("船级");
            region = new Region(14, (short) 4, 14, (short) 5);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("船级符号");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow(15);
            region = new Region(15, (short) 0, 15, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);

            cell.setCellValue("船舶主尺度和吨位");

            // Row 16 reads indices 30 to 33. Row 17 below heads the DWT table with four headings,
            // each merged over two columns.
            row = sheet.createRow(16);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("总长");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("垂线间长");
            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("型宽");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("型深");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            row = sheet.createRow(17);
            region = new Region(17, (short) 0, 17, (short) 1);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);

            cell.setCellValue("载重量（MT）");

            region = new Region(17, (short) 2, 17, (short) 3);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);

            cell.setCellValue("吃水（M）");

            region = new Region(17, (short) 4, 17, (short) 5);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);

            cell.setCellValue("吃水说明");

            region = new Region(17, (short) 6, 17, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("排水量（MT）");

            // Same DWT rows as the English form. Each element's first four Strings are written in
            // order, and an empty list writes five blank rows starting at 18.
            int rowNum = 18;
            if (dwtAndTonnages.size() == 0) {
                for (int i = 0; i < 5; i++) {
                    row = sheet.createRow((short) rowNum);

                    region = new Region(rowNum, (short) 0, rowNum, (short) 1);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 0);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue("");

                    region = new Region(rowNum, (short) 2, rowNum, (short) 3);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 2);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue("");

                    region = new Region(rowNum, (short) 4, rowNum, (short) 5);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 4);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue("");

                    region = new Region(rowNum, (short) 6, rowNum, (short) 7);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 6);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);
                    cell.setCellValue("");
                    rowNum++;
                }
            } else {
                for (int i = 0; i < dwtAndTonnages.size(); i++) {
                    List element = (List) dwtAndTonnages.get(i);
                    row = sheet.createRow((short) rowNum);

                    region = new Region(rowNum, (short) 0, rowNum, (short) 1);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 0);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue((String) element.get(0));

                    region = new Region(rowNum, (short) 2, rowNum, (short) 3);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 2);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue((String) element.get(1));

                    region = new Region(rowNum, (short) 4, rowNum, (short) 5);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 4);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue((String) element.get(2));

                    region = new Region(rowNum, (short) 6, rowNum, (short) 7);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 6);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);
                    cell.setCellValue((String) element.get(3));
                    rowNum++;
                }
            }

            // The three tonnage rows read indices 34 to 42, three per row, in the same merge
            // pattern as the English form.
            row = sheet.createRow(rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("总吨位");
            region = new Region(rowNum, (short) 1, rowNum, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("苏伊士总吨位");
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("巴拿马总吨位");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow(rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("净吨位");
            region = new Region(rowNum, (short) 1, rowNum, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("苏伊士净吨位");
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("巴拿马净吨位");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow(rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("空船重量");
            region = new Region(rowNum, (short) 1, rowNum, (short) 2);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("龙骨至桅项高");
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("TPC");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);

            cell.setCellValue("货舱舱容和舱位");
            rowNum++;

            // The hold summary reads indices 43 to 46.
            row = sheet.createRow((short) rowNum);

            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("货舱数");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("舱口数");
            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("散装舱容");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("包装舱容");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 4);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("货舱舱容和尺寸");
            region = new Region(rowNum, (short) 5, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("货舱舱口尺寸");
            rowNum++;

            row = sheet.createRow((short) rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("货舱号");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("散装舱容");
            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("包装舱容");
            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("舱底板强度");
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("货舱尺寸（长X宽X高）");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("货舱号");
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("舱口号");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("舱口尺寸（长X宽）");
            rowNum++;

            // The hold table body uses the same element layout as the English form: cabins on the
            // left, mypackcabins on the right.
            rowNum = createCabinTable(cabins, mypackcabins, rowNum);

            // The cargo row reads indices 47 to 50, and the row after it reads 51 to 53, with its
            // second and third values merged over two columns.
            row = sheet.createRow((short) rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("载货量");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("标准箱量");
            cell = row.createCell((short) 3);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("货舱中");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("甲板上");
            cell = row.createCell((short) 7);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow((short) rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("均质箱量");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("45'箱");
            cell = row.createCell((short) 3);
            region = new Region(rowNum, (short) 3, rowNum, (short) 4);
            sheet.addMergedRegion(region);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("货舱中");
            cell = row.createCell((short) 6);
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);
            cell.setCellValue("油水舱柜");
            rowNum++;

            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("重油舱柜");
            region = new Region(rowNum, (short) 4, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("轻油舱柜");
            rowNum++;

            row = sheet.createRow((short) rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("编号");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("名称");
            region = new Region(rowNum, (short) 2, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("舱容（立方米）");

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("编号");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("名称");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("舱容（立方米）");
            rowNum++;

            // Same call as the English form; only the total label differs.
            rowNum = createShipTankTable(list1, list2, rowNum, sum, "合计");

            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("压载水舱");
            rowNum++;

            row = sheet.createRow((short) rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("编号");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("名称");
            region = new Region(rowNum, (short) 2, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("舱容（立方米）");

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("编号");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("名称");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("舱容（立方米）");
            rowNum++;

            // The ballast split works as in the English form: for seven tanks, four go left and
            // three go right.
            List firstList3 = new ArrayList();
            List secondList3 = new ArrayList();

            int m3 = 0;
            if ((list3.size() % 2) == 0) {
                m3 = list3.size() / 2;
            } else {
                m3 = (list3.size() + 1) / 2;
            }
            if (m3 > 0) {
                for (int i = 0; i < list3.size(); i++) {
                    if (i < m3) {
                        firstList3.add(list3.get(i));
                    } else {
                        secondList3.add(list3.get(i));
                    }
                }
            }

            // Only the right side shows a total, from sum.get(2).
            rowNum = createShipTankTableSingle(firstList3, secondList3, rowNum, (String) sum.get(2), "合计");

            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("饮水柜");

            region = new Region(rowNum, (short) 4, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("污水沟");
            rowNum++;

            row = sheet.createRow((short) rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("编号");
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("名称");
            region = new Region(rowNum, (short) 2, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);

            cell.setCellValue("舱容（立方米）");

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("编号");
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("名称");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            setBorder(region, sheet, wb);
            cell.setCellValue("舱容（立方米）");
            rowNum++;

            // Only the drinking water side gets a total, sum.get(3); the bilge side's total cell
            // is empty and has no item rows.
            List totals = new ArrayList();
            totals.add(sum.get(3));
            totals.add("");
            rowNum = createShipTankTable(list4, new ArrayList(), rowNum, totals, "合计");

            row = sheet.createRow(rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 1);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("其他淡水舱容积");
            region = new Region(rowNum, (short) 2, rowNum, (short) 4);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 2);
            cell.setCellStyle(cellStyle2);
            // This extra advance skips index 54, so the two values here come from 55 and 56.
            pos++;

            cell.setCellValue((String) attributes.get(pos));
            pos++;
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("污油舱容积");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);

            cell.setCellValue("船舶设备");

            rowNum++;

            // The equipment rows read indices 57 to 60. The second row is doubled in height as in
            // the English form.
            row = sheet.createRow(rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("起货设备");
            region = new Region(rowNum, (short) 1, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("主机");
            region = new Region(rowNum, (short) 5, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            rowNum++;

            row = sheet.createRow(rowNum);
            row.setHeight((short) (row.getHeight() * 2));
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("辅机");
            region = new Region(rowNum, (short) 1, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));

            pos++;

            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("锅炉");
            region = new Region(rowNum, (short) 5, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 5);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue((String) attributes.get(pos));
            pos++;

            rowNum++;

            row = sheet.createRow((short) rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            setBorder(region, sheet, wb);
            cell.setCellValue("航速和油耗");
            rowNum++;

            row = sheet.createRow(rowNum);
            region = new Region(rowNum, (short) 0, rowNum, (short) 3);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("船舶状态");
            region = new Region(rowNum, (short) 4, rowNum, (short) 5);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 4);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("航速（节）");
            region = new Region(rowNum, (short) 6, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 6);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("油耗");
            rowNum++;

            // The note after the speed table holds the last attribute, index 61, merged over
            // columns 1 to 7.
            rowNum = createSpeedAndComsumptionsTable(speedAndComsumptions, rowNum);
            row = sheet.createRow(rowNum);
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle2);
            cell.setCellValue("备注");
            region = new Region(rowNum, (short) 1, rowNum, (short) 7);
            sheet.addMergedRegion(region);
            setBorder(region, sheet, wb);
            cell = row.createCell((short) 1);
            cell.setCellStyle(cellStyle2);

            System.out.println(attributes.get(pos));
            cell.setCellValue((String) attributes.get(pos));
            pos++;
            if (fileName == null || fileName.equals("")) {
                fileName = "workbook";
            }
            // Written to fileName.xls, or to workbook.xls when no name is given. The stream is
            // closed in finally.
            FileOutputStream fileOut = new FileOutputStream(fileName + ".xls");
            try {
                wb.write(fileOut);
            } finally {
                fileOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Writes the hold table body from rowNum down and returns the first row after it. list1
     * elements are Lists holding a Long hold number and four Strings, for columns 0 to 4. list2
     * elements are Lists holding a String, a Long and a String, for columns 5 to 7. The body has
     * as many rows as the longer list, and the shorter side is padded with empty bordered cells.
     * If both lists are empty, five fully blank rows are written. No cells are merged here.
     */
    private static int createCabinTable(List list1, List list2, int rowNum) {
        if (list1.size() == 0 && list2.size() == 0) {
            for (int i = 0; i < 5; i++) {
                row = sheet.createRow((short) rowNum);

                cell = row.createCell((short) 0);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                cell = row.createCell((short) 1);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                cell = row.createCell((short) 2);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                cell = row.createCell((short) 3);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                cell = row.createCell((short) 4);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                cell = row.createCell((short) 5);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                cell = row.createCell((short) 6);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                cell = row.createCell((short) 7);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");
                rowNum++;
            }
            return rowNum;
        } else if (list1.size() >= list2.size()) {
            for (int i = 0; i < list1.size(); i++) {
                List element = (List) list1.get(i);
                row = sheet.createRow((short) rowNum);

                cell = row.createCell((short) 0);
                cell.setCellStyle(cellStyle2);
                // The Long is unboxed to long and widened to double for setCellValue(double), so
                // the hold number is stored as a number, not text. A null entry throws
                // NullPointerException during unboxing.
                cell.setCellValue((Long) element.get(0));

                cell = row.createCell((short) 1);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(1));

                cell = row.createCell((short) 2);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(2));

                cell = row.createCell((short) 3);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(3));

                cell = row.createCell((short) 4);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(4));

                // With three cabins and one hatch entry, rows 0 to 2 get cabin data, row 0 also
                // gets hatch data, and rows 1 and 2 get empty cells in columns 5 to 7.
                if (i < list2.size()) {
                    List element2 = (List) list2.get(i);
                    cell = row.createCell((short) 5);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((String) element2.get(0));

                    cell = row.createCell((short) 6);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((Long) element2.get(1));

                    cell = row.createCell((short) 7);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((String) element2.get(2));
                } else {
                    cell = row.createCell((short) 5);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");

                    cell = row.createCell((short) 6);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");

                    cell = row.createCell((short) 7);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");
                }
                rowNum++;
            }
            return rowNum;
        } else if (list1.size() < list2.size()) {
            // Mirror case: list2 sets the row count. The left five cells come from list1 while it
            // has entries and are left empty after that. The right three cells are written after
            // either branch, because each branch has already created the row.
            for (int i = 0; i < list2.size(); i++) {
                List element = (List) list2.get(i);
                if (i < list1.size()) {
                    List element2 = (List) list1.get(i);
                    row = sheet.createRow((short) rowNum);

                    cell = row.createCell((short) 0);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((Long) element2.get(0));

                    cell = row.createCell((short) 1);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((String) element2.get(1));

                    cell = row.createCell((short) 2);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((String) element2.get(2));

                    cell = row.createCell((short) 3);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((String) element2.get(3));

                    cell = row.createCell((short) 4);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((String) element2.get(4));
                } else {
                    row = sheet.createRow((short) rowNum);

                    cell = row.createCell((short) 0);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");

                    cell = row.createCell((short) 1);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");

                    cell = row.createCell((short) 2);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");

                    cell = row.createCell((short) 3);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");

                    cell = row.createCell((short) 4);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");
                }

                cell = row.createCell((short) 5);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(0));

                cell = row.createCell((short) 6);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((Long) element.get(1));

                cell = row.createCell((short) 7);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(2));
                rowNum++;
            }
            return rowNum;
        }
        return rowNum;
    }

    /**
     * Each element is a List of three Strings: state merged over columns 0 to 3, speed over 4 to
     * 5, and consumption over 6 to 7, each range with a border. An empty list writes five empty
     * bordered rows. The method returns the row after the last one written, so rowNum 40 with two
     * elements returns 42.
     */
    private static int createSpeedAndComsumptionsTable(List speedAndComsumptions, int rowNum) {
        if (speedAndComsumptions.size() == 0) {
            for (int i = 0; i < 5; i++) {
                row = sheet.createRow(rowNum);
                region = new Region(rowNum, (short) 0, rowNum, (short) 3);
                sheet.addMergedRegion(region);
                setBorder(region, sheet, wb);
                cell = row.createCell((short) 0);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");
                region = new Region(rowNum, (short) 4, rowNum, (short) 5);
                sheet.addMergedRegion(region);
                setBorder(region, sheet, wb);
                cell = row.createCell((short) 4);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                region = new Region(rowNum, (short) 6, rowNum, (short) 7);
                sheet.addMergedRegion(region);
                setBorder(region, sheet, wb);
                cell = row.createCell((short) 6);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");
                rowNum++;
            }
            return rowNum;
        } else {
            for (int i = 0; i < speedAndComsumptions.size(); i++) {
                List element = (List) speedAndComsumptions.get(i);
                row = sheet.createRow(rowNum);
                region = new Region(rowNum, (short) 0, rowNum, (short) 3);
                sheet.addMergedRegion(region);
                setBorder(region, sheet, wb);
                cell = row.createCell((short) 0);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(0));
                region = new Region(rowNum, (short) 4, rowNum, (short) 5);
                sheet.addMergedRegion(region);
                setBorder(region, sheet, wb);
                cell = row.createCell((short) 4);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(1));
                region = new Region(rowNum, (short) 6, rowNum, (short) 7);
                sheet.addMergedRegion(region);
                setBorder(region, sheet, wb);
                cell = row.createCell((short) 6);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(2));
                rowNum++;
            }
            return rowNum;
        }
    }

    /**
     * Builds the two-sided tank body used for ballast water, followed by a total row that shows a
     * total on one side only. Elements of both lists are Lists of three Strings: number, name and
     * volume, placed at 0, 1 and 2 to 3 on the left and at 4, 5 and 6 to 7 on the right. Item rows
     * are written only when both lists are empty, which gives five blank rows, or when list1 is at
     * least as long as list2.
     */
    private static int createShipTankTableSingle(List list1, List list2, int rowNum, String sum, String total) {
        if (list1.size() == 0 && list2.size() == 0) {
            for (int i = 0; i < 5; i++) {
                row = sheet.createRow((short) rowNum);

                cell = row.createCell((short) 0);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                cell = row.createCell((short) 1);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                region = new Region(rowNum, (short) 2, rowNum, (short) 3);
                sheet.addMergedRegion(region);
                cell = row.createCell((short) 2);
                cell.setCellStyle(cellStyle2);
                setBorder(region, sheet, wb);

                cell.setCellValue("");

                cell = row.createCell((short) 4);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                cell = row.createCell((short) 5);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                region = new Region(rowNum, (short) 6, rowNum, (short) 7);
                sheet.addMergedRegion(region);
                cell = row.createCell((short) 6);
                cell.setCellStyle(cellStyle2);
                setBorder(region, sheet, wb);
                cell.setCellValue("");
                rowNum++;
            }
        } else if (list1.size() >= list2.size()) {
            for (int i = 0; i < list1.size(); i++) {
                List element = (List) list1.get(i);
                row = sheet.createRow((short) rowNum);

                cell = row.createCell((short) 0);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(0));

                cell = row.createCell((short) 1);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(1));

                region = new Region(rowNum, (short) 2, rowNum, (short) 3);
                sheet.addMergedRegion(region);
                cell = row.createCell((short) 2);
                cell.setCellStyle(cellStyle2);
                setBorder(region, sheet, wb);

                cell.setCellValue((String) element.get(2));

                // Once list2 runs out, the right half is padded with empty cells and an empty
                // merged volume range, so the borders continue down to the total row.
                if (i < list2.size()) {
                    List element2 = (List) list2.get(i);
                    cell = row.createCell((short) 4);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((String) element2.get(0));

                    cell = row.createCell((short) 5);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((String) element2.get(1));

                    region = new Region(rowNum, (short) 6, rowNum, (short) 7);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 6);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);
                    cell.setCellValue((String) element2.get(2));
                } else {
                    cell = row.createCell((short) 4);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");

                    cell = row.createCell((short) 5);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");

                    region = new Region(rowNum, (short) 6, rowNum, (short) 7);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 6);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);
                    cell.setCellValue("");
                }
                rowNum++;
            }
        }
        // The total row is always added. total goes in column 5 and sum is merged over 6 to 7,
        // while the left half stays empty. Three left and two right entries from rowNum 50 put the
        // total at 53 and return 54.
        row = sheet.createRow((short) rowNum);

        cell = row.createCell((short) 0);
        cell.setCellStyle(cellStyle2);
        cell.setCellValue("");

        cell = row.createCell((short) 1);
        cell.setCellStyle(cellStyle2);
        cell.setCellValue("");

        region = new Region(rowNum, (short) 2, rowNum, (short) 3);
        sheet.addMergedRegion(region);
        cell = row.createCell((short) 2);
        cell.setCellStyle(cellStyle2);
        setBorder(region, sheet, wb);

        cell.setCellValue("");

        cell = row.createCell((short) 4);
        cell.setCellStyle(cellStyle2);
        cell.setCellValue("");

        cell = row.createCell((short) 5);
        cell.setCellStyle(cellStyle2);
        cell.setCellValue(total);

        region = new Region(rowNum, (short) 6, rowNum, (short) 7);
        sheet.addMergedRegion(region);
        cell = row.createCell((short) 6);
        cell.setCellStyle(cellStyle2);
        setBorder(region, sheet, wb);
        cell.setCellValue(sum);
        rowNum++;

        return rowNum;
    }

    /**
     * Same body layout as createShipTankTableSingle, but it also handles list2 being longer than
     * list1, and its total row carries a total on each side. Both sides get total as their label
     * in columns 1 and 5, sum.get(0) is merged over 2 to 3, and sum.get(1) over 6 to 7. Both sums
     * must be Strings. rowNum 30 with four left and two right items fills rows 30 to 33, puts the
     * total at 34 and returns 35.
     */
    private static int createShipTankTable(List list1, List list2, int rowNum, List sum, String total) {
        if (list1.size() == 0 && list2.size() == 0) {
            for (int i = 0; i < 5; i++) {
                row = sheet.createRow((short) rowNum);

                cell = row.createCell((short) 0);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                cell = row.createCell((short) 1);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                region = new Region(rowNum, (short) 2, rowNum, (short) 3);
                sheet.addMergedRegion(region);
                cell = row.createCell((short) 2);
                cell.setCellStyle(cellStyle2);
                setBorder(region, sheet, wb);

                cell.setCellValue("");

                cell = row.createCell((short) 4);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                cell = row.createCell((short) 5);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue("");

                region = new Region(rowNum, (short) 6, rowNum, (short) 7);
                sheet.addMergedRegion(region);
                cell = row.createCell((short) 6);
                cell.setCellStyle(cellStyle2);
                setBorder(region, sheet, wb);
                cell.setCellValue("");
                rowNum++;
            }
        } else if (list1.size() >= list2.size()) {
            for (int i = 0; i < list1.size(); i++) {
                List element = (List) list1.get(i);
                row = sheet.createRow((short) rowNum);

                cell = row.createCell((short) 0);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(0));

                cell = row.createCell((short) 1);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(1));

                region = new Region(rowNum, (short) 2, rowNum, (short) 3);
                sheet.addMergedRegion(region);
                cell = row.createCell((short) 2);
                cell.setCellStyle(cellStyle2);
                setBorder(region, sheet, wb);

                cell.setCellValue((String) element.get(2));

                // Once list2 runs out, the right half gets empty cells and an empty merged range,
                // so the right-hand grid stays bordered down to the totals.
                if (i < list2.size()) {
                    List element2 = (List) list2.get(i);
                    cell = row.createCell((short) 4);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((String) element2.get(0));

                    cell = row.createCell((short) 5);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((String) element2.get(1));

                    region = new Region(rowNum, (short) 6, rowNum, (short) 7);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 6);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue((String) element2.get(2));
                } else {
                    cell = row.createCell((short) 4);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");

                    cell = row.createCell((short) 5);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");

                    region = new Region(rowNum, (short) 6, rowNum, (short) 7);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 6);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue("");
                }
                rowNum++;
            }
        } else if (list1.size() < list2.size()) {
            // As in the branch above, list1 fills the left half (columns 0, 1 and 2 to 3) and
            // list2 the right half (4, 5 and 6 to 7), under the headings and totals of each side.
            for (int i = 0; i < list2.size(); i++) {
                List element = (List) list2.get(i);

                // The row is created once, and the right cells are filled first because list2
                // drives the count. The left cells follow, filled from list1 or left empty.
                row = sheet.createRow((short) rowNum);

                cell = row.createCell((short) 4);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(0));

                cell = row.createCell((short) 5);
                cell.setCellStyle(cellStyle2);
                cell.setCellValue((String) element.get(1));

                region = new Region(rowNum, (short) 6, rowNum, (short) 7);
                sheet.addMergedRegion(region);
                cell = row.createCell((short) 6);
                cell.setCellStyle(cellStyle2);
                setBorder(region, sheet, wb);

                cell.setCellValue((String) element.get(2));

                if (i < list1.size()) {
                    List element2 = (List) list1.get(i);
                    cell = row.createCell((short) 0);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((String) element2.get(0));

                    cell = row.createCell((short) 1);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue((String) element2.get(1));
                    region = new Region(rowNum, (short) 2, rowNum, (short) 3);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 2);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue((String) element2.get(2));

                } else {
                    cell = row.createCell((short) 0);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");

                    cell = row.createCell((short) 1);
                    cell.setCellStyle(cellStyle2);
                    cell.setCellValue("");

                    region = new Region(rowNum, (short) 2, rowNum, (short) 3);
                    sheet.addMergedRegion(region);
                    cell = row.createCell((short) 2);
                    cell.setCellStyle(cellStyle2);
                    setBorder(region, sheet, wb);

                    cell.setCellValue("");
                }
                rowNum++;

            }
        }

        // The total row is written whether or not any items were, so an empty pair of lists still
        // ends with both totals after its five blank rows.
        row = sheet.createRow((short) rowNum);

        cell = row.createCell((short) 0);
        cell.setCellStyle(cellStyle2);
        cell.setCellValue("");

        cell = row.createCell((short) 1);
        cell.setCellStyle(cellStyle2);
        cell.setCellValue(total);
        region = new Region(rowNum, (short) 2, rowNum, (short) 3);
        sheet.addMergedRegion(region);
        cell = row.createCell((short) 2);
        cell.setCellStyle(cellStyle2);
        setBorder(region, sheet, wb);

        cell.setCellValue((String) sum.get(0));

        cell = row.createCell((short) 4);
        cell.setCellStyle(cellStyle2);
        cell.setCellValue("");

        cell = row.createCell((short) 5);
        cell.setCellStyle(cellStyle2);
        cell.setCellValue(total);

        region = new Region(rowNum, (short) 6, rowNum, (short) 7);
        sheet.addMergedRegion(region);
        cell = row.createCell((short) 6);
        cell.setCellStyle(cellStyle2);
        setBorder(region, sheet, wb);
        cell.setCellValue((String) sum.get(1));
        rowNum++;

        return rowNum;
    }

    /**
     * Draws thin borders along all four edges of a range that the caller has already merged. Each
     * border of a merged area comes from the cells along its edges, so a style set only on the
     * first cell would leave the outer lines incomplete. Any exception is printed and swallowed,
     * so a failed border does not stop the export.
     */
    private static void setBorder(Region region, HSSFSheet sheet, HSSFWorkbook wb) {
        try {
            HSSFRegionUtil.setBorderBottom(HSSFCellStyle.BORDER_THIN, region, sheet, wb);
            HSSFRegionUtil.setBorderTop(HSSFCellStyle.BORDER_THIN, region, sheet, wb);
            HSSFRegionUtil.setBorderLeft(HSSFCellStyle.BORDER_THIN, region, sheet, wb);
            HSSFRegionUtil.setBorderRight(HSSFCellStyle.BORDER_THIN, region, sheet, wb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 导出表格到TXT
     * 
     * @param fileName
     *            保存的文件名称
     * @param table
     *            要导出的表
     * @return 是否导出成功
     */
    public static boolean saveToTXT(String fileName, Table table) {
        // Writes the table as fixed-width plain text. Each cell is followed by spaces up to its
        // column's maxLength, the widest entry plus 4, and each row ends with \n. Widths count
        // chars above 127 as 2. If a column's widest entry is Name, at 4, the column is 8 wide, so
        // Name is followed by 4 spaces and Qty by 5. A null table returns false without writing
        // anything.
        if (table == null) return false;
        StringBuffer sb = new StringBuffer();

        TableDatas td = new TableDatas(table);

        String[][] datas = td.getDatas();
        Integer[][] lengths = td.getLengths();
        Integer[] maxLength = td.getMaxLength();
        try {
            for (int i = 0; i < td.getRowNum(); i++) {
                for (int j = 0; j < td.getColNum(); j++) {
                    sb.append(datas[i][j]);

                    // several is always at least 4, because maxLength[j] is the column maximum
                    // plus 4. The last column is padded too, so every line ends with trailing
                    // spaces.
                    int several = maxLength[j] - lengths[i][j];
                    sb = appendSpace(sb, several);
                }
                sb.append("\n");
            }
            // A null or empty name becomes workbook; .txt is always appended.
            if (fileName == null || fileName.equals("")) {
                fileName = "workbook";
            }
            FileOutputStream fileOut = new FileOutputStream(fileName + ".txt");
            try {
                // getBytes() encodes with the platform default charset, so the bytes written for
                // non-ASCII text depend on the system running the export.
                fileOut.write(sb.toString().getBytes());
            } finally {
                fileOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Appends several spaces to sb and returns the same buffer, so the caller's reassignment keeps
     * pointing at it. A zero or negative count appends nothing.
     */
    private static StringBuffer appendSpace(StringBuffer sb, int several) {
        for (int i = 0; i < several; i++) {
            sb.append(" ");
        }
        return sb;
    }

    /**
     * A snapshot of a table's header and item texts with their display widths, filled once in the
     * constructor and read through the getters by saveToExcle and saveToTXT. Row 0 holds the
     * column headers and rows 1 to itemCount hold the items. Each getter returns the internal
     * array itself.
     */
    private static class TableDatas {
        private int row;
        private int col;
        private String[][] datas;
        private Integer[][] lengths;
        private Integer[] maxLength;

        public int getRowNum() {
            return row;
        }

        public int getColNum() {
            return col;
        }

        public String[][] getDatas() {
            return datas;
        }

        public Integer[][] getLengths() {
            return lengths;
        }

        public Integer[] getMaxLength() {
            return maxLength;
        }

        public TableDatas(Table table) {
            // The extra row holds the headers, so 3 items and 2 columns give 4 × 2 arrays and a
            // maxLength with 2 entries. handle must run after the allocations, since it writes
            // into these arrays.
            row = table.getItemCount() + 1;
            col = table.getColumnCount();
            datas = new String[row][col];
            lengths = new Integer[row][col];
            maxLength = new Integer[col];
            handle(table);
        }

        private void handle(Table table) {
            for (int i = 0; i < col; i++) {
                TableColumn column = table.getColumn(i);
                datas[0][i] = column.getText();
                // Header widths count toward each column's maximum, so a column is never narrower
                // than its heading.
                lengths[0][i] = getCharsLength(column.getText().toCharArray());
            }

            for (int i = 0; i < table.getItemCount(); i++) {
                TableItem item = table.getItem(i);
                for (int j = 0; j < col; j++) {
                    String text = item.getText(j);
                    // Cells with only an image become a tick mark, as in convert. getText returns
                    // an empty string for an unset cell, so text is never null here.
                    if (text.equals("") && (item.getImage(j) != null)) text = "√";
                    datas[i + 1][j] = text;
                    lengths[i + 1][j] = getCharsLength(text.toCharArray());
                }
            }

            // For each column, its lengths are copied into need, and the maximum plus 4 is stored.
            // need always holds at least the header row, so getMax has an element to start from.
            // Lengths 4, 10 and 6 give 14.
            for (int i = 0; i < col; i++) {
                Integer[] need = new Integer[row];
                for (int j = 0; j < need.length; j++) {
                    need[j] = lengths[j][i];
                }
                maxLength[i] = (getMax(need)).intValue() + 4;
            }
        }

        /**
         * Counts each char above 127 as 2 and every other char as 1, so the ASCII range is single
         * width and everything else is double. "Ab船" gives 1 + 1 + 2 = 4. Both halves of a
         * surrogate pair are above 127, so a supplementary character counts 4.
         */
        private int getCharsLength(char[] chars) {
            if (chars == null) return 0;
            int result = 0;
            for (int i = 0; i < chars.length; i++) {

                char c = chars[i];

                if (c > 127) {
                    result += 2;
                } else {
                    result++;
                }

            }
            return result;

        }

        /**
         * A linear scan starting from aa[0]. Entries are unboxed, so a null entry throws
         * NullPointerException, and an empty array throws at aa[0]. handle always passes one entry
         * per row, header included.
         */
        private Integer getMax(Integer[] aa) {

            int max = aa[0];
            for (int i = 1; i < aa.length; i++) {
                if (aa[i] > max) max = aa[i];
            }
            return max;
        }
    }

}
