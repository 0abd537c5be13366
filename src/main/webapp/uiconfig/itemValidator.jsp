<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Item validators</title></head>
<body>
<h2>Item validators</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<p>Item ${displayItemForm.displayItemId}, status ${itemStatus}, <span id="validatorCount">${validatorCount}</span> validators</p>
<logic:present name="itemValidators"><table border="1"><logic:iterate id="v" name="itemValidators"><tr><td class="ruleName"><bean:write name="v" property="ruleName" ignore="true"/></td><td class="ruleMsg"><bean:write name="v" property="errorMsg" ignore="true"/></td><td>${v.minLength}..${v.maxLength}</td><td><a href="<%= request.getContextPath() %>/uiconfig/itemValidator.do?designType=<bean:write name="displayItemForm" property="designType"/>&amp;oprType=edit&amp;displayItemId=${displayItemForm.displayItemId}&amp;ruleId=${v.ruleId}">edit</a> <a href="<%= request.getContextPath() %>/uiconfig/itemValidator.do?designType=<bean:write name="displayItemForm" property="designType"/>&amp;oprType=remove&amp;displayItemId=${displayItemForm.displayItemId}&amp;ruleId=${v.ruleId}">remove</a></td></tr></logic:iterate></table></logic:present>
<logic:present name="itemValidatorTypes"><p>Types left: <logic:iterate id="t" name="itemValidatorTypes"><bean:write name="t" ignore="true"/> </logic:iterate></p></logic:present>
<html:form action="/uiconfig/itemValidator">
<html:hidden property="displayItemId"/><html:hidden property="designType"/><html:hidden property="ruleId"/>
<table>
<tr><td>validatorType</td><td><html:text property="validatorType"/></td></tr>
<tr><td>errorMsg</td><td><html:text property="errorMsg"/></td></tr>
<tr><td>minLength</td><td><html:text property="minLength"/></td></tr>
<tr><td>maxLength</td><td><html:text property="maxLength"/></td></tr>
<tr><td>min</td><td><html:text property="min"/></td></tr>
<tr><td>max</td><td><html:text property="max"/></td></tr>
<tr><td>pattern</td><td><html:text property="pattern"/></td></tr>
<tr><td>customValidateRule</td><td><html:text property="customValidateRule"/></td></tr>
<tr><td>onValidateFailed</td><td><html:text property="onValidateFailed"/></td></tr>
</table>
<input type="submit" name="oprType" value="save"/> <a href="<%= request.getContextPath() %>/uiconfig/itemValidator.do?designType=<bean:write name="displayItemForm" property="designType"/>&amp;oprType=add&amp;displayItemId=${displayItemForm.displayItemId}">new</a>
</html:form>
</body></html>
