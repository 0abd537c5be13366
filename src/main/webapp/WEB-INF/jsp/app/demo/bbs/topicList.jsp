<%@ include file="../../head.jspf" %>
<html><head><title>Topics</title></head><body>
<h2>Topics of forum ${empty forumId ? param.forumId : forumId}</h2>
<p>Topics: <span id="totalSize">${totalSize}</span></p>
<table border="1" id="topiclist">
<tr><th>Topic</th><th>Created</th><th></th></tr>
<logic:iterate id="topic" name="topiclist">
<tr><td><a href="${pageContext.request.contextPath}/demo/bbs/displayTopic.do?topicId=${topic.topicId}">${topic.topicName}</a></td>
<td>${topic.createTime}</td>
<td><a href="${pageContext.request.contextPath}/demo/bbs/removeTopic.do?topicId=${topic.topicId}&amp;forumId=${topic.forumId}">Remove</a></td></tr>
</logic:iterate>
</table>
<a href="${pageContext.request.contextPath}/demo/bbs/addTopic.do?forumId=${empty forumId ? param.forumId : forumId}">Post a topic</a>
| <a href="${pageContext.request.contextPath}/demo/bbs/displayForumList.do">Forums</a>
</body></html>
