<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Unique indexes</title></head>
<body>
<h2>Unique indexes</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<logic:present name="dataTableUniIndexNames"><table border="1"><tr><th>name</th><th>items</th><th></th></tr><logic:iterate id="n" name="dataTableUniIndexNames"><tr><td class="indexName"><bean:write name="n" property="indexName"/></td><td class="indexItems"><bean:write name="n" property="itemsName"/></td><td><html:link page="/uiconfig/uniqueIndex.do?operType=DTUniIdxModifyEntry&pageSectionId=${pageSectionId}" paramId="DTUniIdxName" paramName="n" paramProperty="indexName">edit</html:link> <html:link page="/uiconfig/uniqueIndex.do?operType=remove&pageSectionId=${pageSectionId}" paramId="DTUniIdxName" paramName="n" paramProperty="indexName">remove</html:link></td></tr></logic:iterate></table></logic:present>
<a href="<%= request.getContextPath() %>/uiconfig/uniqueIndex.do?operType=DTUniIdxAddEntry&amp;pageSectionId=${pageSectionId}">Add a unique index</a>
</body></html>
