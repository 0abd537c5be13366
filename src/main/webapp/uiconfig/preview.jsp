<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="/WEB-INF/tld/wincony-query-fms.tld" prefix="wc" %>
<%-- A page section shown by its name: the runtime's metadata of the section (LoadComponentTag) for the
     client-side loader to draw. --%>
<html><head><title>Preview</title></head>
<body>
<h2>Preview</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<p>Page section <span id="sectionName"><bean:write name="previewPageSectionForm" property="pageSectionName" ignore="true"/></span></p>
<div id="preview"></div>
<wc:loadComponent component="${previewPageSectionForm.pageSectionName}" type="${previewPageSectionForm.pageSectionType}" container="preview"/>
</body></html>
