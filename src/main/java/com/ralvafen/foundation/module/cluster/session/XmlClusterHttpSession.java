/*
 * Decorates a container HttpSession so that attribute writes pass a serializability test first.
 * Serializable values and excluded classes are stored under their own name, and other non-null
 * values become proxy text stored under the name plus "_$proxy". Reads go through
 * ClusterHttpSessionTool, removal clears both keys, and the legacy value methods route to the
 * attribute methods. All remaining calls delegate straight to the wrapped session.
 */
package com.ralvafen.foundation.module.cluster.session;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cluster.ClusterHttpSessionTool;
import com.ralvafen.foundation.module.cluster.SerializableTool;
import com.ralvafen.foundation.module.cluster.filter.XmlClusterSessionFilter;
import com.ralvafen.foundation.module.cluster.proxy.UnSerializableObjectProxy;

import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

public class XmlClusterHttpSession implements HttpSession {
	private HttpSession realSession;
	/**
	 * Only set and read through its accessors, while getId reports the wrapped session's id rather
	 * than this value.
	 */
	private String jsessionId;
	private static Log log = Log.getLogger(XmlClusterHttpSession.class);

	public String getJsessionId(){
		return this.jsessionId;
	}
	
	public void setJsessionId(String jsessionId){
		this.jsessionId = jsessionId;
	}
	
	public XmlClusterHttpSession(HttpSession realSession) {
		super();
		this.realSession = realSession;
	}

	@Override
	public Object getAttribute(String name) {
		return ClusterHttpSessionTool.getAttribute(realSession, name);
	}

	@Override
	public Enumeration getAttributeNames() {
		return realSession.getAttributeNames();
	}

	@Override
	public long getCreationTime() {

		return realSession.getCreationTime();
	}

	@Override
	public String getId() {

		return realSession.getId();
	}

	@Override
	public long getLastAccessedTime() {

		return realSession.getLastAccessedTime();
	}

	@Override
	public int getMaxInactiveInterval() {

		return realSession.getMaxInactiveInterval();
	}

	@Override
	public ServletContext getServletContext() {

		return realSession.getServletContext();
	}

	@Override
	public HttpSessionContext getSessionContext() {

		return realSession.getSessionContext();
	}

	@Override
	public Object getValue(String name) {

		return getAttribute(name);
	}

	@Override
	public String[] getValueNames() {

		return realSession.getValueNames();
	}

	@Override
	public void invalidate() {
		realSession.invalidate();
	}

	@Override
	public boolean isNew() {
		return realSession.isNew();
	}

	@Override
	public void putValue(String name, Object value) {
		setAttribute(name, value);
	}

	@Override
	public void removeAttribute(String name) {
		try {
			realSession.removeAttribute(name);
			// Clears the proxy key too, since setAttribute may have stored the value there instead
			// of under the plain name; errors are logged and not rethrown.
			realSession.removeAttribute(name + "_$proxy");
		} catch (Exception e) {
			log.error(e);
		}
	}

	@Override
	public void removeValue(String name) {
		removeAttribute(name);
	}

	@Override
	public void setAttribute(String name, Object value) {
		
		// A null value goes straight to the container, which under the servlet API has the same
		// effect as removing the attribute.
		if (null==value) {
			realSession.setAttribute(name, value);
			return;
		} 
		
		boolean serializable = true;
		
		if (value!=null && value.getClass() != null) {
			serializable = SerializableTool.isSerializable(value.getClass());
		}
		
		if (value != null && !serializable) {
			try {
				String excludeClazzs = XmlClusterSessionFilter.CLUSTER_SESSION_EXCLUDE_CLASSES;
				// A substring test: the class name counts as excluded if it appears anywhere in
				// the configured text, so several names can share one setting.
				if (excludeClazzs.indexOf(value.getClass().getName()) == -1) {
				
					UnSerializableObjectProxy _proxy = new UnSerializableObjectProxy(value);
					// Only the proxy's text is written, under name + "_$proxy", and the plain key
					// is left as it was.
					realSession.setAttribute(name + "_$proxy", _proxy.getTargetContext());
				} else {
					try {
						realSession.setAttribute(name, value);
					} catch (Exception e) {
						log.error(e);
					}
				}
				
			} catch (Exception e) {
				log.error(e);
			}
		} else if (value!=null && serializable){
			try {
				realSession.setAttribute(name, value);
			} catch (Exception e) {
				log.error(e);
			}
		}
		
	}

	@Override
	public void setMaxInactiveInterval(int interval) {
		realSession.setMaxInactiveInterval(interval);
	}

}
