<%@ include file="../../head.jspf" %>
<html><head><title>Forums</title></head><body>
<h2>Forums</h2>
<table border="1" id="forumlist">
<tr><th>Forum</th><th>Created</th><th></th></tr>
<logic:iterate id="forum" name="forumlist">
<tr><td><a href="${pageContext.request.contextPath}/demo/bbs/displayTopicList.do?forumId=${forum.forumId}">${forum.forumName}</a></td>
<td>${forum.createTime}</td>
<td><a href="${pageContext.request.contextPath}/demo/bbs/removeForum.do?forumId=${forum.forumId}">Remove</a></td></tr>
</logic:iterate>
</table>
<a href="${pageContext.request.contextPath}/demo/bbs/addForum.do">Add a forum</a>
</body></html>
