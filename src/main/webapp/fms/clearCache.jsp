<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Rate-table cache</title></head><body><h2>Rate-table cache</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<p id="cleared">The rate-table cache page.</p>
</body></html>
