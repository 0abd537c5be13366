<%@ include file="../head.jspf" %>
<html><head><title>Workdays</title></head><body>
<h2>Workdays</h2>
<form action="${pageContext.request.contextPath}/workday/query.do" method="post">
  Year <input type="text" name="year"/> Month <input type="text" name="month"/> <input type="submit" value="Show"/>
</form>
</body></html>
