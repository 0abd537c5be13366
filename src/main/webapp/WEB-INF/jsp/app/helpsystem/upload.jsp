<%@ include file="../head.jspf" %>
<html><head><title>Upload a help file</title></head><body>
<h2>Help file of module <span id="moduleID">${moduleID}</span> ${moduleName}</h2>
<%-- the file goes to HELP_FILE_PATH/<language>/<module>.<txt|mht|pdf>, where the help pages read it --%>
<form action="${pageContext.request.contextPath}/tool/helpSystem/upLoad.do" method="post" enctype="multipart/form-data">
  <input type="hidden" name="moduleID" value="${moduleID}"/>
  Language <input type="text" name="langId" value="${sessionScope.appUser.langId}" size="4"/>
  File (.txt, .mht or .pdf) <input type="file" name="file"/>
  <input type="submit" value="Upload"/>
</form>
<p><a href="${pageContext.request.contextPath}/tool/helpSystem/downLoad.do?moduleID=${moduleID}&amp;langId=${sessionScope.appUser.langId}">Download the current file</a></p>
</body></html>
