<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Form group</title></head>
<body>
<h2>Form group</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<logic:present name="close"><p id="saved">saved</p></logic:present>
<html:form action="/uiconfig/webformGroup">
<input type="hidden" name="oprType" value="save"/>
<table>
<tr><td>groupId</td><td><html:text property="groupId"/></td></tr>
<tr><td>groupName</td><td><html:text property="groupName"/></td></tr>
<tr><td>groupTitle</td><td><html:text property="groupTitle"/></td></tr>
<tr><td>smartFormId</td><td><html:text property="smartFormId"/></td></tr>
<tr><td>width</td><td><html:text property="width"/></td></tr>
<tr><td>height</td><td><html:text property="height"/></td></tr>
<tr><td>rowNum</td><td><html:text property="rowNum"/></td></tr>
<tr><td>colNum</td><td><html:text property="colNum"/></td></tr>
<tr><td>sequence</td><td><html:text property="sequence"/></td></tr>
<tr><td>expanded</td><td><html:text property="expanded"/></td></tr>
<tr><td>visible1</td><td><html:text property="visible1"/></td></tr>
</table>
<html:submit value="Save"/>
</html:form>
</body></html>
