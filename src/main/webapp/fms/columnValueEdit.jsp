<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Column values</title></head><body><h2>Column values</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<logic:present name="ratetableColumn"><p id="column"><bean:write name="ratetableColumn" property="name"/></p></logic:present>
<p id="valueError"><bean:write name="column_value_err_message" ignore="true"/></p>
<html:form action="/fms/ColumnValueEdit">
<html:hidden property="columnID"/><input type="hidden" name="operationType" value="1"/>
Value <html:text property="equalValue"/> min <html:text property="minValue"/> max <html:text property="maxValue"/> description <html:text property="valueDesc"/>
<html:submit value="Add"/>
</html:form>
<p><a href="<%= request.getContextPath() %>/fms/RatetableEdit.do?clickType=0">Back</a></p>
</body></html>
