<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Import rate data</title></head><body><h2>Import rate data</h2>
<p id="message"><bean:write name="RATETABLE_ERR_MESSAGE" ignore="true"/><bean:write name="failedMsg" ignore="true"/><bean:write name="exception" ignore="true"/></p>
<html:form action="/fms/RateDataImport" enctype="multipart/form-data">
<input type="hidden" name="submitData" value="true"/>
Excel file <html:file property="excelFile"/> <html:submit value="Import"/>
</html:form>
</body></html>
