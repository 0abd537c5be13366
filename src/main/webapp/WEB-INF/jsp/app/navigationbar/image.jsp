<%@ include file="../head.jspf" %>
<html><head><title>Navigation bar image</title></head><body>
<h2>Navigation bar image <span id="imageId">${nbPageForm.imageId}</span></h2>
<logic:present name="syskey_app_exception"><p id="error">${syskey_app_exception.message}</p></logic:present>
<html:form action="/navigationbar/imageSave" method="post">
  <html:hidden property="imageId"/>
  Module <html:text property="moduleId"/> Category id <html:text property="categoryId"/>
  Page id <html:text property="pageId"/> Page name <html:text property="pageName"/><br/>
  Image URL <html:text property="imageUrl" size="60"/> Location <html:text property="location"/>
  <html:submit value="Save"/>
</html:form>
<a href="${pageContext.request.contextPath}/navigationbar/queryImage.do">Images</a>
</body></html>
