<%@ include file="../../head.jspf" %>
<%@ page import="com.ralvafen.foundation.app.tool.paraadmin.entity.ParaCate" %>
<html><head><title>Parameters</title></head><body>
<h2>Parameters</h2>
<table width="100%"><tr>
<td valign="top" width="35%" id="cateTree"><%= ParaCate.getCateTreeHtml(request.getContextPath() + "/tool/paraadmin/showParaList.do", request) %></td>
<td valign="top"><iframe name="paraListFrame" width="100%" height="600"></iframe></td>
</tr></table>
</body></html>
