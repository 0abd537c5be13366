<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Rate data preview</title></head><body><h2>Rate data preview</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<table border="1" id="rows">
<logic:present name="rateDataHeader"><tr><logic:iterate id="h" name="rateDataHeader"><th><bean:write name="h"/></th></logic:iterate></tr></logic:present>
<logic:present name="rateDataRows"><logic:iterate id="row" name="rateDataRows">
<tr><logic:iterate id="v" name="row" property="columnValues"><td><bean:write name="v"/></td></logic:iterate>
<logic:iterate id="v" name="row" property="resultValues"><td class="result"><bean:write name="v"/></td></logic:iterate></tr>
</logic:iterate></logic:present>
</table>
<p><a href="<%= request.getContextPath() %>/fms/RatetableEdit.do?clickType=0">Back</a></p>
</body></html>
