<%@ include file="/query/new/normal_table.jsp" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- the policy's GST, loan and capital-installment values and the policies its fees moved in from or out to --%>
<p>GST <span id="policyGst">${policy_gst_value}</span>, loan allowed <span id="loanAllowed">${policy_loan_allowed_value}</span>,
capital installment <span id="capInst">${policy_cap_inst_value}</span></p>
<p>In from: <logic:iterate id="p" name="in_policy">${p.policy_code} </logic:iterate>
Out to: <logic:iterate id="p" name="out_policy">${p.policy_code} </logic:iterate></p>
