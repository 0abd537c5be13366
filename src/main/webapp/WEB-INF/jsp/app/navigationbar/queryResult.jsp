<%@ include file="../head.jspf" %>
<html><head><title>Navigation bar images</title></head><body>
<h2>Navigation bar images</h2>
<p>Total: <span id="totalSize">${totalSize}</span> (page ${pageNo}, ${pageSize} a page)</p>
<table border="1" id="listImage">
<tr><th>Image</th><th>Module</th><th>Category</th><th>Page</th><th>URL</th><th>Location</th><th></th></tr>
<logic:iterate id="image" name="listImage">
<tr><td><a href="${pageContext.request.contextPath}/navigationbar/imageShow.do?imageId=${image.imageId}">${image.imageId}</a></td>
<td>${image.moduleId}</td><td>${image.categoryId}</td><td>${image.pageId}</td><td>${image.imageUrl}</td><td>${image.location}</td>
<td><a href="${pageContext.request.contextPath}/navigationbar/imageDelete.do?imageId=${image.imageId}">Delete</a></td></tr>
</logic:iterate>
</table>
<logic:greaterThan name="totalSize" value="${pageNo * pageSize}">
<a href="${pageContext.request.contextPath}/navigationbar/queryImage.do?pageNo=${pageNo + 1}&amp;pageSize=${pageSize}&amp;moduleId=${param.moduleId}&amp;categoryId=${param.categoryId}">Next page</a>
</logic:greaterThan>
<p><a href="${pageContext.request.contextPath}/navigationbar/queryImage.do">Query again</a></p>
</body></html>
