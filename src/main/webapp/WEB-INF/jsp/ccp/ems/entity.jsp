<%@ include file="../head.jspf" %>
<html><head><title>Entity fields</title></head><body>
<h2>Entity <span id="entityName"><bean:write name="emsEntityForm" property="entityName" ignore="true"/></span> (<bean:write name="emsEntityForm" property="moduleName" ignore="true"/>)</h2>
<logic:present name="MSG"><p class="error" id="msg"><bean:write name="MSG"/></p></logic:present>
<html:form action="/ems/entity" method="post">
  <input type="hidden" name="oprType" value="SUBMIT"/>
  Label <html:text property="entityLabel"/> Description <html:text property="entityDesc" size="60"/>
  <html:submit value="Generate and deploy"/>
</html:form>
<table border="1" id="fields">
<tr><th>Name</th><th>Label</th><th>Business type</th><th>Not null</th><th>Default</th><th></th></tr>
<logic:present name="emsEntityForm" property="fieldIDs"><logic:iterate id="fid" name="emsEntityForm" property="fieldIDs" indexId="i">
<tr><td>${emsEntityForm.fieldNames[i]}</td><td>${emsEntityForm.fieldLabels[i]}</td><td>${emsEntityForm.fieldBizTypes[i]}</td>
<td>${emsEntityForm.fieldNotNulls[i]}</td><td>${emsEntityForm.fieldDefaults[i]}</td>
<td><a href="${pageContext.request.contextPath}/ems/entity.do?oprType=SELECT_FIELD&amp;selectedFieldId=${fid}">Edit</a>
<logic:equal name="emsEntityForm" property="removables[${i}]" value="true"><a href="${pageContext.request.contextPath}/ems/entity.do?oprType=DELETE_FIELD&amp;selectedFieldId=${fid}">Delete</a></logic:equal></td></tr>
</logic:iterate></logic:present>
</table>
<h3>Field</h3>
<html:form action="/ems/entity" method="post">
  <input type="hidden" name="oprType" value="SAVE_FIELD"/>
  <html:hidden property="editFieldID"/>
  Name <html:text property="editFieldName"/> Label <html:text property="editFieldLabel"/>
  Business type <html:select property="editFieldBizType"><logic:present name="BIZTYPE"><html:options name="BIZTYPE"/></logic:present></html:select>
  Not null <html:text property="editFieldNotNull" size="5"/> Default <html:text property="editFieldDefault"/>
  <html:submit value="Save field"/>
</html:form>
<p><a href="${pageContext.request.contextPath}/ems/entity.do?oprType=ADD_FIELD">New field</a> |
<a href="${pageContext.request.contextPath}/ems/entity.do?oprType=BACK">Back</a></p>
</body></html>
