/*
 * Renders a report as PDF by building an XSL-FO document as text and handing it to Apache FOP.
 * print lays out the page master, the heading, one section per data table and the footer, then
 * renders into memory and copies the bytes to the stream given to the constructor. getNTList turns
 * title, note and foot rows into borderless tables, and getTabList builds the bordered data table.
 * Both size their columns from pagewide, which print sets before it calls either of them.
 */
package com.ralvafen.pub.rpt;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.fop.apps.Driver;
import org.jdom.Document;
import org.jdom.Element;
import org.xml.sax.InputSource;

public class ReportPdf extends Report {
	
	/**
	 * print writes the finished PDF here, then flushes and closes the stream.
	 */
	private OutputStream out = null;
	/**
	 * Usable body width in centimetres: page width minus the 1cm left and right margins, so 21 - 2
	 * = 19 for portrait and 29.7 - 2 = 27.7 otherwise.
	 */
	private double pagewide = 0.0d;

	public ReportPdf(OutputStream out){
		this.out = out;
	}	
	
	/**
	 * Appends to one StringBuffer in flow order, so the order of appends is the order on the page.
	 * Any exception, from reading the style to running FOP, goes to ExceptionFactory.parse, and
	 * its result is thrown.
	 */
	public void print(Document reportData, Document rptStyle) throws GenericException {
		
		try{
			StringBuffer sb = new StringBuffer();
			ReportStyle style = getStyle(rptStyle);
			ReportHead rptHead = style.getRptHead();
			
			sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?> \n");
			sb.append("<fo:root font-family=\"Arial\" xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"> \n");
			sb.append("<fo:layout-master-set> \n");
			// Only the exact value "vertical" gives a 21cm by 29.7cm portrait page; any other
			// value, null included, gives landscape.
			if("vertical".equals(rptHead.getPrintstyle()))
				sb.append("<fo:simple-page-master master-name=\"all\" page-height=\"29.7cm\" page-width=\"21cm\" margin-top=\"1cm\" margin-bottom=\"1cm\" margin-left=\"1cm\" margin-right=\"1cm\"> \n");
			else
				sb.append("<fo:simple-page-master master-name=\"all\" page-height=\"21cm\" page-width=\"29.7cm\" margin-top=\"1cm\" margin-bottom=\"1cm\" margin-left=\"1cm\" margin-right=\"1cm\"> \n");
			sb.append("<fo:region-body margin-top=\"1cm\" margin-bottom=\"1cm\"/> \n");
			sb.append("<fo:region-before extent=\"1cm\"/> \n");
			sb.append("<fo:region-after extent=\"1cm\"/> \n");
			sb.append("</fo:simple-page-master> \n");
			sb.append("</fo:layout-master-set> \n");
			sb.append("<fo:page-sequence master-reference=\"all\"> \n");
			sb.append("<fo:static-content flow-name=\"xsl-region-before\"> \n");
			sb.append("<fo:block line-height=\"10pt\" font-size=\"10pt\" text-align=\"end\"></fo:block> \n");
			sb.append("</fo:static-content> \n");
			sb.append("<fo:static-content flow-name=\"xsl-region-after\"> \n");
			// The footer reads "Page N of M". M is the page of the empty endofdoc block that print
			// appends at the very end of the flow.
			sb.append("<fo:block line-height=\"10pt\" font-size=\"10pt\" text-align=\"center\" padding=\"10pt\">Page <fo:page-number/> of <fo:page-number-citation ref-id=\"endofdoc\"/></fo:block> \n");
			sb.append("</fo:static-content> \n");
			sb.append("<fo:flow flow-name=\"xsl-region-body\"> \n");
			
            sb.append("<fo:block  font-size=\"24pt\" line-height=\"10pt\" vertical-align=\"top\" text-align-last=\"center\" space-before.optimum=\"10pt\"> \n");
            sb.append(rptHead.getName());
            sb.append("</fo:block> \n");
            if(rptHead.getSubname() != null){
	            sb.append("<fo:block  font-size=\"20pt\" line-height=\"20pt\" vertical-align=\"top\" text-align-last=\"center\" space-before.optimum=\"10pt\"> \n");
	            sb.append(rptHead.getSubname());
	            sb.append("</fo:block> \n");
            }			
            // A white dot on a tall line works as a vertical spacer under the heading; the same
            // block separates the data tables below.
            sb.append("<fo:block font-size=\"18pt\" line-height=\"40pt\" color=\"#FFFFFF\">.</fo:block> \n");
			
			if("vertical".equals(rptHead.getPrintstyle()))
				pagewide = 19.0d;
			else
				pagewide = 27.7d;
			
			ReportBody rptBody = style.getRptBody();
			
			Element data = reportData.getRootElement();
			List crTable = data.getChildren("table");
			
			// Each table element in the data, in document order, is paired by its name attribute
			// with a style sub-body. It is printed as title rows, then the table, then note rows.
			for(int i=0; i<crTable.size(); i++){
				Element table = (Element)crTable.get(i);
				String sbName = table.getAttributeValue("name");
				System.out.println("---"+sbName+"--");
				
				ReportSubBody rptSubBody = rptBody.findSubBody(sbName);

				List titlerows = rptSubBody.getTitleRows();
				if(titlerows.size() > 0)
					sb.append(getNTList(titlerows).toString());
				
				List tableheadrows = rptSubBody.getTableHeadRows();
				List tablebodyrows = rptSubBody.getTableBodyRows();
				List datarows = table.getChildren("row");
				// Body rows are printed only when the style also defines head rows.
				if(tableheadrows.size() > 0)
					sb.append(getTabList(tableheadrows,tablebodyrows,datarows).toString());
				
				List noterows = rptSubBody.getNoteRows();
				if(noterows.size() > 0)
					sb.append(getNTList(noterows).toString());
				
	            sb.append("<fo:block font-size=\"18pt\" line-height=\"30pt\" color=\"#FFFFFF\">.</fo:block> \n");
			}
			
			ReportFoot rptFoot = style.getRptFoot();
			List footrows = rptFoot.getFootRows();
			if(footrows.size() > 0)
				sb.append(getNTList(footrows).toString());
			
            // Target of the footer's page-number-citation. It must stay last in the flow so that
            // its page number is the total page count.
            sb.append("<fo:block id=\"endofdoc\"></fo:block> \n");
            sb.append("</fo:flow> \n");
            sb.append("</fo:page-sequence> \n");
            sb.append("</fo:root> \n");			
            
            // The FO text is encoded as UTF-8 to match the declared encoding. The PDF is rendered
            // into memory first.
            ByteArrayOutputStream outByte = new ByteArrayOutputStream();
            ByteArrayInputStream inByte = new ByteArrayInputStream(sb.toString().getBytes("utf-8"));
        	InputSource is = new InputSource(inByte);
        	
        	Driver driver = new Driver(is, outByte);
        	driver.setRenderer(Driver.RENDER_PDF);
        	driver.run();
        	
        	// Bytes reach out only after rendering has finished, so a failed render writes
        	// nothing.
        	out.write(outByte.toByteArray());
        	out.flush();
        	out.close();
            return;
		}catch(Exception ex){
			throw ExceptionFactory.parse(ex);
		}
	}
	
	/**
	 * Lays out rows as a borderless table with bold 10pt text, white by default, between two small
	 * white-dot spacers. An empty list gives an empty buffer.
	 */
	private StringBuffer getNTList(List info ) throws GenericException{
		try{
			StringBuffer sb = new StringBuffer();
			if(info.size() > 0){
				
				sb.append("<fo:block font-size=\"10pt\" line-height=\"5pt\" color=\"#FFFFFF\">.</fo:block> \n");
				
				sb.append("<fo:table table-layout=\"fixed\" space-before.optimum=\"4pt\" border-collapse=\"separate\"  text-align=\"center\"  border-style=\"none\" > \n");

				HashMap titleCW = new HashMap();
				int n_cols = 0;
				
				// The first row alone fixes the column count: the sum of its cells' column spans.
				ReportRow c1Row = (ReportRow)info.get(0);
				List c1Cells = c1Row.getCellList();
				for(int c1=0; c1<c1Cells.size(); c1++){
					ReportCell c1Cell = (ReportCell)c1Cells.get(c1);
					n_cols += c1Cell.getColumnspan();
				}
				for(int c2=1; c2<=n_cols; c2++)
					titleCW.put(""+c2,"10");
				
				// cellNo ends on the last column a cell covers. Only single-span cells adjust a
				// weight, raising the default 10 to the cell's width when that is larger. Example:
				// spans 1,2,1 with widths 30 and 5 on the single-span cells give weights
				// 30,10,10,10.
				int cellNo = 0;
				for(int k=0; k<c1Cells.size(); k++){
					ReportCell rptCell = (ReportCell)c1Cells.get(k);
					cellNo += rptCell.getColumnspan();
					if(rptCell.getColumnspan()==1){
						int cellWidth =  Integer.parseInt((String)titleCW.get(""+cellNo));
						cellWidth = cellWidth>rptCell.getWidth() ? cellWidth: rptCell.getWidth();
						titleCW.put(""+cellNo, ""+cellWidth);
					}
				}
				double maxsum = 0.0d;
				for(int c3=1; c3<=n_cols; c3++){
					int cw =  Integer.parseInt((String)titleCW.get(""+c3));
					maxsum += cw;
				}
				
				// Each weight becomes its share of pagewide. With weights 30,10,10,10 (sum 60) on
				// a portrait page, column 1 gets 30/60 * 19 = 9.5cm and the others about 3.17cm
				// each.
				for(int c4=1; c4<=n_cols; c4++){
					int cw =  Integer.parseInt((String)titleCW.get(""+c4));
					String wide = ((double)cw/maxsum * pagewide)+"cm";
					sb.append("<fo:table-column column-width=\""+wide+"\"/> \n");
				}
				 
				sb.append("<fo:table-body> \n");
				for(int j=0; j<info.size(); j++){
					ReportRow rptRow = (ReportRow)info.get(j);
					List titlecells = rptRow.getCellList();
					sb.append("<fo:table-row font-weight=\"bold\" font-size=\"10pt\" border-style=\"none\"> \n");
					for(int k=0; k<titlecells.size(); k++){
						ReportCell rptCell = (ReportCell)titlecells.get(k);
						sb.append("<fo:table-cell border-color=\"black\" border-width=\"0.2pt\" border-style=\"none\" number-columns-spanned=\""+rptCell.getColumnspan()+"\" number-rows-spanned=\""+rptCell.getRowspan()+"\" "
								+ "background-color=\""+(rptCell.getBcolor() != null ? rptCell.getBcolor():"#FFFFFF")+"\"> \n");
						sb.append("<fo:block text-align=\""+rptCell.getAlign()+"\" > \n");
						sb.append(rptCell.getContent());
						sb.append("</fo:block></fo:table-cell> \n");
					}
					sb.append("</fo:table-row> \n");
				}
				sb.append("</fo:table-body> \n");
				sb.append("</fo:table> \n");

				sb.append("<fo:block font-size=\"10pt\" line-height=\"5pt\" color=\"#FFFFFF\">.</fo:block> \n");
			}
			return sb;
		}catch(Exception ex){
			throw ExceptionFactory.parse(ex);
		}
	}
	
	/**
	 * Builds the bordered table. Head rows go into an fo:table-header, grey by default, and each
	 * data row element is rendered through a matching body template row. Columns are sized as in
	 * getNTList, from the first head row.
	 */
	private StringBuffer getTabList(List head, List body, List data) throws GenericException{
		try{
			StringBuffer sb = new StringBuffer();
			if(head.size() > 0){

				sb.append("<fo:table table-layout=\"fixed\" space-before.optimum=\"4pt\" border-collapse=\"separate\"  text-align=\"center\"  border-width=\"0.5pt\" border-style=\"solid\" > \n");

				HashMap titleCW = new HashMap();
				int n_cols = 0;
				
				ReportRow c1Row = (ReportRow)head.get(0);
				List c1Cells = c1Row.getCellList();
				for(int c1=0; c1<c1Cells.size(); c1++){
					ReportCell c1Cell = (ReportCell)c1Cells.get(c1);
					n_cols += c1Cell.getColumnspan();
				}
				for(int c2=1; c2<=n_cols; c2++)
					titleCW.put(""+c2,"10");

				int cellNo = 0;
				for(int k=0; k<c1Cells.size(); k++){
					ReportCell rptCell = (ReportCell)c1Cells.get(k);
					cellNo += rptCell.getColumnspan();
					if(rptCell.getColumnspan()==1){
						int cellWidth =  Integer.parseInt((String)titleCW.get(""+cellNo));
						cellWidth = cellWidth>rptCell.getWidth() ? cellWidth: rptCell.getWidth();
						titleCW.put(""+cellNo, ""+cellWidth);
					}
				}
				double maxsum = 0.0d;
				for(int c3=1; c3<=n_cols; c3++){
					int cw =  Integer.parseInt((String)titleCW.get(""+c3));
					maxsum += cw;
				}
				
				for(int c4=1; c4<=n_cols; c4++){
					int cw =  Integer.parseInt((String)titleCW.get(""+c4));
					String wide = ((double)cw/maxsum * pagewide)+"cm";
					sb.append("<fo:table-column column-width=\""+wide+"\"/> \n");
				}
				 
				sb.append("<fo:table-header>");
				for(int j=0; j<head.size(); j++){
					ReportRow rptRow = (ReportRow)head.get(j);
					List titlecells = rptRow.getCellList();
					sb.append("<fo:table-row font-weight=\"bold\" font-size=\"13pt\" border-width=\"0.5pt\" border-style=\"solid\"> \n");
					for(int k=0; k<titlecells.size(); k++){
						ReportCell rptCell = (ReportCell)titlecells.get(k);
						sb.append("<fo:table-cell border-color=\"black\" border-width=\"0.2pt\" border-style=\"solid\" number-columns-spanned=\""+rptCell.getColumnspan()+"\" number-rows-spanned=\""+rptCell.getRowspan()+"\" "
								+ "background-color=\""+(rptCell.getBcolor() != null ? rptCell.getBcolor():"#CCCCCC")+"\"> \n");
						sb.append("<fo:block text-align=\""+rptCell.getAlign()+"\" > \n");
						sb.append(rptCell.getContent());
						sb.append("</fo:block></fo:table-cell> \n");
					}
					sb.append("</fo:table-row> \n");
				}
				sb.append("</fo:table-header> \n");

				sb.append("<fo:table-body> \n");
				for(int r=0; r<data.size(); r++){
					
					Element datarow = (Element)data.get(r);
										
					// The body templates are tried in order. Each template cell's content names a
					// child of the data row, and the first missing child stops that template. The
					// first template whose first cell is found is used, which ends the search. A
					// data row that matches no template adds no row.
					boolean isfind = false;
					for(int j=0; j<body.size() && !isfind; j++){
						// Cells collect in a separate buffer, so nothing enters the table until a
						// template has matched.
						StringBuffer sb_tmp = new StringBuffer();
						ReportRow rptRow = (ReportRow)body.get(j);

						List tablebodycells = rptRow.getCellList();
						
						for(int k=0; k<tablebodycells.size(); k++){
							ReportCell rptCell = (ReportCell)tablebodycells.get(k);
							String dataCell = datarow.getChildText(rptCell.getContent());
							if(dataCell == null)
								break;
							else
								isfind = true;
							
							// The literal text "null" becomes zero. The number goes to
							// getPrecision with 0 for integer and 2 for float, and non-numeric
							// text makes Double.parseDouble throw.
							if("integer".equals(rptCell.getContentType())){
								dataCell = "null".equals(dataCell) ? "0":dataCell;
								sb_tmp.append("<fo:table-cell border-color=\"black\" border-width=\"0.2pt\" border-style=\"solid\" text-align=\""+rptCell.getAlign()+"\" "
										+ "number-columns-spanned=\""+rptCell.getColumnspan()+"\" number-rows-spanned=\""+rptCell.getRowspan()+"\" "
										+ "background-color=\""+(rptCell.getBcolor() != null ? rptCell.getBcolor():"#FFFFFF")+"\"> \n");
								sb_tmp.append("<fo:block end-indent=\"3pt\" "+( "true".equals(rptCell.getFontbold()) ? " font-weight=\"bold\" font-size=\"13pt\"":"")+"> \n");
								sb_tmp.append(getPrecision(Double.parseDouble(dataCell), 0));
								sb_tmp.append("</fo:block> \n");
							}else if("float".equals(rptCell.getContentType())){
								dataCell = "null".equals(dataCell) ? "0.00":dataCell;
								sb_tmp.append("<fo:table-cell border-color=\"black\" border-width=\"0.2pt\" border-style=\"solid\" text-align=\""+rptCell.getAlign()+"\" "
										+ "number-columns-spanned=\""+rptCell.getColumnspan()+"\" number-rows-spanned=\""+rptCell.getRowspan()+"\" "
										+ "background-color=\""+(rptCell.getBcolor() != null ? rptCell.getBcolor():"#FFFFFF")+"\"> \n");
								sb_tmp.append("<fo:block end-indent=\"3pt\" "+( "true".equals(rptCell.getFontbold()) ? " font-weight=\"bold\" font-size=\"13pt\"":"")+"> \n");
								sb_tmp.append(getPrecision(Double.parseDouble(dataCell), 2));
								sb_tmp.append("</fo:block> \n");
							}else{
								dataCell = "null".equals(dataCell) ? "":dataCell;
								sb_tmp.append("<fo:table-cell border-color=\"black\" border-width=\"0.2pt\" border-style=\"solid\" text-align=\""+rptCell.getAlign()+"\" "
										+ "number-columns-spanned=\""+rptCell.getColumnspan()+"\" number-rows-spanned=\""+rptCell.getRowspan()+"\" "
										+ "background-color=\""+(rptCell.getBcolor() != null ? rptCell.getBcolor():"#FFFFFF")+"\"> \n");
								// An empty value still gets a dot coloured like the cell
								// background, so the cell holds a line of content but shows
								// nothing.
								if("".equals(dataCell))
									sb_tmp.append("<fo:block start-indent=\"3pt\" color=\""+(rptCell.getBcolor()!=null ? rptCell.getBcolor():"#FFFFFF")+"\">.</fo:block> \n");
								else{
									// CDATA keeps characters such as < and & in the data as text,
									// not FO markup.
									sb_tmp.append("<fo:block start-indent=\"3pt\" "+( "true".equals(rptCell.getFontbold()) ? " font-weight=\"bold\" font-size=\"13pt\"":"")+" >"
											+ "<![CDATA["+dataCell+"]]>"
											+ "</fo:block> \n");
								}
							}
							sb_tmp.append("</fo:table-cell> \n");
						}
						
						if(isfind){
							sb.append("<fo:table-row space-before.optimum=\"3pt\" font-size=\"10pt\"> \n");
							sb.append(sb_tmp.toString());
							sb.append("</fo:table-row> \n");
						}
							
					}
				}
				sb.append("</fo:table-body> \n");
				
				sb.append("</fo:table> \n");
			}
			return sb;
		}catch(Exception ex){
			throw ExceptionFactory.parse(ex);
		}
	}

}
