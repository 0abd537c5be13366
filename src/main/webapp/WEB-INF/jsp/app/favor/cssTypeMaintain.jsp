<%@ include file="../head.jspf" %>
<html><head><title>CSS theme</title></head><body>
<logic:present name="resultData">
<h2>CSS theme <span id="cssType">${resultData.cssType}</span></h2>
<form action="${pageContext.request.contextPath}/tool/favor.maintainCssType.do" method="post">
  <input type="hidden" name="cssType" value="${resultData.cssType}"/>
  Description <input type="text" name="description" value="${resultData.description}"/>
  <button type="submit" name="opType" value="opUpdate">Save</button>
  <button type="submit" name="opType" value="opDelete">Delete</button>
</form>
<a href="${pageContext.request.contextPath}/tool/favor.showCssDef.do?cssType=${resultData.cssType}">CSS files per language</a>
</logic:present>
<logic:notPresent name="resultData"><p id="done">Done.</p></logic:notPresent>
<p><a href="${pageContext.request.contextPath}/tool/favor.cssTypeTree.do">All CSS themes</a></p>
</body></html>
