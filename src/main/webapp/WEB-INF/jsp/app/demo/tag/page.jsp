<%@ include file="../../head.jspf" %>
<html><head><title>Paging demo</title></head><body>
<h2>Paging demo</h2>
<p id="errorMsg">${PageForm.errorMsg}</p>
<form action="${pageContext.request.contextPath}/demo/tag/page.do" method="post">
  <input type="text" name="textfield"/> <input type="submit" value="Send"/>
</form>
<a href="${pageContext.request.contextPath}/demo/tag/buttonSub.do">Button demo</a>
</body></html>
