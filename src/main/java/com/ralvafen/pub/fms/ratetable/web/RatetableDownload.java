/*
 * Exports the data of the given ratetable codes to a downloadable SQL or Excel file. It opens a
 * database connection, builds one WHERE-style filter per exported table restricting RATETABLE_CODE
 * to the codes, and passes the filters with the configured dataset file and name prefix to
 * ExportAPI. It returns the string produced by the export call, and the connection is closed
 * afterwards whether or not the export succeeded.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.fms.pub.RatetableConfig;
import com.ralvafen.pub.fms.util.RatetableDBean;
import com.ralvafen.tool.initdata.ExportAPI;
import com.ralvafen.tool.initdata.GlobalUserIDReplaceInfo;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RatetableDownload {
	
	private static final String RATETABLE_DEF = "T_FMS_RATETABLE_DEF";
    
    private static final String FMS_RT_RESULT_VALUE = "T_FMS_RT_RESULT_VALUE";

    /**
     * Output to SQL file.
     */
    public static final int DOWNLOAD_TYPE_SQL = 1;
    
    /**
     * Output to Excel file.
     */
    public static final int DOWNLOAD_TYPE_EXCEL = 2;
	
    /**
     * Create SQL/Excel file to download.
     * @param rtCodes ratetable codes expected to be download
     * @param downloadType { 1 : SQL file; 2 : Excel file. }
     */
	public String download(String[] rtCodes, int downloadType)
		throws Exception {
        // Any other type is rejected before a connection is opened.
        if (downloadType != DOWNLOAD_TYPE_SQL && downloadType != DOWNLOAD_TYPE_EXCEL) {
            throw new IllegalArgumentException("invalid download type: "
                    + downloadType + ". Only " + DOWNLOAD_TYPE_SQL
                    + " and " + DOWNLOAD_TYPE_EXCEL
                    + " are accepted.");
        }
	    RatetableDBean db = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			ExportAPI export = new ExportAPI(new GlobalUserIDReplaceInfo(), conn);
			HashMap<String, String> map = new HashMap<String, String>();
			List rtCodesList = new ArrayList();
			for (String rtCode : rtCodes){
				rtCodesList.add(rtCode);
			}
			// Both tables are restricted by the same code list, so the definitions and their
			// result values are exported together.
			map.put(RATETABLE_DEF, buildStringFilter("RATETABLE_CODE", rtCodesList));
            map.put(FMS_RT_RESULT_VALUE, buildStringFilter("RATETABLE_CODE", rtCodesList));
            String prefixName = RatetableConfig.getRatetableDownloadFilePrefixName();
            if (downloadType == DOWNLOAD_TYPE_SQL) {
                return export.exportDataset2SQL(prefixName, 
                        RatetableConfig.getDatasetConfigFileName(), map);
            } else {
                return export.exportDataset2Excel(prefixName, 
                        RatetableConfig.getDatasetConfigFileName(), map);
            }
		} finally {
			// This runs on both success and failure, so the connection is released in either case.
			RatetableDBean.closeAll(null, null,db);
		}
	}
	
    
    
    /**
     * The filter is built as OR-joined IN lists of at most 30 quoted values each. For example, 65
     * codes give lists of 30, 30 and 5. The text is wrapped in parentheses after the leading " or"
     * is cut off, and an empty or null list yields an empty string.
     */
    public String buildStringFilter(String colName, List<?> list) {
    	StringBuffer sb = new StringBuffer();
    	
    	if(list == null || list.size() == 0) {
    		return sb.toString();
    	}
    	
    	int len = list.size();
    	int begin = 0;
    	int end = 0;
    	
    	// Split into IN clauses of at most 30 values each
    	while (len > 0) {
    		// end moves forward by the smaller of 30 and the remaining count, so the final sublist
    		// stops at the list's end.
    		end += len > 30 ? 30 : len;
    		List<?> list1 = list.subList(begin, end);
    		String inStr = list2DBInString(list1);
    		sb.append(" or ").append(colName).append(" in ( ").append(inStr).append(")\n");
    		begin = end;
    		// On the last chunk len drops to zero or below, which ends the loop.
    		len = len - 30;
    	}
    	
    	return "(" + sb.substring(3) + ")";
    }
	
	private String list2DBInString(List<?> list) {
    	StringBuffer sb = new StringBuffer();
    	
    	for (Object obj : list ) {
    		// Each value is quoted with its single quotes doubled, and substring(1) then drops the
    		// leading comma. For example, O'K and B give 'O''K','B'.
    		sb.append(",'").append(String.valueOf(obj).replace("'", "''")).append("'");
    	}
    	
    	return sb.substring(1);
    }
}
