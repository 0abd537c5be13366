/*
 * Renders a report-data document into an Excel workbook through ExcelHelper, laid out by a report
 * style. print first sizes the columns from the style and writes the report name and optional
 * subtitle. For each data table in order it then writes the title rows, the heading and data rows,
 * and the note rows, followed by the style's foot rows, and finally writes and closes the
 * workbook. The row writers share rowHM, which maps each column index to how many more rows a
 * rowspan from above still covers; print resets it to zero before every section. Because print
 * closes the workbook, each instance renders one report into the stream given to the constructor.
 */
package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import jxl.Workbook;
import jxl.write.WritableWorkbook;

import org.jdom.Document;
import org.jdom.Element;

public class ReportExcel extends Report {
	private WritableWorkbook wb = null;
	/**
	 * Keys and values are decimal strings, mapping column index to remaining covered rows. The row
	 * writers read and update it, and print resets it.
	 */
	private HashMap rowHM = null;

	public ReportExcel(OutputStream  out) 
		throws IOException{
		wb = Workbook.createWorkbook(out);
	}
	
    @Override
    public void print( Document reportData, Document rptStyle ) 
    	throws GenericException {
    	try{
    		
    		ReportStyle style = getStyle (rptStyle);
    		ReportHead rptHead = style.getRptHead();
    		// A style without the optional report-header gets the head's defaults.
    		if (rptHead == null) {
    			rptHead = new ReportHead();
    			rptHead.setHead(new Element("report-header"));
    		}
        	
        	ExcelHelper excel = new ExcelHelper( wb, rptHead.getName());
        	
        	// rw_ext is the next free sheet row. The name goes on row 0 and the subtitle, when
        	// present, on row 1. One blank row follows, so content starts on row 3 with a subtitle
        	// and on row 2 without.
        	int rw_num = 0,rw_ext=0;
			HashMap hmCW = setColumnWidth(reportData, style);
		    rowHM = new HashMap();
			// hmCW has keys 0 to size-1, so its size is also the column count used for the title
			// spans and for rowHM.
			for (int i=0;i<hmCW.size();i++){
				int cw = Integer.parseInt((String)hmCW.get(""+i));
				excel.setColumnWidth(i,cw);
			}
			//Report描述
			excel.setFmt("RptName");
			excel.writeLabel(rptHead.getName(),0,0,hmCW.size(),1);
		    rw_ext++;
			//子描述
			if (rptHead.getSubname() != null)	{
				excel.setFmt("RptSubName");
			    excel.writeLabel(rptHead.getSubname(),0,rw_ext,hmCW.size(),1);	
			    rw_ext++;
			}
			
			rw_ext++;
			//Body Part ;
			ReportBody rptBody = style.getRptBody();
		
			Element data = reportData.getRootElement();
			List crTable = data.getChildren("table");
			ReportSubBody rptSubBody;
			for( int i = 0; i < crTable.size(); i++ ) {
				Element table = (Element)crTable.get(i);
				String sbName = table.getAttributeValue("name");
				// Each data table needs a sub-body of the same name in the style, and its rows are
				// laid out from that sub-body's templates.
				rptSubBody = rptBody.findSubBody(sbName) ;
				
				List titlerows = rptSubBody.getTitleRows();
				//Note
				if (titlerows != null && titlerows.size()>0)	{	
				   
					// Clearing every column before a section keeps rowspans from an earlier
					// section from pushing cells to the right.
					for (int r =0 ; r<hmCW.size();r++){
						rowHM.put(""+r,"0");
					}
					rw_ext =  getNTList(titlerows,excel,rw_ext);	
				}
					
				List tableheadrows=rptSubBody.getTableHeadRows();	
		        List tablebodyrows=rptSubBody.getTableBodyRows();
				List datarows = table.getChildren("row");
				
			    // Data rows are written only together with heading rows, because getTabList is
			    // called only when the sub-body has heading rows.
			    if (tableheadrows.size() > 0) {
			    	
			    	for (int r =0 ; r<hmCW.size();r++){
						rowHM.put(""+r,"0");
					}
			        //Table
			        rw_ext = getTabList(tableheadrows,tablebodyrows,datarows,excel,rw_ext);	
			    }
			    List noterows=rptSubBody.getNoteRows();	
				//Note
				if (noterows != null && noterows.size()>0){
					for (int r =0 ; r<hmCW.size();r++){
						rowHM.put(""+r,"0");
					}
				    rw_ext = getNTList(noterows,excel,rw_ext);
				}		
				// A blank row separates each table's block from the next.
				rw_ext++;
			}
			
		//Foot Part	
			ReportFoot rptFoot = style.getRptFoot();
			if(rptFoot != null){		
				List footrows = rptFoot.getFootRows();	
				if (footrows.size()>0){
					for (int r =0 ; r<hmCW.size();r++){
						rowHM.put(""+r,"0");
					}
					rw_ext =  getNTList(footrows,excel,rw_ext);	
				}
			}

			// The workbook is written and closed here, so print can run once per instance.
			wb.write();
			wb.close();

    	}catch(Exception ex) {
			throw ExceptionFactory.parse(ex);
		}
    }    
   
