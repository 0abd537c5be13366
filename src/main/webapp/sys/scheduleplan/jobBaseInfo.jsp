<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Scheduled job</title></head>
<body>
<h3>Scheduled job</h3>
<form action="${pageContext.request.contextPath}/sys/scheduleActionMgmt.do" method="post">
  <input type="hidden" name="mode" value="4"/>
  <input type="hidden" name="jobInstaceId" value="${context.jobId}"/>
  Name <input type="text" name="name" value="${context.name}"/><br/>
  Type <select name="jobClazzName"${jobTypeFreezed ? ' disabled="disabled"' : ''}>
  <logic:present name="jobDefinations"><logic:iterate id="t" name="jobDefinations"><option value="${t.value}"${t.value == context.jobClazzName ? ' selected="selected"' : ''}>${t.text}</option></logic:iterate></logic:present></select><br/>
  Execute time <input type="text" name="executeTime" value="${context.executionDate}"/><br/>
  Description <input type="text" name="description" value="${context.description}"/><br/>
  <input type="submit" value="Next"/>
</form>
<form action="${pageContext.request.contextPath}/sys/scheduleActionMgmt.do" method="post">
  <input type="hidden" name="mode" value="9"/>
  <input type="submit" value="Save"/>
</form>
</body></html>
