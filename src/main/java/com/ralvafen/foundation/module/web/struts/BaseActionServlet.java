package com.ralvafen.foundation.module.web.struts;

import java.io.InputStream;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.UnavailableException;

import org.apache.commons.digester.Digester;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.ModuleConfig;
import org.xml.sax.InputSource;

/**
 * The action servlet the proxy servlet builds on: Struts reads its config files as context paths,
 * while the module configuration hands them over as full URLs (file:..., jar:file:...!/...);
 * those are read from the URL itself. Each module built also registers the module prefixes that
 * requests are matched against.
 */
public class BaseActionServlet extends ActionServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected ModuleConfig initModuleConfig(String prefix, String paths) throws ServletException {
		ModuleConfig config = super.initModuleConfig(prefix, paths);
		// The prefixes are registered again after each module, so the registered list covers every
		// module built so far.
		initModulePrefixes(getServletContext());
		return config;
	}

	@Override
	protected void parseModuleConfigFile(Digester digester, String path) throws UnavailableException {
		// A path with no colon is a context path and goes to Struts; any colon makes it a URL.
		if (path.indexOf(':') < 0) {
			super.parseModuleConfigFile(digester, path);
			return;
		}
		InputStream input = null;
		try {
			URL url = new URL(path);
			// The URL is used as the system id, so relative DTD and entity references resolve
			// against the file's own location.
			InputSource is = new InputSource(url.toExternalForm());
			input = url.openStream();
			is.setByteStream(input);
			digester.parse(is);
		} catch (Exception e) {
			log.error("Parsing error processing resource path " + path, e);
			// Any parse or I/O failure marks the servlet unavailable instead of letting it start
			// with a partial module config.
			throw new UnavailableException("Parsing error processing resource path " + path + ": " + e.getMessage());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					// nothing to do
				}
			}
		}
	}
}
