/*
 * Scans the classpath for every version.ebao.xml resource and parses each one into a ModuleVersion
 * with its components. It then links the modules into parent/child relations and caches the
 * resulting VersionTree, plus a JSON-like string of it, in static fields. getInstance supplies one
 * shared builder, which may be a subclass named by a system property. build runs getVersionFiles,
 * then buildModuleVersion for each file, then relation resolution, and later calls reuse the cache
 * until clear resets it. Modules and components whose names start with "iCP_" all fold into one
 * shared "iCP" instance per builder.
 */
package com.ralvafen.foundation.common.version;

import com.ralvafen.foundation.core.logging.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

/**
 * <p>
 * Title: VersionTreeBuilder
 * </p>
 * <p>
 * Description: This builder can scan classpath for iCP extension jar files, and
 * analysis the version.ebao.xml file in iCP extension, then finally build a
 * version tree of the components involve the current project.
 * </p>
 * 
 */
public class VersionTreeBuilder {

	private static final String XATTR_VERSION = "version";

	private static final String XATTR_NAME = "name";

	private static final String XPATH_COMPONENT = "component";

	private static final String XPATH_MODULE = "module";

	/**
	 * System property key; when it is set, its value names the VersionTreeBuilder subclass that
	 * getInstance creates.
	 */
	public static final String VERSION_TREE_BUILDER_IMPL = "com.ralvafen.foundation.common.version.VersionTreeBuilderImpl";

	private static final String VERSION_XML = "version.ebao.xml";

	private static VersionTreeBuilder builder = null;

	private static SAXBuilder saxBuilder = new SAXBuilder();

	private static final Log logger = Log.getLogger(VersionTreeBuilder.class);

	/**
	 * Cached JSON output and tree, shared by all instances and reset only by clear.
	 */
	private static String versionTreeJSON = null;

	private static VersionTree versionTree = null;

	/*
	 * icp version module. iCP extension must declare their version in version.ebao.xml, but
	 * we only process the iCP version module. That means the multiple iCP version module will
	 * be decorated with the latest one only, and other iCP jar files will written as same as
	 * another jar file.
	 */
	private ModuleVersion icpVersion = null;

	/**
	 * Shared component that every "iCP_" component collapses into; it is created with an empty
	 * version on first use.
	 */
	private ComponentVersion icpComponent = null;

	protected VersionTreeBuilder() {
	}

	/**
	 * Double-checked creation under the class lock. A blank property selects the default class. If
	 * loading, instantiating or casting the named class throws, the error is logged only at debug
	 * level and the default class is used.
	 */
	public static VersionTreeBuilder getInstance() {
		if (builder != null) {
			return builder;
		}
		synchronized (VersionTreeBuilder.class) {
			if (builder != null) {
				return builder;
			}
			String clazz = System
					.getProperty(VERSION_TREE_BUILDER_IMPL);
			if (StringUtils.isNotBlank(clazz)) {
				try {
					builder = (VersionTreeBuilder) Class.forName(clazz)
							.newInstance();
				}
				catch (Exception e) {
					if (logger.isDebugEnabled()) {
						logger.debug("", e);
					}
					builder = new VersionTreeBuilder();
				}
			}
			else {
				builder = new VersionTreeBuilder();
			}
			return builder;
		}
	}

	/**
	 * Each module is attached under the first module, in list order, whose isParentOf accepts it,
	 * and a module with no parent becomes a root. Every "iCP_" file yields the same icpVersion
	 * object, so it can appear as a root several times. The second pass keeps only its first
	 * occurrence: roots [iCP, A, iCP] become [iCP, A].
	 */
	public VersionTree build() {
		if (versionTree != null) {
			return versionTree;
		}
		synchronized (this) {
			if (versionTree != null) {
				return versionTree;
			}
			VersionTree tree = new VersionTree();
			List<ModuleVersion> moduleVersions = loadModuleVersions();
			boolean hasParent = true;
			for (ModuleVersion c : moduleVersions) {
				hasParent = false;
				for (ModuleVersion p : moduleVersions) {
					if (p.isParentOf(c)) {
						p.addChildren(c);
						hasParent = true;
						break;
					}
				}

				if (!hasParent) {
					tree.addRoot(c);
				}
			}
			List<ModuleVersion> versions = tree.getRoots();
			List<ModuleVersion> filteredVersions = new ArrayList<ModuleVersion>();
			boolean found = false;
			for (ModuleVersion m : versions) {
				if (m == icpVersion && found) {
					continue;
				}
				filteredVersions.add(m);
				if (m == icpVersion) {
					found = true;
				}
			}
			tree.setRoots(filteredVersions);
			versionTree = tree;
			return versionTree;
		}
	}

