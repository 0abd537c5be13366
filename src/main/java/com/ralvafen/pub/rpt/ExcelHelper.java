package com.ralvafen.pub.rpt;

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

/**
 * Wraps one JExcelApi sheet and a "current format" that every later writeLabel and writeNumber
 * call uses until setFmt changes it, so the order of calls matters.
 */
public class ExcelHelper {

	/**
	 * Keys accepted by setFmt(String); any other string leaves the current format unchanged.
	 */
	public final static String RptName = "RptName";
	public final static String RptSubName = "RptSubName";
	public final static String Note = "Note";
	
	// Main object
	private WritableSheet wk = null; 
	/**
	 * Always points at one of the shared formats below and is never copied, so every cell written
	 * with the same format shares one object.
	 */
	private WritableCellFormat fmt = null;
	
	// Cell Format
	private WritableCellFormat fmtRptName = null;
	private WritableCellFormat fmtSubRptName = null;
	private WritableCellFormat fmtNote = null;
	private WritableCellFormat fmtTWL = null;
	private WritableCellFormat fmtBGC_ = null;
	private WritableCellFormat fmtBWC = null;
	private WritableCellFormat fmtBWC_ =null;
	private WritableCellFormat fmtTWL_ = null;
	private WritableCellFormat fmtTWR_ = null;
	private WritableCellFormat fmtTWC_ = null;
	private WritableCellFormat fmtTWR = null;
	private WritableCellFormat fmtTWC = null;
	private WritableCellFormat fmtTWLi_ = null;
	private WritableCellFormat fmtTWRi_ = null;
	private WritableCellFormat fmtTWCi_ = null;
	private WritableCellFormat fmtTWLi = null;
	private WritableCellFormat fmtTWRi = null;
	private WritableCellFormat fmtTWCi = null;
	private WritableCellFormat fmtTWLd_ = null;
	private WritableCellFormat fmtTWRd_ = null;
	private WritableCellFormat fmtTWCd_ = null;
	private WritableCellFormat fmtTWLd = null;
	private WritableCellFormat fmtTWRd = null;
	private WritableCellFormat fmtTWCd = null;

	/**
	 * Construct 
	 * @param wb - WritableWorkbook
	 * @param wsName - Worksheet name
	 * @throws WriteException
	 */
	public ExcelHelper(WritableWorkbook wb, String wsName ) throws WriteException { 

		// The new sheet goes in at index 0, so each helper built on the same workbook pushes
		// earlier sheets one place to the right.
		wk = wb.createSheet(wsName, 0);

		// Create related cell format
		createFormat();

		// Set initial cell Format	
		fmt = fmtTWL_;
	}

	/**
	 * write label to specified cell
	 * @param labelName - label name
	 * @param x - column
	 * @param y - row
	 * @param width - merge column num
	 * @param height - merge row num
	 * @throws WriteException
	 */
	public void writeLabel( String labelName, int x, int y, int width, int height ) throws WriteException {

		// Negative positions and empty spans are dropped with no exception, so a caller never
		// learns that nothing was written.
		if( x<0 || y<0 || width<=0 || height<=0 ) 
			return;
		
		// The value goes only in the top-left cell of the span, because merging keeps just that
		// cell's content.
		Label lblColumn = null;

		// to merge cell
		if( width!=1 || height!=1 ) 
			wk.mergeCells( x, y, x+width-1, y+height-1 );

		// Create and add label
		lblColumn = new Label( x, y, labelName, fmt );
		wk.addCell( lblColumn );
	}

