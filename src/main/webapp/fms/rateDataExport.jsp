<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Export rate data</title></head><body><h2>Export rate data</h2>
<p id="message"><bean:write name="RATETABLE_ERR_MESSAGE" ignore="true"/><bean:write name="failedMsg" ignore="true"/><bean:write name="exception" ignore="true"/></p>
<p>Records: <bean:write name="recordsCount" ignore="true"/>, batches: <bean:write name="batchesCount" ignore="true"/></p>
<html:form action="/fms/RateDataExport"><input type="hidden" name="actiontype" value="export"/><html:submit value="Export"/></html:form>
</body></html>
