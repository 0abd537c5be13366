<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Unique index</title></head>
<body>
<h2>Unique index</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<form method="post" action="<%= request.getContextPath() %>/uiconfig/uniqueIndex.do">
<input type="hidden" name="operType" value="${operType}"/><input type="hidden" name="pageSectionId" value="${pageSectionId}"/>
<p>Data table <bean:write name="dataTableObject" property="name"/>, index name <input name="DTUniIdxName" value="<bean:write name="DTUniIdxName"/>" ${operType == 'edit' ? 'readonly' : ''}/></p>
<table border="1"><logic:iterate id="x" name="dataTableObject" property="displayItems"><tr><td><input type="checkbox" name="DTUniIdxItem" value="${x.displayItemId}" ${DTUniIdxItem.contains(x.displayItemId) ? 'checked' : ''}/></td><td class="itemName"><bean:write name="x" property="name" ignore="true"/></td></tr></logic:iterate></table>
<input type="submit" value="Save"/>
</form>
</body></html>
