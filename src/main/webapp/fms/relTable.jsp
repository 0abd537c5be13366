<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Related table</title></head><body><h2>Related table</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<p>Total: <bean:write name="relTableForm" property="totalCount" format="#" ignore="true"/></p>
<logic:present name="KEY_RATEDATA"><table border="1"><logic:iterate id="r" name="KEY_RATEDATA"><tr><td><bean:write name="r"/></td></tr></logic:iterate></table></logic:present>
<html:form action="/fms/RelTable" enctype="multipart/form-data">
<html:hidden property="ratetableCode"/>
<select name="actionType"><option>search</option><option>import</option><option>export</option><option>deleteAll</option><option>syncRateData</option></select>
Excel file <html:file property="excelFile"/> <html:submit value="Go"/>
</html:form>
</body></html>
