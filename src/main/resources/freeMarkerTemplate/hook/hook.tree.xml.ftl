<?xml version="1.0" encoding="UTF-8"?>
<#-- The menu items hooked under one node: each opens its action with the request's parameters. -->
<tree>
<#list model.nodeList as n>
<tree text="${n.name?xml}" group="${(n.groupName!"")?xml}" action="${contextPath}${(n.action!"")?xml}<#if model.queryString?has_content><#if (n.action!"")?contains("?")>&amp;<#else>?</#if>${model.queryString}</#if>"<#if n.src?has_content> src="${contextPath}${n.src?xml}"</#if><#if n.target?has_content> target="${n.target?xml}"</#if><#if n.openIcon?has_content> openIcon="${n.openIcon?xml}"</#if><#if n.closeIcon?has_content> icon="${n.closeIcon?xml}"</#if>/>
</#list>
</tree>
