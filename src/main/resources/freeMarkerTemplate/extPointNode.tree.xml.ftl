<?xml version="1.0" encoding="UTF-8"?>
<#-- The services bound to an extension point. -->
<tree>
<#if model??><#list TreeService.getPointServiceList(model) as sp>
<tree text="${sp.serviceName?xml}" action="<#if contextPath?has_content>/${contextPath}</#if>/xms/PointAction.do?actionType=viewServicePointBinding&amp;serviceId=${sp.serviceId?url?xml}&amp;pointId=${sp.pointId?url?xml}&amp;${requestTokenParam!}"/>
</#list></#if>
</tree>
