<%@ include file="../../head.jspf" %>
<html><head><title>Error type</title></head><body>
<h3>Error type <span id="typeId">${action_form.error.errorTypeId}</span></h3>
<form action="${pageContext.request.contextPath}/tool/erroradmin/updateError.do" method="post">
  <input type="hidden" name="errorTypeId" value="${action_form.error.errorTypeId}"/>
  <input type="hidden" name="cate0Id" value="${action_form.cate0Id}"/><input type="hidden" name="cate2Id" value="${action_form.cate2Id}"/>
  Name <input type="text" name="errorName" value="${action_form.error.errorTypeName}"/>
  Cause / handling <input type="text" name="causeDeal" value="${action_form.error.causeDeal}"/>
  <input type="submit" value="Save"/>
  <input type="submit" value="Delete" formaction="${pageContext.request.contextPath}/tool/erroradmin/deleteError.do"/>
</form>
<a href="${pageContext.request.contextPath}/tool/erroradmin/showErrorList.do?cate0Id=${action_form.cate0Id}&amp;cate2Id=${action_form.cate2Id}">Back to the list</a>
</body></html>
