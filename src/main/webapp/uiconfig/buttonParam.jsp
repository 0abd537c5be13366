<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Button parameters</title></head>
<body>
<h2>Button parameters</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<logic:present name="buttonParams"><table border="1"><logic:iterate id="p" name="buttonParams"><tr><td class="paramName"><bean:write name="p" property="name"/></td><td class="paramValue"><bean:write name="p" property="value"/></td><td><a href="<%= request.getContextPath() %>/uiconfig/buttonParam.do?subOperType=edit&amp;pageSectionId=<bean:write name="buttonParamForm" property="pageSectionId"/>&amp;buttonParameterId=${p.buttonParameterId}">edit</a> <a href="<%= request.getContextPath() %>/uiconfig/buttonParam.do?subOperType=remove&amp;pageSectionId=<bean:write name="buttonParamForm" property="pageSectionId"/>&amp;buttonParameterId=${p.buttonParameterId}">remove</a></td></tr></logic:iterate></table></logic:present>
<html:form action="/uiconfig/buttonParam">
<html:hidden property="pageSectionId"/><html:hidden property="buttonParameterId"/>
<table>
<tr><td>name</td><td><html:text property="name"/></td></tr>
<tr><td>value</td><td><html:text property="value"/></td></tr>
</table>
<input type="submit" name="subOperType" value="save"/> <input type="submit" name="subOperType" value="exit"/>
</html:form>
</body></html>
