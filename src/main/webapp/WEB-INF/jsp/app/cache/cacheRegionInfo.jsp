<%@ include file="../head.jspf" %>
<html><head><title>Cache regions</title></head><body>
<h2>Cache regions</h2>
<table border="1" id="cacheList">
<tr><th>Region</th><th>Size</th><th>Hits</th><th>Errors</th><th></th></tr>
<logic:iterate id="region" name="cacheList">
<tr><td>${region.regionName}</td><td>${region.cacheSize}</td><td>${region.hitCount}</td><td>${region.errorCount}</td>
<td><a href="${pageContext.request.contextPath}/tool/cacheManager.CacheRegionOp.do?requestAction=clearCache&amp;regionName=${region.regionName}">Clear</a>
 <a href="${pageContext.request.contextPath}/tool/cacheManager.CacheRegionOp.do?requestAction=refresh&amp;regionName=${region.regionName}">Refresh</a></td></tr>
</logic:iterate>
</table>
</body></html>
