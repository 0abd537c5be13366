package com.ralvafen.foundation.module.web.action;

import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.config.ForwardConfig;

/**
 * Profiles the processing of a forward with the monitor.
 */
public class EBaoStrutsRequestProcessor extends org.apache.struts.action.RequestProcessor {
    private Monitor monitor=MonitorFactory.getMonitor();
    
    //应实现此方法
    //org.apache.struts.action.RequestProcessor.
    //processForwardConfig(HttpServletRequest request, HttpServletResponse response, ForwardConfig forward)
    protected void processForwardConfig(HttpServletRequest request, HttpServletResponse response, ForwardConfig forward)
        throws IOException, ServletException
        {
            // A null forward skips profiling, because there is no path to report as the program
            // name.
            if (forward==null)
            	super.processForwardConfig(request, response, forward);
            else
            {
	            monitor.setProgramName(forward.getPath());
	            // The detail handle returned here has to be passed back to endProfileDetail to
	            // close the same measurement.
	            Object detail=monitor.startProfileDetail("execute");
	            // This calls the superclass version with the same arguments.
	            super.processForwardConfig(request, response, forward);
	            monitor.endProfileDetail(detail);
            }
            
        }
}
