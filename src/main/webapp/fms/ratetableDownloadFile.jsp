<%@ page import="java.io.File,org.apache.commons.io.FileUtils,com.ralvafen.pub.fms.ratetable.web.RatetableDownload" %><%--
  The chosen rate tables (rtCodes) as the one file RatetableDownload writes through ExportAPI: download type 1 SQL, 2 Excel.
--%><%
    String[] codes = (String[]) request.getAttribute("rtCodes");
    int type = Integer.parseInt((String) request.getAttribute("downloadType"));
    File file = new File(new RatetableDownload().download(codes, type));
    out.clear();
    response.setContentType("application/octet-stream");
    response.setHeader("Content-Disposition", "attachment;filename=" + file.getName() + ";");
    FileUtils.copyFile(file, response.getOutputStream());
    out = pageContext.pushBody();
%>
