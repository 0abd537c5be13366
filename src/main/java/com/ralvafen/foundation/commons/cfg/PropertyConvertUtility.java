/*
 * Converts Java properties files into a parameter definition XML file and a parameter value XML
 * file for each configured entry. convert finds PropertyConvetConfig.xml files on the classpath,
 * parses the first one, and hands each propertyfile element to convertPropertyFile. That method
 * reads the source pattern, the two output paths, a template PARA element and a key-renaming map.
 * Each matching properties file is then written out by convertDefinition and convertValue through
 * generateXmlFile.
 */
package com.ralvafen.foundation.commons.cfg;

import com.ralvafen.foundation.commons.spring.EBaoPathMatchingResourcePatternResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.XMLSerializer;
import org.junit.Test;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 
 * Convert property file to xml file.
 */
public class PropertyConvertUtility {
	
	/**
	 * Element and attribute names looked up in the configuration file. They must match its tags
	 * exactly, because DOM tag lookup is case-sensitive.
	 */
	private String PROPERTY_FILE = "propertyfile";
	private String FROM = "from";
	private String DEFINITION = "definition";
	private String VALUE = "value";
	private String URI = "uri";
	private String PROPERTY_MAPPING = "property-mapping";
	private String PROPERTY = "property";
	private String SRC = "src";
	private String DEST = "dest";
	private String DEFAULT_DEFINITION = "default-definition";
	private static final String APP_CONTEXT_EXTENSION = ".xml";
	
	/**
	 * Runs the whole conversion as a JUnit test, so it can be started from a test runner.
	 */
	@Test
	public void test() throws Exception {
		convert();
	}

	@SuppressWarnings("deprecation")
	public void convert() throws Exception {
		//1. read configration file.
		Resource[] configFiles = getResource("classpath*:com/ralvafen/**/PropertyConvetConfig.xml");
		
		// When no configuration file is found there is nothing to convert. When several are found,
		// only the first is used.
		if (configFiles.length < 1) {
			return;
		}
		DOMParser parser = new DOMParser();  
		// do not resolve external entities or DTDs
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Parses the stream of the first matching resource. The parser features above must be set
		// before this call to take effect.
		parser.parse(new InputSource(configFiles[0].getInputStream()));
		
		// 2. resolve config file's contents and convert them.
		Document doc = parser.getDocument();
		NodeList list = doc.getElementsByTagName(PROPERTY_FILE);

		// Each propertyfile element is converted on its own, in document order.
		for (int i = 0; i < list.getLength(); i ++) {
			Element e = (Element)list.item(i);
			convertPropertyFile(e);
		}
	}
	
	@SuppressWarnings({ "unchecked", "unused" })
	private void convertPropertyFile(Element e) throws Exception {
		// Only the first from, definition and value element of the entry is used, and each must
		// carry a uri attribute, otherwise these lookups fail with a NullPointerException.
		Node from = e.getElementsByTagName(FROM).item(0);
		Node definition = e.getElementsByTagName(DEFINITION).item(0);
		Node value = e.getElementsByTagName(VALUE).item(0);
		String fromUrl = from.getAttributes().getNamedItem(URI).getNodeValue();
		String valueUrl = value.getAttributes().getNamedItem(URI).getNodeValue();
		String definitionUrl = definition.getAttributes().getNamedItem(URI).getNodeValue();
		// The template is the first PARA inside default-definition, and every generated definition
		// entry is a copy of it.
		Element defaultDefinition = (Element) ((Element)definition).getElementsByTagName(DEFAULT_DEFINITION).item(0);
		Element para = (Element) defaultDefinition.getElementsByTagName("PARA").item(0);  
		
		Element maps = (Element)e.getElementsByTagName(PROPERTY_MAPPING).item(0);
		HashMap<String, String> convertMaps = getConvertMaps(maps);
		// The from uri is a resource pattern that may match several properties files, and each one
		// is converted under the fixed category name "test".
		Resource[] propertyFiles = getResource(fromUrl);
		for (Resource propertyFile : propertyFiles) {
			convertDefinition(propertyFile, definitionUrl, "test", convertMaps,para);
			convertValue(propertyFile, valueUrl, "test", convertMaps);
		}
		
	}

