<%@ include file="../head.jspf" %>
<html><head><title>New business object</title></head><body>
<h2>New business object <bean:write name="ccpBOForm" property="name" ignore="true"/>: its entity</h2>
<html:form action="/ccp/meta/bo" method="post">
  <input type="hidden" name="actionType" value="searchEntity"/><input type="hidden" name="doIt" value="1"/>
  <%@ include file="categoryOptions.jspf" %>
  Entity domain <html:select property="entityDomain"><html:option value=""/><html:options name="domainIds"/></html:select> module <html:select property="entityModule"><html:option value=""/><html:options name="moduleIds"/></html:select> category <html:select property="entityCategory"><html:option value=""/><html:options name="categoryIds"/></html:select><br/>
  Entity name <html:text property="entityName"/> label <html:text property="entityLabel"/>
  <html:submit value="Search"/>
</html:form>
<html:form action="/ccp/meta/boSave" method="post">
  <input type="hidden" name="actionType" value="saveBO"/>
  <table border="1" id="entities">
  <tr><th></th><th>Entity</th><th>Name</th><th>Label</th><th>Category</th></tr>
  <logic:present name="ENTITY_LIST_KEY"><logic:iterate id="e" name="ENTITY_LIST_KEY">
  <tr><td><input type="radio" name="entityId" value="${e.entityId}"/></td><td>${e.entityId}</td><td>${e.name}</td><td>${e.label}</td><td>${e.categoryId}</td></tr>
  </logic:iterate></logic:present>
  </table>
  <html:submit value="Save"/>
</html:form>
<p><a href="${pageContext.request.contextPath}/ccp/meta/bo.do?actionType=doPrev">Previous</a></p>
</body></html>
