<%@ include file="/query/new/normal_table.jsp" %>
