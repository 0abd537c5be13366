/*
 * Converts data-model objects to and from XML with XStream, configured on each call from a named
 * data model. Both directions build a fresh XStream with the same converter set, alias the root
 * element through the model's root node whose field name matches the key, and register default
 * implementations from the model's non-leaf nodes. A map root is written inside an element named
 * after its field and marked with a transfer attribute; unmarshal strips that element and puts a
 * plain map element in its place before reading. Reading goes through a restricted XStream
 * subclass that resolves only model classes and basic value, collection and map types.
 */
package com.ralvafen.pub.wincony.core.databinding;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.UICEnv;
import com.ralvafen.pub.wincony.core.databinding.customconverter.CustomBigDecimalConverter;
import com.ralvafen.pub.wincony.core.databinding.customconverter.CustomBigIntegerConverter;
import com.ralvafen.pub.wincony.core.databinding.customconverter.CustomByteConverter;
import com.ralvafen.pub.wincony.core.databinding.customconverter.CustomDateConverter;
import com.ralvafen.pub.wincony.core.databinding.customconverter.CustomDateConverterDSTFixed;
import com.ralvafen.pub.wincony.core.databinding.customconverter.CustomDoubleConverter;
import com.ralvafen.pub.wincony.core.databinding.customconverter.CustomFloatConverter;
import com.ralvafen.pub.wincony.core.databinding.customconverter.CustomIntConverter;
import com.ralvafen.pub.wincony.core.databinding.customconverter.CustomLongConverter;
import com.ralvafen.pub.wincony.core.databinding.customconverter.CustomMapConverter;
import com.ralvafen.pub.wincony.core.databinding.customconverter.CustomShortConverter;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.io.HierarchicalStreamDriver;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XppDomDriver;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;
import com.thoughtworks.xstream.mapper.Mapper;
import com.thoughtworks.xstream.mapper.MapperWrapper;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no state of its own: each call builds and configures its own XStream, so calls never share
 * aliases, omitted fields or converters.
 */
public class DataConversionWork implements Serializable {
	private static final Log logger = Log.getLogger(DataConversionWork.class);

	/**
	 * Looked up once when the class loads and shared by every instance and every call.
	 */
	private static final WcDataModelNodeService dataModelNodeService = (WcDataModelNodeService) BeanFactory.getFactory().getObject(WcDataModelNodeService.class);

	/**
	 * Fills root from rootDataXml when root is given, otherwise returns a new object; key picks
	 * the data model root node whose field name equals it, and alias returns a non-blank name only
	 * for map roots, which switches on the unwrapping below.
	 */
	public Object unmarshal(String dataModelName, String key, Object root,
			String rootDataXml) {
		if (logger.isDebugEnabled()) {
			logger.debug(" DataModelName : " + dataModelName);
			logger.debug(" Key : " + key);
			logger.debug(" Object : " + root);
			logger.debug(" XmlData : " + rootDataXml);
		}

		DataModelXStream xstream = null;
		// The same UICEnv switches pick the driver and date converter here as in marshal, so both
		// directions read and write the same format.
		if (UICEnv.useXppDomDriver()) {
			xstream = new DataModelXStream(new XppDomDriver());
		} else {
			xstream = new DataModelXStream(new DomDriver());
		}
		// Custom converters from configuration go in first; with equal XStream priorities a later
		// registration is tried first, so the built-in converters below take precedence for types
		// both handle.
		registerCustomConverters(xstream);
		if (UICEnv.fixDST()) {
			xstream.registerConverter(new CustomDateConverterDSTFixed());
		} else {
			xstream.registerConverter(new CustomDateConverter());
		}
		xstream.registerConverter(new CustomLongConverter());
		xstream.registerConverter(new CustomIntConverter());
		xstream.registerConverter(new CustomShortConverter());
		xstream.registerConverter(new CustomByteConverter());
		xstream.registerConverter(new CustomBigDecimalConverter());
		xstream.registerConverter(new CustomBigIntegerConverter());
		xstream.registerConverter(new CustomDoubleConverter());
		xstream.registerConverter(new CustomFloatConverter());
		xstream.registerConverter(new CustomMapConverter(xstream.getMapper()));

		// Throws when no root node matches key, or when the matching node is an element node with
		// a blank class name and no root object is given, so conversion never runs without a
		// resolved root.
		String ret = this.alias(xstream, dataModelName, key, root);
		this.addDefaultImplementations(xstream, dataModelName);
		// the classes the data model declares (its root and non-leaf nodes) may be named in the xml
		Collection modelNodes = new ArrayList(this.getRootNodes(dataModelName));
		try {
			modelNodes.addAll(dataModelNodeService.getNonLeafNodes(dataModelName));
		} catch (GenericException e) {
			throw new RuntimeException("Get non-leaf nodes failed", e);
		}
		// Both the node class and its declared class are allowed, because a field can be declared
		// as one type and hold an instance of the other.
		for (Iterator it = modelNodes.iterator(); it.hasNext();) {
			WcDataModelNode modelNode = (WcDataModelNode) it.next();
			xstream.modelClassNames.add(modelNode.getClassName());
			xstream.modelClassNames.add(modelNode.getDeclareInClassName());
		}
		if (root != null) {
			// When filling a given root, its runtime class must also pass the model-class filter
			// in DataModelXStream.
			xstream.modelClassNames.add(root.getClass().getName());
		}

		// Bound before fromXML runs, so the data model name is in place on this thread for the
		// whole conversion.
		ThreadBindResourceManager.bindOrRefreshResource("com.ralvafen.pub.wincony.ui:ui_datamodel_name", dataModelName);

		// Undoes marshal's map wrapping, for example <cart
		// com_ralvafen_pub_wincony_core_databinding_transfer="map"><entry>…</entry></cart> has
		// everything between the first '>' and the last "</" kept, giving
		// <map><entry>…</entry></map>.
		if (StringUtils.isNotBlank(ret)) {
			int index = rootDataXml.indexOf("com_ralvafen_pub_wincony_core_databinding_transfer");
			if (index > -1) {
				// Without the transfer attribute, index stays -1 and the input is rejected as
				// invalid map xml unless it is self-closed.
				index = rootDataXml.indexOf(">");
			}
			int index2 = rootDataXml.lastIndexOf("</");
			if (index > -1 && rootDataXml.endsWith("/>")) {
				// an empty map comes back as an element without content or end tag
				rootDataXml = "<map/>";
			} else if (index2 < 0 || index < 0) {
				throw new RuntimeException("invalid map xml");
			} else {
				rootDataXml = "<map>" + rootDataXml.substring(index + 1, index2)
						+ "</map>";
			}
		}
		if (root == null) {
			return xstream.fromXML(rootDataXml);
		} else {
			return xstream.fromXML(rootDataXml, root);
		}
	}

