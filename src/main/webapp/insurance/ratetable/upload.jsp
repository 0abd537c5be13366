<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Upload a rate table</title></head>
<body>
<h2>Upload a rate table (Excel: definition sheet, then data sheet)</h2>
<html:form action="/insurance/ratetable/upload" enctype="multipart/form-data">
Excel file <html:file property="excelFile"/> <html:submit value="Upload"/>
</html:form>
</body></html>
