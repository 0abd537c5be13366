<%@ page import="java.io.*,com.ralvafen.pub.fms.ratetable.web.RatetableDownload" %><%--
  The chosen rate tables (rtCodes) as the one file RatetableDownload writes through ExportAPI: download type 1 SQL, 2 Excel.
--%><%
    String[] codes = (String[]) request.getAttribute("rtCodes");
    int type = Integer.parseInt((String) request.getAttribute("downloadType"));
    File file = new File(new RatetableDownload().download(codes, type));
    out.clear();
    response.setContentType("application/octet-stream");
    response.setHeader("Content-Disposition", "attachment;filename=" + file.getName() + ";");
    OutputStream os = response.getOutputStream();
    FileInputStream in = new FileInputStream(file);
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0;) os.write(buf, 0, n);
    in.close();
    os.flush();
    out = pageContext.pushBody();
%>
