/*
 * Looks up one code-table entry for a code sent by an ajax request and writes its id and
 * description back as a small XML document. The table is read first from the session, stored under
 * the client id plus "_codeTable" as an array of three parallel lists: ids, codes and
 * descriptions. If no such array is present, the table name and where clause stored under related
 * session keys are used to query the entry in the request's language. A code that is not matched
 * yields an empty id and description rather than an error.
 */
package com.ralvafen.foundation.web.taglib.codetable;

import com.ralvafen.pub.i18n.lang.MultiLangUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

/**
 * Answers ajax requests that look up a code table entry by its code.
 */
public class CodeTableAjaxController {

    public void getCodeTableExtenal(HttpServletRequest request,HttpServletResponse response) throws IOException{
        
        try{
            //request parameter
            String code = request.getParameter("languageCode");
            String clientId = request.getParameter("clientId");
            
            
            HttpSession session= request.getSession();
            // Index 0 holds ids, 1 codes and 2 descriptions; all three are read at the same index,
            // so they must share length and order.
            List[] codeTable = (List[])session.getAttribute(clientId + "_codeTable");
            // Default answer for a code that is not found: both fields empty.
            String[] result = new String[]{"",""};
            if(codeTable != null){
               List idList = codeTable[0];
                List codeList = codeTable[1];
                List descList = codeTable[2];
                // For example, with codes ["A","B"] and code "B", index is 1, and the id and
                // description at position 1 are returned.
                int index = codeList.indexOf(code);
                if (index != -1) {
                    result[0] = (String) idList.get(index);
                    result[1] = (String) descList.get(index);
                } 
            } else {
                String tableName  = (String)session.getAttribute(clientId + "_codeTable_tableName");
                String whereClause = (String)session.getAttribute(clientId + "_codeTable_whereClause");
                result = getResultByCode(tableName, whereClause, code, request);
                // A null lookup result and a blank id both count as not found, so the XML below
                // gets empty fields instead.
                if(result == null||StringUtils.isBlank(result[0])){
                  result = new String[]{"",""};
                }
            }
           
            response.setContentType("text/xml");
            response.setCharacterEncoding("UTF-8");
            PrintWriter writer =response.getWriter();
            writer.write("<codeTable>");
            writer.write("<id>");
            writer.write(result[0]);
            writer.write("</id>");
            writer.write("<desc>");
            writer.write("<![CDATA[");
            writer.write(result[1]);
            writer.write("");
            writer.write("]]>");
            writer.write("</desc>");
            writer.write("</codeTable>");
            response.flushBuffer();
        }catch(Exception ex){
            // Checked exceptions from the session, lookup or writer are rethrown unchecked, with
            // the original as the cause.
            throw new RuntimeException(ex);
        }        

    }
    

    private String[] getResultByCode(String tableName, String whereClause,
            String code, HttpServletRequest request){
        
            return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDescByCode(tableName,
            whereClause, code, MultiLangUtils
                    .getLanguageId(request));

    }

}
