<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Trial lookup</title></head><body><h2>Trial lookup</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<table border="1" id="rows">
<logic:present name="rateDataHeader"><tr><logic:iterate id="h" name="rateDataHeader"><th><bean:write name="h"/></th></logic:iterate></tr></logic:present>
<logic:present name="queryRateResult"><logic:iterate id="row" name="queryRateResult">
<tr><logic:iterate id="v" name="row" property="columnValues"><td><bean:write name="v"/></td></logic:iterate>
<logic:iterate id="v" name="row" property="resultValues"><td class="result"><bean:write name="v" ignore="true"/></td></logic:iterate></tr>
</logic:iterate></logic:present>
</table>
<html:form action="/fms/TestRatetable">
<input type="hidden" name="queryRatetable" value="true"/>
<logic:present name="editRatetableForm" scope="session">
<logic:iterate id="c" name="editRatetableForm" property="columnForms" scope="session">
<p><bean:write name="c" property="name"/> <input name="criteriaValues"/></p>
</logic:iterate>
<% com.ralvafen.pub.fms.ratetable.web.EditRatetableForm rt = (com.ralvafen.pub.fms.ratetable.web.EditRatetableForm) session.getAttribute("editRatetableForm"); %>
<input type="hidden" name="resultCount" value="<%= rt.getResultCount() %>"/><input type="hidden" name="ratetableName" value="<bean:write name="editRatetableForm" property="ratetableName" scope="session"/>"/>
<% for (int i = 0; i < rt.getResultCount(); i++) { %><input type="hidden" name="resultName" value="<%= rt.getResultName()[i] %>"/><input type="hidden" name="resultType" value="<%= rt.getResultDataTypeID()[i] %>"/><% } %>
</logic:present>
<html:submit value="Lookup"/>
</html:form>
</body></html>
