<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="/WEB-INF/tld/page.tld" prefix="page" %>
<%@ taglib uri="/WEB-INF/tld/Field.tld" prefix="field" %>
<html><head><title>Data import log</title></head>
<body>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: <field:StringResource id="ERR_${requestScope.syskey_app_exception.errorCode}"/></p></logic:present>
<h3>Data import</h3>
<form action="${pageContext.request.contextPath}/tool/initdata/importDataFile.do" method="post" enctype="multipart/form-data">
  Zip file <input type="file" name="file"/> <input type="submit" value="Import"/>
</form>
<h3>Import log</h3>
<form action="${pageContext.request.contextPath}/tool/initdata/queryImportLog.do" method="post">
  File name <input type="text" name="fileName"/> <input type="checkbox" name="fileNameFuzzy" value="true"/> like
  User <input type="text" name="userName"/> <input type="checkbox" name="userNameFuzzy" value="true"/> like
  From <input type="text" name="fromDate"/> to <input type="text" name="toDate"/>
  <input type="hidden" name="pageNo" value="1"/>
  <input type="submit" value="Search"/>
</form>
<p>Total: <span id="total">${totalSize}</span></p>
<table border="1">
  <tr><th>Id</th><th>File</th><th>User</th><th>Date</th><th>Result</th></tr>
  <logic:present name="logs"><logic:iterate id="l" name="logs">
  <tr><td><logic:equal name="l" property="result" value="1"><a href="${pageContext.request.contextPath}/tool/initdata/importErrorInfo.do?logId=${l.logId}">${l.logId}</a></logic:equal>
    <logic:notEqual name="l" property="result" value="1">${l.logId}</logic:notEqual></td>
    <td>${l.fileName}</td><td>${l.userName}</td><td>${l.importDate}</td>
    <td><field:StringResource id="MSG_${l.result == 1 ? 'FAIL' : 'SUCCESS'}"/></td></tr>
  </logic:iterate></logic:present>
</table>
<logic:present name="logs"><page:pagesNavigator type="TEXT" pageNo="${pageNo}" pageSize="${pageSize}" totalSize="${totalSize}" forward="/tool/initdata/queryImportLog.do"/></logic:present>
</body></html>
