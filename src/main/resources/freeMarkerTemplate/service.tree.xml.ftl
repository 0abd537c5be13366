<?xml version="1.0" encoding="UTF-8"?>
<#-- The extension services by category (domain, module); a service node opens the service page. -->
<#macro node n>
<#if n.nodeType?string == "EXT_SERVICE">
<#if !(filter?? && filter.serviceName?has_content && !n.resourceName?contains(filter.serviceName))>
<tree text="${(n.resourceLabel!n.resourceName)?xml}" action="<#if contextPath?has_content>/${contextPath}</#if>/xms/ServiceAction.do?actionType=viewService&amp;serviceId=${n.resourceID?url?xml}&amp;${requestTokenParam!}"/>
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
