<?xml version="1.0" encoding="UTF-8"?>
<#-- The business objects of one category; a node opens the BO page. -->
<tree>
<#list model as bo>
<tree id="${bo.identifier?xml}" text="${(bo.label!bo.name)?xml}" action="${contextPath}/ccp/meta/bo.do?actionType=viewBO&amp;boId=${bo.identifier?url?xml}&amp;${requestTokenParam!}"/>
</#list>
</tree>
