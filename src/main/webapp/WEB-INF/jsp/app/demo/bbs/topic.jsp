<%@ include file="../../head.jspf" %>
<%@ page import="com.ralvafen.foundation.app.demo.bbs.bo.TopicReplyVO" %>
<html><head><title>Topic</title></head><body>
<h2 id="topicName">${topicVo.topicName}</h2>
<p id="topicDesc">${topicVo.topicDesc}</p>
<table border="1" id="topicReplyList">
<logic:iterate id="reply" name="topicReplyList">
<% if (pageContext.getAttribute("reply") instanceof TopicReplyVO) { %>
<tr><td>${reply.replyDesc}</td><td>${reply.createTime}</td>
<td><a href="${pageContext.request.contextPath}/demo/bbs/removeTopicReply.do?replyId=${reply.replyId}&amp;topicId=${reply.topicId}">Remove</a></td></tr>
<% } %>
</logic:iterate>
</table>
<form action="${pageContext.request.contextPath}/demo/bbs/postTopicReply.do" method="post">
  <input type="hidden" name="topiId" value="${topicVo.topicId}"/>
  <input type="hidden" name="topicId" value="${topicVo.topicId}"/>
  Reply <textarea name="description" rows="3" cols="60"></textarea>
  Attachment id <input type="text" name="attachId" value="0"/>
  <input type="submit" value="Reply"/>
</form>
<a href="${pageContext.request.contextPath}/demo/bbs/displayTopicList.do?forumId=${topicVo.forumId}">Topics</a>
</body></html>