	/**
	 * Mirrors unmarshal: the same converters, alias and default implementations, plus any fields
	 * that outBound asks to leave out, and then toXML on root.
	 */
	public String marshal(OutBound outBound, String key, Object root) {
		if (logger.isDebugEnabled()) {
			logger.debug(" DataModelName : " + outBound.dataModelName);
			logger.debug(" Key : " + key);
		}
		XStream xstream = null;

		if (UICEnv.useXppDomDriver()) {
			xstream = new XStream(new XppDomDriver());
		} else {
			xstream = new XStream(new DomDriver());
		}
		registerCustomConverters(xstream);
		if (UICEnv.fixDST()) {
			xstream.registerConverter(new CustomDateConverterDSTFixed());
		} else {
			xstream.registerConverter(new CustomDateConverter());
		}
		xstream.registerConverter(new CustomLongConverter());

		xstream.registerConverter(new CustomIntConverter());

		xstream.registerConverter(new CustomShortConverter());
		xstream.registerConverter(new CustomByteConverter());
		xstream.registerConverter(new CustomBigDecimalConverter());
		xstream.registerConverter(new CustomBigIntegerConverter());
		xstream.registerConverter(new CustomDoubleConverter());
		xstream.registerConverter(new CustomFloatConverter());
		xstream.registerConverter(new CustomMapConverter(xstream.getMapper()));
		String ret = this.alias(xstream, outBound.dataModelName, key, root);
		this.addDefaultImplementations(xstream, outBound.dataModelName);
		ThreadBindResourceManager.bindOrRefreshResource("com.ralvafen.pub.wincony.ui:ui_datamodel_name", outBound.dataModelName);

		// Keys are classes and values are lists of field names; each pair becomes its own
		// omitField call, so the field is dropped only on that class.
		Map omittedFields = outBound.getOmittedFields();
		Set keySet = omittedFields.keySet();
		Iterator it = keySet.iterator();
		while (it.hasNext()) {
			Class type = (Class) it.next();
			List fields = (List) omittedFields.get(type);
			Iterator iter = fields.iterator();
			while (iter.hasNext()) {
				String fieldName = (String) iter.next();
				xstream.omitField(type, fieldName);
			}
		}

		String xml = xstream.toXML(root);
		if (StringUtils.isNotBlank(ret)) {
			// Underscores in the hand-built tag name are doubled to match how XStream escapes
			// underscores in the names it writes, so field line_items gives <line__items …>.
			ret = ret.replaceAll("_", "__");
			// An empty map writes a start tag and end tag with nothing between, so no substring is
			// taken from toXML's output.
			if (root instanceof Map && ((Map)root).isEmpty()) {
				xml = "<" + ret + " com_ralvafen_pub_wincony_core_databinding_transfer=\"map\""
						+ ">" + "</" + ret + ">";
			} else {
				// The outer element that toXML wrote for the map is replaced by the field-named
				// element, keeping only its entries.
				xml = "<" + ret + " com_ralvafen_pub_wincony_core_databinding_transfer=\"map\""
						+ ">" + xml.substring(xml.indexOf('>') + 1, xml.lastIndexOf("</")) + "</" + ret + ">";
			}

		}
		return xml;
	}

