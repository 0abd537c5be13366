<%@ include file="../head.jspf" %>
<html><head><title>Check digit</title></head><body>
<h2>Check digit</h2>
<form action="${pageContext.request.contextPath}/tool/checkDigit.do" method="post">
  Sequence number <input type="text" name="seqNo" value="${checkDigitForm.seqNo}"/> <input type="submit" value="Compute"/>
</form>
<p>Result: <span id="result">${checkDigitForm.result}</span></p>
</body></html>