	/**
	 * write number to specified cell
	 * @param numberData - number to be written
	 * @param x - column
	 * @param y - row
	 * @param width - merge column num
	 * @param height - merge row num
	 * @throws WriteException
	 */
	public void writeNumber( double numberData, int x, int y, int width, int height ) throws WriteException {

		// Same silent guard as in writeLabel.
		if( x<0 || y<0 || width<=0 || height<=0 ) 
			return;
		
		// With width 3 and height 2 at (x=1, y=4), the merge covers columns 1..3 and rows 4..5.
		jxl.write.Number numColumn = null;

		// to merge cell
		if( width!=1 || height!=1 ) 
			wk.mergeCells( x, y, x+width-1, y+height-1 );

		// Create and add number
		numColumn = new jxl.write.Number( x, y, numberData, fmt );
		wk.addCell( numColumn );
	}

	/**
	 * set cell width
	 * @param num - column to be set width
	 * @param width - width num
	 * @throws WriteException
	 */
	public void setColumnWidth( int num, int width ) throws WriteException {

		// A zero or negative width, or a negative column, leaves the column as it is without any
		// error.
		if( num<0 || width<=0 ) 
			return;

		wk.setColumnView( num, width );
	}

	/**
	 * Picks the current format from the cell's kind, type, boldness, border and alignment. Every
	 * value is compared with the literal on the left, so a null attribute never throws; it just
	 * falls to the else branch.
	 */
	public void setFmt(ReportCell rptCell) {

		String kind = rptCell.getKind();

		// Column titles always use bold centred text. Only the exact border value "solid" adds a
		// border, and only the exact background "#FFFFFF" gives white; any other colour, including
		// none at all, gives gray.
		if( ReportCell.ColumnCell.equals( kind ) ) {
			if( "solid".equals(rptCell.getBorder()))
				fmt = "#FFFFFF".equals( rptCell.getBcolor() ) ? fmtBWC_ : fmtBGC_;
			else
				fmt = fmtBWC;			
		}
		else if ( ReportCell.DataCell.equals( kind ) ) {
			String cellType =  rptCell.getContentType();
			// Only the exact value "false" gives normal weight. A missing font-bold attribute
			// therefore falls to the bold branch and produces a bold centred string-style header
			// format, not a number format.
			if( "integer".equals( cellType ) )  {
				if ( "false".equals( rptCell.getFontbold() ) ) {
					// Any align value other than "left" or "right" gives centred, which also
					// matches ReportCell's default of "center".
					if( "solid".equals(rptCell.getBorder()))
						if( "left".equals(rptCell.getAlign()))
							fmt = fmtTWLi_;
						else if( "right".equals(rptCell.getAlign()))
							fmt = fmtTWRi_;
						else
							fmt = fmtTWCi_;
					else {
						if( "left".equals(rptCell.getAlign()))
							fmt = fmtTWLi;
						else if( "right".equals(rptCell.getAlign()))
							fmt = fmtTWRi;
						else
							fmt = fmtTWCi;
					}
				}
				else {
					if( "solid".equals(rptCell.getBorder()))
						fmt = "#FFFFFF".equals( rptCell.getBcolor() ) ? fmtBWC_ : fmtBGC_;
					else
						fmt = fmtBWC;
				}
			}
			else if ( "float".equals( cellType ) ) {
				if ( "false".equals( rptCell.getFontbold() ) ) {
					if( "solid".equals(rptCell.getBorder()))
						if( "left".equals(rptCell.getAlign()))
							fmt = fmtTWLd_;
						else if( "right".equals(rptCell.getAlign()))
							fmt = fmtTWRd_;
						else
							fmt = fmtTWCd_;
					else {
						if( "left".equals(rptCell.getAlign()))
							fmt = fmtTWLd;
						else if( "right".equals(rptCell.getAlign()))
							fmt = fmtTWRd;
						else
							fmt = fmtTWCd;
					}
				}
				else {
					if( "solid".equals(rptCell.getBorder()))
						fmt = "#FFFFFF".equals( rptCell.getBcolor() ) ? fmtBWC_ : fmtBGC_;
					else
						fmt = fmtBWC;
				}					
			}
			else  {
				// Any data type other than "integer" or "float", including the default "string",
				// uses the text formats that have no number pattern.
				if ( "false".equals( rptCell.getFontbold() ) ) {
					if( "solid".equals(rptCell.getBorder()) )
						if( "left".equals(rptCell.getAlign()))
							fmt = fmtTWL_;
						else if( "right".equals(rptCell.getAlign()))
							fmt = fmtTWR_;
						else
							fmt = fmtTWC_;
					else {
						if( "left".equals(rptCell.getAlign()))
							fmt = fmtTWL;
						else if( "right".equals(rptCell.getAlign()))
							fmt = fmtTWR;
						else
							fmt = fmtTWC;
					}
				}
				else {
					if( "solid".equals(rptCell.getBorder()))
						fmt = "#FFFFFF".equals( rptCell.getBcolor() ) ? fmtBWC_ : fmtBGC_;
					else
						fmt = fmtBWC;
				}
			}
		}
		else {
			// Description cells and unknown kinds are left aligned with no border.
			fmt = fmtTWL;
		}
	}

