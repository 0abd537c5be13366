<?xml version="1.0" encoding="UTF-8"?>
<#-- The metadata category tree: every domain with its modules and categories; a node opens the
     category page. Names in blackList are left out; a non-empty whiteList keeps only its names. -->
<#macro node c>
<#if !(blackList?has_content && blackList?contains(c.identifier)) && !(whiteList?has_content && !whiteList?contains(c.identifier))>
<tree id="${c.identifier?xml}" text="${(c.label!c.name)?xml}" level="${c.categoryLevel}" action="${contextPath}/ccp/meta/metadata.do?actionType=viewCategory&amp;category=${c.identifier?url?xml}&amp;${requestTokenParam!}">
<#list c.subCategory as sub><@node sub/></#list>
</tree>
</#if>
</#macro>
<tree>
<#list model as c><@node c/></#list>
</tree>
