<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Data table design</title></head>
<body>
<h2>Data table design</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<p>Section <span id="pageSectionId"><bean:write name="pageSectionId" ignore="true"/></span>, data model <bean:write name="dataModelId" ignore="true"/>, run model <bean:write name="runModel" ignore="true"/></p>
<logic:present name="displayItems"><table border="1"><tr><th>id</th><th>name</th><th>node</th><th>status</th><th></th></tr><logic:iterate id="x" name="displayItems"><tr><td>${x.displayItemId}</td><td class="itemName"><bean:write name="x" property="name" ignore="true"/></td><td>${itemFullNames[x.displayItemId]}</td><td>${itemStatus[x.displayItemId]}</td><td><a href="<%= request.getContextPath() %>/uiconfig/itemValidator.do?designType=fromTableDesign&amp;oprType=view&amp;displayItemId=${x.displayItemId}">validators</a></td></tr></logic:iterate></table></logic:present>
<form method="post" action="<%= request.getContextPath() %>/uiconfig/displayItem.do">Add the node <input name="nodeId"/> as an item
<input type="hidden" name="designType" value="fromTableDesign"/><input type="hidden" name="oprType" value="add"/>
<input type="hidden" name="tableId" value="<bean:write name="pageSectionId" ignore="true"/>"/> <input type="submit" value="Add"/></form>
<p><a href="<%= request.getContextPath() %>/uiconfig/uniqueIndex.do?operType=DTUniIdxViewEntry&amp;pageSectionId=<bean:write name="pageSectionId" ignore="true"/>">Unique indexes</a></p>
<form method="post" action="<%= request.getContextPath() %>/uiconfig/dataTableDesign.do"><input type="hidden" name="subOperType" value="exit"/><input type="submit" value="Exit"/></form>
</body></html>
