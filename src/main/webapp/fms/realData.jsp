<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Real table data</title></head><body><h2>Real table data</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<%-- what the import skipped (ImportRealDataMessages): each a warning or an error, as the action wrote it --%>
<logic:present name="_messages"><ul id="messages"><% com.ralvafen.pub.fms.ratetable.web.ImportRealDataMessages m = (com.ralvafen.pub.fms.ratetable.web.ImportRealDataMessages) request.getAttribute(com.ralvafen.pub.fms.ratetable.web.ImportRealDataAction.MESSAGES_KEY);
   for (int i = 0; i < m.size(); i++) { %><li class="<%= m.isError(i) ? "error" : "warning" %>"><%= m.isError(i) ? "Error" : "Warning" %>: <%= org.apache.struts.util.ResponseUtils.filter(m.getMessage(i)) %></li><% } %></ul></logic:present>
<form method="post" action="<%= request.getContextPath() %>/fms/ExportRealData.do"><input type="hidden" name="submitType" value="export"/>
<logic:present name="filters"><logic:iterate id="f" name="filters"><p><bean:write name="f" property="columnName"/>
<select name="_filter"><option value=""></option><logic:iterate id="v" name="f" property="values"><option><bean:write name="v"/></option></logic:iterate></select></p></logic:iterate></logic:present>
<input type="submit" value="Export"/></form>
<html:form action="/fms/ImportRealData" enctype="multipart/form-data">
<input type="hidden" name="submitType" value="import"/>
<logic:present name="filters"><logic:iterate id="f" name="filters"><p><bean:write name="f" property="columnName"/>
<select name="filters"><option value=""></option><logic:iterate id="v" name="f" property="values"><option><bean:write name="v"/></option></logic:iterate></select></p></logic:iterate></logic:present>
Excel file <html:file property="excelFile"/> replace <html:checkbox property="replace"/> <html:submit value="Import"/>
</html:form>
<p><a href="<%= request.getContextPath() %>/fms/RatetableEdit.do?clickType=0">Back</a></p>
</body></html>
