package com.ralvafen.foundation.module.velocity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.commons.lang.StringUtils;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.ResourceLoader;

/**
 * 
 * <p>
 * A uniform template resource loader that can be used to load a template from
 * HTTP, the file system or the classpath.
 * </p>
 * 
 * <p>
 * The source is chosen by the template path prefix ('http:', 'file:' or
 * 'classpath:'). A path without a prefix is read by the reader configured
 * as default prefix, which is 'classpath' unless set otherwise.
 * </p>
 *
 */
public class UniformResourceLoader extends ResourceLoader {

	/**
	 * Resource reader.
	 *
	 */
	private interface ResourceReader {
		public InputStream get (String url) throws ResourceNotFoundException;
	}
	
	/**
	 * Disk resource reader.
	 *
	 */
	private static class DiskResourceReader implements ResourceReader {
		public InputStream get (String url) throws ResourceNotFoundException {
			// Only a leading "file:" is removed, so "file:/tmp/a.vm" opens "/tmp/a.vm". A path
			// without the prefix is opened as given.
			url = url.replaceAll("^file:", "");
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(url);
			} catch (FileNotFoundException nfe) {
				throw new ResourceNotFoundException("file:" + url +
						" does not exist!");
			}
			
			return new BufferedInputStream(fis);
		}
	}
	
	/**
	 * HTTP resource reader.
	 *
	 */
	private static class HttpResourceReader implements ResourceReader {		
		public InputStream get (String url) throws ResourceNotFoundException {
			
			InputStream inputStream;
			try {
				URL u = new URL(url);
				// openStream throws rather than returning null, so missing or unreachable URLs
				// reach the IOException branch.
				inputStream = u.openStream();
				if(inputStream == null) {
					throw new ResourceNotFoundException("url:" + url +
							" does not exist!");
				}
			} catch (IOException ioe) {
				throw new ResourceNotFoundException(ioe.getMessage());
			}
			return inputStream;
		}
	}
	
	/**
	 * Classpath resource reader.
	 *
	 */
	private static class ClasspathResourceReader implements ResourceReader {		
		public InputStream get (String url) throws ResourceNotFoundException {
			// The context class loader is tried first so resources visible to the web application
			// are found. The loader of this class is the fallback.
			url = url.replaceAll("^classpath:", "");
			
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

			InputStream result = classLoader.getResourceAsStream(url);
			
			if (result == null) {
				// evaluate class loader of current class
				classLoader = ClasspathResourceReader.class.getClassLoader();
				result = classLoader.getResourceAsStream(url);
			}

			if (result == null) {
				throw new ResourceNotFoundException("classpath:" + url +
						" does not exist!");
			}
			
			return result;
		}
	}

	private static final String _RD_CLASSPATH = "classpath";
	private static final String _RD_FILE = "file";
	private static final String _RD_HTTP = "http";
	private static final String _RD_DEFAULT = "default";
	
	private Map<String, ResourceReader> readers;
	
	public UniformResourceLoader () {
		super();
		readers = new HashMap<String, ResourceReader>();
	}
	
	/* (non-Javadoc)
	 * @see org.apache.velocity.runtime.resource.loader.ResourceLoader#getLastModified(org.apache.velocity.runtime.resource.Resource)
	 */
	public long getLastModified(Resource resource) {
		// modification times are not tracked
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see org.apache.velocity.runtime.resource.loader.ResourceLoader#getResourceStream(java.lang.String)
	 */
	public InputStream getResourceStream(String templateName)
			throws ResourceNotFoundException {
		if(StringUtils.isEmpty(templateName)) {
			// An empty name has no prefix to pick a reader, so it is rejected before lookup.
			throw new ResourceNotFoundException("Need to specify a file name or file path!");
		}

		String prefix = getPrefix(templateName);
		// An unknown prefix such as "ftp" gives no reader, and the next line then throws
		// NullPointerException rather than ResourceNotFoundException.
		ResourceReader reader = readers.get(prefix);
		
		return reader.get(templateName);
	}

	// extract the prefix
	private String getPrefix (String templateName) {
		// An index below 1 means no colon, or a leading one, so ":x.vm" falls to the default
		// reader. The prefix is case-sensitive.
		int index = templateName.indexOf(":");
		if (index < 1) {
			return _RD_DEFAULT;
		}
		return templateName.substring(0, index);
	}
	
	/* (non-Javadoc)
	 * @see org.apache.velocity.runtime.resource.loader.ResourceLoader#init(org.apache.commons.collections.ExtendedProperties)
	 */
	public void init(ExtendedProperties props) {
		readers.put(_RD_HTTP, new HttpResourceReader());
		readers.put(_RD_FILE, new DiskResourceReader());
		readers.put(_RD_CLASSPATH, new ClasspathResourceReader());
		// The default must name one of the three readers. Otherwise the default entry is null and
		// unprefixed names fail with NullPointerException.
		String prefix = props.getString("foundation.velocity.resource.default_prefix", _RD_CLASSPATH);
		readers.put(_RD_DEFAULT, readers.get(prefix));
	}
	
	/* (non-Javadoc)
	 * @see org.apache.velocity.runtime.resource.loader.ResourceLoader#isCachingOn()
	 */
	public boolean isCachingOn() {
		// Caching on with no modification ever reported means each template loads once.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see org.apache.velocity.runtime.resource.loader.ResourceLoader#isSourceModified(org.apache.velocity.runtime.resource.Resource)
	 */
	public boolean isSourceModified(Resource resource) {
		return false;
	}
}
