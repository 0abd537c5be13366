/*
 * Stand-in for the file up/download helper that this package once carried (an outside library
 * repackaged here; only its exception class was kept). Holds only what DownLoadAction calls:
 * initialize, setContentDisposition and downloadFile, which sends a file from disk as an
 * attachment.
 */
package com.ralvafen.foundation.app.helpsystem.smartupload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SmartUpload {

    private ServletConfig config;

    private HttpServletRequest request;

    private HttpServletResponse response;

    private String contentDisposition;

    public void initialize(ServletConfig config, HttpServletRequest request,
            HttpServletResponse response) {
        this.config = config;
        this.request = request;
        this.response = response;
    }

    /**
     * Disposition type sent with a download; null means "attachment".
     */
    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    /**
     * Writes the file to the response as an attachment under its own name.
     *
     * @throws FileNotFoundException when no such file exists
     */
    public void downloadFile(String sourcePath) throws IOException,
            SmartUploadException {
        if (response == null) {
            throw new SmartUploadException("initialize() must be called first");
        }
        File file = new File(sourcePath);
        if (!file.isFile()) {
            throw new FileNotFoundException(sourcePath);
        }
        String type = config == null ? null : config.getServletContext()
                .getMimeType(file.getName());
        response.setContentType(type == null ? "application/x-msdownload" : type);
        response.setContentLength((int) file.length());
        String disposition = contentDisposition == null ? "attachment"
                : contentDisposition;
        response.setHeader("Content-Disposition", disposition + "; filename=\""
                + file.getName() + "\"");
        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = response.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.flush();
        } finally {
            in.close();
        }
    }
}
