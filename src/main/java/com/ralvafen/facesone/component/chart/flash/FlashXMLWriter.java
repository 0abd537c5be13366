/*
 * Writes a chart's XML string straight to the servlet response body.
 */
package com.ralvafen.facesone.component.chart.flash;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FlashXMLWriter {

    public static void writerToResponse(HttpServletRequest request, HttpServletResponse response, String xml) throws IOException {
        // Sets no content type and does not flush or close the writer; that is left to the caller
        // or the container.
        PrintWriter writer = response.getWriter();
        writer.write(xml);
    }
}
