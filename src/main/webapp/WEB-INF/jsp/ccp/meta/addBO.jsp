<%@ include file="../head.jspf" %>
<html><head><title>New business object</title></head><body>
<h2>New business object: name and category</h2>
<html:form action="/ccp/meta/bo" method="post">
  <input type="hidden" name="actionType" value="doNext"/>
  Domain <html:text property="domain"/> Module <html:text property="module"/> Category <html:text property="category"/><br/>
  Name <html:text property="name"/> Label <html:text property="label"/> Description <html:text property="description"/>
  <html:submit value="Next"/>
</html:form>
</body></html>
