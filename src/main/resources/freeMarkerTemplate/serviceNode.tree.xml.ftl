<?xml version="1.0" encoding="UTF-8"?>
<#-- The extension points a service is bound to. -->
<tree>
<#if model??><#list TreeService.getServicePointList(model) as sp>
<tree text="${sp.pointName?xml}" action="<#if contextPath?has_content>/${contextPath}</#if>/xms/PointAction.do?actionType=viewServicePointBinding&amp;serviceId=${sp.serviceId?url?xml}&amp;pointId=${sp.pointId?url?xml}&amp;${requestTokenParam!}"/>
</#list></#if>
</tree>