	@SuppressWarnings("unchecked")
	private void convertValue(Resource propertyFile, String valueUrl, 
				String categoryName, HashMap<String, String> convertMaps) throws Exception {
		// The value file gets a fresh document: one CATEGORY root with one PARA per property
		// holding the renamed key and its value.
		Document doc = new DocumentImpl();
		convertResource(doc, propertyFile, categoryName, convertMaps);
		generateXmlFile(doc, valueUrl);
	}
	
	@SuppressWarnings({ "deprecation", "unchecked" })
	private void generateXmlFile(Document doc, String url) throws Exception {
		// The url is treated as a plain file-system path. The serializer writes the whole document
		// there, replacing any existing file.
		File file = new File(url);
        XMLSerializer serializer = new XMLSerializer();   
        serializer.setOutputByteStream( new FileOutputStream(file));
        serializer.serialize(doc);
	}
	
	@SuppressWarnings("unchecked")
	private void convertDefinition(Resource propertyFile, String definitionUrl, 
			String categoryName, HashMap<String, String> convertMaps, Node paraDefine) throws Exception {
		// Builds the definition document: a CATEGORY root named categoryName with one copy of the
		// template for each property key. Property values are not written here.
		Document doc = new DocumentImpl();
		Element category = doc.createElement("CATEGORY");
		doc.appendChild(category);
		category.setAttribute("NAME", categoryName);
		
		Properties properties = new Properties();
		properties.load(propertyFile.getInputStream());
		Enumeration propertyKeys = properties.keys();
		while (propertyKeys.hasMoreElements()) {
			String key = (String)propertyKeys.nextElement();
			String value = (String)properties.get(key);
			if (convertMaps.containsKey(key)) {
				key = convertMaps.get(key);
			}
			// NAME is set on the template before importNode so that the deep copy carries the
			// current key, and the template keeps the last key set. For example, a key db.url
			// mapped to DB_URL yields a copied PARA with NAME="DB_URL". The template must have a
			// NAME attribute.
			paraDefine.getAttributes().getNamedItem("NAME").setNodeValue(key);
			Node importedNode=doc.importNode(paraDefine,true);
			category.appendChild(importedNode);
			
		}
		generateXmlFile(doc, definitionUrl);
		
	}
	
	/**
	 * Builds the src-to-dest renaming map from each property element, and a repeated src keeps its
	 * last dest. Keys missing from the map are written unchanged.
	 */
	private HashMap<String, String> getConvertMaps(Element e) {
		HashMap<String, String> map = new HashMap<String, String>();
		NodeList list = e.getElementsByTagName(PROPERTY);
		for (int i = 0 ; i < list.getLength(); i++) {
			Node node = list.item(i);
			String src = node.getAttributes().getNamedItem(SRC).getNodeValue();
			String dest = node.getAttributes().getNamedItem(DEST).getNodeValue();
			map.put(src, dest);
		}
		return map;
	}
	
	@SuppressWarnings("unchecked")
	private void convertResource(Document doc, Resource propertyFile, 
					String categoryName, HashMap<String, String> convertMaps) throws Exception {
		Element category = doc.createElement("CATEGORY");
		doc.appendChild(category);
		category.setAttribute("NAME", categoryName);
		
		Properties properties = new Properties();
		properties.load(propertyFile.getInputStream());
		Enumeration propertyKeys = properties.keys();
		// Properties enumerates its keys in no defined order, so the PARA elements do not follow
		// the line order of the source file.
		while (propertyKeys.hasMoreElements()) {
			String key = (String)propertyKeys.nextElement();
			String value = (String)properties.get(key);
			if (convertMaps.containsKey(key)) {
				key = convertMaps.get(key);
			}
			Element para = doc.createElement("PARA");
			para.setAttribute("NAME", key);
			para.setAttribute("VALUE", value);
			category.appendChild(para);
		}
	}
	
	// get matching resources
	private Resource[] getResource(String resource) throws Exception {
		// Builds the project resolver with the ".xml" extension constant and returns every
		// resource matching the given pattern.
		EBaoPathMatchingResourcePatternResolver resolver = 
			new EBaoPathMatchingResourcePatternResolver(
					new DefaultResourceLoader(), APP_CONTEXT_EXTENSION);
		return resolver.getResources(resource);
	}
}
