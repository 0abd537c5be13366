<?xml version="1.0" encoding="UTF-8"?>
<#-- The entities of one category; a node opens the entity page. -->
<tree>
<#list model as e>
<tree id="${e.identifier?xml}" text="${(e.label!e.name)?xml}" action="${contextPath}/ccp/meta/entityView.do?actionType=viewEntity&amp;id=${e.identifier?url?xml}&amp;${requestTokenParam!}"/>
</#list>
</tree>
