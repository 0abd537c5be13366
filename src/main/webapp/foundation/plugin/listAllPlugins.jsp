<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Plugins</title></head>
<body>
<h2>Plugins</h2>
<logic:iterate id="plugin" name="allPlugins">
  <h3><bean:write name="plugin" property="pluginName"/> (<bean:write name="plugin" property="pluginKey"/>)</h3>
  <p><bean:write name="plugin" property="description" ignore="true"/>,
     version <bean:write name="plugin" property="version" ignore="true"/>,
     <bean:write name="plugin" property="vendorName" ignore="true"/></p>
  <table border="1">
    <tr><th>Module</th><th>Key</th><th>Description</th><th>Enabled</th><th></th></tr>
    <logic:iterate id="module" name="plugin" property="pluginModules">
    <tr>
      <td><bean:write name="module" property="pluginModuleName" ignore="true"/></td>
      <td class="key"><bean:write name="module" property="moduleCompleteKey"/></td>
      <td><bean:write name="module" property="description" ignore="true"/></td>
      <td class="state"><bean:write name="module" property="state"/></td>
      <td><form method="post" action="<%= request.getContextPath() %>/foundation/plugin/changeState.do">
        <input type="hidden" name="completeKey" value="<bean:write name="module" property="moduleCompleteKey"/>"/>
        <input type="submit" value="<logic:equal name="module" property="state" value="1">Disable</logic:equal><logic:notEqual name="module" property="state" value="1">Enable</logic:notEqual>"/>
      </form></td>
    </tr>
    </logic:iterate>
  </table>
</logic:iterate>
<p><a href="<%= request.getContextPath() %>/mainMenu.do">Main menu</a></p>
</body>
</html>
