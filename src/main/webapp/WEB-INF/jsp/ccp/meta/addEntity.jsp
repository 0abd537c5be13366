<%@ include file="../head.jspf" %>
<html><head><title>Register a Java class</title></head><body>
<h2>Register a Java class as an entity</h2>
<html:form action="/ccp/meta/entityRegister" method="post">
  <input type="hidden" name="actionType" value="checkClass"/>
  Domain <html:text property="domain"/> Module <html:text property="module"/> Category <html:text property="category"/><br/>
  Class <html:text property="className" size="60"/>
  <html:submit value="Next"/>
</html:form>
</body></html>
