/*
 * Renders query results as HTML fragments: a single record as label/value grid, a before/after
 * comparison of two records, a multi-row list, or a layout of named areas placed on a row/column
 * grid. Each public generator writes the same heading table, then delegates cell text to
 * processColumnDesc for labels and processColumnData for values, which format by data type,
 * translate foreign-key codes through CodeTable, escape HTML and optionally wrap values in links
 * built by the two generateHyperLink methods. The language id from the constructor drives every
 * label lookup. Link URLs depend on hyper_link_url, pageSource and the FK-link switch, so setters
 * must be called before generating.
 */
package com.ralvafen.pub.query.disp.taglib;

import com.ralvafen.pub.framework.SysException;
import com.ralvafen.pub.i18n.lang.CodeTable;
import com.ralvafen.pub.i18n.lang.StringResource;
import com.ralvafen.pub.query.config.AreaDefinition;
import com.ralvafen.pub.query.config.ColumnDefinition;
import com.ralvafen.pub.query.config.TableDefinition;
import com.ralvafen.pub.query.disp.ds.QueryDS;
import com.ralvafen.pub.query.disp.ds.QueryDSImp;
import com.ralvafen.pub.query.disp.util.Tools;
import com.ralvafen.pub.util.Env;
import com.ralvafen.pub.util.Log;
import com.ralvafen.pub.util.format.DateFormat;

