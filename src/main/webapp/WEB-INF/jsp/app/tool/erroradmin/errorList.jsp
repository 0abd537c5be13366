<%@ include file="../../head.jspf" %>
<html><head><title>Error types</title></head><body>
<h3>Error types of category ${action_form.cate0Id}</h3>
<table border="1" id="errors">
<tr><th>Id</th><th>Name</th><th>Cause / handling</th></tr>
<logic:iterate id="e" name="action_form" property="errors">
<tr><td><a href="${pageContext.request.contextPath}/tool/erroradmin/showErrorDetail.do?typeId=${e.errorTypeId}&amp;cate0Id=${action_form.cate0Id}&amp;cate2Id=${action_form.cate2Id}">${e.errorTypeId}</a></td>
<td>${e.errorTypeName}</td><td>${e.causeDeal}</td></tr>
</logic:iterate>
</table>
<h3>New error type</h3>
<form action="${pageContext.request.contextPath}/tool/erroradmin/saveError.do" method="post">
  <input type="hidden" name="errorCateId" value="${action_form.cate2Id * 10 + action_form.cate0Id}"/>
  <input type="hidden" name="cate0Id" value="${action_form.cate0Id}"/><input type="hidden" name="cate2Id" value="${action_form.cate2Id}"/>
  Number <input type="text" name="errorTypeId"/> Name <input type="text" name="errorName"/>
  Cause / handling <input type="text" name="causeDeal"/>
  <input type="submit" value="Add"/>
</form>
</body></html>
