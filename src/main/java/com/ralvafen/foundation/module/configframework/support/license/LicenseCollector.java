/*
 * Collects component entries (name, license, site) from XML files referenced by the license
 * segment. getAllComponents has processMCFConfigs walk each "include" element. For each one it
 * calls back onResolveConfig, which adds the resolved file URL to a list. Each file is then parsed
 * by parseComponent, and the results are merged by upper-cased name. The merged set is held in a
 * static field, so the first non-empty result is reused on later calls.
 */
package com.ralvafen.foundation.module.configframework.support.license;

import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Collects the components declared in the license configuration files.
 *
 */
public class LicenseCollector extends AbstractReferenceConfigLocalizer implements
		ILicenseCollector, IConfigLocalizerCallback<List<String>> {
	/**
	 * Static, so the cached set is shared by all instances. Being a TreeSet, it needs Component to
	 * have a natural ordering.
	 */
	private static final Set<Component> components = new TreeSet<Component>();


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object parseConfig(Element config) {
		return null;
	}
	
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResolveConfig(Element config,
			ModuleConfigDescription configDescription, List<String> t) throws Exception {
		String path = resolveFullPath(configDescription.getDirectory(),
				config.getAttributeValue("relative-path"));
		t.add(path);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String supportSegment() {
		return SEGMENT_NAME;
	}

	@Override
	public synchronized Collection<Component> getAllComponents() {
		// An empty set is never treated as cached, so a configuration with no components is read
		// again on every call.
		if (!components.isEmpty()) {
			return components;
		}
		List<String> paths = new ArrayList<String>();
		processMCFConfigs("include", this, paths);
		Map<String, Component> result = new HashMap<String, Component>();
		
		for (String path : paths) {
			for (Component c : parseComponent(path)) {
				// a later component with the same name overrides the earlier one
				result.put(c.getName(), c);
			}
		}
		components.addAll(result.values());
		return components;
	}

	protected List<Component> parseComponent(String path) {
		SAXBuilder reader = new SAXBuilder();
		// do not resolve external entities
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = null;
		try {
			doc = reader.build(new URL(path));
		} catch (Exception e) {
			// Any failure to fetch or parse one file aborts the whole collection with an unchecked
			// exception.
			throw new RuntimeException();
		}

		List<Component> components = new ArrayList<Component>();
		List<Element> nodes = doc.getRootElement().getChildren("component");

		String name = null;
		for (Element n : nodes) {
			name = n.getChildText("name");

			// Entries with a blank or missing name are skipped. A missing license or site child
			// leaves that field null.
			if (StringUtils.isBlank(name)) {
				continue;
			}
			// Upper-casing makes "Log4j" in one file and "LOG4J" in a later file the same key, so
			// the merge keeps only the later entry.
			name =name.toUpperCase();

			Component comp = new Component();
			comp.setName(name);
			comp.setLicense(n.getChildText("license"));
			comp.setSite(n.getChildText("site"));
			components.add(comp);
		}
		return components;
	}
	
	
	
}
