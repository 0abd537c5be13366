/*
 * Keeps a dynamic entity's property values as an XML Clob, parses it lazily into a name-to-value
 * map on the first get or set, and rebuilds it from the map when getXmlContent is called after a
 * change. The metadata, loaded on demand through CCPServiceFactory from the entity's identifier,
 * decides which properties and relations exist, how values are typed and how they convert to and
 * from text. Outgoing links live in references and incoming ones in referenced, and addReferences
 * and removeReference update both lists. The meta's id property is routed to the id field instead
 * of the map, and equality and hashing use the id alone.
 */
package com.ralvafen.pub.ccp.service.ems.entity.impl;

import com.ralvafen.pub.ccp.service.ems.EMSException;
import com.ralvafen.pub.ccp.service.ems.IEMSService;
import com.ralvafen.pub.ccp.service.ems.entity.DynEntityRelation;
import com.ralvafen.pub.ccp.service.ems.entity.DynamicEntity;
import com.ralvafen.pub.ccp.service.ems.meta.BizType;
import com.ralvafen.pub.ccp.service.ems.meta.BizType.BasicDataType;
import com.ralvafen.pub.ccp.service.ems.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.ems.meta.IEMSMetaService;
import com.ralvafen.pub.ccp.service.ems.meta.IdMeta;
import com.ralvafen.pub.ccp.service.ems.meta.PropertyMeta;
import com.ralvafen.pub.ccp.service.ems.meta.RelationMeta;
import com.ralvafen.pub.ccp.service.ems.meta.RelationMeta.MultiType;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Clob;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class DynamicEntityImpl extends EntityImpl implements DynamicEntity {

	private static final long serialVersionUID = 7882394441195298816L;

	private Long id;

	/**
	 * Stale while propertyChanged is true; only getXmlContent brings it up to date.
	 */
	private Clob xmlContent;

	private String entityMetaIdentifier;

	/**
	 * Links where this entity is the target, filled by the source's addReferences and emptied by
	 * the source's removeReference.
	 */
	private List<DynEntityRelation> referenced = new ArrayList<DynEntityRelation>();

	private List<DynEntityRelation> references = new ArrayList<DynEntityRelation>();

	/**
	 * Cached metadata, cleared whenever entityMetaIdentifier changes and reloaded by getEntityMeta
	 * on next use.
	 */
	private EntityMeta entityMeta;

	private Map<String, Object> propertyValues;

	/**
	 * Set only after a successful parse, so a failed parse is tried again on the next access.
	 */
	private boolean initialized = false;

	private boolean propertyChanged = false;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getEntityMetaIdentifier() {
		return entityMetaIdentifier;
	}

	public void setEntityMetaIdentifier(String identifier) {
		String oldValue = this.entityMetaIdentifier;
		this.entityMetaIdentifier = identifier;
		// Drops the cached meta only on a real change, including a change to null, so setting the
		// same identifier again keeps the cache.
		if ((oldValue == null && identifier != null)
				|| (oldValue != null && !oldValue.equals(identifier))) {
			this.entityMeta = null;
		}
	}

	public EntityMeta getEntityMeta() {
		// Loads at most once per identifier; with no identifier this returns null, and the callers
		// then find no properties or relations.
		if (this.entityMeta == null && getEntityMetaIdentifier() != null) {
			try {
				IEMSMetaService service = CCPServiceFactory.getInstance(IEMSMetaService.class);
				this.entityMeta = service.getEntity(this.entityMetaIdentifier);
			} catch (Exception ex) {
				throw new EMSException("Can not load EMS Entity Meta ["
						+ this.entityMetaIdentifier + "]", ex);
			}
		}
		return this.entityMeta;
	}

	private PropertyMeta getPropertyMeta(String propName) {
		EntityMeta entityMeta = getEntityMeta();
		if (entityMeta != null) {
			for (PropertyMeta propMeta : entityMeta.getProperties()) {
				if (propMeta.getName().equals(propName)) {
					return propMeta;
				}
			}
		}
		return null;
	}

	private RelationMeta getReferenceMeta(String refName) {
		EntityMeta entityMeta = getEntityMeta();
		if (entityMeta != null) {
			for (RelationMeta refMeta : entityMeta.getRelations()) {
				if (refMeta.getName().equals(refName)) {
					return refMeta;
				}
			}
		}
		return null;
	}

	public void setEntityMeta(EntityMeta entityMeta) {
		// The identifier is set first because that call clears the cache on change; assigning
		// entityMeta afterwards keeps the given object rather than reloading it.
		if (entityMeta != null) {
			setEntityMetaIdentifier(entityMeta.getIdentifier());
		} else {
			setEntityMetaIdentifier(null);
		}
		this.entityMeta = entityMeta;
	}

	public Object getPropertyValue(String name) {
		// Parses xmlContent on first use, so even a read of the id goes through the parse and its
		// errors.
		initPropertyValue();
		EntityMeta entityMeta = getEntityMeta();
		if (entityMeta != null) {
			IdMeta id = entityMeta.getId();
			// The meta's id property is answered from the id field, never from the map.
			if (id != null && id.getName().equals(name)) {
				return getId();
			}
		}
		return this.propertyValues.get(name);
	}

	public void setPropertyValue(String name, Object value) {
		initPropertyValue();
		EntityMeta entityMeta = getEntityMeta();
		if (entityMeta != null) {
			IdMeta id = entityMeta.getId();
			if (id != null && id.getName().equals(name)) {
				// A null or non-Long id, such as an Integer 5, is rejected, and the id never
				// reaches the map or marks the entity changed.
				if (value instanceof Long) {
					setId((Long) value);
					return;
				} else {
					throw new EMSException("The id value type must be Long");
				}
			}
		}
		PropertyMeta propMeta = getPropertyMeta(name);
		// Undeclared names are rejected, and with no meta every non-id name is rejected.
		if (propMeta == null) {
			throw new EMSException("The property [" + name
					+ "] is not exist in EMS Entity Meta [" + this.entityMetaIdentifier + "]");
		}
		if (!checkValueType(value, propMeta.getBizType())) {
			throw new EMSException("The value type of property [" + name + "] is not match");
		}
		Object oldValue = this.propertyValues.get(name);
		this.propertyValues.put(name, value);
		// Setting an equal value, e.g. "abc" over "abc", keeps propertyChanged false so no XML is
		// rebuilt; setting null over a value counts as a change.
		if ((oldValue == null && value != null)
				|| (oldValue != null && !oldValue.equals(value))) {
			this.propertyChanged = true;
		}
	}

	private void initPropertyValue() {
		if (!initialized) {
			// propertyChanged cannot be true before the first parse, since only setPropertyValue
			// sets it and only after parsing, so this reads the stored Clob as is.
			try {
				propertyValues = xml2Map(getXmlContent(), getEntityMeta());
			} catch (EMSException emsEx) {
				throw emsEx;
			} catch (Exception ex) {
				throw new EMSException("Parse xml failure, dynamicEntity Id [" + getId() + "]", ex);
			}
			this.initialized = true;
		}
	}

	public Serializable getIdentifier() {
		return getId();
	}

	public List<DynEntityRelation> getAllReferenceds() {
		return getReferenced();
	}

	public DynEntityRelation addReferences(String referenceName, DynamicEntity targetEntity) {
		if (targetEntity == null) {
			return null;
		}
		RelationMeta refMeta = getReferenceMeta(referenceName);
		if (refMeta == null) {
			throw new EMSException("The relation [" + referenceName
					+ "] is not exist in EMS Entity Meta [" + this.entityMetaIdentifier + "]");
		}
		// The check follows the target's meta chain, so a target whose meta inherits from the
		// relation's target meta is accepted.
		if (!targetEntity.instanceOf(refMeta.getTargetEntity())) {
			throw new EMSException("The type of target entity is not match");
		}
		// For one_to_one the name may appear once among this entity's outgoing links, whatever the
		// target; other multi types allow repeats, even of the same target.
		if (refMeta.getMultiType() == MultiType.one_to_one) {
			for (DynEntityRelation entityRel : getReferences()) {
				if (referenceName.equals(entityRel.getReferenceName())) {
					throw new EMSException("The reference entity has exist in one-to-one relation");
				}
			}
		}
		DynEntityRelationImpl relation = new DynEntityRelationImpl();
		relation.setSourceEntity(this);
		relation.setTargetEntity(targetEntity);
		relation.setReferenceName(referenceName);
		getReferences().add(relation);
		// The back-link is recorded only for DynamicEntityImpl targets; other implementations are
		// not told of the link here.
		if (targetEntity instanceof DynamicEntityImpl) {
			((DynamicEntityImpl) targetEntity).getReferenced().add(relation);
		}
		return relation;
	}

	/**
	 * These accessors expose the live lists, and getAllReferenceds and getAllReferences return
	 * them too, so callers that edit them bypass the checks in addReferences.
	 */
	protected List<DynEntityRelation> getReferenced() {
		return this.referenced;
	}

	protected void setReferenced(List<DynEntityRelation> referenced) {
		this.referenced = referenced;
	}

	protected List<DynEntityRelation> getReferences() {
		return this.references;
	}

	protected void setReferences(List<DynEntityRelation> references) {
		this.references = references;
	}

	public List<DynEntityRelation> getAllReferences() {
		return getReferences();
	}

	public List<DynEntityRelation> getReferences(String referenceName) {
		List<DynEntityRelation> relations = new ArrayList<DynEntityRelation>();
		for (DynEntityRelation entityRel : getReferences()) {
			// The == test lets a null name find links with a null name; the result is a new list,
			// so editing it leaves the entity unchanged.
			if (referenceName == entityRel.getReferenceName()
					|| (referenceName != null && referenceName.equals(entityRel.getReferenceName()))) {
				relations.add(entityRel);
			}
		}
		return relations;
	}

	public boolean removeReference(DynamicEntity targetEntity) {
		// Matches are collected first and removed afterwards, since removing from references
		// inside the for-each would throw ConcurrentModificationException.
		List<DynEntityRelation> deletableRels = new ArrayList<DynEntityRelation>();
		for (DynEntityRelation entityRel : getReferences()) {
			DynamicEntity relatedEntity = entityRel.getTargetEntity();
			// Matches targets by equals, so all targets with the same id are removed together;
			// an unsaved target matches only itself.
			if (relatedEntity == targetEntity
					|| (relatedEntity != null && relatedEntity.equals(targetEntity))) {
				deletableRels.add(entityRel);
			}
		}
		for (DynEntityRelation deletableRel : deletableRels) {
			removeReference(deletableRel);
		}
		// True when at least one link matched; e.g. three links to the same target under different
		// names all go in one call.
		return (deletableRels.size() > 0);
	}

	public boolean removeReference(DynEntityRelation relation) {
		// List.remove drops the first element equal to relation, so with ids set any link with the
		// same relationId is taken, while an unsaved link matches only that same instance.
		boolean removed = getReferences().remove(relation);
		if (removed) {
			DynamicEntity targetEntity = relation.getTargetEntity();
			targetEntity.getAllReferenceds().remove(relation);
		}
		return removed;
	}

	protected Clob getXmlContent() {
		// Many setPropertyValue calls cost a single XML rebuild at the next read of xmlContent.
		if (this.propertyChanged) {
			try {
				setXmlContent(map2Xml(this.propertyValues, getEntityMeta()));
			} catch (EMSException emsEx) {
				throw emsEx;
			} catch (Exception ex) {
				throw new EMSException("Generate xml failure, dynamicEntity Id [" + getId() + "]",
						ex);
			}
			// Cleared only after a successful rebuild, so a missing required value keeps the
			// entity dirty and fails again on the next call.
			this.propertyChanged = false;
		}
		return xmlContent;
	}

	protected void setXmlContent(Clob xmlContent) {
		this.xmlContent = xmlContent;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("com.ralvafen.pub.ccp.service.ems.entity.impl.DynamicEntityImpl@").append(
				Integer.toHexString(hashCode())).append("[ ");
		buffer.append("id").append("='").append(getId()).append("' ");
		buffer.append("]");
		return buffer.toString();
	}

	public boolean equals(Object other) {
		if ((this == other)) {
			return true;
		}
		if ((other == null)) {
			return false;
		}
		if (!(other instanceof DynamicEntityImpl)) {
			return false;
		}
		DynamicEntityImpl castOther = (DynamicEntityImpl) other;

		// Identity is the id alone; an unsaved entity with a null id equals only itself.
		return (this.getId() != null
				&& castOther.getId() != null && this.getId().equals(castOther.getId()));
	}

	public int hashCode() {
		int result = 17;
		// A null id gives 37 * 17 = 629 and id 5L gives 629 + 5 = 634; unsaved entities share that
		// hash but stay unequal.
		result = 37 * result + (getId() == null ? 0 : this.getId().hashCode());
		return result;
	}

	private static Map<String, Object> xml2Map(Clob content, EntityMeta meta) throws Exception {
		Map<String, Object> propValues = new HashMap<String, Object>();
		if (content == null || meta == null) {
			return propValues;
		}
		SAXReader reader = new SAXReader();
		// do not resolve external entities or DTDs
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		Document doc = reader.read(content.getCharacterStream());

		Element entityNode = doc.getRootElement();
		// A root element named differently from the meta yields an empty map, without error.
		if (entityNode.getName().equals(meta.getName())) {
			// Only declared properties are read; other elements are ignored, and a missing element
			// leaves its key absent, which reads as null.
			for (PropertyMeta propMeta : meta.getProperties()) {
				String propName = propMeta.getName();
				Element propNode = entityNode.element(propName);
				if (propNode != null) {
					// An empty element, as map2Xml writes for an unset optional property, reads
					// back as the empty string rather than null.
					propValues.put(propName, string2Object(propNode.getText(), propMeta.getBizType()));
				}
			}
		}
		return propValues;
	}

	private static Clob map2Xml(Map<String, Object> propValues, EntityMeta meta) throws Exception {
		if (propValues == null || meta == null) {
			return null;
		}
		Document doc = DocumentFactory.getInstance().createDocument();
		Element entityNode = doc.addElement(meta.getName());
		entityNode.addAttribute("metaIdentifier", meta.getIdentifier());
		// Every declared property gets an element in meta order even when unset, e.g. meta Item
		// with qty 3 and no note gives a qty element holding 3 and an empty note element.
		for (PropertyMeta propMeta : meta.getProperties()) {
			Element propNode = entityNode.addElement(propMeta.getName());
			Object value = propValues.get(propMeta.getName());
			if (value != null) {
				propNode.addText(object2String(value, propMeta.getBizType()));
			} else if (propMeta.isRequired()) {
				throw new EMSException("The value of property[" + propMeta.getName()
						+ "] must be specified");
			}
		}
		IEMSService service = CCPServiceFactory.getInstance(IEMSService.class);
		return service.createClob(doc.asXML());
	}

	private static Object string2Object(String value, BizType type) {
		if (value == null || value.length() <= 0 || type == null) {
			return value;
		}
		BasicDataType baseType = type.getBasicDatatype();
		if (baseType == BasicDataType.DATE || baseType == BasicDataType.DATETIME) {
			// Dates are stored as epoch milliseconds, e.g. "0" becomes the epoch start.
			return new Date(Long.parseLong(value));
		} else if (baseType == BasicDataType.NUMERIC || baseType == BasicDataType.CURRENCY) {
			// Scale 0 gives a Long, e.g. "42" becomes 42L, and text such as "4.2" then throws
			// NumberFormatException; any other scale gives a BigDecimal, so "4.20" keeps both
			// decimals.
			if (type.getScale() == 0) {
				return Long.parseLong(value);
			} else {
				return new BigDecimal(value);
			}
		} else {
			return value;
		}
	}

	private static String object2String(Object value, BizType type) {
		if (value == null || type == null) {
			return "";
		}
		BasicDataType baseType = type.getBasicDatatype();
		if (baseType == BasicDataType.DATE || baseType == BasicDataType.DATETIME) {
			if (value instanceof Date) {
				return "" + ((Date) value).getTime();
			}
		} else if (baseType == BasicDataType.NUMERIC || baseType == BasicDataType.CURRENCY) {
			if (value instanceof Number) {
				if (type.getScale() == 0) {
					// Scale 0 truncates toward zero: Double 2.9 and BigDecimal 2.9 both write "2"
					// and read back as Long 2.
					return "" + ((Number) value).longValue();
				} else {
					if (value instanceof BigDecimal) {
						return ((BigDecimal) value).toString();
					} else {
						// A Double such as 0.1 writes "0.1" and reads back as BigDecimal 0.1, not
						// a Double.
						return "" + ((Number) value).doubleValue();
					}
				}
			}
		} else {
			return value.toString();
		}
		// Reached when a date or numeric type holds a value of the wrong class, which is then
		// written as an empty element.
		return "";
	}

	private static boolean checkValueType(Object value, BizType type) {
		if (value == null || type == null) {
			// Null always passes, so any property can be cleared; map2Xml enforces required
			// properties only at write time.
			return true;
		}
		BasicDataType baseType = type.getBasicDatatype();
		if (baseType == BasicDataType.DATE || baseType == BasicDataType.DATETIME) {
			return value instanceof Date;
		} else if (baseType == BasicDataType.NUMERIC || baseType == BasicDataType.CURRENCY) {
			if (type.getScale() == 0) {
				// Integer and Double pass at scale 0 but come back as Long after a write and
				// reread, e.g. Integer 7 becomes Long 7.
				return value instanceof Long || value instanceof Integer
						|| value instanceof BigDecimal || value instanceof Double;
			} else {
				return value instanceof BigDecimal || value instanceof Double;
			}
		} else {
			return value instanceof String;
		}
	}

	public boolean instanceOf(EntityMeta anEntityMeta) {
		EntityMeta entityMeta = getEntityMeta();
		// Walks this entity's meta and then each super entity, comparing with equals; e.g. with
		// meta B extending A, a B entity is an instance of both, an A entity is not an instance of
		// B, and a null argument or missing meta gives false.
		while (anEntityMeta != null && entityMeta != null) {
			if (entityMeta.equals(anEntityMeta)) {
				return true;
			}
			entityMeta = entityMeta.getSuperEntity();
		}
		return false;
	}

}
