<%@ page contentType="text/html;charset=UTF-8" import="java.util.*,com.ralvafen.pub.query.disp.ds.*" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="/WEB-INF/tld/wincony-query-fms.tld" prefix="query" %>
<%-- The inquiry's search page: the query types of QueryDisposal.disposeDoQuery, and the records a query found
     (TABLE_NAME, WHERE_CLAUSE, COUNT, HAS_MORE_RESULT) listed by the query display tag. --%>
<%
    String tableName = (String) request.getAttribute("TABLE_NAME");
    Collection rows = null;
    if (tableName != null && request.getAttribute("COUNT") != null && ((Integer) request.getAttribute("COUNT")).intValue() > 0) {
        QueryDS ds = new QueryDSImp();
        rows = ds.getStyle2Result(ds.getTableDefinition(tableName),
                "select * from " + tableName + " a where " + request.getAttribute("WHERE_CLAUSE"));
    }
%>
<html><head><title>Policy and customer inquiry</title></head>
<body>
<h2>Policy and customer inquiry</h2>
<form action="<%= request.getContextPath() %>/pub/query.disp.queryAction.do" method="post">
<input type="hidden" name="sAction" value="DO_QUERY"/>
<select name="QueryType"><option>ByCustomer</option><option>ByCompanyCustomer</option><option>ByPolicy</option>
<option>ByGroupApplication</option><option>BySingleApplication</option><option>ByDeadPolicy</option><option>ByPolicyChange</option>
<option>ByClaim</option><option>ByPolicyFee</option><option>ByLetters</option><option>ByBankAccount</option>
<option>ByPolicyPrem</option><option>ByAgentInfo</option></select>
Name <input name="RealName"/> Certificate <input name="CertiCode"/> Customer id <input name="CustomerId"/>
Gender <input name="CustomerSex"/> Birthday (YYYY-MM-DD) <input name="CustomerBirth"/>
Policy code <input name="PolicyCode"/> Company <input name="CompanyName"/>
<br/>Policy: application <input name="SendCode"/> premium receipt <input name="PolicyPreReceipt"/>
Company: tax code <input name="TaxCode"/> telephone <input name="CompanyTel"/>
Group: application <input name="GroupSendCode"/> receipt <input name="GroupReceiptCode"/>
Single: application <input name="SingleSendCode"/> name <input name="SingleRealName"/> certificate <input name="SingleCertiCode"/>
<br/>Dead policy: settlement <input name="SettlementId"/> bill <input name="BillNo"/>
Change: notice <input name="PolicyChangeNoticeCode"/> application <input name="PolicyChangeSendCode"/> policy <input name="PolicyChangePolicyCode"/>
Claim: case <input name="ClaimCaseNo"/> report <input name="ClaimReportNo"/> application <input name="ClaimSendCode"/>
policy <input name="ClaimPolicyCode"/> batch <input name="ClaimBatchNo"/>
<br/>Fee: id <input name="FeeId"/> receipt <input name="ReceiptNo"/> bank account <input name="CustBankAccount"/>
IBG code <input name="IBGCode"/> cheque <input name="CheckNo"/>
Letter: notice <input name="PolicyProblemNoticeCode"/> policy <input name="NoticePolicyCode"/> application <input name="NoticeSendCode"/>
<br/>Bank account: certificate <input name="BankCertiCode"/> bank <input name="BankCode"/> account <input name="BankAccount"/>
Premium: id <input name="PremId"/> bank <input name="PremBankCode"/> account <input name="PremBankAccount"/> receipt <input name="PremPreReceipt"/>
Agent: code <input name="AgentCode"/> <select name="isSingle"><option value="1">all policies</option><option value="2">single</option><option value="3">group</option></select>
scanned from <input name="RecordTimeFrom"/> to <input name="RecordTimeTo"/> (YYYY-MM-DD)
<input type="submit" value="Search"/>
</form>
<form action="<%= request.getContextPath() %>/pub/query.disp.queryAction.do" method="post">
<input type="hidden" name="sAction" value="DISPLAY_TABLE"/>
Table <input name="QUERY_TABLE_NAME"/> <input type="submit" value="Show"/>
</form>
<logic:present name="COUNT"><p>Found <span id="count">${COUNT}</span> in <bean:write name="TABLE_NAME"/>, more: <bean:write name="HAS_MORE_RESULT" ignore="true"/></p></logic:present>
<% if (rows != null) { %>
<query:display tableName="<%= tableName %>" style="2" VOList="<%= rows %>" hyperURL="/pub/query.disp.queryAction.do"/>
<% } %>
</body></html>
