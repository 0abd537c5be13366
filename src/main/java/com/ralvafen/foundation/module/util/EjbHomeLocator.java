/*
 * Looks up EJB home objects through JNDI and narrows each result to the requested class with
 * PortableRemoteObject. The first method uses a default naming context. The second builds an
 * environment holding the remote provider URL and context factory from Env. Both branch on
 * Env.APP_SERVER_TYPE, which changes the lookup name or adds credentials.
 */
package com.ralvafen.foundation.module.util;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;

import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class EjbHomeLocator {
	private static Log logger = Log.getLogger(EjbHomeLocator.class);
	public static Object getEjbHome(String strJNDI, Class narrowTo)
			throws NamingException {
		Properties property = new Properties();
		InitialContext ctx = null;
		// For the matched server type, the name is prefixed with the component environment
		// namespace, so a caller's "ejb/Foo" is looked up as "java:comp/env/ejb/Foo".
		if ("9iAS".equals(Env.APP_SERVER_TYPE)) {
			strJNDI = "java:comp/env/" + strJNDI;
			ctx = new InitialContext();
		} else {
			ctx = new InitialContext(property);
		}
		Object objref = ctx.lookup(strJNDI);
		return PortableRemoteObject.narrow(objref, narrowTo);
	}

	public static Object getEjbHomeRemotePubDev(String strJNDI, Class narrowTo)
			throws Exception {
		InitialContext ctx = null;
		if (logger.isDebugEnabled())
			logger.debug("looking up remote ejb:" + strJNDI);

		Properties property = new Properties();
		property.put("java.naming.provider.url", Env.EJB_PROVIDER_URL_REMOTE);
		property.put("java.naming.factory.initial",
				Env.EJB_INITIAL_CONTEXT_FACTORY_REMOTE);
		
		// Only the matched server type adds the principal and credentials from Env and the
		// dedicated context flag; both branches then create the context the same way.
		if ("9iAS".equals(Env.APP_SERVER_TYPE)) {
			property.put("java.naming.security.principal",
					Env.APP_SERVER_PRINCIPAL);
			property.put("java.naming.security.credentials",
					Env.APP_SERVER_CREDENTIALS);

			if (logger.isDebugEnabled()) {
				logger.debug("java.naming.PROVIDER.url:"
						+ Env.EJB_PROVIDER_URL_REMOTE);
				logger.debug("java.naming.factory.initial:"
						+ Env.EJB_INITIAL_CONTEXT_FACTORY_REMOTE);
			}

			property.put("dedicated.rmicontext", "true");			
			ctx = new InitialContext(property);
		} else {
			ctx = new InitialContext(property);
		}			
		Object objref = ctx.lookup(strJNDI);
		return PortableRemoteObject.narrow(objref, narrowTo);
	}
}
