<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Panel group design</title></head>
<body>
<h2>Panel group design</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<p>Section <span id="pageSectionId"><bean:write name="pageSectionId" ignore="true"/></span>, run model <bean:write name="runModel" ignore="true"/></p>
<logic:present name="fieldMetas"><table border="1"><logic:iterate id="m" name="fieldMetas"><tr><td><bean:write name="m" property="id"/></td><td class="caption"><bean:write name="m" property="caption"/></td><td><bean:write name="m" property="sequence"/></td></tr></logic:iterate></table></logic:present>
<form method="post" action="<%= request.getContextPath() %>/uiconfig/panelGroupDesign.do"><input type="hidden" name="subOperType" value="exit"/><input type="submit" value="Exit"/></form>
</body></html>
