/*
 * Builds a per-process identifier of the form name@user@host used to label this running instance.
 * The name is taken first from JVM system properties, then from JNDI lookups, and otherwise from
 * the process id in the runtime MXBean name. The result is kept in a static field, so later calls
 * return it without recomputing.
 */
package com.ralvafen.pub.foundation.core.api.utils;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.naming.InitialContext;
import javax.naming.NoInitialContextException;

import org.slf4j.Logger;

public class AppInstanceUtils {
	private static String instanceName = null;

	private static Logger logger = LoggerFactory.getLogger();

	/**
	 * 依次从java环境参数、jndi获取实例名，都没有时使用进程号
	 */
	public static String getAppInstanceName() {
		if (instanceName == null) {
			String host = null;
			try {
				// If the host lookup fails, host stays null and the identifier ends in "@null".
				host = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			String userName = System.getProperty("user.name");
			String[] envKeys = new String[] { "weblogic.Name",
					"jboss.server.name", "ServerName", "serverName",
					"servername", "Servername" };
			String[] jndiKeys = new String[] { "ServerName", "serverName",
					"servername", "Servername" };

			String serverNameFromEnv = getAppNameFromEnv(envKeys);
			// JNDI is queried even when a system property has already supplied the name; its
			// result is then ignored.
			String serverNameFromJndi = getAppNameFromJndi(jndiKeys);
			if (serverNameFromEnv != null) {
				instanceName = serverNameFromEnv;
			} else if (serverNameFromJndi != null) {
				instanceName = serverNameFromJndi;
			} else {
				instanceName = getDefaultName();
			}

			// Example: weblogic.Name=srv1, user app and host h1 give srv1@app@h1.
			instanceName = instanceName + "@" + userName + "@" + host;
		}
		return instanceName;
	}

	private static String getAppNameFromEnv(String[] keys) {
		for (String key : keys) {
			String value = System.getProperty(key);
			if (value != null) {
				logger.info(
						"Get instanceName from envrionment:{}={}",
						key, value);
				return value;
			}
		}
		return null;
	}

	private static String getDefaultName() {
		String name = ManagementFactory.getRuntimeMXBean().getName();
		logger.info("Using processId as instanceName");
		// The MXBean name is commonly pid@host, so the part before the first @ is kept; 1234@h1
		// gives Process:1234.
		String processId = name.substring(0, name.indexOf("@"));
		return "Process:" + processId;
	}

	private static String getAppNameFromJndi(String[] keys) {
		try {
			InitialContext ic = new InitialContext();
			for (String key : keys) {
				// Any exception from a lookup ends the search at once and the method returns null,
				// so later keys are not tried.
				Object obj = ic.lookup(key);
				if (obj != null) {
					String serverName = obj.toString();
					logger.info(
							"Get instanceName from jndi:{}={}", key,
							serverName);
					return serverName;
				}
			}
			return null;
		} catch (NoInitialContextException e) {
			logger.debug("No InitialContext,ignore.");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

}