	/**
	 * Fails fast with an exception when the service fails or the model has no root nodes, so
	 * callers never get null or an empty collection.
	 */
	Collection getRootNodes(String dataModelName) {
		Collection rootNodes = null;
		try {
			rootNodes = dataModelNodeService.getRootNodes(dataModelName);
		} catch (GenericException e) {
			throw new WcRuntimeException("Convert Bean to Xml failed", e);
		}
		if (rootNodes == null || rootNodes.isEmpty()) {
			throw new RuntimeException("Data model " + dataModelName
					+ " dose not exist!");
		}
		return rootNodes;
	}

	/**
	 * Scans root nodes for the one whose field name equals key. A given root decides by its
	 * runtime type (collection, map or other bean); with no root, the node type decides. Returns
	 * the field name only for maps, and null otherwise.
	 */
	String alias(XStream xstream, String dataModelName, String key, Object root) {
		String ret = null;
		boolean aliasSuccess = false;
		Collection rootNodes = this.getRootNodes(dataModelName);
		if (rootNodes != null && rootNodes.size() > 0) {
			Iterator it = rootNodes.iterator();
			while (it.hasNext()) {
				WcDataModelNode rootNode = (WcDataModelNode) it.next();
				String fieldName = rootNode.getFieldName();
				if (logger.isDebugEnabled()) {
					logger.debug("Key - " + key);
					logger.debug("Field Name - " + fieldName);
				}
				// Nodes for other keys are skipped; StringUtils.equals treats two nulls as equal.
				if (!StringUtils.equals(key, fieldName)) {
					continue;
				}
				if (root != null) {
					if (root instanceof Collection) {
						if (logger.isDebugEnabled()) {
							logger.debug(" ======= Class type of the root is ' COLLECTION' =======");
						}
						this.aliasCollection(xstream, fieldName);
					}
					else if (root instanceof Map) {
						ret = fieldName;
					}
					else {
						if (logger.isDebugEnabled()) {
							logger.debug(" ======= Class type of the root is not ' COLLECTION' =======");
						}
						xstream.alias(fieldName, root.getClass());
					}
					aliasSuccess = true;
					break;
				}
				// The node type is consulted only when no root object was passed, which is the
				// usual case when reading into a new object.
				int nodeType = rootNode.getNodeType().intValue();
				// 3: collection node, 1: element node, 6: map node
				if (nodeType == ComponentConstants.NODE_TYPE_COLLECTION) {
					if (logger.isDebugEnabled()) {
						logger.debug("======= The type of node is 'COLLECTION' =======");
					}
					this.aliasCollection(xstream, fieldName);
					aliasSuccess = true;
					break;
				} else if (nodeType == ComponentConstants.NODE_TYPE_ELEMENT) {
					if (logger.isDebugEnabled()) {
						logger.debug("======= The type of node is 'ELEMENT' =======");
					}
					String className = rootNode.getClassName();
					if (logger.isDebugEnabled()) {
						logger.debug("The class name is - " + className);
					}
					// An element node with a blank class name does not end the loop; later nodes
					// with the same field name still get a chance.
					if (StringUtils.isNotBlank(className)) {
						Class targetClass = this.newClass(className);
						xstream.alias(fieldName, targetClass);
						aliasSuccess = true;
						break;
					}
				}
				else if (nodeType == ComponentConstants.NODE_TYPE_MAP) {
					aliasSuccess = true;
					ret = fieldName;
					break;
				}
			}
			// Reached when no matching node could be aliased, for example an unknown key or a node
			// type other than collection, element or map.
			if (!aliasSuccess) {
				throw new WcRuntimeException(
						"The unexpected identifier name for object in dataContext - "
								+ key);
			}
		}
		return ret;
	}

