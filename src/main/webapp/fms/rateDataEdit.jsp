<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%-- The rate data of the rate table being edited (kept in the session): one row a criteria ("valueId-valueId")
     with its results; a row is added by choosing a value of each condition column and giving the results. --%>
<html><head><title>Rate data</title></head><body><h2>Rate data</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<logic:present name="invalidCriteria"><p id="invalid">Invalid: <logic:iterate id="c" name="invalidCriteria"><bean:write name="c"/> </logic:iterate></p></logic:present>
<p>Records: <span id="recordCount">${rateDataForm.recordCount}</span></p>
<table border="1" id="rows">
<logic:present name="rateDataHeader"><tr><th>criteria</th><logic:iterate id="h" name="rateDataHeader"><th><bean:write name="h"/></th></logic:iterate></tr></logic:present>
<logic:present name="rateDataRows"><logic:iterate id="row" name="rateDataRows">
<tr><td class="criteria"><bean:write name="row" property="criteria"/></td><logic:iterate id="v" name="row" property="allResult"><td class="result">${v}</td></logic:iterate></tr>
</logic:iterate></logic:present>
</table>
<html:form action="/fms/RateDataEdit">
<html:hidden property="resultCount"/>
<logic:iterate id="t" name="rateDataForm" property="resultType"><input type="hidden" name="resultType" value="${t}"/></logic:iterate>
<logic:iterate id="n" name="rateDataForm" property="resultNotNull"><input type="hidden" name="resultNotNull" value="${n}"/></logic:iterate>
<logic:iterate id="n" name="rateDataForm" property="resultName"><input type="hidden" name="resultName" value="<bean:write name="n"/>"/></logic:iterate>
<logic:present name="filters"><logic:iterate id="f" name="filters" indexId="i">
<bean:write name="f" property="name"/> <select name="columnValue${i}"><logic:iterate id="v" name="f" property="values"><option value="${v.id}">${v.value}</option></logic:iterate></select>
</logic:iterate></logic:present>
<logic:iterate id="t" name="rateDataForm" property="resultType" indexId="i">result ${i + 1} <input name="resultValue${i}"/></logic:iterate>
<input type="hidden" name="updtType0" value="2"/><html:hidden property="directEditRate"/>
Page <html:text property="pageNo"/> size <html:text property="pageSize"/>
<input type="submit" name="actiontype" value="add"/> <input type="submit" name="actiontype" value="show"/> <input type="submit" name="actiontype" value="export"/>
</html:form>
<logic:equal name="rateDataForm" property="directEditRate" value="true"><%-- opened from another module: the rate data is saved here --%>
<html:form action="/fms/RateDataEdit"><html:hidden property="directEditRate"/><input type="hidden" name="submitData" value="true"/><html:hidden property="resultCount"/>
<logic:iterate id="t" name="rateDataForm" property="resultType"><input type="hidden" name="resultType" value="${t}"/></logic:iterate><input type="submit" value="Save"/></html:form>
</logic:equal>
<p><a href="<%= request.getContextPath() %>/fms/RatetableEdit.do">Back</a></p>
</body></html>
