<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Item validators</title></head>
<body>
<h2>Item validators</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<logic:present name="itemValidators"><table border="1"><logic:iterate id="v" name="itemValidators"><tr><td class="ruleName"><bean:write name="v" property="ruleName" ignore="true"/></td><td><bean:write name="v" property="errorMsg" ignore="true"/></td></tr></logic:iterate></table></logic:present>
<html:form action="/uiconfig/itemValidator">
<input type="hidden" name="operType" value="<bean:write name="operType" ignore="true"/>"/>
<table>
<tr><td>alwaysDisplay</td><td><html:text property="alwaysDisplay"/></td></tr>
<tr><td>readStatus</td><td><html:text property="readStatus"/></td></tr>
<tr><td>alignType</td><td><html:text property="alignType"/></td></tr>
<tr><td>codeTableName</td><td><html:text property="codeTableName"/></td></tr>
<tr><td>colspan</td><td><html:text property="colspan"/></td></tr>
<tr><td>dataTableType</td><td><html:text property="dataTableType"/></td></tr>
<tr><td>dataType</td><td><html:text property="dataType"/></td></tr>
<tr><td>displayItemId</td><td><html:text property="displayItemId"/></td></tr>
<tr><td>displayItemType</td><td><html:text property="displayItemType"/></td></tr>
<tr><td>displayType</td><td><html:text property="displayType"/></td></tr>
<tr><td>errorMsg</td><td><html:text property="errorMsg"/></td></tr>
<tr><td>format</td><td><html:text property="format"/></td></tr>
<tr><td>href</td><td><html:text property="href"/></td></tr>
<tr><td>label</td><td><html:text property="label"/></td></tr>
<tr><td>name</td><td><html:text property="name"/></td></tr>
<tr><td>nodeId</td><td><html:text property="nodeId"/></td></tr>
<tr><td>nullMsg</td><td><html:text property="nullMsg"/></td></tr>
<tr><td>oprType</td><td><html:text property="oprType"/></td></tr>
<tr><td>orderBy</td><td><html:text property="orderBy"/></td></tr>
<tr><td>pageSectionId</td><td><html:text property="pageSectionId"/></td></tr>
<tr><td>readonly</td><td><html:text property="readonly"/></td></tr>
<tr><td>required</td><td><html:text property="required"/></td></tr>
<tr><td>sequence</td><td><html:text property="sequence"/></td></tr>
<tr><td>tableId</td><td><html:text property="tableId"/></td></tr>
<tr><td>target</td><td><html:text property="target"/></td></tr>
<tr><td>typeClassName</td><td><html:text property="typeClassName"/></td></tr>
<tr><td>visible</td><td><html:text property="visible"/></td></tr>
<tr><td>whereClause</td><td><html:text property="whereClause"/></td></tr>
<tr><td>width</td><td><html:text property="width"/></td></tr>
<tr><td>onActive</td><td><html:text property="onActive"/></td></tr>
<tr><td>onBlur</td><td><html:text property="onBlur"/></td></tr>
<tr><td>onGetValue</td><td><html:text property="onGetValue"/></td></tr>
<tr><td>onSetValue</td><td><html:text property="onSetValue"/></td></tr>
<tr><td>onCreate</td><td><html:text property="onCreate"/></td></tr>
<tr><td>height</td><td><html:text property="height"/></td></tr>
<tr><td>customValidateRule</td><td><html:text property="customValidateRule"/></td></tr>
<tr><td>onValidateFailed</td><td><html:text property="onValidateFailed"/></td></tr>
<tr><td>pattern</td><td><html:text property="pattern"/></td></tr>
<tr><td>ruleId</td><td><html:text property="ruleId"/></td></tr>
<tr><td>validatorType</td><td><html:text property="validatorType"/></td></tr>
<tr><td>validatorTypeName</td><td><html:text property="validatorTypeName"/></td></tr>
<tr><td>designType</td><td><html:text property="designType"/></td></tr>
<tr><td>visiable</td><td><html:text property="visiable"/></td></tr>
<tr><td>style</td><td><html:text property="style"/></td></tr>
<tr><td>tag</td><td><html:text property="tag"/></td></tr>
<tr><td>axisX</td><td><html:text property="axisX"/></td></tr>
<tr><td>axisY</td><td><html:text property="axisY"/></td></tr>
<tr><td>referenceName</td><td><html:text property="referenceName"/></td></tr>
<tr><td>onRefresh</td><td><html:text property="onRefresh"/></td></tr>
<tr><td>oldColspan</td><td><html:text property="oldColspan"/></td></tr>
<tr><td>onChange</td><td><html:text property="onChange"/></td></tr>
<tr><td>visibleStatus</td><td><html:text property="visibleStatus"/></td></tr>
<tr><td>readonlyExpression</td><td><html:text property="readonlyExpression"/></td></tr>
<tr><td>requiredExpression</td><td><html:text property="requiredExpression"/></td></tr>
<tr><td>visibleExpression</td><td><html:text property="visibleExpression"/></td></tr>
<tr><td>pageId</td><td><html:text property="pageId"/></td></tr>
<tr><td>tip</td><td><html:text property="tip"/></td></tr>
<tr><td>max</td><td><html:text property="max"/></td></tr>
<tr><td>maxLength</td><td><html:text property="maxLength"/></td></tr>
<tr><td>min</td><td><html:text property="min"/></td></tr>
<tr><td>minLength</td><td><html:text property="minLength"/></td></tr>
<tr><td>unitedKey</td><td><html:text property="unitedKey"/></td></tr>
<tr><td>childItemId</td><td><html:text property="childItemId"/></td></tr>
<tr><td>defaultValue</td><td><html:text property="defaultValue"/></td></tr>
<tr><td>defaultValueTable</td><td><html:text property="defaultValueTable"/></td></tr>
<tr><td>onHeadClick</td><td><html:text property="onHeadClick"/></td></tr>
<tr><td>loadAllOnNullParent</td><td><html:text property="loadAllOnNullParent"/></td></tr>
<tr><td>withButton</td><td><html:text property="withButton"/></td></tr>
<tr><td>buttonType</td><td><html:text property="buttonType"/></td></tr>
<tr><td>imgPath</td><td><html:text property="imgPath"/></td></tr>
<tr><td>buttonValue</td><td><html:text property="buttonValue"/></td></tr>
<tr><td>onButtonClick</td><td><html:text property="onButtonClick"/></td></tr>
<tr><td>timeReadOnly</td><td><html:text property="timeReadOnly"/></td></tr>
<tr><td>timeReadOnlyExpression</td><td><html:text property="timeReadOnlyExpression"/></td></tr>
<tr><td>usePickerOnly</td><td><html:text property="usePickerOnly"/></td></tr>
<tr><td>associateItemId</td><td><html:text property="associateItemId"/></td></tr>
<tr><td>disabledIME</td><td><html:text property="disabledIME"/></td></tr>
<tr><td>autoTrim</td><td><html:text property="autoTrim"/></td></tr>
<tr><td>fuzzySearch</td><td><html:text property="fuzzySearch"/></td></tr>
<tr><td>prefillZeros</td><td><html:text property="prefillZeros"/></td></tr>
<tr><td>convertCase</td><td><html:text property="convertCase"/></td></tr>
<tr><td>valueType</td><td><html:text property="valueType"/></td></tr>
<tr><td>useValueType</td><td><html:text property="useValueType"/></td></tr>
</table>
<html:submit value="Save"/>
</html:form>
</body></html>
