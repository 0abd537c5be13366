<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Change history</title></head><body>
<h2>Record ${record_id}: ${action_type}</h2>
<table id="details" border="1"><tr><th>Column</th><th>Before</th><th>After</th></tr>
<logic:iterate id="d" name="histories">
<tr><td>${d.COLUMN_NAME}</td><td>${d.VALUE_BEFORE}</td><td>${d.VALUE_AFTER}</td></tr>
</logic:iterate></table>
</body></html>
