<%@ include file="../head.jspf" %>
<html><head><title>CSS themes</title></head><body>
<h2>CSS themes</h2>
<ul id="csstype">
<logic:iterate id="node" name="csstype.datasrc" type="com.ralvafen.foundation.module.tag.tree.Dtree">
<li><logic:notEmpty name="node" property="url"><a href="${node.url}">${node.showName}</a></logic:notEmpty>
<logic:empty name="node" property="url">${node.showName}</logic:empty>
<% if (node.getId().startsWith("cssType_")) { %>
 <a href="${pageContext.request.contextPath}/favor/userFavor.do?method=chooseFavorCss&amp;cssType=<%= node.getId().substring(8) %>">use this theme</a>
<% } %></li>
</logic:iterate>
</ul>
</body></html>