	/**
	 * An unknown type keeps the previous format rather than resetting it.
	 */
	public void setFmt(String type) {
		if( RptName.equals(type) ) 
			fmt = fmtRptName;
		else if( RptSubName.equals(type) ) 
			fmt = fmtSubRptName;
		else if( Note.equals(type) ) 
			fmt = fmtNote;		
	}

	/*
	 * Generate serial Cell Format
	 * 	RptName: bold - 14
	 * 	SubRptName: bold - 12
	 * 	B: bold - 10
	 * 	T: normal - 10
	 * 	W / G: white / gray background; L / R / C: alignment
	 * 	i / d: integer / float number format
	 * 	trailing _: with solid border line
	 */
	private void createFormat() throws WriteException {

		// Naming key for the formats: B is bold 10, T is normal 10, W or G is a white or gray
		// background, L, R or C is the alignment, i or d adds an integer or two-decimal number
		// pattern, and a trailing _ adds a thin border on all sides.
		WritableFont rptNameFont = null;
		WritableFont rptSubNameFont = null;
		WritableFont thinFont = null;
		WritableFont boldFont = null;

		rptNameFont = new WritableFont( WritableFont.ARIAL );
		rptNameFont.setBoldStyle(WritableFont.BOLD);
		rptNameFont.setPointSize(14);

		rptSubNameFont = new WritableFont( WritableFont.ARIAL );
		rptSubNameFont.setBoldStyle(WritableFont.BOLD);
		rptSubNameFont.setPointSize(12);

		boldFont = new WritableFont( WritableFont.ARIAL );
		boldFont.setBoldStyle(WritableFont.BOLD);
		boldFont.setPointSize(10);

		thinFont = new WritableFont( WritableFont.ARIAL );			
		thinFont.setPointSize(10);					

		// Format for report name
		fmtRptName = new WritableCellFormat( rptNameFont );
		fmtRptName.setAlignment( Alignment.LEFT );
		fmtRptName.setBackground( Colour.WHITE );
		fmtRptName.setWrap(true);
		fmtRptName.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtRptName.setBorder( Border.NONE, BorderLineStyle.THIN );

		// Format for sub report name		
		fmtSubRptName = new WritableCellFormat( rptSubNameFont );
		fmtSubRptName.setAlignment( Alignment.LEFT );
		fmtSubRptName.setBackground( Colour.WHITE );
		fmtSubRptName.setWrap(true);
		fmtSubRptName.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtSubRptName.setBorder( Border.NONE, BorderLineStyle.THIN );

		// Format for TWL + non-border (Note)
		fmtTWL = new WritableCellFormat( thinFont );
		fmtTWL.setAlignment( Alignment.LEFT );
		fmtTWL.setBackground( Colour.WHITE );
		fmtTWL.setWrap(true);
		fmtTWL.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWL.setBorder( Border.NONE, BorderLineStyle.THIN );
		
		// Format for note
		fmtNote = fmtTWL;		

		// Format for bold centre with solid border with Gray background
		fmtBGC_ = new WritableCellFormat( boldFont );
		fmtBGC_.setAlignment( Alignment.CENTRE );
		fmtBGC_.setBackground( Colour.GRAY_25 );
		fmtBGC_.setWrap(true);
		fmtBGC_.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtBGC_.setBorder( Border.ALL, BorderLineStyle.THIN );

		// Format for bold centre + non-border with White background
		fmtBWC = new WritableCellFormat( boldFont );
		fmtBWC.setAlignment( Alignment.CENTRE );
		fmtBWC.setBackground( Colour.WHITE );
		fmtBWC.setWrap(true);
		fmtBWC.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtBWC.setBorder( Border.NONE, BorderLineStyle.THIN );
		
		// Format for bold centre with solid border with White background
		fmtBWC_ = new WritableCellFormat( boldFont );
		fmtBWC_.setAlignment( Alignment.CENTRE );
		fmtBWC_.setBackground( Colour.WHITE );
		fmtBWC_.setWrap(true);
		fmtBWC_.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtBWC_.setBorder( Border.ALL, BorderLineStyle.THIN );
		
		// Format for TWL with solid border
		fmtTWL_ = new WritableCellFormat( thinFont );
		fmtTWL_.setAlignment( Alignment.LEFT );
		fmtTWL_.setBackground( Colour.WHITE );
		fmtTWL_.setWrap( true );
		fmtTWL_.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWL_.setBorder( Border.ALL, BorderLineStyle.THIN );
		
		// Format for TWR with solid border
		fmtTWR_ = new WritableCellFormat( thinFont );
		fmtTWR_.setAlignment( Alignment.RIGHT );
		fmtTWR_.setBackground( Colour.WHITE );
		fmtTWR_.setWrap( true );
		fmtTWR_.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWR_.setBorder( Border.ALL, BorderLineStyle.THIN );
		
		// Format for TWC with solid border
		fmtTWC_ = new WritableCellFormat( thinFont );
		fmtTWC_.setAlignment( Alignment.CENTRE );
		fmtTWC_.setBackground( Colour.WHITE );
		fmtTWC_.setWrap( true );
		fmtTWC_.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWC_.setBorder( Border.ALL, BorderLineStyle.THIN );
		
		// Format for TWR + non-border
		fmtTWR = new WritableCellFormat( thinFont );
		fmtTWR.setAlignment( Alignment.RIGHT );
		fmtTWR.setBackground( Colour.WHITE );
		fmtTWR.setWrap( true );
		fmtTWR.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWR.setBorder( Border.NONE, BorderLineStyle.THIN );
		
		// Format for TWC + non-border
		fmtTWC = new WritableCellFormat( thinFont );
		fmtTWC.setAlignment( Alignment.CENTRE );
		fmtTWC.setBackground( Colour.WHITE );
		fmtTWC.setWrap( true );
		fmtTWC.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWC.setBorder( Border.NONE, BorderLineStyle.THIN );

		// Format for integer 
		NumberFormat nft = new NumberFormat( "#,##0" );
		
		// Format for Integer TWL with solid border  
		fmtTWLi_ = new WritableCellFormat( thinFont, nft );
		fmtTWLi_.setAlignment( Alignment.LEFT );
		fmtTWLi_.setBackground( Colour.WHITE );
		fmtTWLi_.setWrap(true);
		fmtTWLi_.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWLi_.setBorder( Border.ALL, BorderLineStyle.THIN );
		
		// Format for Integer TWR with solid border
		fmtTWRi_ = new WritableCellFormat( thinFont, nft );
		fmtTWRi_.setAlignment( Alignment.RIGHT );
		fmtTWRi_.setBackground( Colour.WHITE );
		fmtTWRi_.setWrap(true);
		fmtTWRi_.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWRi_.setBorder( Border.ALL, BorderLineStyle.THIN );

		// Format for Integer TWC with solid border   
		fmtTWCi_ = new WritableCellFormat( thinFont, nft );
		fmtTWCi_.setAlignment( Alignment.CENTRE );
		fmtTWCi_.setBackground( Colour.WHITE );
		fmtTWCi_.setWrap(true);
		fmtTWCi_.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWCi_.setBorder( Border.ALL, BorderLineStyle.THIN );

		// Format for Integer TWL + non-border  
		fmtTWLi = new WritableCellFormat( thinFont, nft );
		fmtTWLi.setAlignment( Alignment.LEFT );
		fmtTWLi.setBackground( Colour.WHITE );
		fmtTWLi.setWrap(true);
		fmtTWLi.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWLi.setBorder( Border.NONE, BorderLineStyle.THIN );
	
		// Format for Integer TWR + non-border
		fmtTWRi = new WritableCellFormat( thinFont, nft );
		fmtTWRi.setAlignment( Alignment.RIGHT );
		fmtTWRi.setBackground( Colour.WHITE );
		fmtTWRi.setWrap(true);
		fmtTWRi.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWRi.setBorder( Border.NONE, BorderLineStyle.THIN );
		
		// Format for Integer TWC + non-border   
		fmtTWCi = new WritableCellFormat( thinFont, nft );
		fmtTWCi.setAlignment( Alignment.CENTRE );
		fmtTWCi.setBackground( Colour.WHITE );
		fmtTWCi.setWrap(true);
		fmtTWCi.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWCi.setBorder( Border.NONE, BorderLineStyle.THIN );

		// Format for float 
		nft = new NumberFormat( "#,##0.00" );
		
		// Format for float TWL with solid border
		fmtTWLd_ = new WritableCellFormat( thinFont, nft );
		fmtTWLd_.setAlignment( Alignment.LEFT );
		fmtTWLd_.setBackground( Colour.WHITE );
		fmtTWLd_.setWrap(true);
		fmtTWLd_.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWLd_.setBorder( Border.ALL, BorderLineStyle.THIN );
		
		// Format for float TWR with solid border 
		fmtTWRd_ = new WritableCellFormat( thinFont, nft );
		fmtTWRd_.setAlignment( Alignment.RIGHT );
		fmtTWRd_.setBackground( Colour.WHITE );
		fmtTWRd_.setWrap(true);
		fmtTWRd_.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWRd_.setBorder( Border.ALL, BorderLineStyle.THIN );
		
		// Format for float TWC with solid border
		fmtTWCd_ = new WritableCellFormat( thinFont, nft );
		fmtTWCd_.setAlignment( Alignment.CENTRE );
		fmtTWCd_.setBackground( Colour.WHITE );
		fmtTWCd_.setWrap(true);
		fmtTWCd_.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWCd_.setBorder( Border.ALL, BorderLineStyle.THIN );
		
		// Format for float TWL + non-border
		fmtTWLd = new WritableCellFormat( thinFont, nft );
		fmtTWLd.setAlignment( Alignment.LEFT );
		fmtTWLd.setBackground( Colour.WHITE );
		fmtTWLd.setWrap(true);
		fmtTWLd.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWLd.setBorder( Border.NONE, BorderLineStyle.THIN );
		
		// Format for float TWR + non-border
		fmtTWRd = new WritableCellFormat( thinFont, nft );
		fmtTWRd.setAlignment( Alignment.RIGHT );
		fmtTWRd.setBackground( Colour.WHITE );
		fmtTWRd.setWrap(true);
		fmtTWRd.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWRd.setBorder( Border.NONE, BorderLineStyle.THIN );
		
		// Format for float TWC + non-border 
		fmtTWCd = new WritableCellFormat( thinFont, nft );
		fmtTWCd.setAlignment( Alignment.CENTRE );
		fmtTWCd.setBackground( Colour.WHITE );
		fmtTWCd.setWrap(true);
		fmtTWCd.setVerticalAlignment( VerticalAlignment.CENTRE );
		fmtTWCd.setBorder( Border.NONE, BorderLineStyle.THIN );		
	}

}
