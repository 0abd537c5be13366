/*
 * Wraps a single jxl worksheet, created in the given workbook at index 0, together with a fixed
 * set of cell formats that createFormat builds once in the constructor. Writing is stateful:
 * either setFmt overload picks the current format, and every later writeLabel or writeNumber call
 * uses it until another setFmt call replaces it. Callers therefore set the format before each cell
 * whose style differs from the previous one. Cells spanning more than one column or row are merged
 * from their top-left corner. Negative positions or non-positive spans are dropped without error.
 */
package com.ralvafen.foundation.module.rpt;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelHelper
{
    //定义样式名称
    public static final String RptName = "RptName"; //报表名称
    public static final String RptSubName = "RptSubName"; //报表副名称
    public static final String Note = "Note"; //附注标题 + 内容样式
    /**
     * Sheet that every write and column-width call targets; it is set once in the constructor.
     */
    private WritableSheet wk = null;
    /**
     * Current format applied by writeLabel and writeNumber; it starts as the bordered left-aligned
     * text format and changes only through setFmt.
     */
    private WritableCellFormat fmt = null;

    private WritableCellFormat fmtRptName = null;

    private WritableCellFormat fmtSubRptName = null;

    private WritableCellFormat fmtNote = null; //附注标题 + 内容样式

    private WritableCellFormat fmtTWL = null; //投注左

    private WritableCellFormat fmtBGC_ = null; //表头灰色

    private WritableCellFormat fmtBWC = null; //表头无框白色

    private WritableCellFormat fmtBWC_ = null; //表头有框白色

    private WritableCellFormat fmtTWL_ = null; //有框视左

    private WritableCellFormat fmtTWR_ = null; //有框视右

    private WritableCellFormat fmtTWC_ = null; //有框视中

    private WritableCellFormat fmtTWR = null; //视右

    private WritableCellFormat fmtTWC = null; //视中

    private WritableCellFormat fmtTWLi_ = null; //有框视左 千分位 整数

    private WritableCellFormat fmtTWRi_ = null; //有框视右 千分位 整数

    private WritableCellFormat fmtTWCi_ = null; //有框视中 千分位 整数

    /**
     * Thin-font, thousands-grouped integer formats like the three above, but drawn with no border;
     * left, right and centre alignment respectively.
     */
    private WritableCellFormat fmtTWLi = null;

    private WritableCellFormat fmtTWRi = null;

    private WritableCellFormat fmtTWCi = null;

    private WritableCellFormat fmtTWLd_ = null; //有框视左 千分位 小数

    private WritableCellFormat fmtTWRd_ = null; //有框视右 千分位 小数

    private WritableCellFormat fmtTWCd_ = null; //有框视中 千分位 小数

    /**
     * Borderless counterparts of the two-decimal formats above, again left, right and centre.
     */
    private WritableCellFormat fmtTWLd = null;

    private WritableCellFormat fmtTWRd = null;

    private WritableCellFormat fmtTWCd = null;

    public ExcelHelper(WritableWorkbook wb, String wsName) throws WriteException {
        // The sheet name is passed to jxl unchanged; index 0 asks jxl to put this sheet first in
        // the workbook.
        this.wk = wb.createSheet(wsName, 0);
        //初始化样式
        createFormat();
        // Defaults to the bordered left-aligned text format; this must follow createFormat,
        // because until it runs every format field is still null.
        this.fmt = this.fmtTWL_;
    }

    /**
     * 写入文本
     *
     * @param labelName
     * @param x
     * @param y
     * @param width
     * @param height
     */

    public void writeLabel(String labelName, int x, int y, int width, int height) throws WriteException {
        // A negative coordinate or a zero or negative span makes the call return without writing
        // anything or raising an error.
        if (x < 0 || y < 0 || width <= 0 || height <= 0) {
            return;
        }
        Label lblColumn = null;
        if (width != 1 || height != 1) {
            // The merge range is inclusive, so x=2, y=3, width=3, height=2 merges columns 2 to 4
            // and rows 3 to 4; a 1x1 cell skips merging entirely.
            this.wk.mergeCells(x, y, x + width - 1, y + height - 1);
        }
        // Line-feed characters are removed before writing; labelName must be non-null, or
        // replaceAll throws.
        labelName = labelName.replaceAll("\n", "");
        // x is the column and y the row; the text goes into the top-left cell of any merged area,
        // styled with whatever format setFmt last chose.
        lblColumn = new Label(x, y, labelName, this.fmt);
        wk.addCell(lblColumn);
    }

    /**
     * 写入数字数据
     *
     * @param numberData
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void writeNumber(double numberData, int x, int y, int width, int height) throws WriteException {
        // Same bounds rule as writeLabel: an invalid position or span is ignored silently.
        if (x < 0 || y < 0 || width <= 0 || height <= 0) {
            return;
        }
        jxl.write.Number numColumn = null;
        if (width != 1 || height != 1) {
            // Inclusive merge range, computed as in writeLabel.
            this.wk.mergeCells(x, y, x + width - 1, y + height - 1);
        }
        // Written as a numeric cell, so a number pattern in the current format applies, e.g.
        // 1234.56 under #,##0.00 displays as 1,234.56; header and text formats carry no pattern.
        numColumn = new jxl.write.Number(x, y, numberData, this.fmt);
        wk.addCell(numColumn);
    }

    /**
     * 设置列宽
     *
     * @param num
     * @param width
     */
    public void setColumnWidth(int num, int width) throws WriteException {
        // A negative column index or a non-positive width is ignored.
        if (num < 0 || width <= 0) {
            return;
        }
        // jxl takes this width in character units, not pixels.
        wk.setColumnView(num, width);
    }

    /**
     * 根据 cell 的属性，获取样式
     *
     * @param rptCell
     */
    public void setFmt(ReportCell rptCell) {
        // Chooses fmt from the cell's kind, content type, boldness, border, background and
        // alignment. Every comparison puts the literal first, so a null attribute never throws and
        // simply falls to the else branch.
        String kind = rptCell.getKind();
        // Column cells: a "solid" border gives a bordered, bold, centred format, and any other
        // border value gives the borderless bold white format.
        if ("ColumnCell".equals(kind)) {
            //如果为列单元格  边框 实边
            if ("solid".equals(rptCell.getBorder())) {
                // The colour test is an exact, case-sensitive match, so "#ffffff" or any other
                // value selects the gray format.
                this.fmt = "#FFFFFF".equals(rptCell.getBcolor()) ? this.fmtBWC_ : this.fmtBGC_;
            } else {
                //无边框
                this.fmt = this.fmtBWC;
            }
        } else if ("DataCell".equals(kind)) {
            // Data cells get their number pattern from the content type: "integer" uses #,##0,
            // "float" uses #,##0.00, and anything else, null included, uses the plain text
            // formats.
            String cellType = rptCell.getContentType();
            // Example: integer, fontbold "false", border "solid", align "left" resolves to
            // fmtTWLi_, so 12345 displays as 12,345, left-aligned inside thin borders.
            if ("integer".equals(cellType)) {
                //如果当前 cell不字体加粗
                if ("false".equals(rptCell.getFontbold())) {
                    //如果当前 cell不字体加粗，但 边框为 实边
                    if ("solid".equals(rptCell.getBorder())) {
                        // Only "left" and "right" are recognised; any other align value, null
                        // included, centres the cell.
                        if ("left".equals(rptCell.getAlign())) { //视左
                            this.fmt = this.fmtTWLi_;
                        } else if ("right".equals(rptCell.getAlign())) { //视右
                            this.fmt = this.fmtTWRi_;
                        } else {
                            //视中
                            this.fmt = this.fmtTWCi_;
                        }
                    } else {
                        //无边框
                        if ("left".equals(rptCell.getAlign())) { //视左
                            this.fmt = this.fmtTWLi;
                        } else if ("right".equals(rptCell.getAlign())) { //视右
                            this.fmt = this.fmtTWRi;
                        } else {
                            //视中
                            this.fmt = this.fmtTWCi;
                        }
                    }
                } else { //如果当前 cell为 字体加粗
                    // Only the exact string "false" counts as not bold; "true", null or any other
                    // value lands here and reuses the column-header formats, which have a bold
                    // font and no number pattern.
                    if ("solid".equals(rptCell.getBorder())) {
                        //实边
                        this.fmt = "#FFFFFF".equals(rptCell.getBcolor()) ? this.fmtBWC_ : this.fmtBGC_;
                    } else {
                        //无边框
                        this.fmt = this.fmtBWC;
                    }
                }
            } else if ("float".equals(cellType)) {
                //如果当前 cell 字体不加粗
                if ("false".equals(rptCell.getFontbold())) {
                    //如果当前 cell 字体不加粗，但 边框为 实边
                    if ("solid".equals(rptCell.getBorder())) {
                        // Mirrors the integer branch, differing only in using the two-decimal
                        // formats.
                        if ("left".equals(rptCell.getAlign())) { //视左
                            this.fmt = this.fmtTWLd_;
                        } else if ("right".equals(rptCell.getAlign())) { //视右
                            this.fmt = this.fmtTWRd_;
                        } else {
                            //视中
                            this.fmt = this.fmtTWCd_;
                        }
                    } else {
                        //无边框
                        if ("left".equals(rptCell.getAlign())) { //视左
                            this.fmt = this.fmtTWLd;
                        } else if ("right".equals(rptCell.getAlign())) { //视右
                            this.fmt = this.fmtTWRd;
                        } else {
                            //视中
                            this.fmt = this.fmtTWCd;
                        }
                    }
                } else { //如果当前 cell 字体加粗
                    if ("solid".equals(rptCell.getBorder())) {
                        //实边
                        this.fmt = "#FFFFFF".equals(rptCell.getBcolor()) ? this.fmtBWC_ : this.fmtBGC_;
                    } else {
                        //无边框
                        this.fmt = this.fmtBWC;
                    }
                }
            } else {
                //如果当前 cell 字体不加粗
                if ("false".equals(rptCell.getFontbold())) {
                    //如果当前 cell 字体不加粗，但 边框为 实边
                    if ("solid".equals(rptCell.getBorder())) {
                        // Mirrors the numeric branches with the thin-font formats that carry no
                        // number pattern.
                        if ("left".equals(rptCell.getAlign())) { //视左
                            this.fmt = this.fmtTWL_;
                        } else if ("right".equals(rptCell.getAlign())) { //视右
                            this.fmt = this.fmtTWR_;
                        } else {
                            //视中
                            this.fmt = this.fmtTWC_;
                        }
                    } else {
                        //无边框
                        if ("left".equals(rptCell.getAlign())) { //视左
                            this.fmt = this.fmtTWL;
                        } else if ("right".equals(rptCell.getAlign())) { //视右
                            this.fmt = this.fmtTWR;
                        } else {
                            //视中
                            this.fmt = this.fmtTWC;
                        }
                    }
                } else {
                    //如果当前 cell 字体加粗
                    if ("solid".equals(rptCell.getBorder())) {
                        //实边
                        this.fmt = "#FFFFFF".equals(rptCell.getBcolor()) ? this.fmtBWC_ : this.fmtBGC_;
                    } else {
                        //无边框
                        this.fmt = this.fmtBWC;
                    }
                }
            }

        } else {
            //如果为正文
            this.fmt = this.fmtTWL;
        }

    }

    /**
     * 根据名称设置样式
     *
     * @param type
     */
    public void setFmt(String type) {
        // An unrecognised or null type matches none of the keys and leaves the current format
        // unchanged.
        if (RptName.equals(type)) //报表名称
        {
            this.fmt = this.fmtRptName;
        } else if (RptSubName.equals(type)) //报表副名称
        {
            this.fmt = this.fmtSubRptName;
        } else if (Note.equals(type)) //附注 标题
        {
            // fmtNote is the same object as fmtTWL, so notes look exactly like borderless
            // left-aligned body text.
            this.fmt = this.fmtNote;
        }
    }

    /**
     * 初始化 样式
     */
    private void createFormat() throws WriteException {
        //定义变量
        WritableFont rptNameFont = null;
        // Four Arial fonts back every format: 14-point bold for the report name, 12-point bold for
        // the subtitle, 10-point bold for headers and bold cells, and 10-point regular for all
        // other cells.
        WritableFont rptSubNameFont = null;
        WritableFont thinFont = null;
        WritableFont boldFont = null;
        //报表名称
        rptNameFont = new WritableFont(WritableFont.ARIAL);
        rptNameFont.setBoldStyle(WritableFont.BOLD);
        rptNameFont.setPointSize(14);
        //报表副标题
        rptSubNameFont = new WritableFont(WritableFont.ARIAL);
        rptSubNameFont.setBoldStyle(WritableFont.BOLD);
        rptSubNameFont.setPointSize(12);
        //粗体字
        boldFont = new WritableFont(WritableFont.ARIAL);
        boldFont.setBoldStyle(WritableFont.BOLD);
        boldFont.setPointSize(10);
        //细字体
        thinFont = new WritableFont(WritableFont.ARIAL);
        thinFont.setPointSize(10);

        // Every format built here turns on wrapping and vertical centring; they differ only in
        // font, horizontal alignment, background, border and number pattern.
        this.fmtRptName = new WritableCellFormat(rptNameFont); //报表名称样式
        this.fmtRptName.setAlignment(Alignment.LEFT);
        this.fmtRptName.setBackground(Colour.WHITE);
        this.fmtRptName.setWrap(true);
        this.fmtRptName.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtRptName.setBorder(Border.NONE, BorderLineStyle.THIN);

        this.fmtSubRptName = new WritableCellFormat(rptSubNameFont); //报表副标题样式
        this.fmtSubRptName.setAlignment(Alignment.LEFT);
        this.fmtSubRptName.setBackground(Colour.WHITE);
        this.fmtSubRptName.setWrap(true);
        this.fmtSubRptName.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtSubRptName.setBorder(Border.NONE, BorderLineStyle.THIN);
        //投注视左
        this.fmtTWL = new WritableCellFormat(thinFont);
        this.fmtTWL.setAlignment(Alignment.LEFT);
        this.fmtTWL.setBackground(Colour.WHITE);
        this.fmtTWL.setWrap(true);
        this.fmtTWL.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWL.setBorder(Border.NONE, BorderLineStyle.THIN);
        //附注 内容
        this.fmtNote = this.fmtTWL;

        //表头背景灰色
        this.fmtBGC_ = new WritableCellFormat(boldFont);
        this.fmtBGC_.setAlignment(Alignment.CENTRE);
        this.fmtBGC_.setBackground(Colour.GRAY_25);
        this.fmtBGC_.setWrap(true);
        this.fmtBGC_.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtBGC_.setBorder(Border.ALL, BorderLineStyle.THIN);
        //表单无框白底
        this.fmtBWC = new WritableCellFormat(boldFont);
        this.fmtBWC.setAlignment(Alignment.CENTRE);
        this.fmtBWC.setBackground(Colour.WHITE);
        this.fmtBWC.setWrap(true);
        this.fmtBWC.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtBWC.setBorder(Border.NONE, BorderLineStyle.THIN);
        //表头白底
        this.fmtBWC_ = new WritableCellFormat(boldFont);
        this.fmtBWC_.setAlignment(Alignment.CENTRE);
        this.fmtBWC_.setBackground(Colour.WHITE);
        this.fmtBWC_.setWrap(true);
        this.fmtBWC_.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtBWC_.setBorder(Border.ALL, BorderLineStyle.THIN);

        //投注视左
        this.fmtTWL_ = new WritableCellFormat(thinFont);
        this.fmtTWL_.setAlignment(Alignment.LEFT);
        this.fmtTWL_.setBackground(Colour.WHITE);
        this.fmtTWL_.setWrap(true);
        this.fmtTWL_.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWL_.setBorder(Border.ALL, BorderLineStyle.THIN);
        //投注视右
        this.fmtTWR_ = new WritableCellFormat(thinFont);
        this.fmtTWR_.setAlignment(Alignment.RIGHT);
        this.fmtTWR_.setBackground(Colour.WHITE);
        this.fmtTWR_.setWrap(true);
        this.fmtTWR_.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWR_.setBorder(Border.ALL, BorderLineStyle.THIN);
        //投注视中
        this.fmtTWC_ = new WritableCellFormat(thinFont);
        this.fmtTWC_.setAlignment(Alignment.CENTRE);
        this.fmtTWC_.setBackground(Colour.WHITE);
        this.fmtTWC_.setWrap(true);
        this.fmtTWC_.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWC_.setBorder(Border.ALL, BorderLineStyle.THIN);
        //无边框 投注视右
        this.fmtTWR = new WritableCellFormat(thinFont);
        this.fmtTWR.setAlignment(Alignment.RIGHT);
        this.fmtTWR.setBackground(Colour.WHITE);
        this.fmtTWR.setWrap(true);
        this.fmtTWR.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWR.setBorder(Border.NONE, BorderLineStyle.THIN);
        //无边框 投注视中
        this.fmtTWC = new WritableCellFormat(thinFont);
        this.fmtTWC.setAlignment(Alignment.CENTRE);
        this.fmtTWC.setBackground(Colour.WHITE);
        this.fmtTWC.setWrap(true);
        this.fmtTWC.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWC.setBorder(Border.NONE, BorderLineStyle.THIN);

        //千分位 整数
        NumberFormat nft = new NumberFormat("#,##0");
        //有边框 投注视左
        this.fmtTWLi_ = new WritableCellFormat(thinFont, nft);
        this.fmtTWLi_.setAlignment(Alignment.LEFT);
        this.fmtTWLi_.setBackground(Colour.WHITE);
        this.fmtTWLi_.setWrap(true);
        this.fmtTWLi_.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWLi_.setBorder(Border.ALL, BorderLineStyle.THIN);
        //有边框 投注视右
        this.fmtTWRi_ = new WritableCellFormat(thinFont, nft);
        this.fmtTWRi_.setAlignment(Alignment.RIGHT);
        this.fmtTWRi_.setBackground(Colour.WHITE);
        this.fmtTWRi_.setWrap(true);
        this.fmtTWRi_.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWRi_.setBorder(Border.ALL, BorderLineStyle.THIN);
        //有边框 投注视中
        this.fmtTWCi_ = new WritableCellFormat(thinFont, nft);
        this.fmtTWCi_.setAlignment(Alignment.CENTRE);
        this.fmtTWCi_.setBackground(Colour.WHITE);
        this.fmtTWCi_.setWrap(true);
        this.fmtTWCi_.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWCi_.setBorder(Border.ALL, BorderLineStyle.THIN);
        //无边框 投注视左
        this.fmtTWLi = new WritableCellFormat(thinFont, nft);
        this.fmtTWLi.setAlignment(Alignment.LEFT);
        this.fmtTWLi.setBackground(Colour.WHITE);
        this.fmtTWLi.setWrap(true);
        this.fmtTWLi.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWLi.setBorder(Border.NONE, BorderLineStyle.THIN);
        //无边框 投注视右
        this.fmtTWRi = new WritableCellFormat(thinFont, nft);
        this.fmtTWRi.setAlignment(Alignment.RIGHT);
        this.fmtTWRi.setBackground(Colour.WHITE);
        this.fmtTWRi.setWrap(true);
        this.fmtTWRi.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWRi.setBorder(Border.NONE, BorderLineStyle.THIN);
        //无边框 投注视中
        this.fmtTWCi = new WritableCellFormat(thinFont, nft);
        this.fmtTWCi.setAlignment(Alignment.CENTRE);
        this.fmtTWCi.setBackground(Colour.WHITE);
        this.fmtTWCi.setWrap(true);
        this.fmtTWCi.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWCi.setBorder(Border.NONE, BorderLineStyle.THIN);
        //千分位 数字
        nft = new NumberFormat("#,##0.00");
        //有边框 投注视左
        this.fmtTWLd_ = new WritableCellFormat(thinFont, nft);
        this.fmtTWLd_.setAlignment(Alignment.LEFT);
        this.fmtTWLd_.setBackground(Colour.WHITE);
        this.fmtTWLd_.setWrap(true);
        this.fmtTWLd_.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWLd_.setBorder(Border.ALL, BorderLineStyle.THIN);
        //有边框 投注视右
        this.fmtTWRd_ = new WritableCellFormat(thinFont, nft);
        this.fmtTWRd_.setAlignment(Alignment.RIGHT);
        this.fmtTWRd_.setBackground(Colour.WHITE);
        this.fmtTWRd_.setWrap(true);
        this.fmtTWRd_.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWRd_.setBorder(Border.ALL, BorderLineStyle.THIN);
        //有边框 投注视中
        this.fmtTWCd_ = new WritableCellFormat(thinFont, nft);
        this.fmtTWCd_.setAlignment(Alignment.CENTRE);
        this.fmtTWCd_.setBackground(Colour.WHITE);
        this.fmtTWCd_.setWrap(true);
        this.fmtTWCd_.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWCd_.setBorder(Border.ALL, BorderLineStyle.THIN);
        //无边框 投注视左
        this.fmtTWLd = new WritableCellFormat(thinFont, nft);
        this.fmtTWLd.setAlignment(Alignment.LEFT);
        this.fmtTWLd.setBackground(Colour.WHITE);
        this.fmtTWLd.setWrap(true);
        this.fmtTWLd.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWLd.setBorder(Border.NONE, BorderLineStyle.THIN);
        //无边框 投注视右
        this.fmtTWRd = new WritableCellFormat(thinFont, nft);
        this.fmtTWRd.setAlignment(Alignment.RIGHT);
        this.fmtTWRd.setBackground(Colour.WHITE);
        this.fmtTWRd.setWrap(true);
        this.fmtTWRd.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWRd.setBorder(Border.NONE, BorderLineStyle.THIN);
        //无边框 投注视中
        this.fmtTWCd = new WritableCellFormat(thinFont, nft);
        this.fmtTWCd.setAlignment(Alignment.CENTRE);
        this.fmtTWCd.setBackground(Colour.WHITE);
        this.fmtTWCd.setWrap(true);
        this.fmtTWCd.setVerticalAlignment(VerticalAlignment.CENTRE);
        this.fmtTWCd.setBorder(Border.NONE, BorderLineStyle.THIN);

    }
}