    /**
     * Derives column widths from the first row of a list only. The column count is the sum of its
     * cells' spans, and every column starts at width 10. A cell spanning one column raises its
     * column to its own width if that is larger. Example: spans 1 (width 25), 2 and 1 (width 5)
     * give 4 columns with widths 25, 10, 10, 10; the spanned columns keep 10.
     */
    private HashMap getColumnNum(List info)
		throws GenericException{
		try{
			
			HashMap titleCW = new HashMap();
			int n_cols=0;
			
			ReportRow c1Row = (ReportRow)info.get(0);
			List c1Cells = c1Row.getCellList();
			
			for(int c1 = 0; c1 < c1Cells.size(); c1++) {
				ReportCell c1Cell = (ReportCell)c1Cells.get(c1);
				n_cols += c1Cell.getColumnspan();			
			}
			// 先将所有列宽都设定为10；
			for(int c2 = 0; c2 < n_cols; c2++){
			    titleCW.put(""+c2,"10");
			}
			
			int cellWidth=0,cellNo=0;
		    for(int k = 0; k < c1Cells.size(); k++) {
		    	ReportCell rptCell = (ReportCell)c1Cells.get(k);
		    	if (rptCell.getColumnspan() == 1 ) {
		    		cellWidth = Integer.parseInt((String)titleCW.get(""+cellNo));
		    		cellWidth = cellWidth>rptCell.getWidth()?
				       	   cellWidth:rptCell.getWidth();
		    		titleCW.put(""+cellNo,""+cellWidth);
		    	}
				cellNo +=rptCell.getColumnspan();					
		    }
			return titleCW ;
	    }catch(Exception ex) {
			throw ExceptionFactory.parse(ex);
		}
	}
	
	
	/**
	 * Chooses the first-row layout with the most columns across all sections and the foot. It
	 * replaces the map wholesale rather than merging widths, and on a tie the earlier layout stays
	 * because the comparison is strict.
	 */
	private HashMap setColumnWidth(Document reportData, ReportStyle style)
		throws GenericException{
		try{
			
		    style.getRptHead();
			  
					//Body Part;
			ReportBody rptBody = style.getRptBody();
			Element data = reportData.getRootElement();
			List crTable = data.getChildren("table");
			ReportSubBody rptSubBody;
			HashMap hmClmWidth = new HashMap();
			for( int i = 0; i < crTable.size(); i++ ) {
			    Element table = (Element)crTable.get(i);
				String sbName = table.getAttributeValue("name");
                
				rptSubBody = rptBody.findSubBody(sbName) ;
				
				List titlerows = rptSubBody.getTitleRows();
				if (titlerows != null && titlerows.size()>0) {
				    if (hmClmWidth.size() < getColumnNum(titlerows).size())
						hmClmWidth  = getColumnNum(titlerows);
				}
				
				List tableheadrows=rptSubBody.getTableHeadRows();  
				if (tableheadrows.size() > 0) {
					if (hmClmWidth.size() < getColumnNum(tableheadrows).size()) {
						hmClmWidth= getColumnNum(tableheadrows);
					}			   
			 
				}
			   
				List noterows=rptSubBody.getNoteRows();
				if (noterows != null && noterows.size()>0 ){
					if (hmClmWidth.size() < getColumnNum(noterows).size())
				         hmClmWidth = getColumnNum(noterows);
				}			   
			}
           //Foot Part
			ReportFoot rptFoot = style.getRptFoot();
			if(rptFoot != null){
				List footrows = rptFoot.getFootRows();
				if (footrows.size()>0){
					if (hmClmWidth.size() < getColumnNum(footrows).size())
						hmClmWidth = getColumnNum(footrows);	
				}
			}
			
			return hmClmWidth;
	    }catch(Exception ex) {
			throw ExceptionFactory.parse(ex);
		}
	}
	/**
	 * Writes rows of description cells in the Note format, starting at sheet row rw_ext. Each cell
	 * goes at the next column not covered by a rowspan, and the method returns the row after the
	 * last one written.
	 */
	private int getNTList (List info,ExcelHelper excel,int rw_ext)
	       throws GenericException{
		/*
		 * 此方法用以设置只有Description 说明的Table
		 * input:   info:              说明List
		 *          excel:		       Excel 对象
		 *          rw_ext：           行延伸；
		 * Return:
		 *          rw_ext:            行延伸；
		 */
	   try{
        int rowEx = rw_ext;
		if (info.size()> 0) {
						
		    for (int j =0 ; j< info.size(); j++ ) {
		    	ReportRow rptRow = (ReportRow)info.get(j);
		    	int cl_num = 0;
		    	List titlecells = rptRow.getCellList();

		    	for (int k=0;k<titlecells.size();k++) {
		    		ReportCell rptCell = (ReportCell)titlecells.get(k);
		    		// Skips covered columns while aging them, so each visited column's counter
		    		// drops by one. Example: a cell with rowspan 3 at column 1 sets that column's
		    		// counter to 2. On the next two rows, a cell reaching column 1 decrements the
		    		// counter and moves on to column 2; on the third row, column 1 is free again.
		    		int rEx = Integer.parseInt((String)rowHM.get(""+cl_num));
		    		rowHM.put(""+cl_num,rEx==0?"0":""+(rEx-1));
		    		// A counter lookup past the last column returns null and parseInt then throws,
		    		// so a row has to fit within the column count.
		    		while (rEx> 0) {
		    			cl_num++;
		    			rEx = Integer.parseInt((String)rowHM.get(""+cl_num));
		                rowHM.put(""+cl_num,rEx==0?"0":""+(rEx-1));
		    		}
		    		
		    		excel.setFmt("Note");
		    		excel.writeLabel(rptCell.getContent(),
		    				         cl_num, rowEx , 
		    				         rptCell.getColumnspan(),
		    				         rptCell.getRowspan());	
		            // Every column of a multi-column span is marked as covered here.
		            rowHM.put(""+cl_num,""+(rptCell.getRowspan()-1));
		            if (rptCell.getRowspan() > 1){
		            	for (int i = 1; i<rptCell.getColumnspan(); i++) {
		            		rowHM.put(""+(cl_num+i),""+(rptCell.getRowspan()-1));
		            	}
		            }
					cl_num += rptCell.getColumnspan();					
		    	}
		    	// Columns to the right of the last cell also age by one row.
		    	for (int i =cl_num; i<rowHM.size();i++) {
		    		int rEx = Integer.parseInt((String)rowHM.get(""+i));
		    		rowHM.put(""+i,rEx==0?"0":""+(rEx-1));
		    	}
		    	// Each template row takes one sheet row. Rowspans make a cell cover later rows but
		    	// do not advance rowEx here.
		    	rowEx++;
		    }	
		}
		return rowEx;
	   }catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
       }
	}

	
	/**
	 * Writes the heading rows, using the same column tracking as getNTList but the cell's own
	 * format, then writes the data rows. Returns the next free sheet row.
	 */
	private int getTabList(List head,List body,List data,
			ExcelHelper excel, int rw_ext)
			throws GenericException{
        /*
        * input:  head:              Header List
		*         body:              Body List
		*         data:              Data List
		*         excel:		     Excel 对象
		*         rw_ext：           行延伸；
		* Return:  rw_ext:           行延伸；
		*/  

		try {
	        
	    int rowEx = rw_ext;
		int cl_num = 0;
	 //Head
		if (head.size() > 0 ){	      
			for (int j =0 ; j< head.size(); j++ ) {	
				ReportRow rptRow = (ReportRow)head.get(j);
				cl_num = 0;
		    	List titlecells = rptRow.getCellList();
		    	for (int k=0;k<titlecells.size();k++) {
		    		ReportCell rptCell = (ReportCell)titlecells.get(k);
		    		int rEx = Integer.parseInt((String)rowHM.get(""+cl_num));
		    		rowHM.put(""+cl_num,rEx==0?"0":""+(rEx-1));
		    		while (rEx> 0) {
		    			cl_num++;
		    			rEx = Integer.parseInt((String)rowHM.get(""+cl_num));
		                rowHM.put(""+cl_num,rEx==0?"0":""+(rEx-1));
		    		}	
                    excel.setFmt(rptCell);
					excel.writeLabel(rptCell.getContent(),
					                 cl_num, rowEx,
					                 rptCell.getColumnspan(),
					                 rptCell.getRowspan());
					rowHM.put(""+cl_num,""+(rptCell.getRowspan()-1));
					// As in note rows, heading spans mark every covered column.
					if (rptCell.getRowspan() > 1){
						for (int i = 1; i<rptCell.getColumnspan(); i++) {	
							rowHM.put(""+(cl_num+i),""+(rptCell.getRowspan()-1));
						}
					}
					cl_num += rptCell.getColumnspan();
		    	}
                for (int i =cl_num; i<rowHM.size();i++) {
					int rEx = Integer.parseInt((String)rowHM.get(""+i));
					rowHM.put(""+i,rEx==0?"0":""+(rEx-1));
				}
				rowEx++;
			}
	   
	 //body
			 for (int r = 0 ; r<data.size(); r++) {
				Element datarow = (Element)data.get(r);
				
				boolean isfind = false;
				for (int j =0 ; j<body.size() && !isfind; j++ ) {	
					ReportRow rptRow = (ReportRow)body.get(j);
					List tablebodycells = rptRow.getCellList();
					// Body cells are placed by adding up spans from column 0; rowHM is neither
					// read nor updated here.
					cl_num = 0;
					for (int k = 0;k<tablebodycells.size();k++) {
						ReportCell rptCell = (ReportCell)tablebodycells.get(k);
					   
						// getChildText returns null when the row has no child of that name.
						// Writing of that template stops at the first missing field, and cells
						// already written are kept.
						String dataCell = datarow.getChildText(rptCell.getContent());
						if (dataCell == null){
							break;
						}
						isfind = true;
						
						// Integer and float cells are parsed with Double.parseDouble, so a
						// non-numeric value throws and print fails. The text null becomes 0 for
						// integers, 0.00 for floats and an empty label otherwise.
						if ("integer".equals (rptCell.getContentType()) ) {  
							dataCell = "null".equals(dataCell)?"0"  :dataCell;
							                      
							excel.setFmt(rptCell);
							excel.writeNumber(Double.parseDouble(dataCell),
							        cl_num,  rowEx,		   
									rptCell.getColumnspan(),
									rptCell.getRowspan());	
							
						}else if ("float".equals(rptCell.getContentType())) {
							dataCell = "null".equals(dataCell)?"0.00"  :dataCell;
							excel.setFmt(rptCell);
							excel.writeNumber(Double.parseDouble(dataCell),
                                    cl_num,  rowEx,
									rptCell.getColumnspan(),
									rptCell.getRowspan());	
						}else{
							dataCell = "null".equals(dataCell)?""  :dataCell;
							 
							excel.setFmt(rptCell);
							excel.writeLabel(dataCell,
									cl_num,  rowEx,
									rptCell.getColumnspan(),
									rptCell.getRowspan());	
							
						}
						cl_num += rptCell.getColumnspan();									
						}
				  }
				if (isfind ) {
					rowEx++;
				}
			}    	   
		}
			return rowEx;						
		}catch (Exception ex) {
				throw ExceptionFactory.parse(ex);
	    }
    }

}
