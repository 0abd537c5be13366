<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Limitation types of a module</title></head>
<body>
<h2>Limitation types of module <bean:write name="moduleId" ignore="true"/></h2>
<form method="post" action="<%= request.getContextPath() %>/foundation/limitation/save.do"
      onsubmit="var l=[],b=this.elements['type'];b=b&&b.length===undefined?[b]:(b||[]);for(var i=0;i<b.length;i++)if(b[i].checked)l.push(b[i].value);this.limitationList.value=l.join(',');">
  <input type="hidden" name="moduleId" value="<bean:write name="moduleId" ignore="true"/>"/>
  <input type="hidden" name="limitationList" value=""/>
  <table border="1">
    <tr><th></th><th>Id</th><th>Code</th><th>Name</th></tr>
    <logic:iterate id="t" name="existTypes">
    <tr class="exist"><td><input type="checkbox" name="type" checked="checked" value="<bean:write name="t" property="subTypeId"/>"/></td>
      <td><bean:write name="t" property="subTypeId"/></td><td><bean:write name="t" property="subTypeCode" ignore="true"/></td><td><bean:write name="t" property="subTypeName" ignore="true"/></td></tr>
    </logic:iterate>
    <logic:iterate id="t" name="notExistTypes">
    <tr class="notExist"><td><input type="checkbox" name="type" value="<bean:write name="t" property="subTypeId"/>"/></td>
      <td><bean:write name="t" property="subTypeId"/></td><td><bean:write name="t" property="subTypeCode" ignore="true"/></td><td><bean:write name="t" property="subTypeName" ignore="true"/></td></tr>
    </logic:iterate>
  </table>
  <input type="submit" value="Save"/>
</form>
<p><a href="<%= request.getContextPath() %>/mainMenu.do">Main menu</a></p>
</body>
</html>
