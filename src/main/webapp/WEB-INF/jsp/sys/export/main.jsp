<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://www.ralvafen.com/tags/field" prefix="field" %>
<html><head><title>Export as SQL</title></head><body>
<h2>Export as SQL</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}${requestScope['org.apache.struts.action.mapping.instance'].path}.do">
<input type="hidden" name="type" value="1"/>
<logic:equal name="org.apache.struts.action.mapping.instance" property="path" value="/sys/export.moduleExport">
Export by <select name="exportType"><option value="1">ids</option><option value="2">range</option></select>
Ids <input name="ids"/> From <input name="from"/> To <input name="to"/>
Without sub modules (ids) <input type="checkbox" name="withoutSubModule" value="true"/>
</logic:equal>
<logic:equal name="org.apache.struts.action.mapping.instance" property="path" value="/sys/export.stringResourceExport">
Export by <select name="exportType"><option value="1">ids</option><option value="2">range</option><option value="3">original table</option></select>
Ids <input name="ids"/> From <input name="from"/> To <input name="to"/>
Languages <field:CodeTable name="langIds" tableName="T_LANGUAGE" singleStyle="MULTI_LINE_DROPDOWN"/> Original table <input name="orgTable"/>
</logic:equal>
<input type="submit" value="Download"/></form>
</body></html>
