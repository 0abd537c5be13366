/*
 * After the normal Struts start-up in init, removes every servlet-context attribute whose name
 * starts with the Struts request-processor key and clears the product definition cache; Struts
 * creates a new request processor when none is stored in the context.
 */
package com.ralvafen.foundation.module.web.action;

import com.ralvafen.foundation.core.Cst;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.api.Cache;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;

public class DevUseActionServlet extends ActionServlet {

	private static Log logger = Log.getLogger(DevUseActionServlet.class);
	@Override
	public void init() throws ServletException
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("init");
		}
		super.init();
		if (logger.isDebugEnabled())
			logger.debug("ebao distroy action servlet before init");
		synchronized (this)
		{
			// drop the cached struts request processors and the product definition cache
			Enumeration names = getServletContext().getAttributeNames();
			// Names are collected first and removed in a second loop, so the context is not
			// changed while its names are being enumerated.
			ArrayList toBeRemove = new ArrayList();
			while (names.hasMoreElements())
			{
				String sKey = (String) names.nextElement();
				if (sKey
						.startsWith("org.apache.struts.action.REQUEST_PROCESSOR"))
				{
					toBeRemove.add(sKey);
				}

			}
			Iterator i = toBeRemove.iterator();
			while (i.hasNext())
			{
				String s = (String) i.next();
				getServletContext().removeAttribute(s);
			}
			Cache.clear(Cst.CACHE_PRODUCT_DEFINITION);
		}

	}
}
