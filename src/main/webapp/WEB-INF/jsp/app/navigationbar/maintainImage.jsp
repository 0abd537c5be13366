<%@ include file="../head.jspf" %>
<html><head><title>Navigation bar images</title>
<script type="text/javascript">
// category and page names are saved in the background; an empty answer means saved
function saveName(url, field, value) {
  var x = new XMLHttpRequest();
  x.open('POST', '${pageContext.request.contextPath}' + url, true);
  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  x.onload = function () { document.getElementById('answer').textContent = x.responseText.replace(/^\s+|\s+$/g, '') || 'Saved.'; };
  x.send(field + '=' + encodeURIComponent(value));
}
</script></head><body>
<h2>Navigation bar images</h2>
<logic:present name="syskey_app_exception"><p id="error">${syskey_app_exception.message}</p></logic:present>
<form action="${pageContext.request.contextPath}/navigationbar/queryImage.do" method="post">
  Module <input type="text" name="moduleId" value="${param.moduleId}"/>
  Category <input type="text" name="categoryId" value="${param.categoryId}"/>
  <input type="hidden" name="pageNo" value="1"/><input type="hidden" name="pageSize" value="10"/>
  <input type="submit" value="Query"/>
</form>
<logic:present parameter="pageNo"><p id="none">No images found.</p></logic:present>
<p>New category <input type="text" id="categoryName"/>
 <button onclick="saveName('/navigationbar/categorySave.do', 'categoryName', document.getElementById('categoryName').value)">Save</button>
 New page <input type="text" id="pageName"/>
 <button onclick="saveName('/navigationbar/pageSave.do', 'pageName', document.getElementById('pageName').value)">Save</button></p>
<p id="answer"></p>
<a href="${pageContext.request.contextPath}/navigationbar/imageShow.do?imageId=new">New image</a>
<a href="${pageContext.request.contextPath}/navigationbar/navigationBar.xhtml">The bar of module policy</a>
</body></html>