	/**
	 * A duplicate module name throws DuplicateModuleVersionException naming both URLs. A second
	 * pass then takes each child name a module already lists and links the loaded module of that
	 * name, skipping self-references. Returns an empty list when getVersionFiles yields null.
	 */
	private List<ModuleVersion> loadModuleVersions() {
		List<ModuleVersion> moduleVersions = new ArrayList<ModuleVersion>();
		Map<String, ModuleVersion> uniqueModuleVersions = new HashMap<String, ModuleVersion>();
		Map<String, URL> uniqueVesionUrls = new HashMap<String, URL>();
		List<URL> urls = null;
		try {
			urls = getVersionFiles();
		}
		catch (IOException ie) {
			throw new RuntimeException("fail to find version.xml!", ie);
		}
		if (urls == null) {
			return moduleVersions;
		}
		ModuleVersion cMv = null;
		for (URL cUrl : urls) {
			cMv = buildModuleVersion(cUrl);

			// The shared iCP module is exempt because every "iCP_" file returns that same object;
			// its map entries are simply overwritten with the latest URL.
			if (cMv != icpVersion
					&& uniqueModuleVersions.containsKey(cMv.getName())) {

				throw new DuplicateModuleVersionException(uniqueVesionUrls
						.get(cMv.getName()), cUrl);
			}
			uniqueModuleVersions.put(cMv.getName(), cMv);
			uniqueVesionUrls.put(cMv.getName(), cUrl);
			moduleVersions.add(cMv);
		}
		Map<String, VersionNode> t = null;
		// second resolve the relation between versions;
		for (ModuleVersion v : moduleVersions) {
			t = v.getChildren();
			for (String key : t.keySet()) {
				if (uniqueModuleVersions.containsKey(key)
						&& uniqueModuleVersions.get(key) != v) {
					v.addChildren(uniqueModuleVersions.get(key));

				}
			}
		}
		return moduleVersions;
	}

