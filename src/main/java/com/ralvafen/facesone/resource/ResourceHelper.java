/*
 * Builds versioned URLs for bundled web resources by inserting a build identifier that is read
 * once, at class load, from a classpath properties file.
 */
package com.ralvafen.facesone.resource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public class ResourceHelper {

	public static final String VERSION_FILE = "/foundation-jsf.version.properties";
	public static final String KEY_VERSION = "BUILD_TIMESTAMP";
	private static final String URL_PREFIX = "/web";

	private static String uic_version;

	static {
		if (StringUtils.isEmpty(uic_version)) {
			InputStream in = ResourceHelper.class.getResourceAsStream(VERSION_FILE);
			if (in != null) {
				Properties p = new Properties();
				try {
					p.load(in);
					uic_version = p.getProperty(KEY_VERSION);
					if (StringUtils.isNotEmpty(uic_version)) {
						// Dashes and slashes are stripped so the value fits one path segment; for
						// example 12-34/56 becomes 123456.
						uic_version = uic_version.replaceAll("-", "").replaceAll("/", "");
					}
				} catch (IOException e) {
					throw new RuntimeException(e);
				}

			} else {
				// When the properties file is absent, a fixed version is used.
				uic_version = "1.0.0.0";
			}
		}
	}

	private static String getVersion() {
		return uic_version;
	}

	public static String getFaceOneResourceURL(String url) {
		// For example, /js/app.js becomes /web/etversion/<version>/js/app.js.
		return URL_PREFIX + "/etversion/" + getVersion() + url;

	}
}
