<%@ include file="../../head.jspf" %>
<%@ page import="com.ralvafen.foundation.app.tool.erroradmin.entity.ErrorCate" %>
<html><head><title>Error types</title></head><body>
<h2>Error types</h2>
<table width="100%"><tr>
<td valign="top" width="35%" id="cateTree"><%= ErrorCate.getCateTreeHtml(request.getContextPath() + "/tool/erroradmin/showErrorList.do", request) %></td>
<td valign="top"><iframe name="errorListFrame" width="100%" height="600"></iframe></td>
</tr></table>
</body></html>
