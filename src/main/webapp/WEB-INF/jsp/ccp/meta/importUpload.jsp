<%@ include file="../head.jspf" %>
<html><head><title>Metadata import</title></head><body>
<h2>Metadata import</h2>
<html:form action="/ccp/meta/import" method="post" enctype="multipart/form-data">
  <input type="hidden" name="actionType" value="doUpload"/>
  Export file <html:file property="file"/> <html:submit value="Check"/>
</html:form>
</body></html>
