<?xml version="1.0" encoding="UTF-8"?>
<#-- The extension points by category (domain, module); a point node opens the point page. -->
<#macro node n>
<#if n.nodeType?string == "EXT_POINT">
<#if !(filter?? && filter.pointName?has_content && !n.resourceName?contains(filter.pointName))>
<tree text="${(n.resourceLabel!n.resourceName)?xml}" action="<#if contextPath?has_content>/${contextPath}</#if>/xms/PointAction.do?actionType=viewPoint&amp;pointId=${n.resourceID?url?xml}&amp;${requestTokenParam!}"/>
</#if>
<#elseif n.nodeType?string == "CATEGORY">
<tree text="${(n.resourceLabel!n.resourceName)?xml}">
<#list n.children as c><@node c/></#list>
</tree>
</#if>
</#macro>
<tree>
<#list model.children as c><@node c/></#list>
</tree>
