<%@ include file="/query/new/normal_table.jsp" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- the fee's pay mode and, for a bank fee, its status, times, transfer file and authorisation --%>
<p>Pay mode <span id="payMode">${pay_mode}</span>: <logic:iterate id="e" name="fee_date">${e.key}=${e.value} </logic:iterate></p>
<p>In from: <logic:iterate id="p" name="in_policy">${p.policy_code} </logic:iterate>
Out to: <logic:iterate id="p" name="out_policy">${p.policy_code} </logic:iterate></p>