import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class QueryDisplayDisposal {

	/**
	 * One definition source shared by all instances; only used to load the referenced table's
	 * definition when building foreign-key links.
	 */
	private static QueryDS dsImper = new QueryDSImp();
	/**
	 * Class-wide counter; each constructor call increments it and copies the value into
	 * mCurTableSequence.
	 */
	private static long TABLE_SEQUENCE=0;
	
	/**
	 * Per-instance number placed in the heading table's id ("table_" + number) and passed to
	 * print_query by the print button, so the button targets this instance's table.
	 */
	private long mCurTableSequence;

	private static final String FILE_SET_START = "<fieldset  align=\"center\">\n";
	
	private static final String AREA_LABEL_START = "<legend class=\"font4\">";

	private static final String AREA_LABEL_END = "</legend>\n";

	private static final String AREA_HEAD = "<table width=\"97%\" border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\">\n";
   
	private static final String AREA_TAIL = "</table>\n";

	private static final String FILE_SET_EDD = "</fieldset>";

	/**
	 * Base URL for every generated link; when it already contains '?', link builders append
	 * parameters with '&' instead of starting a query string.
	 */
	private String hyper_link_url = "/pub/query.disp.queryAction.do";
	
	private static final String HTML_TD_BLANK = "&nbsp;";
	
	public void setHyper_link_url(String hyper_link_url) {
		this.hyper_link_url = hyper_link_url;
	}	   
	
	private String processColumnDesc(ColumnDefinition pColumnDefinition, TableDefinition pTableDefinition){
		// Builds a message id of the form COD_T_QUERY_COLUMN_<table>__<column>; for table POLICY
		// and column STATUS the id is COD_T_QUERY_COLUMN_POLICY__STATUS. A lookup result starting
		// with "Msg Not Found!" falls back to the raw column name.
		String sMsgId = "COD_T_QUERY_COLUMN_";  						  
		sMsgId = sMsgId + pColumnDefinition.tableName;
		sMsgId = sMsgId + "__";
		sMsgId = sMsgId + pColumnDefinition.columnName;
		String s = StringResource.getStringData(sMsgId,msLangId);		
		if( s!= null && s.startsWith("Msg Not Found!"))
			s = pColumnDefinition.columnName;
		return s;		
	}		
	
	private String processColumnData(ColumnDefinition pColumnDefinition, Map 
			record ,boolean pUseHyperLink) throws Exception{
		return processColumnData(pColumnDefinition, record, pUseHyperLink, null);
	}
	
	/**
	 * Formats one value from record by the column's dataType. DATE values must be Date, CURRENCY
	 * and PERCENT values must be Double, or the cast throws. PERCENT multiplies by 100 first:
	 * 0.125 becomes Tools.doubleToStr(12.5) followed by "%". Any other type yields the text
	 * "<type> DATA" rather than the value. Null or blank results become &nbsp; and skip FK and
	 * link handling.
	 */
	private String processColumnData(ColumnDefinition pColumnDefinition, Map 
			record ,boolean pUseHyperLink, String parameterName) throws Exception{	
		String sDataType = pColumnDefinition.dataType;
		String sResult = "";
		Log.debug(QueryDisplayDisposal.class,"coulumn name='"+pColumnDefinition.columnName+"' type ='"+pColumnDefinition.dataType+"'");
		if("NUMBER".equals(sDataType) || "CHAR".equals(sDataType) || "VARCHAR2".equals(sDataType)){
			Object v = record.get(pColumnDefinition.columnName); 
			sResult = v==null? "":v.toString();
		}else if("DATE".equals(sDataType)){
			Object v = record.get(pColumnDefinition.columnName);
			sResult = v==null?"":DateFormat.format((Date)v);
		}else if ("CURRENCY".equals(sDataType)){
			Double v = (Double)record.get(pColumnDefinition.columnName);			
			sResult = v==null?"":Tools.toDecimalCurrency(v.doubleValue());
		}else if("PERCENT".equals(sDataType)){
			Double v = (Double)record.get(pColumnDefinition.columnName);	
			sResult = v==null?"": Tools.doubleToStr(v.doubleValue()*100)+"%";					
		}else{
			sResult = pColumnDefinition.dataType + " DATA";
		}
		// The pre-translation value is kept so FK links carry the raw code, not its description.
		String sOrgData =sResult;
		if(sResult == null){
			sResult = HTML_TD_BLANK;
		}else{
			if("".equals(sResult.trim())){
				sResult = HTML_TD_BLANK;
			}else{				
				//deal FK
				if( ( pColumnDefinition.refTable != null) && pColumnDefinition.displayFKCode ){					
					if(pColumnDefinition.displayOrgData)
						sResult = sResult+":"+ CodeTable.getCodeDesc(pColumnDefinition.refTable,sResult,msLangId);
					else
						sResult = CodeTable.getCodeDesc(pColumnDefinition.refTable,sResult,msLangId);
				}				
				// Captured before escaping, so the parameterName link carries the translated text
				// and the whole URL is escaped once below.
				String sParamValue = sResult;
				sResult = escapeHtml(sResult);
				//deal hyperlink
				if( pUseHyperLink ){
					// Links need both the column flag and the instance switch from
					// setGenerateFKLink. sUrl is built before the parameterName check, so a
					// referenced table with more than one key column throws even when the
					// parameterName link is the one used.
					if( pColumnDefinition.processFKLInk && mbGenerateFKLink){
						String sUrl = generateHyperLinkByFK(pColumnDefinition,sOrgData); 
						if(parameterName!=null && parameterName.length()!=0){
						if(hyper_link_url.indexOf("?")!=-1)
							sResult = "<A href=\""+escapeHtml(hyper_link_url+"&"+parameterName+"="+sParamValue)+"\">"+sResult+"</A>";
						else
							sResult = "<A href=\""+escapeHtml(hyper_link_url+"?"+parameterName+"="+sParamValue)+"\">"+sResult+"</A>";
						}else
							sResult = "<A href=\""+escapeHtml(sUrl)+"\">"+sResult+"</A>";
					}
				}				
			}			
		}
		return sResult;		
	}
	
	/**
	 * Replaces the five HTML-special characters with entities, leaving everything else as is; a<b
	 * & "c" becomes a&lt;b &amp; &quot;c&quot;. Null passes through as null.
	 */
	private static String escapeHtml(String s){
		if(s == null)
			return null;
		StringBuffer out = new StringBuffer(s.length());
		for(int i=0;i<s.length();i++){
			char ch = s.charAt(i);
			switch(ch){
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(ch);
			}
		}
		return out.toString();
	}
	

	
	private String msLangId = null;
	
	/**
	 * Defaults to true; when false, processColumnData never adds FK links, while generateList's
	 * row links are unaffected.
	 */
	private boolean mbGenerateFKLink = true;
	
	public void setGenerateFKLink(boolean pGenerateFKLink) {
		mbGenerateFKLink = pGenerateFKLink;
	}

	public QueryDisplayDisposal(String pLangId) {		
		msLangId = pLangId;
		TABLE_SEQUENCE++;
		mCurTableSequence = TABLE_SEQUENCE;
	}
	
	/**
	 * Builds a DISPLAY_TABLE link to the referenced table's record. With the default base URL, ref
	 * table T_X, key ID and data 5, the result is
	 * /pub/query.disp.queryAction.do?sAction=DISPLAY_TABLE&QUERY_TABLE_NAME=T_X&page_source=<pageSource>&ID=5.
	 * If pageSource was never set, string concatenation inserts the text null.
	 */
	private String generateHyperLinkByFK(ColumnDefinition pColumnDefinition, String pData) throws Exception{
		Log.debug(this.getClass(),"1");		
		String sRefTable = pColumnDefinition.refTable;
		String sPara = "&QUERY_TABLE_NAME="+sRefTable;
		sPara += "&page_source=" + getPageSource();
			
		TableDefinition table =  dsImper.getTableDefinition(sRefTable);
		ColumnDefinition[] keyColumns = table.getKeyColumns();
		Log.debug(this.getClass(),"3");
		// Requires exactly one key column in the referenced table; more than one raises
		// SysException 1130010 with the table name, and the next line reads keyColumns[0].
		if(keyColumns.length > 1) {
			//only a single key column is supported
			throw new com.ralvafen.pub.framework.SysException(1130010L, sRefTable);			
		}
		Log.debug(this.getClass(),"4");
		sPara += "&" + keyColumns[0].columnName + "="+pData;
		if(hyper_link_url!= null && hyper_link_url.indexOf("?") != -1)
			return hyper_link_url + "&sAction=DISPLAY_TABLE"+sPara;
		else
			return hyper_link_url + "?sAction=DISPLAY_TABLE"+sPara;
	}
	
	/**
	 * Like the FK link, but points at this table and appends every key column with its value from
	 * record; a key missing from the map contributes the text null.
	 */
	private String generateHyperLinkByRowId(TableDefinition pTableDefinition, Map 
			record) throws Exception{		
		ColumnDefinition[] keyColumns = pTableDefinition.getKeyColumns();

		String sPara = "&QUERY_TABLE_NAME="+pTableDefinition.getTableName();
		sPara += "&page_source=" + getPageSource();
		for (int i = 0; i < keyColumns.length; i++) {
			sPara += "&" + keyColumns[i].columnName +"="+record.get(keyColumns[i].columnName);
		}			
		if(hyper_link_url!= null && hyper_link_url.indexOf("?") != -1)			
			return hyper_link_url + "&sAction=DISPLAY_TABLE"+sPara;
		else
			return hyper_link_url + "?sAction=DISPLAY_TABLE"+sPara;
	}	

	/**
	 * Renders one record as label/value pairs, pColumnPerRow pairs per row. The heading markup is
	 * built first but discarded when the method throws: SysException 1130002 for a null or empty
	 * map, 1130005 when the table has no display columns.
	 */
	public String generateAllField(TableDefinition pTableDefinition,Map result, 
			int pColumnPerRow,String pDisplayDirection,String pTitle,boolean displayHyperLink, boolean displayPrintButton,String path)throws Exception{		
		StringBuffer buf = new StringBuffer();
		
		// Title is the table's description from the T_QUERY_TABLE code table, falling back to the
		// table name; the heading shows it followed by the table name.
		String sTitle = CodeTable.getCodeDesc("T_QUERY_TABLE",pTableDefinition.getTableName(),msLangId);
		if( sTitle != null && sTitle.startsWith("Msg Not Found!")){
			sTitle = pTableDefinition.getTableName();
		}
		
		buf.append("<table border='0' cellspacing='0' cellpadding='0' class='table_heading1' ");
		buf.append("                                id='table_"+mCurTableSequence+"'> ");
		buf.append("<tr> ");
		buf.append("<td class='table_heading1_tdleft table_heading1_tdpic'></td> ");
		buf.append("<td class='table_heading1_td'>");
		buf.append("<table border='0' cellspacing='0' cellpadding='0' class='table_heading1_1'> ");
		buf.append("<tr> ");
		buf.append("<td class='arrow_td'><img src="+path+"/images/common/arrow1.gif /></td> ");
		buf.append("<td width='49%' nowrap='nowrap' class='font_heading1'> ");
		buf.append("<span  status = useI18nTag>");
		buf.append(sTitle+ "&nbsp;&nbsp;"+pTableDefinition.getTableName());
		buf.append("</span> ");
		buf.append("</td> ");
		buf.append("<td width='49%' align='right'></td> ");
		buf.append("</tr> ");
		buf.append("</table>");
		buf.append("</td> ");
		buf.append("<td class='table_heading1_tdright table_heading1_tdpic'></td> ");
		buf.append("</tr> ");
		buf.append("</table> ");
		buf.append("<TABLE cellSpacing=0 cellPadding=0 width='95%' border=0 class='table_data'> ");
		buf.append("<TBODY> ");
		buf.append("<tr> ");
		buf.append("<TD vAlign=top align=middle class='table_text_td'> ");
		buf.append("<table class='list'>");
				
		
		// The closing tags below finish the nested tables opened in the heading, so they are only
		// appended on the success path.
		if( result != null && result.size()>0 ){			
			ColumnDefinition[] columns = pTableDefinition.getDisplayColumns();			
			if(columns.length == 0){
				throw new com.ralvafen.pub.framework.SysException(1130005L);
			}

			buf.append(generateAllFieldByColumn(columns,result, pColumnPerRow,pDisplayDirection, pTableDefinition,displayHyperLink));	
			
			buf.append("</table></td></tr>");
			if(displayPrintButton){
				buf.append("<tr><td height=\"25\" align=\"right\"><input type=\"button\"  name=\"print_button\" class=\"button\" value=\""+StringResource.getStringData("MSG_1795", msLangId)+"\" onclick=\"javascript:print_query('table_"+mCurTableSequence+"')\" >") ;
				buf.append("</td></tr>");
			}			
			buf.append("</TBODY></table><br>");
			return buf.toString();			
		}else{
			throw new com.ralvafen.pub.framework.SysException(1130002L);
		}		
	}	
	
	
	
	/**
	 * Lays out columns in a grid of ceil(columns / perRow) rows; pColumnPerRow must be positive or
	 * the division throws. Each slot writes two cells, label and value, and slots past the last
	 * column get two &nbsp; cells so every row has the same width.
	 */
	private String generateAllFieldByColumn(ColumnDefinition[] pColumns, 
			Map 
			record , int pColumnPerRow, String pDisplayDirection , TableDefinition pTableDefinition,boolean displayHyperLink) throws Exception{
		StringBuffer buf = new StringBuffer();
				
		int nRow = pColumns.length / pColumnPerRow;
		if(nRow * pColumnPerRow < pColumns.length)
			nRow++;

		for(int i=0;i<nRow;i++){
			buf.append("<TR class=\"font3\">\n");
			for(int j=0;j<pColumnPerRow;j++){
				int nColId;
				// Direction "1" fills across rows; anything else fills down columns. With 7
				// columns and 3 per row (nRow 3): row-major row 0 is columns 0,1,2; column-major
				// row 0 is 0,3,6 and row 1 is 1,4,then 7, which is out of range and becomes blank.
				if("1".equals(pDisplayDirection))
					nColId = i*pColumnPerRow+j;
				else
					nColId = j*nRow+i;		
				if(nColId >= pColumns.length){
					buf.append("<td style=\"border:1px solid #e5e5e5;\">");
					buf.append(HTML_TD_BLANK);
					buf.append("</td>");
					
					buf.append("<td style=\"border:1px solid #e5e5e5;\">");
					buf.append(HTML_TD_BLANK);
					buf.append("</td>");
				}else{
					buf.append("<td style=\"border:1px solid #e5e5e5;\">");					
					buf.append(processColumnDesc(pColumns[nColId], pTableDefinition));
					// A global switch that also shows the database column name in blue after the
					// label.
					if (Env.QUERY_DISPLAY_DB_FIELD_NAME) 
						buf.append("<font color=\"blue\">&nbsp;&nbsp;("+pColumns[nColId].columnName+")</font>");
					buf.append("</td>");	
					buf.append("<td class=\"font7\" style=\"border:1px solid #e5e5e5;\">");
						
					String sColumnData = null;
					sColumnData = processColumnData(pColumns[nColId], record, displayHyperLink);			
										
					buf.append(sColumnData);
					buf.append("</td>");
				}
			}
			buf.append("</TR>");
		}
		return buf.toString();
	}
	
	
	/**
	 * Same grid as generateAllFieldByColumn, but each slot has three cells: label, old value, new
	 * value. A record flagged as absent shows &nbsp; in its column instead of being read.
	 */
	private String generatePolicyChangeInfoByColumn(ColumnDefinition[] pColumns, 
			Map 
			old_record , 
			Map 
			new_record, 
			int pColumnPerRow, 
			String pDisplayDirection ,
			boolean hasOldRecord ,
			boolean hasNewRecord ,
			TableDefinition pTableDefinition,
			boolean displayTitle,
			boolean displayHyperLink,
			String parameterName
			) throws Exception{
		StringBuffer buf = new StringBuffer();
				
		int nRow = pColumns.length / pColumnPerRow;
		if(nRow * pColumnPerRow < pColumns.length)
			nRow++;
			
		// Optional header row repeats a blank cell plus the two message texts once per slot,
		// lining up over the old and new value cells.
		if(displayTitle){
			buf.append("<TR align=\"center\" class=\"td4\">\n");     
			for(int jj=0;jj<pColumnPerRow;jj++){
				buf.append("<td height=\"25\">");
				buf.append(HTML_TD_BLANK);
				buf.append("</td>");
				
				buf.append("<td>");
				buf.append(StringResource.getStringData("MSG_18093", msLangId));
				buf.append("</td>");
				
				buf.append("<td>");
				buf.append(StringResource.getStringData("MSG_18092", msLangId));
				buf.append("</td>");				
			}
			buf.append("</TR>");
		}

		for(int i=0;i<nRow;i++){
			buf.append("<TR align=\"center\" class=\"td5\">\n");			
			for(int j=0;j<pColumnPerRow;j++){
				int nColId;
				if("1".equals(pDisplayDirection))
					nColId = i*pColumnPerRow+j;
				else
					nColId = j*nRow+i;		
				if(nColId >= pColumns.length){
					buf.append("<td class=\"td4\" style=\"border:1px solid #e5e5e5;\">");
					buf.append(HTML_TD_BLANK);
					buf.append("</td>");
					
					buf.append("<td style=\"border:1px solid #e5e5e5;\">");
					buf.append(HTML_TD_BLANK);
					buf.append("</td>");
					
					buf.append("<td style=\"border:1px solid #e5e5e5;\">");
					buf.append(HTML_TD_BLANK);
					buf.append("</td>");
				}else{
					String sColumnDesc = processColumnDesc(pColumns[nColId], pTableDefinition);					
					String sColumnDataOld; 		
					String sColumnDataNew; 		
										
					if(hasOldRecord)
						sColumnDataOld = processColumnData(pColumns[nColId], old_record,displayHyperLink,parameterName);
					else
						sColumnDataOld = HTML_TD_BLANK;
					if(hasNewRecord)
						sColumnDataNew = processColumnData(pColumns[nColId], new_record,displayHyperLink,parameterName);
					else
						sColumnDataNew = HTML_TD_BLANK;
				
					// Compares raw map values via string concatenation, so null and a missing key
					// compare equal, and 1 versus "1" count as the same. Changed values and their
					// label are shown in red; a column named OLD_NEW is never highlighted.
					if (hasOldRecord && hasNewRecord && (!(old_record.get(pColumns[nColId].columnName)+"")
															.equals((new_record.get(pColumns[nColId].columnName)+"")))
						&&  (!"OLD_NEW".equals(pColumns[nColId].columnName)))
					{
						//different
						sColumnDataOld = "<font color=\"#FF0000\">"+sColumnDataOld+"</font>";
						sColumnDataNew = "<font color=\"#FF0000\">"+sColumnDataNew+"</font>";
						sColumnDesc	 = "<font color=\"#FF0000\">"+sColumnDesc+"</font>";
					}
						buf.append("<td height=\"25\" align=\"center\" class=\"td4\" style=\"border:1px solid #e5e5e5;\">");
						buf.append(sColumnDesc);
						buf.append("</td>");

						
						buf.append("<td align=\"center\" style=\"border:1px solid #e5e5e5;\">");						
						buf.append(sColumnDataOld);
						buf.append("</td>");
						
	
						buf.append("<td align=\"center\" style=\"border:1px solid #e5e5e5;\">");						
						buf.append(sColumnDataNew);
						buf.append("</td>");						
				}
			}
			buf.append("</TR>");
		}
		return buf.toString();		
	}
	
	/**
	 * Renders a before/after view of one record. Either record may be null or empty, but not both
	 * (SysException 1130002); no display columns raises 1130005. The parameterName argument
	 * switches value links to the hyper_link_url?name=value form.
	 */
	public String generatePolicyChangeInfo(TableDefinition pTableDefinition,Map 
			old_record ,
			Map 			new_record ,
			int pColumnPerRow,
			String pDisplayDirection,
			String pTitle,
			boolean displayTitle,
			boolean displayHyperLink,
			boolean displayPrintButton, 
			String parameterName, String path )throws Exception
	{
		StringBuffer buf = new StringBuffer();
		
		String sTitle = CodeTable.getCodeDesc("T_QUERY_TABLE",pTableDefinition.getTableName(),msLangId);
		if( sTitle != null && sTitle.startsWith("Msg Not Found!")){
			sTitle = pTableDefinition.getTableName();
		}
		
		buf.append("<table border='0' cellspacing='0' cellpadding='0' class='table_heading1' ");
		buf.append("                                id='table_"+mCurTableSequence+"'> ");
		buf.append("<tr> ");
		buf.append("<td class='table_heading1_tdleft table_heading1_tdpic'></td> ");
		buf.append("<td class='table_heading1_td'>");
		buf.append("<table border='0' cellspacing='0' cellpadding='0' class='table_heading1_1'> ");
		buf.append("<tr> ");
		buf.append("<td class='arrow_td'><img src="+path+"/images/common/arrow1.gif /></td> ");
		buf.append("<td width='49%' nowrap='nowrap' class='font_heading1'> ");
		buf.append("<span  status = useI18nTag>");
		buf.append(sTitle+ "&nbsp;&nbsp;"+pTableDefinition.getTableName());
		buf.append("</span> ");
		buf.append("</td> ");
		buf.append("<td width='49%' align='right'></td> ");
		buf.append("</tr> ");
		buf.append("</table>");
		buf.append("</td> ");
		buf.append("<td class='table_heading1_tdright table_heading1_tdpic'></td> ");
		buf.append("</tr> ");
		buf.append("</table> ");
		buf.append("<TABLE cellSpacing=0 cellPadding=0 width='95%' border=0 class='table_data'> ");
		buf.append("<TBODY> ");
		buf.append("<tr> ");
		buf.append("<TD vAlign=top align=middle class='table_text_td'> ");
		buf.append("<table class='list'>");
		
		boolean hasOldRecord = false;
		boolean hasNewRecord = false;
		// These flags are computed once here and passed down, so the per-cell code never touches a
		// null map.
		hasOldRecord = (old_record!=null && old_record.size()>0);
		hasNewRecord = (new_record!=null && new_record.size() >0);
							
		if (!(hasOldRecord  || hasNewRecord)){
			throw new com.ralvafen.pub.framework.SysException(1130002L);
		}
		
		ColumnDefinition[] columns = pTableDefinition.getDisplayColumns();			
		if(columns.length == 0){
			throw new com.ralvafen.pub.framework.SysException(1130005L);
		}

		buf.append(generatePolicyChangeInfoByColumn(columns,old_record,new_record, pColumnPerRow,pDisplayDirection, hasOldRecord, hasNewRecord, pTableDefinition,displayTitle,displayHyperLink,parameterName));
		buf.append("</table></td></tr>");
		if(displayPrintButton){
			buf.append("<tr><td height=\"25\" align=\"right\"><input type=\"button\"  name=\"print_button\" class=\"button\" value=\""+StringResource.getStringData("MSG_1795", msLangId)+"\" onclick=\"javascript:print_query('table_"+mCurTableSequence+"')\" >") ;
			buf.append("</td>");
			buf.append("</tr>");
		}
		buf.append("</TBODY></table><br>");
		return buf.toString();

	}
	
	/**
	 * Renders one table row per record using the table's list columns, with an optional label
	 * header row. No list columns raises SysException 1130001. A null collection always returns an
	 * empty string; an empty one returns "" only when pHideEmptyList is set, otherwise the heading
	 * and an empty list are returned.
	 */
	public String generateList(TableDefinition pTableDefinition, Collection 
			result, boolean pHideEmptyList, String pTitle,boolean displayTitle,
			boolean displayHyperLink,boolean displayPrintButton,int displayHyperLinkIndex,String path)
			throws Exception{
					
		int nCount = 0, i;
		StringBuffer buf = new StringBuffer();
		
		
		String sTitle = CodeTable.getCodeDesc("T_QUERY_TABLE",pTableDefinition.getTableName(),msLangId);
		if( sTitle != null && sTitle.startsWith("Msg Not Found!")){
			sTitle = pTableDefinition.getTableName();
		}
		
		buf.append("<table border='0' cellspacing='0' cellpadding='0' class='table_heading1' ");
		buf.append("                                id='table_"+mCurTableSequence+"'> ");
		buf.append("<tr> ");
		buf.append("<td class='table_heading1_tdleft table_heading1_tdpic'></td> ");
		buf.append("<td class='table_heading1_td'>");
		buf.append("<table border='0' cellspacing='0' cellpadding='0' class='table_heading1_1'> ");
		buf.append("<tr> ");
		buf.append("<td class='arrow_td'><img src="+path+"/images/common/arrow1.gif /></td> ");
		buf.append("<td width='49%' nowrap='nowrap' class='font_heading1'> ");
		buf.append("<span  status = useI18nTag>");
		buf.append(sTitle+ "&nbsp;&nbsp;"+pTableDefinition.getTableName());
		buf.append("</span> ");
		buf.append("</td> ");
		buf.append("<td width='49%' align='right'></td> ");
		buf.append("</tr> ");
		buf.append("</table>");
		buf.append("</td> ");
		buf.append("<td class='table_heading1_tdright table_heading1_tdpic'></td> ");
		buf.append("</tr> ");
		buf.append("</table> ");
		buf.append("<TABLE cellSpacing=0 cellPadding=0 width='95%' border=0 class='table_data'> ");
		buf.append("<TBODY> ");
		buf.append("<tr> ");
		buf.append("<TD vAlign=top align=middle class='table_text_td'> ");
		buf.append("<table class='list'>");		
		
		ColumnDefinition[] columns = pTableDefinition.getListColumns();
		if( columns.length == 0 ){
			throw new com.ralvafen.pub.framework.SysException(1130001L);
		}
		if(displayTitle){
			buf.append("<TR align=\"center\" class=\"td4\">\n");
			for(i=0;i<columns.length;i++){
				buf.append("<td style=\"border:1px solid #e5e5e5;\">" + processColumnDesc(columns[i],pTableDefinition) + "</td>");
			}
			buf.append("</TR>\n");
		}

		if(result != null){
			Iterator iterator = result.iterator();
			while(iterator.hasNext()){
				nCount++;
				Object tempRecord = iterator.next();			
				// Each element must be a Map keyed by column name, or the cast throws.
				Map 
				record = (Map 
				)tempRecord;
				buf.append("<TR align=\"center\" class=\"td5\">\n");
				for(int ii=0;ii<columns.length;ii++){
					String sColumnData = processColumnData( columns[ii] ,record,displayHyperLink);					
					// Only the column at displayHyperLinkIndex gets the row link, wrapped around
					// the already formatted value; an index outside 0..columns-1 gives no link.
					if(displayHyperLink && ii == displayHyperLinkIndex)
					{
						String sUrl = generateHyperLinkByRowId(pTableDefinition,record);
						sColumnData = "<a href=\"" + escapeHtml(sUrl) + "\">" + sColumnData + "</a>";
					}
					buf.append("<td style=\"border:1px solid #e5e5e5;\">" + sColumnData + "</td>");
				}
				buf.append("</TR>\n");
			}
			// Checked after the loop, so the built heading and header row are dropped when nothing
			// was iterated.
			if(pHideEmptyList && nCount == 0)
				return "";
			buf.append("</table></td></tr>");
			if(displayPrintButton)
			{
				buf.append("<tr><td height=\"25\" align=\"right\"><input type=\"button\"  name=\"print_button\" class=\"button\" value=\""+StringResource.getStringData("MSG_1795", msLangId)+"\" onclick=\"javascript:print_query('table_"+mCurTableSequence+"')\" >") ;
				buf.append("</td>");
				buf.append("</tr>");
			}
			buf.append("</TBODY></table><br>");
			return buf.toString();
		}
		return "";
	}
	
	/**
	 * Renders one record as a grid of getHeight() rows by getWidth() columns, in 1-based cell
	 * coordinates, placing each defined area at its start cell with its col and row spans. The
	 * same checks as generateAllField apply (1130002 for no data, 1130005 for no display columns).
	 */
	public String generateArea(TableDefinition pTableDefinition,Map result, int pColumnPerRow,String pDisplayDirection,String pTitle,boolean displayHyperLink,boolean displayPrintButton,String path)throws Exception{
		
		StringBuffer buf = new StringBuffer();
		
		String sTitle = CodeTable.getCodeDesc("T_QUERY_TABLE",pTableDefinition.getTableName(),msLangId);
		if( sTitle != null && sTitle.startsWith("Msg Not Found!")){
			sTitle = pTableDefinition.getTableName();
		}
		
		buf.append("<table border='0' cellspacing='0' cellpadding='0' class='table_heading1' ");
		buf.append("                                id='table_"+mCurTableSequence+"'> ");
		buf.append("<tr> ");
		buf.append("<td class='table_heading1_tdleft table_heading1_tdpic'></td> ");
		buf.append("<td class='table_heading1_td'>");
		buf.append("<table border='0' cellspacing='0' cellpadding='0' class='table_heading1_1'> ");
		buf.append("<tr> ");
		buf.append("<td class='arrow_td'><img src="+path+"/images/common/arrow1.gif /></td> ");
		buf.append("<td width='49%' nowrap='nowrap' class='font_heading1'> ");
		buf.append("<span  status = useI18nTag>");
		buf.append(sTitle+ "&nbsp;&nbsp;"+pTableDefinition.getTableName());
		buf.append("</span> ");
		buf.append("</td> ");
		buf.append("<td width='49%' align='right'></td> ");
		buf.append("</tr> ");
		buf.append("</table>");
		buf.append("</td> ");
		buf.append("<td class='table_heading1_tdright table_heading1_tdpic'></td> ");
		buf.append("</tr> ");
		buf.append("</table> ");
		buf.append("<TABLE cellSpacing=0 cellPadding=0 width='95%' border=0 class='table_data'> ");
		buf.append("<TBODY> ");
		buf.append("<tr> ");
		buf.append("<TD vAlign=top align=middle class='table_text_td'> ");
		buf.append("<table class='list'>");
		
		if( result != null && result.size()>0 ){			
			ColumnDefinition[] columns = pTableDefinition.getDisplayColumns();			
			if(columns.length == 0){
				throw new com.ralvafen.pub.framework.SysException(1130005L);
			}
			AreaDefinition[] defAreas = pTableDefinition.getDefAreas();
			AreaDefinition[] rightAreas = pTableDefinition.getRightAreas();
			int tds = pTableDefinition.getWidth();
			int trs = pTableDefinition.getHeight();
			
			// Areas listed in getRightAreas are shown; other defined areas are still rendered but
			// hidden with display:none.
			Hashtable rights = new Hashtable();
			for(int r=0; rightAreas != null && r<rightAreas.length;r++)
			{
				rights.put(rightAreas[r].getArea_Id(),rightAreas[r]);
			}
			
			Rectangle cel = null;

			// c only advances inside the branches: when an area starts at (c,i) it moves by the
			// area's column span, otherwise by one. For a non-empty area list the last area always
			// ends the scan with a break, so every pass moves c forward.
			for(int i=1;i<trs+1;i++)
			{
				buf.append("<tr>\n");
				for (int c=1;c<tds+1;){
					cel = new Rectangle(c,i,1,1);
					// Without defined areas, every grid position becomes an empty bordered cell.
					if(defAreas == null || defAreas.length == 0)
					{
						buf.append("<td style=\"border:1px solid #e5e5e5;\"></td>\n");
						c++;
						continue;
					}
					for(int areaIdx=0;defAreas != null && areaIdx<defAreas.length;areaIdx++)
					{
						Rectangle temp = new Rectangle(defAreas[areaIdx].getCol_No(), 
										               defAreas[areaIdx].getRow_No(), 
										               defAreas[areaIdx].getCol_Span(), 
										               defAreas[areaIdx].getRow_Span());
						// A start-cell match is tested before coverage, so the area's own origin
						// is written rather than skipped.
						if(defAreas[areaIdx].getCol_No() == c && defAreas[areaIdx].getRow_No() == i)
						{						
							String area_id = defAreas[areaIdx].getArea_Id(); 
							boolean display = false;							
							buf.append("<td align=\"center\"  valign=\"top\" ");
							buf.append("colspan=\""+ defAreas[areaIdx].getCol_Span() +"\" rowspan=\""+defAreas[areaIdx].getRow_Span()+"\"");
							
							if(rights.containsKey(area_id))
							{
								//display this area
								display = true;
							}
							if(!display)
							{
								buf.append(" style=\"border:1px solid #e5e5e5;display:none \"");
							}
							else
							{
								buf.append(" style=\"border:1px solid #e5e5e5;\"");
							}
							
							buf.append(">\n");
							String tempArea = generateArea(pTableDefinition ,defAreas[areaIdx],result,pDisplayDirection,displayHyperLink);
							buf.append(tempArea);
							buf.append("\n</td>");							
							c = c+defAreas[areaIdx].getCol_Span();
							break;
						}else
						{ 
							// A cell covered by an earlier area's span gets no output, since the
							// spanning td already occupies it; the scan stops at the first area
							// that covers the cell.
							if(temp.contains(cel))
							{
								c++;
								break;						
							}
							else
							{						
								//no defAreas in this cel 
								if(areaIdx == defAreas.length-1)
								{
									buf.append("<td style=\"border:1px solid #e5e5e5;\"></td>\n");
									c++;
									break;		
								}
							}
						}
					}										
				}
				buf.append("\n</tr>");
			}
			buf.append("</table></td></tr>");
			if(displayPrintButton){
				buf.append("<tr><td align=\"center\" align=\"center\"><input type=\"button\"  name=\"print_button\" class=\"button\" value=\""+StringResource.getStringData("MSG_1795", msLangId)+"\" onclick=\"javascript:print_query('table_"+mCurTableSequence+"')\" >") ;
				buf.append("</td>");
				buf.append("</tr>");
			}
			buf.append("</TBODY></table><br>");
		    return buf.toString();			
		}else{
			throw new com.ralvafen.pub.framework.SysException(1130002L);
		}		
	}
	
	/**
	 * Writes one area as a fieldset whose legend is the area name, then a label/value grid using
	 * the area's own columns-per-row. That value must be positive when columns exist, since nRow
	 * divides by it. An area without display columns gets a single placeholder row.
	 */
	private String generateArea(TableDefinition pTableDefinition,AreaDefinition pAreaDefinition,Map pData,String pDisplayDirection,boolean displayHyperLink)throws Exception{
		StringBuffer buf = new StringBuffer();
		buf.append(FILE_SET_START);
		buf.append(AREA_LABEL_START);
		buf.append(pAreaDefinition.getArea_Name());
		buf.append(AREA_LABEL_END);
		buf.append(AREA_HEAD);
		ColumnDefinition[] dispCol = pAreaDefinition.getDispColumns();
		if(dispCol !=null && dispCol.length != 0){
			int pColumnPerRow = pAreaDefinition.getCols_per_row();
			int nRow = dispCol.length / pColumnPerRow;
			if(nRow * pColumnPerRow < dispCol.length)
				nRow++;
			for(int i=0; i<nRow; i++){
				buf.append("<TR class=\"font3\">\n");
				for(int j=0; j<pColumnPerRow; j++){
					int nColId;
					// Same row-major ("1") versus column-major index mapping as
					// generateAllFieldByColumn, applied to the area's columns.
					if("1".equals(pDisplayDirection)){
						nColId = i*pColumnPerRow+j;
					}else{
						nColId = j*nRow+i;
					}
					if(nColId >= dispCol.length){
						buf.append("<td style=\"border:1px solid #e5e5e5;\">");
						buf.append(HTML_TD_BLANK);
						buf.append("</td>\n");
						buf.append("<td style=\"border:1px solid #e5e5e5;\">");
						buf.append(HTML_TD_BLANK);
						buf.append("</td>\n");
					}else{
						buf.append("<td style=\"border:1px solid #e5e5e5;\">");					
						buf.append(processColumnDesc(dispCol[nColId], pTableDefinition));
						if (Env.QUERY_DISPLAY_DB_FIELD_NAME) 
							buf.append("<font color=\"blue\">&nbsp;&nbsp;("+dispCol[nColId].columnName+")</font>");
						buf.append("</td>\n");						
						
						buf.append("<td class=\"font7\" style=\"border:1px solid #e5e5e5;\">");
						
						String sColumnData = processColumnData(dispCol[nColId], pData,displayHyperLink);
						buf.append(sColumnData);
						buf.append("</td>\n");					
					}
				}
				buf.append("</TR>\n");
			}
		}else{
			buf.append("<TR class=\"font3\">\n");
			buf.append("<td class=\"font7\" style=\"border:1px solid #e5e5e5;\">");
			buf.append("has no assign any column to display!!");
			buf.append("</td>\n");			
			buf.append("</TR>\n");	
		}
		
		buf.append(AREA_TAIL);
		buf.append(FILE_SET_EDD);
		return buf.toString();
	}
	
    /**
     * Copied into every generated link as page_source; set it before generating or the links carry
     * null.
     */
    private String pageSource;

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
	
}
