<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Download rate tables</title></head><body><h2>Download rate tables</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<p>Found: <bean:write name="totalSize" ignore="true"/></p>
<html:form action="/fms/RatetableDownload">
<table border="1"><logic:present name="rates"><logic:iterate id="r" name="rates"><tr><td><input type="checkbox" name="sltRatetableCodes" value="<bean:write name="r" property="code"/>"/></td><td class="code"><bean:write name="r" property="code"/></td><td><bean:write name="r" property="name"/></td></tr></logic:iterate></logic:present></table>
Name <html:text property="qryRatetableName"/> <input type="hidden" name="fuzzySearchName" value="1"/><input type="hidden" name="operationType" value="search"/><html:submit value="Search"/>
</html:form>
<html:form action="/fms/RatetableDownload"><input type="hidden" name="operationType" value="download"/>
codes (a-b) <input name="sltRatetableCodes"/> type (1 SQL, 2 Excel) <input name="downloadType" value="2"/> <html:submit value="Download"/>
</html:form>
</body></html>
