<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="/WEB-INF/tld/Field.tld" prefix="field" %>
<html><head><title>Profile change job</title></head><body>
<h3><field:StringResource id="${head_message}"/></h3>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>Profile ${profileChangeRoleForm.roleName} (${profileChangeRoleForm.roleId})</p>
<p>Selected: <logic:present name="ASSOCIATED_ACCESSRIGHTS"><logic:iterate id="v" name="ASSOCIATED_ACCESSRIGHTS">${v} </logic:iterate></logic:present></p>
<form method="post" action="${pageContext.request.contextPath}${requestScope.NEXT_URL}">
<input type="hidden" name="backfl" value="Y"/>
<input type="hidden" name="roleId" value="${profileChangeRoleForm.roleId}"/>
<input type="hidden" name="roleName" value="${profileChangeRoleForm.roleName}"/>
<input type="hidden" name="roleType" value="1"/>
<input type="hidden" name="ownerOrgId" value="${profileChangeRoleForm.ownerOrgId}"/>
<logic:present name="ACCESSRIGHT_TREE"><logic:iterate id="n" name="ACCESSRIGHT_TREE">
<div><input type="checkbox" name="values" value="${n.id}"<logic:present name="ASSOCIATED_ACCESSRIGHTS"><logic:iterate id="v" name="ASSOCIATED_ACCESSRIGHTS">${v == n.id ? ' checked="checked"' : ''}</logic:iterate></logic:present>${disabled_tree ? ' disabled="disabled"' : ''}/> ${n.showName} (${n.id})</div>
</logic:iterate></logic:present>
<logic:present name="dtree.datasrc"><logic:iterate id="n" name="dtree.datasrc">
<div><input type="checkbox" name="values" value="${n.id}"<logic:present name="ASSOCIATED_ACCESSRIGHTS"><logic:iterate id="v" name="ASSOCIATED_ACCESSRIGHTS">${v == n.id ? ' checked="checked"' : ''}</logic:iterate></logic:present>${disabled_tree ? ' disabled="disabled"' : ''}/> ${n.showName} (${n.id})</div>
</logic:iterate></logic:present>
<input type="submit" value="Next"/>
<logic:present name="BACK_URL"><input type="submit" value="Back" formaction="${pageContext.request.contextPath}${requestScope.BACK_URL}"/></logic:present>
<logic:present name="SUBMIT_URL"><input type="submit" value="Submit" formaction="${pageContext.request.contextPath}${requestScope.SUBMIT_URL}"${submit_button_distabled || submit_button_readonly ? ' disabled="disabled"' : ''}/></logic:present>
</form>
<p><a href="${pageContext.request.contextPath}${home_button_url}"><field:StringResource id="${home_button_caption}"/></a></p>
</body></html>
