<%@ include file="../head.jspf" %>
<html><head><title>CSS themes</title></head><body>
<h2>CSS themes</h2>
<ul id="csstype">
<logic:iterate id="node" name="csstype.datasrc">
<li><logic:notEmpty name="node" property="url"><a href="${node.url}">${node.showName}</a></logic:notEmpty>
<logic:empty name="node" property="url">${node.showName}</logic:empty></li>
</logic:iterate>
</ul>
</body></html>
