<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Page sections</title></head>
<body>
<h2>Page sections</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<form action="<%= request.getContextPath() %>/uiconfig/pageSectionList.do">Section type <input name="sectionType" value="<bean:write name="sectionType" ignore="true"/>"/> <input type="submit" value="List"/></form>
<logic:present name="sections"><table border="1"><logic:iterate id="s" name="sections"><tr><td><bean:write name="s" property="pageSectionId"/></td><td class="sectionName"><bean:write name="s" property="name"/></td><td><a href="<%= request.getContextPath() %>/uiconfig/pageSection.do?operType=Modify&amp;pageSectionId=<bean:write name="s" property="pageSectionId"/>">edit</a> <a href="<%= request.getContextPath() %>/uiconfig/pageSectionDesign.do?pageSectionId=<bean:write name="s" property="pageSectionId"/>">design</a> <a href="<%= request.getContextPath() %>/uiconfig/pageSectionList.do?operType=remove&amp;sectionType=<bean:write name="sectionType"/>&amp;pageSectionId=<bean:write name="s" property="pageSectionId"/>">remove</a></td></tr></logic:iterate></table></logic:present>
<form action="<%= request.getContextPath() %>/uiconfig/pageSection.do">New <select name="componentType"><option>DataTable</option><option>SmartForm</option><option>PanelGroup</option><option>Button</option></select>
data model id <input name="dataModelId"/><input type="hidden" name="operType" value="Add"/> <input type="submit" value="Add"/></form>
</body></html>
