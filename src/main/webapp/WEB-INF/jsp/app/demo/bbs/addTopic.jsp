<%@ include file="../../head.jspf" %>
<html><head><title>Post a topic</title></head><body>
<h2>Post a topic</h2>
<form action="${pageContext.request.contextPath}/demo/bbs/postTopic.do" method="post">
  <input type="hidden" name="formId" value="${forumId}"/>
  <input type="hidden" name="forumId" value="${forumId}"/>
  Topic <input type="text" name="topicName"/><br/>
  Text <textarea name="description" rows="5" cols="60"></textarea><br/>
  Attachment id <input type="text" name="attachId" value="0"/>
  <input type="submit" value="Post"/>
</form>
</body></html>
