/*
 * Exports records as an SQL dump inside a zip and streams it to the HTTP response as a download.
 * export asks exportSql for a temp dump path and copies that dump into one zip entry named after
 * dataName. It then copies the zip to the response and deletes both temp files. exportSql picks an
 * ExportUtils call by the form's export type, and subclasses override it to add cases before
 * falling back on this version.
 */
package com.ralvafen.foundation.app.sys.export;

import com.ralvafen.foundation.common.export.ExportUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.foundation.core.api.utils.LoggerFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;

public abstract class BaseExportAction extends GenericAction {
  
	  protected static final Logger log = LoggerFactory.getLogger();

	  public void export(ExportForm form, String dataName,
	      HttpServletResponse response) throws Exception {
	    log.debug("begin download");
	    // export dump and zip to a single file
	    File zf = File.createTempFile(dataName + "_", ".zip");
	    log.debug("temp zip file" + zf.getAbsolutePath());
	    String epTemp = exportSql(form, dataName);
	    log.debug("temp download file" + epTemp);
	    FileOutputStream zipFileOut = new FileOutputStream(zf);
	    ZipOutputStream zout = new ZipOutputStream(zipFileOut);
	    ZipEntry entry = new ZipEntry(dataName + ".sql");
	    zout.putNextEntry(entry);
	    FileInputStream fis = new FileInputStream(epTemp);
	    // The same 1024-byte buffer and readLen serve both copy loops.
	    int BUFFER = 1024;
	    byte[] data = new byte[BUFFER];
	    int readLen;
	    try {
	      while ((readLen = fis.read(data, 0, BUFFER)) != -1) {
	        zout.write(data, 0, readLen);
	      }
	    } finally {
	      // Closing the zip stream writes the zip's closing records, so the file is complete
	      // before it is reopened for download below.
	      zout.flush();
	      zout.close();
	      fis.close();
	    }
	    fis = new FileInputStream(zf);
	    // download the file
	    response.setHeader("cache-control", "");
	    response.setContentType("text/plain;charset=UTF-8");
	    // The download name is dataName plus .zip, such as Module.zip, whatever random name the
	    // temp file got.
	    response.setHeader("Content-disposition", "attachment; filename=\""
	        + dataName + ".zip\"");
	    BufferedOutputStream out = new BufferedOutputStream(response
	        .getOutputStream());
	    try {
	      while ((readLen = fis.read(data, 0, BUFFER)) != -1) {
	        out.write(data, 0, readLen);
	      }
	    } finally {
	      out.flush();
	      out.close();
	      fis.close();
	      // Both temp files are deleted after the response is written, even when copying fails.
	      zf.delete();
	      new File(epTemp).delete();
	    }
	    log.debug("end download");
	  }

	  /**
	   * Returns the dump path for ID-list or from-to exports, and null for any other export type.
	   */
	  protected String exportSql(ExportForm form, String dataName)
	      throws Exception {
	    String epTemp = null;
	    if (form.getExportType() == ExportType.EXPORT_BY_IDS) {
	      log.debug("export by id, ids: " + form.getIds());
	      epTemp = ExportUtils.export(dataName, form.getIds());
	    } else if (form.getExportType() == ExportType.EXPORT_FROM_TO) {
	      log.debug("export by from to, from: " + form.getFrom() + ", to: "
	          + form.getTo());
	      epTemp = ExportUtils.export(dataName, form.getFrom(), form.getTo());
	    }
	    return epTemp;
	  }

}
