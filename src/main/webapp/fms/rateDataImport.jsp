<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%-- Excel import of rate data into the rate table being edited (ImportRateData): the first row names the columns
     and results; the cell texts for "unrelated" and "other" are given here. --%>
<html><head><title>Import rate data</title></head><body><h2>Import rate data</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<p id="info"><bean:write name="com.ralvafen.pub.fms.ratetable.web.ImportRateDataForm" ignore="true"/></p>
<logic:notEmpty name="failure_row"><p id="failures"><logic:iterate id="r" name="failure_row"><bean:write name="r"/> </logic:iterate></p></logic:notEmpty>
<html:form action="/fms/RateDataImport" enctype="multipart/form-data">
<input type="hidden" name="submitData" value="true"/>
<logic:present name="editRatetableForm" scope="session">
<input type="hidden" name="resultCount" value="${editRatetableForm.resultCount}"/>
<logic:iterate id="t" name="editRatetableForm" property="resultDataTypeID"><input type="hidden" name="resultType" value="${t}"/></logic:iterate>
<logic:iterate id="n" name="editRatetableForm" property="resultName"><input type="hidden" name="resultName" value="<bean:write name="n"/>"/></logic:iterate>
</logic:present>
Unrelated <input name="unrelatedValue" value="*"/> other <input name="otherValue" value="~"/>
Excel file <html:file property="excelFile"/> <html:submit value="Import"/>
</html:form>
<p><a href="<%= request.getContextPath() %>/fms/RatetableEdit.do?clickType=0">Back</a></p>
</body></html>
