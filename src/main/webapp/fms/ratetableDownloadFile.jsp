<%@ page import="java.io.*,java.util.zip.*,com.ralvafen.pub.fms.ratetable.web.ExportRateData" %><%--
  The chosen rate tables (rtCodes) in one zip, an Excel file each (ExportRateData), for download type 2 (Excel).
  Download type 1 (SQL) has no writer in the code: the page then only names the tables.
--%><%
    String[] codes = (String[]) request.getAttribute("rtCodes");
    if ("2".equals(request.getAttribute("downloadType"))) {
        out.clear();
        response.setContentType("application/zip");
        response.setHeader("Content-Disposition", "attachment;filename=ratetables.zip;");
        ZipOutputStream zip = new ZipOutputStream(response.getOutputStream());
        for (String code : codes) {
            File xls = File.createTempFile("ratetable", ".xls");
            try {
                new ExportRateData().processExport(code, xls);
                zip.putNextEntry(new ZipEntry(code + ".xls"));
                FileInputStream in = new FileInputStream(xls);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0;) zip.write(buf, 0, n);
                in.close();
                zip.closeEntry();
            } finally {
                xls.delete();
            }
        }
        zip.close();
        out = pageContext.pushBody();
        return;
    }
%><html><head><title>Download rate tables</title></head><body><h2>Download rate tables</h2>
<p id="message">Download type <%= request.getAttribute("downloadType") %>: <% for (String code : codes) { %><span class="code"><%= code %></span> <% } %></p>
</body></html>
