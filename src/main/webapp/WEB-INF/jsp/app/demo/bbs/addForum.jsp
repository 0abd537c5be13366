<%@ include file="../../head.jspf" %>
<html><head><title>Add a forum</title></head><body>
<h2>Add a forum</h2>
<form action="${pageContext.request.contextPath}/demo/bbs/appendForum.do" method="post">
  Forum name <input type="text" name="forumName"/>
  <input type="submit" value="Add"/>
</form>
</body></html>
