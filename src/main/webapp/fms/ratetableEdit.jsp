<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Rate table definition</title></head>
<body>
<h2>Rate table definition</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<html:form action="/fms/RatetableEdit">
<%@ taglib uri="/WEB-INF/tld/Field.tld" prefix="field" %>
<%-- opened from another module (EditRateTableVO): its title, only the steps it enables, and back to it when the action says so --%>
<logic:present name="return_to_other_module"><logic:present parameter="returnPage"><logic:redirect href='<%= request.getParameter("returnPage") %>'/></logic:present></logic:present>
<% com.ralvafen.pub.ccp.service.ratetable.web.EditRateTableVO vo = (com.ralvafen.pub.ccp.service.ratetable.web.EditRateTableVO) session.getAttribute(com.ralvafen.pub.fms.ratetable.web.EditRatetableAction.EDIT_RATETABLE);
   if (vo == null) vo = new com.ralvafen.pub.ccp.service.ratetable.web.EditRateTableVO();
   pageContext.setAttribute("vo", vo); %>
<logic:present name="vo" property="title"><h3 id="title"><field:StringResource id="${vo.title}"/></h3></logic:present>
<html:hidden property="returnPage"/>
<html:hidden property="operationType"/>
<input type="hidden" name="clickType" value="0"/>
<table>
<tr><td>Code</td><td id="ratetableCode"><bean:write name="editRatetableForm" property="ratetableCode" ignore="true"/></td></tr>
<tr><td>Name</td><td><html:text property="ratetableName" readonly="<%= !vo.isEnableRatetableName() %>"/></td></tr>
<tr><td>Description</td><td><html:text property="ratetableDesc" readonly="<%= !vo.isEnableRatetableDesc() %>"/></td></tr>
<tr><td>Domain / module / category</td><td><html:text property="domainName"/> <html:text property="moduleName"/> <html:text property="categoryName"/></td></tr>
<tr><td>Real table</td><td><input type="checkbox" name="isRealTable" value="true" ${editRatetableForm.realTable ? "checked" : ""}/> <html:text property="realTableName"/></td></tr>
</table>
<h3>Condition columns</h3>
<table border="1">
<tr><th></th><th>Id</th><th>Name</th><th>Data type</th><th>Description</th><th>Scope</th><th></th></tr>
<logic:iterate id="c" name="editRatetableForm" property="columnForms">
<tr><td><input type="radio" name="selectClnId" value="<bean:write name="c" property="id"/>"/></td><td class="columnId"><bean:write name="c" property="id"/></td><td class="column"><bean:write name="c" property="name"/></td><td><bean:write name="c" property="typeName"/></td><td><bean:write name="c" property="desc" ignore="true"/></td><td><bean:write name="c" property="scope"/></td><td><logic:equal name="vo" property="enableColValueEdit" value="true"><a href="<%= request.getContextPath() %>/fms/ColumnValueEdit.do?operationType=6&amp;columnID=<bean:write name="c" property="id"/>">values</a></logic:equal></td></tr>
</logic:iterate>
</table>
<p>Column: <html:hidden property="curClnId"/>name <html:text property="curClnName"/> data type <html:text property="curClnDataType"/> description <html:text property="curClnDesc"/>
scope <html:text property="curClnIsScope"/> range type <html:text property="curClnRangeType"/> code <html:text property="curClnIsCode"/> code table <html:text property="curClnCodeTable"/>
<%-- a real table's column maps to a column of its table (mapColumns, the action's list of them) --%>
<logic:present name="mapColumns">real column <html:select property="curClnMapColumn"><option value=""></option><html:optionsCollection name="mapColumns" value="column" label="column"/></html:select></logic:present></p>
<logic:equal name="vo" property="enableColAdd" value="true"><input type="submit" value="Add column" onclick="this.form.clickType.value='3'"/></logic:equal>
<logic:equal name="vo" property="enableColEdit" value="true"><input type="submit" value="Edit selected column" onclick="this.form.clickType.value='6'"/>
<input type="submit" value="Update column" onclick="this.form.clickType.value='5'"/></logic:equal>
<logic:equal name="vo" property="enableColDelete" value="true"><input type="submit" value="Delete selected column" onclick="this.form.clickType.value='4'"/></logic:equal>
<h3>Results</h3>
<html:hidden property="resultCount"/>
<logic:notEmpty name="editRatetableForm" property="resultName">
<logic:iterate id="n" name="editRatetableForm" property="resultName" indexId="i">
<p>Result <%= i.intValue() + 1 %>: name <input name="resultName" value="<bean:write name="n"/>"<%= vo.isEnableResultEdit() ? "" : " readonly" %>/>
data type <input name="resultDataTypeID"<%= vo.isEnableResultEdit() ? "" : " readonly" %> value="<%= ((com.ralvafen.pub.fms.ratetable.web.EditRatetableForm) session.getAttribute("editRatetableForm")).getResultDataTypeID()[i.intValue()] %>"/></p>
</logic:iterate>
</logic:notEmpty>
<input type="submit" value="Refresh"/>
<logic:equal name="vo" property="enableRatetableSave" value="true"><input type="submit" value="Save" onclick="this.form.clickType.value='8'"/></logic:equal>
<logic:equal name="vo" property="enableRatetableDelete" value="true"><input type="submit" value="Delete" onclick="this.form.clickType.value='9'"/></logic:equal>
<input type="submit" value="Cancel" onclick="this.form.clickType.value='2'"/>
<logic:equal name="vo" property="enableRatetableSaveAs" value="true"><p>Save as: name <input name="newRatetableName"/> domain / module / category <input name="newDomainName"/> <input name="newModuleName"/> <input name="newCategoryName"/>
<input type="submit" value="Save as" onclick="this.form.clickType.value='10'"/></p></logic:equal>
</html:form>
<%  // the rate-data pages read the result types and the page from the request
    StringBuilder results = new StringBuilder("resultCount=" + ((com.ralvafen.pub.fms.ratetable.web.EditRatetableForm) session.getAttribute("editRatetableForm")).getResultCount());
    com.ralvafen.pub.fms.ratetable.web.EditRatetableForm rt = (com.ralvafen.pub.fms.ratetable.web.EditRatetableForm) session.getAttribute("editRatetableForm");
    for (int i = 0; i < rt.getResultCount(); i++)
        results.append("&amp;resultType=").append(rt.getResultDataTypeID()[i]).append("&amp;resultName=").append(java.net.URLEncoder.encode(rt.getResultName()[i], "UTF-8"))
            .append("&amp;resultNotNull=").append(rt.getResultNotNull() != null && rt.getResultNotNull()[i]);
    String rd = results + "&amp;pageNo=1&amp;pageSize=20"; %>
<p><logic:equal name="vo" property="enableEditRateData" value="true"><a id="rateData" href="<%= request.getContextPath() %>/fms/RateDataEdit.do?<%= rd %>">Rate data</a> | </logic:equal>
<logic:equal name="vo" property="enableTry" value="true"><a href="<%= request.getContextPath() %>/fms/TestRatetable.do">Trial lookup</a> | </logic:equal>
<logic:equal name="vo" property="enablePreview" value="true"><a href="<%= request.getContextPath() %>/fms/RateDataPreview.do?<%= rd %>">Preview</a> | </logic:equal>
<logic:equal name="vo" property="enableImport" value="true"><a href="<%= request.getContextPath() %>/fms/RateDataImport.do">Import</a> | </logic:equal>
<logic:equal name="vo" property="enableExport" value="true"><a href="<%= request.getContextPath() %>/fms/RateDataExport.do?<%= rd %>">Export</a></logic:equal>
<logic:equal name="editRatetableForm" property="realTable" value="true"> | <a id="realData" href="<%= request.getContextPath() %>/fms/ExportRealData.do">Real table data</a></logic:equal></p>
</body></html>
