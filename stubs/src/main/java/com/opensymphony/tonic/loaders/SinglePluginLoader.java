/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic.loaders;

import com.opensymphony.tonic.ModuleDescriptor;
import com.opensymphony.tonic.ModuleDescriptorFactory;
import com.opensymphony.tonic.Plugin;
import com.opensymphony.tonic.PluginInformation;
import com.opensymphony.tonic.PluginParseException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Loads one plugin from a descriptor on the classpath:
 * <pre>
 * &lt;tonic-plugin key="..." name="..."&gt;
 *   &lt;plugin-info&gt;&lt;description/&gt;&lt;version/&gt;&lt;vendor name="" url=""/&gt;
 *     &lt;application-version min="" max=""/&gt;&lt;/plugin-info&gt;
 *   &lt;moduleType key="..." name="..." class="..."&gt;&lt;description/&gt;...&lt;/moduleType&gt;
 * &lt;/tonic-plugin&gt;
 * </pre>
 * Each child element other than plugin-info is a module; its element name picks the descriptor.
 */
public class SinglePluginLoader implements PluginLoader {

    private final String resource;

    public SinglePluginLoader(String resource) {
        this.resource = resource;
    }

    public Collection loadAllPlugins(ModuleDescriptorFactory factory) throws PluginParseException {
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
        if (in == null) {
            in = SinglePluginLoader.class.getClassLoader().getResourceAsStream(resource);
        }
        if (in == null) {
            throw new PluginParseException("Plugin descriptor not found: " + resource);
        }
        Document doc;
        try {
            doc = new SAXReader().read(in);
        } catch (Exception e) {
            throw new PluginParseException(e);
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
        Element root = doc.getRootElement();
        XmlPlugin plugin = new XmlPlugin(root.attributeValue("key"), root.attributeValue("name"));
        if (plugin.getKey() == null) {
            throw new PluginParseException("Plugin without key in " + resource);
        }
        for (Iterator it = root.elementIterator(); it.hasNext();) {
            Element e = (Element) it.next();
            if ("plugin-info".equals(e.getName())) {
                plugin.info = readInfo(e);
                continue;
            }
            ModuleDescriptor d = factory.getModuleDescriptor(e.getName());
            if (d == null) {
                throw new PluginParseException("Unknown module type " + e.getName() + " in " + resource);
            }
            d.init(plugin, e);
            plugin.modules.put(d.getKey(), d);
        }
        return Collections.singletonList(plugin);
    }

    private static PluginInformation readInfo(Element e) {
        PluginInformation info = new PluginInformation();
        info.setDescription(e.elementTextTrim("description"));
        info.setVersion(e.elementTextTrim("version"));
        Element vendor = e.element("vendor");
        if (vendor != null) {
            info.setVendorName(vendor.attributeValue("name"));
            info.setVendorUrl(vendor.attributeValue("url"));
        }
        Element app = e.element("application-version");
        if (app != null) {
            info.setMinVersion(toFloat(app.attributeValue("min")));
            info.setMaxVersion(toFloat(app.attributeValue("max")));
        }
        return info;
    }

    private static float toFloat(String s) {
        return s == null || s.trim().length() == 0 ? 0 : Float.parseFloat(s.trim());
    }

    private static class XmlPlugin implements Plugin {
        private final String key;
        private final String name;
        private PluginInformation info = new PluginInformation();
        private final Map modules = new LinkedHashMap();

        XmlPlugin(String key, String name) {
            this.key = key;
            this.name = name;
        }

        public String getKey() { return key; }
        public String getName() { return name; }
        public PluginInformation getPluginInformation() { return info; }
        public Collection getModuleDescriptors() { return new ArrayList(modules.values()); }
        public ModuleDescriptor getModuleDescriptor(String moduleKey) { return (ModuleDescriptor) modules.get(moduleKey); }
    }
}
