<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Authority Profile Upload</title></head><body>
<h2>Authority Profile Upload</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>${apUploadForm.errorMessage}</p>
<form method="post" enctype="multipart/form-data" action="${pageContext.request.contextPath}/sys/AuthorityProfileUpload.do"><input type="hidden" name="upload" value="upload"/><input type="file" name="fileUpload"/><input type="submit" value="Upload"/></form>
</body></html>