	/**
	 * For each nested element node with a declared class, tells XStream which concrete class to
	 * build when the XML gives the declared type without a class attribute.
	 */
	void addDefaultImplementations(XStream xstream, String dataModelName) {
		Collection nodes = null;
		try {
			nodes = dataModelNodeService.getNonLeafNodes(dataModelName);
		} catch (GenericException e) {
			throw new RuntimeException("Get non-leaf nodes failed", e);
		}
		if (nodes == null || nodes.size() <= 0) {
			return;
		}
		Iterator it = nodes.iterator();
		while (it.hasNext()) {
			WcDataModelNode dataModelNode = (WcDataModelNode) it.next();
			// Root-level nodes are handled by alias instead.
			if (dataModelNode.getParentNode() == null) {
				continue;
			}
			Long nodeType = dataModelNode.getNodeType();
			// only element nodes (type 1) get a default implementation
			if (1 != nodeType.intValue()) {
				continue;
			}
			String declareInClassName = dataModelNode.getDeclareInClassName();
			if (!StringUtils.isNotBlank(declareInClassName)) {
				continue;
			}
			String className = dataModelNode.getClassName();
			// A missing class on either side stops the whole conversion with a WcRuntimeException.
			try {
				xstream.addDefaultImplementation(Class.forName(declareInClassName),
						Class.forName(className));
			} catch (ClassNotFoundException e) {
				throw new WcRuntimeException("ClassNotFoundException", e);
			}

		}
	}

	/**
	 * The field name is aliased to both the concrete and the interface list type, so it maps to a
	 * list whichever of them XStream looks up.
	 */
	void aliasCollection(XStream xstream, String fieldName) {
		xstream.alias(fieldName, ArrayList.class);
		xstream.alias(fieldName, List.class);
	}

	/**
	 * Turns a missing class into an unchecked exception carrying the class name.
	 */
	Class newClass(String className) {
		Class targetClass = null;
		try {
			targetClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("The targetClass '" + className
					+ "' is not found", e);
		}
		return targetClass;
	}

	/**
	 * Reads only the classes of the data model, the value types the converters handle,
	 * collections and maps: an element or class attribute naming any other class is refused
	 * instead of instantiated.
	 */
	static class DataModelXStream extends XStream {
		/**
		 * Boxed value types that the converters handle, plus XStream's marker for null values.
		 */
		private static final List VALUE_TYPES = Arrays.asList(new Class[] { String.class,
				Boolean.class, Character.class, Long.class, Integer.class, Short.class, Byte.class,
				BigDecimal.class, BigInteger.class, Double.class, Float.class, Mapper.Null.class });

		/**
		 * Filled by unmarshal after construction; it must be complete before fromXML, because
		 * realClass reads it while resolving each element.
		 */
		final Set modelClassNames = new HashSet();

		DataModelXStream(HierarchicalStreamDriver driver) {
			super(driver);
		}

		protected MapperWrapper wrapMapper(MapperWrapper next) {
			return new MapperWrapper(next) {
				// Runs every time an element or class attribute is resolved to a type: the name is
				// resolved normally first and then checked, so aliases and default implementations
				// still apply.
				public Class realClass(String elementName) {
					Class type = super.realClass(elementName);
					if (type.isPrimitive() || type.isArray() || type.isEnum()
							|| VALUE_TYPES.contains(type) || Date.class.isAssignableFrom(type)
							|| Collection.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type)
							|| modelClassNames.contains(type.getName())) {
						return type;
					}
					throw new CannotResolveClassException(elementName + " is not a class of the data model");
				}
			};
		}
	}

	/**
	 * Loads each configured class name; classes that are not Converters are skipped, and any load
	 * or construction failure is rethrown unchecked.
	 */
	void registerCustomConverters(XStream xstream) {
		Collection converters = UICEnv.getCustomConverters();
		if (converters != null && converters.size() > 0) {
			Iterator it = converters.iterator();
			while (it.hasNext()) {
				String converterClassName = (String) it.next();
				try {
					Class c = Class.forName(converterClassName);
					if (Converter.class.isAssignableFrom(c)) {
						Constructor defaultConstructor = null;
						try {
							defaultConstructor = c.getConstructor();
						} catch (NoSuchMethodException e) {
							// no default constructor, try the Mapper constructor
						}
						if (defaultConstructor != null) {
							xstream.registerConverter((Converter) c
									.newInstance());
						} else {
							// getConstructor throws instead of returning null when there is no
							// Mapper constructor, so such a class ends up in the RuntimeException
							// below.
							if (c.getConstructor(Mapper.class) != null) {
								xstream
										.registerConverter((Converter) c
												.getConstructor(Mapper.class)
												.newInstance(
														new Object[] { xstream
																.getMapper() }));
							}
						}
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}

	}
}
