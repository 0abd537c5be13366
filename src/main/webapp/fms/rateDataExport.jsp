<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Export rate data</title></head><body><h2>Export rate data</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<p>Records: <span id="recordsCount">${recordsCount}</span>, batches: ${batchesCount}</p>
<html:form action="/fms/RateDataExport"><input type="hidden" name="submitType" value="export"/>
<%@ include file="/WEB-INF/jsp/fms/resultFields.jspf" %>
<input type="hidden" name="ratetableName" value="<bean:write name="editRatetableForm" property="ratetableName"/>"/>
batch <input name="batchNumber" value="1"/> only existing rows <input name="onlyExistingData" value="<bean:write name="onlyExistingData" ignore="true"/>"/>
<html:submit value="Export"/></html:form>
</body></html>
