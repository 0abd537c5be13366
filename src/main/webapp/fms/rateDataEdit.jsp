<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%-- The rate data of the rate table being edited (kept in the session): one row a criteria (a value of each condition
     column) with its results; a row is added by choosing a value of each condition column and giving the results. --%>
<html><head><title>Rate data</title></head><body><h2>Rate data</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<logic:present name="invalidCriteria"><p id="invalid">Invalid: <logic:iterate id="c" name="invalidCriteria"><bean:write name="c"/> </logic:iterate></p></logic:present>
<%@ taglib uri="/WEB-INF/tld/Field.tld" prefix="field" %>
<%-- opened from another module (directEditRate, EditRateTableVO): its title, only the steps it enables, its way back --%>
<% com.ralvafen.pub.ccp.service.ratetable.web.EditRateTableVO vo = ((com.ralvafen.pub.fms.ratetable.web.RateDataForm) request.getAttribute("rateDataForm")).isDirectEditRate()
       ? (com.ralvafen.pub.ccp.service.ratetable.web.EditRateTableVO) session.getAttribute(com.ralvafen.pub.fms.ratetable.web.EditRateDataAction.FILTER_NAME) : null;
   pageContext.setAttribute("vo", vo == null ? new com.ralvafen.pub.ccp.service.ratetable.web.EditRateTableVO() : vo); %>
<logic:present name="vo" property="title"><h3 id="title"><field:StringResource id="${vo.title}"/></h3></logic:present>
<p>Records: <span id="recordCount">${rateDataForm.recordCount}</span></p>
<table border="1" id="rows">
<%-- the header names the condition columns, then the results; a row shows under them each column's value (its criteria holds
     the value ids of the rate table's columns; "*" and "~" as they are), then its results (one that has allowed values,
     resultValues, as its description) --%>
<% java.util.List header = (java.util.List) request.getAttribute("rateDataHeader");
   com.ralvafen.pub.fms.ratetable.web.EditRatetableForm ratetable = (com.ralvafen.pub.fms.ratetable.web.EditRatetableForm) session.getAttribute("editRatetableForm");
   java.util.List resultValues = (java.util.List) request.getAttribute("resultValues");
   int conditions = header == null ? 1 : header.size() - ((com.ralvafen.pub.fms.ratetable.web.RateDataForm) request.getAttribute("rateDataForm")).getResultCount(); %>
<logic:present name="rateDataHeader"><tr><logic:iterate id="h" name="rateDataHeader"><th><bean:write name="h"/></th></logic:iterate></tr></logic:present>
<logic:present name="rateDataRows"><logic:iterate id="row" name="rateDataRows" type="com.ralvafen.pub.fms.ratetable.RateData">
<tr><% String[] ids = row.getCriteria().split("-"); java.util.List<com.ralvafen.pub.fms.ratetable.Column> columns = ratetable.getColumns();
   for (int c = 0; c < conditions; c++) { String id = c < ids.length ? ids[c] : "";
       com.ralvafen.pub.fms.ratetable.ColumnValue v = "*".equals(id) || "~".equals(id) ? null : columns.get(c).getColumnValue(id); %><td class="criteria"><%= org.apache.struts.util.ResponseUtils.filter(v == null ? id : v.getDisplayValue(columns.get(c).isScope())) %></td><% }
   int r = 0;
   for (Object o : row.getAllResult()) { String result = o == null ? "" : o.toString(), value = result;
       if (resultValues != null && r < resultValues.size()) for (Object v : (java.util.List) resultValues.get(r))
           if (result.equals(((com.ralvafen.pub.fms.ratetable.ResultValue) v).getValue())) value = ((com.ralvafen.pub.fms.ratetable.ResultValue) v).getDescription();
       r++; %><td class="result"><%= org.apache.struts.util.ResponseUtils.filter(value) %></td><% } %></tr>
</logic:iterate></logic:present>
</table>
<html:form action="/fms/RateDataEdit">
<%@ include file="/WEB-INF/jsp/fms/resultFields.jspf" %>
<logic:present name="filters"><logic:iterate id="f" name="filters" indexId="i">
<bean:write name="f" property="name"/> <select name="columnValue${i}"><logic:iterate id="v" name="f" property="values"><option value="${v.id}">${v.value}</option></logic:iterate></select>
</logic:iterate></logic:present>
<%-- a result with allowed values (resultValues, one list a result) offers them; an optional one may stay empty --%>
<logic:iterate id="t" name="rateDataForm" property="resultType" indexId="i"><% pageContext.setAttribute("values", resultValues != null && i < resultValues.size() ? resultValues.get(i) : null); %>
result ${i + 1} <logic:empty name="values"><input name="resultValue${i}"/></logic:empty><logic:notEmpty name="values"><select name="resultValue${i}">${rateDataForm.resultNotNull[i] ? "" : "<option></option>"}
<logic:iterate id="v" name="values"><option value="<bean:write name="v" property="value"/>"><bean:write name="v" property="description"/></option></logic:iterate></select></logic:notEmpty></logic:iterate>
<input type="hidden" name="updtType0" value="2"/><html:hidden property="directEditRate"/><html:hidden property="pageNo"/><html:hidden property="pageSize"/>
<logic:equal name="vo" property="enableAdd" value="true"><input type="submit" name="actiontype" value="add"/></logic:equal>
</html:form>
<%-- paging and "show" post none of the add row's fields: the action saves the posted rows for them --%>
<html:form action="/fms/RateDataEdit"><%@ include file="/WEB-INF/jsp/fms/resultFields.jspf" %><html:hidden property="directEditRate"/>
Page <html:text property="pageNo"/> size <html:text property="pageSize"/> <input type="submit" name="actiontype" value="show"/>
<logic:equal name="vo" property="enableExport" value="true"><input type="submit" name="actiontype" value="export"/></logic:equal>
</html:form>
<logic:equal name="rateDataForm" property="directEditRate" value="true"><%-- opened from another module: the rate data is saved here --%>
<html:form action="/fms/RateDataEdit"><html:hidden property="directEditRate"/><input type="hidden" name="submitData" value="true"/><%@ include file="/WEB-INF/jsp/fms/resultFields.jspf" %><input type="submit" value="Save"/></html:form>
</logic:equal>
<p><a id="back" href="<logic:present name="backUrl"><bean:write name="backUrl"/></logic:present><logic:notPresent name="backUrl"><%= request.getContextPath() %>/fms/RatetableEdit.do?clickType=0</logic:notPresent>">Back</a></p>
</body></html>
