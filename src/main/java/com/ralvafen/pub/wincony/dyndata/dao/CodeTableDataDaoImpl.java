/*
 * Builds the XML answer for a code table request as one string: a CodeTableData root holding an
 * optional CodeList and a Result element of success or fail. The rows come from
 * CodeTableUtils.getCodeData. The list starts with a blank-id entry whose text is a message looked
 * up for the language.
 */
package com.ralvafen.pub.wincony.dyndata.dao;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.pub.wincony.ui.CodeTableUtils;

public class CodeTableDataDaoImpl implements CodeTableDataDao {
    /**
     * the implementation of
     * {@link CodeTableDataDao#getXmlData(String,String,String, String)}
     */
    public String getXmlData(String tableName, String whereClause, String orderBy, String langId) {
        StringBuffer xmlInfo = new StringBuffer();

        xmlInfo.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
        xmlInfo.append("<CodeTableData>");
        String[][] tableData = (String[][]) null;

        // An empty table name gives fail at once, and no data is fetched.
        if (StringUtils.isNullOrEmpty(tableName)) {
            xmlInfo.append("<Result>");
            xmlInfo.append("fail");
            xmlInfo.append("</Result>");
        } else {
            try {
                tableData = CodeTableUtils.getCodeData(tableName, whereClause, orderBy, langId);
              
                // Null data skips the CodeList but still reports success.
                if (tableData != null) {
                    String pleaseSelect = StringResource.getStringData("MSG_990006866", langId);
                    
                    // When the message has no text for this language, the leading entry gets empty
                    // code and desc.
                    if(StringUtils.isNullOrEmpty(pleaseSelect)){
                        pleaseSelect = "";
                    }
                    xmlInfo.append("<CodeList>");
                    xmlInfo.append("<CodeItem id=\"\" ");
                    xmlInfo.append("code=\"");
                    xmlInfo.append(pleaseSelect);
                    xmlInfo.append("\" desc=\"");
                    xmlInfo.append(pleaseSelect);
                    xmlInfo.append("\" />");
                    // Each row's columns 0, 1 and 2 become id, code and desc, escaped for XML, so
                    // every row needs at least three columns.
                    for (int i = 0; i < tableData.length; i++) {
                        xmlInfo.append("<CodeItem id=\"");
                        xmlInfo.append(StringUtils.escapeXml(tableData[i][0]));
                        xmlInfo.append("\" code=\"");
                        xmlInfo.append(StringUtils.escapeXml(tableData[i][1]));
                        xmlInfo.append("\" desc=\"");
                        xmlInfo.append(StringUtils.escapeXml(tableData[i][2]));
                        xmlInfo.append("\" />");
                    }
                    xmlInfo.append("</CodeList>");
                }

                xmlInfo.append("<Result>");
                xmlInfo.append("success");
                xmlInfo.append("</Result>");
            } catch (Exception e) {
                e.printStackTrace();
                xmlInfo.append("<Result>");
                xmlInfo.append("fail");
                xmlInfo.append("</Result>");
            }
        }

        // The root element is closed on every path, so callers always get a CodeTableData
        // document.
        xmlInfo.append("</CodeTableData>");

        return xmlInfo.toString();
    }

}
