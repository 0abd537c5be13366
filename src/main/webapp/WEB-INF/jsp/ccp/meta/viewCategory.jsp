<%@ include file="../head.jspf" %>
<html><head><title>Category</title></head><body>
<h2 id="level"><logic:equal name="cateTypeString" value="MSG_CCP_1000000240">Domain</logic:equal><logic:equal name="cateTypeString" value="MSG_CCP_1000000241">Module</logic:equal><logic:equal name="cateTypeString" value="MSG_CCP_1000000320">Category</logic:equal></h2>
<table border="1" id="category">
<tr><th>Category</th><td id="categoryId"><bean:write name="ccpMetaForm" property="realCategoryId" ignore="true"/></td></tr>
<tr><th>Name</th><td id="name"><bean:write name="ccpMetaForm" property="name" ignore="true"/></td></tr>
<tr><th>Label</th><td><bean:write name="ccpMetaForm" property="label" ignore="true"/></td></tr>
<tr><th>Description</th><td><bean:write name="ccpMetaForm" property="description" ignore="true"/></td></tr>
</table>
<h3>New sub-category</h3>
<html:form action="/ccp/meta/metadataSave" method="post">
  <input type="hidden" name="actionType" value="saveSubCategory"/>
  <input type="hidden" name="category" value="<bean:write name="ccpMetaForm" property="realCategoryId" ignore="true"/>"/>
  Name <input type="text" name="name"/> Label <input type="text" name="label"/>
  Description <input type="text" name="description"/> <html:submit value="Save"/>
</html:form>
<html:form action="/ccp/meta/metadataSave" method="post">
  <input type="hidden" name="actionType" value="deleteCategory"/>
  <input type="hidden" name="category" value="<bean:write name="ccpMetaForm" property="realCategoryId" ignore="true"/>"/>
  <html:submit value="Delete this category"/>
</html:form>
<p><a href="${pageContext.request.contextPath}/ccp/meta/bo.do?actionType=listBO&amp;category=<bean:write name="ccpMetaForm" property="realCategoryId" ignore="true"/>">Business objects of this category</a> |
<a href="${pageContext.request.contextPath}/ccp/meta/entityView.do?actionType=listEntity&amp;category=<bean:write name="ccpMetaForm" property="realCategoryId" ignore="true"/>">Entities of this category</a> |
<a href="${pageContext.request.contextPath}/ccp/meta/metadata.do">Back</a></p>
</body></html>