	/**
	 * Reads only the first "module" element under the document root and the "component" elements
	 * directly under it. I/O failures become RuntimeException and parse failures become
	 * MalformedVersionFormatException carrying the URL. The stream is closed in every case, and
	 * close errors are ignored.
	 */
	private ModuleVersion buildModuleVersion(URL url) {
		if (logger.isDebugEnabled()) {
			logger.debug("build module version from url:" + url);
		}
		ModuleVersion m = null;
		InputStream ins = null;
		try {
			ins = url.openStream();
			Document doc = saxBuilder.build(ins);
			Element module = (Element) XPath.selectSingleNode(
					doc.getRootElement(), XPATH_MODULE);
			m = toModuleVersion(module);
			List<Element> compoments = XPath.selectNodes(module,
					XPATH_COMPONENT);
			for (Element e : compoments) {
				m.addComponent(toCompomentVersion(e));
			}
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
		catch (JDOMException je) {
			throw new MalformedVersionFormatException(url.toString(), je);
		}
		finally {
			if (ins != null) {
				try {
					ins.close();
				}
				catch (Exception e) {}
			}
		}
		return m;
	}

	/**
	 * Both name and version are required. An "iCP_" module merges into the shared "iCP" module,
	 * which keeps the greater version by String.compareTo: an existing "5.1" is replaced by "5.2",
	 * while "5.0" leaves it unchanged.
	 */
	private ModuleVersion toModuleVersion(Element e) {
		ModuleVersion m = new ModuleVersion(e.getAttributeValue(XATTR_NAME), e
				.getAttributeValue(XATTR_VERSION));
		if (StringUtils.isBlank(m.getName())
				|| StringUtils.isBlank(m.getVersion())) {
			throw new RuntimeException("Module definition must contains attributes "
					+ XATTR_NAME + " and " + XATTR_VERSION + "!");
		}
		if (m.getName().startsWith("iCP_")) {
			String sVer = m.getVersion();
			if (icpVersion == null) {
				icpVersion = new ModuleVersion("iCP", sVer);
			}
			else {
				if (sVer.compareTo(icpVersion.getVersion()) > 0)
					icpVersion.setVersion(sVer);
			}
			m = icpVersion;
		}
		return m;
	}

	/**
	 * Only the name is required. Every "iCP_" component returns the same shared "iCP" component,
	 * whose version stays empty.
	 */
	private ComponentVersion toCompomentVersion(Element e) {
		ComponentVersion c = new ComponentVersion(e
				.getAttributeValue(XATTR_NAME), e
				.getAttributeValue(XATTR_VERSION));
		if (StringUtils.isBlank(c.getName())) {
			throw new RuntimeException("Component definition must contains attribute "
					+ XATTR_NAME + "!");
		}
		if (c.getName().startsWith("iCP_")) {
			if (icpComponent == null) {
				icpComponent = new ComponentVersion("iCP", "");
			}
			c = icpComponent;
		}
		return c;
	}

	/**
	 * Falls back to this class's own loader only when the context class loader finds no file at
	 * all. Repeated URLs are kept once, in first-seen order.
	 */
	protected List<URL> getVersionFiles() throws IOException {
		List<URL> l = new ArrayList<URL>();
		Enumeration<URL> urls = Thread.currentThread().getContextClassLoader()
				.getResources(VERSION_XML);

		if (!urls.hasMoreElements()) {
			urls = VersionTreeBuilder.class.getClassLoader().getResources(
					VERSION_XML);
		}

		while (urls.hasMoreElements()) {
			URL u = urls.nextElement();
			if (!l.contains(u)) {
				l.add(u);
			}
		}
		return l;
	}

	/**
	 * Writes one braced object per root inside brackets, so no roots yields "[]". If build throws,
	 * the error is logged and null is returned without caching, so the next call retries.
	 */
	public String buildVersionJSON() {
		if (versionTreeJSON != null) {
			return versionTreeJSON;
		}
		synchronized (this) {
			if (versionTreeJSON != null) {
				return versionTreeJSON;
			}
			VersionTree tree = null;
			try {
				tree = build();
			}
			catch (Exception e) {
				logger.error("", e);
				return null;
			}
			if (tree == null)
				return null;

			List<ModuleVersion> roots = tree.getRoots();
			StringBuilder sb = new StringBuilder(128);
			sb.append("[");
			for (ModuleVersion root : roots) {
				sb.append("{");
				buildVersionJSON(root, sb);
				sb.append("},");
			}
			if (roots.size() > 0)
				sb.deleteCharAt(sb.length() - 1);
			sb.append("]");
			versionTreeJSON = sb.toString();
		}
		return versionTreeJSON;
	}

	/**
	 * Gives "name version" for exactly one root, "..." for several, and null for none.
	 */
	public String getRootVersion() {
		build();
		if (versionTree == null) {
			return null;
		}

		List<ModuleVersion> roots = versionTree.getRoots();

		if (roots.isEmpty()) {
			return null;
		}
		if (roots.size() > 1) {
			return "...";
		}
		return roots.get(0).getName() + " " + roots.get(0).getVersion();
	}

	/**
	 * Makes the next build rescan the classpath; the instance's shared iCP module and component
	 * are kept.
	 */
	public void clear() {
		versionTree = null;
		versionTreeJSON = null;
	}

	/**
	 * Writes name:'x',version:'y',subModules:{...}, with a null version written as empty and
	 * children nested recursively under their map keys. Whitespace in a key becomes "_20_", so
	 * "Core Lib" is written as Core_20_Lib. A leaf gives subModules:{}.
	 */
	private void buildVersionJSON(VersionNode n, StringBuilder sb) {
		sb.append("name:'");
		sb.append(n.getName());
		sb.append("',");
		sb.append("version:'");
		if (n.getVersion() != null) {
			sb.append(n.getVersion());
		}
		sb.append("',subModules:{");
		if (n.hasChildren()) {
			Map<String, VersionNode> children = n.getChildren();
			for (String key : children.keySet()) {
				sb.append(key.replaceAll("\\s", "_20_"));
				sb.append(":{");
				buildVersionJSON(children.get(key), sb);
				sb.append("},");
			}
			sb.delete(sb.length() - 1, sb.length());
		}
		sb.append("}");
	}

	public static void main(String[] args) throws Exception {}
}
