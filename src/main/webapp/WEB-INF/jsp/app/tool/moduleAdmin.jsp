<%@ include file="../head.jspf" %>
<html><head><title>Module administration</title></head><body>
<h2>Module administration</h2>
<logic:present name="result"><p id="result">${result}</p></logic:present>
<form action="${pageContext.request.contextPath}/tool/moduleadmin/moduleSave.do" method="post">
<table>
<tr><td>Operation</td><td><select name="saction"><option value="saveAdd">Add</option><option value="saveModi">Change</option><option value="delete">Delete</option></select></td></tr>
<tr><td>Module id (change, delete)</td><td><input type="text" name="module_id"/></td></tr>
<tr><td>Parent module id</td><td><input type="text" name="parent_id"/></td></tr>
<tr><td>Module name</td><td><input type="text" name="module_name"/></td></tr>
<tr><td>Module number</td><td><input type="text" name="module_no"/></td></tr>
<tr><td>Module code</td><td><input type="text" name="moduleCode"/></td></tr>
<tr><td>Module type</td><td><input type="text" name="module_type" value="2"/></td></tr>
<tr><td>Leaf (Y/N)</td><td><input type="text" name="leaf" value="Y"/></td></tr>
<tr><td>Financial (Y/N)</td><td><input type="text" name="financial" value="N"/></td></tr>
<tr><td>Batch sensitive (Y/N)</td><td><input type="text" name="batchSentive" value="N"/></td></tr>
<tr><td>List order</td><td><input type="text" name="list_order" value="1"/></td></tr>
<tr><td>Name in language <input type="text" name="langId" value="011" size="4"/></td><td><input type="text" name="strData"/></td></tr>
<tr><td>Name in language <input type="text" name="langId" value="211" size="4"/></td><td><input type="text" name="strData"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
