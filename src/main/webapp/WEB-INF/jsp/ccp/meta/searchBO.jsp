<%@ include file="../head.jspf" %>
<html><head><title>Business objects</title></head><body>
<h2>Business objects</h2>
<html:form action="/ccp/meta/bo" method="get">
  <input type="hidden" name="actionType" value="searchBO"/><input type="hidden" name="doIt" value="1"/>
  Domain <html:text property="domain"/> Module <html:text property="module"/> Category <html:text property="category"/><br/>
  Name <html:text property="name"/> Label <html:text property="label"/> Entity <html:text property="entityId"/>
  <html:submit value="Search"/>
</html:form>
<%@ include file="boList.jspf" %>
<p><a href="${pageContext.request.contextPath}/ccp/meta/bo.do?actionType=addBO">New business object</a></p>
</body></html>
