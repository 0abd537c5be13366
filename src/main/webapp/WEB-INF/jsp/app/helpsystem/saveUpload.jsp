<%@ page contentType="text/html;charset=UTF-8" %>
<%@ page import="java.io.File,java.util.*,org.apache.commons.fileupload.FileItem,org.apache.commons.fileupload.disk.DiskFileItemFactory,org.apache.commons.fileupload.servlet.ServletFileUpload,com.ralvafen.foundation.common.config.Env" %>
<%-- saves an uploaded help file where ModuleHelpGetAction and DownLoadAction read it --%>
<%
  String message;
  Map fields = new HashMap();
  FileItem file = null;
  if (ServletFileUpload.isMultipartContent(request)) {
    for (Iterator it = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request).iterator(); it.hasNext();) {
      FileItem item = (FileItem) it.next();
      if (item.isFormField()) fields.put(item.getFieldName(), item.getString("UTF-8"));
      else file = item;
    }
  }
  String moduleID = (String) fields.get("moduleID"), langId = (String) fields.get("langId");
  String name = file == null ? "" : new File(file.getName()).getName().toLowerCase();
  String ext = name.endsWith(".txt") ? ".txt" : name.endsWith(".mht") ? ".mht" : name.endsWith(".pdf") ? ".pdf" : null;
  if (moduleID == null || !moduleID.matches("\\w+") || langId == null || !langId.matches("\\w+")) {
    message = "Module and language are needed.";
  } else if (ext == null || file.getSize() == 0) {
    message = "Choose a .txt, .mht or .pdf file.";
  } else {
    File dir = new File(Env.getValue("HELP_FILE_PATH"), langId);
    dir.mkdirs();
    String[] all = {".txt", ".mht", ".pdf"};
    for (int i = 0; i < all.length; i++) new File(dir, moduleID + all[i]).delete();
    file.write(new File(dir, moduleID + ext));
    message = "Saved the help file of module " + moduleID + ".";
  }
%>
<html><head><title>Upload a help file</title></head><body>
<p id="message"><%= message %></p>
<a href="<%= request.getContextPath() %>/tool/helpSystem/mainPage4Edit.do">Online help</a>
</body></html>
