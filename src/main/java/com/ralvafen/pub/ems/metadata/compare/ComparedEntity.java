/*
 * Builds a side-by-side comparison of two versions of an entity's metadata, and either version may
 * be absent. compareAttribute records each scalar attribute as a new/old ComparedAttribute in the
 * inherited lhm map. processChildren pairs the two versions' key, parent extend relation,
 * properties, components and indexes into Compared* wrappers that point back to this entity.
 * processChildChangedFlag then reports whether any of those wrappers changed, and
 * getFormattedString renders the whole tree as nested tagged text. Most EMSEntity getters here
 * return null or fixed values, so callers read the compared values through the attribute map and
 * the child wrappers.
 */
package com.ralvafen.pub.ems.metadata.compare;

import com.ralvafen.pub.ems.metadata.EMSComponent;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSExtendRelation;
import com.ralvafen.pub.ems.metadata.EMSIndex;
import com.ralvafen.pub.ems.metadata.EMSKey;
import com.ralvafen.pub.ems.metadata.EMSModule;
import com.ralvafen.pub.ems.metadata.EMSProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ComparedEntity extends ComparedMetadata<EMSEntity> implements EMSEntity{
	private static final long serialVersionUID = 7537725742309969319L;
	/**
	 * Paired primary key of both versions; stays null when neither version has a key.
	 */
	private ComparedKey key;
	/**
	 * The child lists are created anew by processChildren and are null before it runs.
	 * getProperties, getComponents, getIndexes, processChildChangedFlag and getFormattedString all
	 * rely on it having been called.
	 */
	private List<ComparedProperty> properties;
	private List<ComparedComponent> components;
	private List<ComparedIndex> indexes;
	/**
	 * Paired extend relation; null when neither version declares a parent relation.
	 */
	private ComparedExtendRelation parentRelation;
	/**
	 * The module is handed to the base class and later cast to ComparedModule to look up the
	 * compared parent entity.
	 */
	public ComparedEntity(EMSEntity newMetadata, EMSEntity oldMetadata, ComparedModule module){
		super(newMetadata, oldMetadata,module);
	}

	public List getChildren() {
		return null;
	}

	public String getClassName() {
		return null;
	}

	public List getComponents() {
		return components;
	}

	public String getDescription() {
		return null;
	}

	public String getDisplayName() {
		return null;
	}

	public String getId() {
		return null;
	}

	public List getIndexes() {
		return indexes;
	}

	public EMSKey getKey() {
		return key;
	}

	public EMSModule getModule() {
		return (ComparedModule)module;
	}

	public String getName() {
		return null;
	}

	public String getPackageName() {
		return null;
	}

	public EMSEntity getParent() {
		return null;
	}

	public PersistenceType getPersistenceType() {
		return null;
	}

	public List getProperties() {
		return properties;
	}

	public List getReferences() {
		return null;
	}

	public String getTableName() {
		return null;
	}

	public boolean isLog() {
		return false;
	}
	/**
	 * Fixed value for this wrapper; compareAttribute reads isHierarchyLazyload from the two
	 * wrapped entities, not from here.
	 */
	public boolean isHierarchyLazyload(){
		return true;
	}

	/**
	 * Stores eight attributes under fixed keys: id, name, displayName, description, tableName,
	 * packageName, persistenceType and hierarchyLazyload. The three branches differ only in which
	 * side is null, so a key added here must be added to all three. At least one argument must be
	 * non-null, because with both null the first branch dereferences oldEntity and fails.
	 */
	protected void compareAttribute(EMSEntity newEntity, EMSEntity oldEntity) {
		ComparedAttribute id;
		ComparedAttribute name ;
		ComparedAttribute disName;
		ComparedAttribute description  ;
		ComparedAttribute tableName ;
		ComparedAttribute packName ;
		ComparedAttribute persistType ;
		ComparedAttribute hierarchyLazyload ;

		// Only the old version exists, so each attribute carries a null new value.
		if(newEntity == null){
			id = new ComparedAttribute("id",null,oldEntity.getId());
			lhm.put("id",id);
			name = new ComparedAttribute("name",null,oldEntity.getName());
			lhm.put("name",name);
			disName = new ComparedAttribute("displayName",null,oldEntity.getDisplayName());
			lhm.put("displayName",disName);
			description = new ComparedAttribute("description",null,oldEntity.getDescription());
			lhm.put("description",description);
			tableName = new ComparedAttribute("tableName",null,oldEntity.getTableName());
			lhm.put("tableName",tableName);
			packName = new ComparedAttribute("packageName",null,oldEntity.getPackageName());
			lhm.put("packageName",packName);
			persistType = new ComparedAttribute("persistenceType",null,oldEntity.getPersistenceType());
			lhm.put("persistenceType",persistType);

			// The primitive boolean is boxed here because the other side of the same constructor
			// call accepts null.
			hierarchyLazyload = new ComparedAttribute("hierarchyLazyload",null,oldEntity.isHierarchyLazyload());
			lhm.put("hierarchyLazyload",hierarchyLazyload);

			return;
		}

		// Only the new version exists; this mirrors the branch above with the null on the old
		// side.
		if(oldEntity == null){
			id = new ComparedAttribute("id",newEntity.getId(),null);
			lhm.put("id",id);
			name = new ComparedAttribute("name",newEntity.getName(),null);
			lhm.put("name",name);
			disName = new ComparedAttribute("displayName",newEntity.getDisplayName(),null);
			lhm.put("displayName",disName);
			description = new ComparedAttribute("description",newEntity.getDescription(),null);
			lhm.put("description",description);
			tableName = new ComparedAttribute("tableName",newEntity.getTableName(),null);
			lhm.put("tableName",tableName);
			packName = new ComparedAttribute("packageName",newEntity.getPackageName(),null);
			lhm.put("packageName",packName);
			persistType = new ComparedAttribute("persistenceType",newEntity.getPersistenceType(),null);
			lhm.put("persistenceType",persistType);

			hierarchyLazyload = new ComparedAttribute("hierarchyLazyload",newEntity.isHierarchyLazyload(),null);
			lhm.put("hierarchyLazyload",hierarchyLazyload);

			return;
		}
		
		// Both versions exist, so each attribute holds both values for comparison.
		id = new ComparedAttribute("id",newEntity.getId(),oldEntity.getId());
		lhm.put("id",id);
		name = new ComparedAttribute("name",newEntity.getName(),oldEntity.getName());
		lhm.put("name",name);
		disName = new ComparedAttribute("displayName",newEntity.getDisplayName(),oldEntity.getDisplayName());
		lhm.put("displayName",disName);
		description = new ComparedAttribute("description",newEntity.getDescription(),oldEntity.getDescription());
		lhm.put("description",description);
		tableName = new ComparedAttribute("tableName",newEntity.getTableName(),oldEntity.getTableName());
		lhm.put("tableName",tableName);
		packName = new ComparedAttribute("packageName",newEntity.getPackageName(),oldEntity.getPackageName());
		lhm.put("packageName",packName);
		persistType = new ComparedAttribute("persistenceType",newEntity.getPersistenceType(),oldEntity.getPersistenceType());
		lhm.put("persistenceType",persistType);

		hierarchyLazyload = new ComparedAttribute("hierarchyLazyload",newEntity.isHierarchyLazyload(),oldEntity.isHierarchyLazyload());
		lhm.put("hierarchyLazyload",hierarchyLazyload);
		
	}

	/**
	 * Pairs the child metadata of the two versions. If only one side exists, every child is
	 * wrapped against null. If both exist, properties, components and indexes are matched by
	 * getId, with new-side items listed first and old-only items after them.
	 */
	protected void processChildren(EMSEntity newEntity, EMSEntity oldEntity) {
		properties = new ArrayList<ComparedProperty>();
		components = new ArrayList<ComparedComponent>();
		indexes = new ArrayList<ComparedIndex>();
		
		if(newEntity == null){
			// Reads the inherited oldMetadata field rather than the parameter, so that field must
			// already be set when this runs.
			EMSEntity oldE = oldMetadata;
			if(oldE.getKey() != null)
				key = new ComparedKey(this,null,oldE.getKey());
			if(oldE.getParentRelation() != null){
				// The parent side is the module's compared entity for the old parent, with null as
				// its new side.
				parentRelation = new ComparedExtendRelation(null,
					oldE.getParentRelation(),((ComparedModule)module).getComparedEntity(null,oldE.getParent()));
			}
			//properties
			ComparedProperty cp;
			// Every old property, component and index is wrapped with a null new side. The getter
			// lists must be non-null, or the iterator calls fail.
			List oldPro = oldE.getProperties();
			for(Iterator propIter = oldPro.iterator();propIter.hasNext();){
				cp = new ComparedProperty(this,null,(EMSProperty)propIter.next());
				properties.add(cp);
			}
			ComparedComponent cc;
			List oldComponents = oldE.getComponents();
			for(Iterator compIter = oldComponents.iterator();compIter.hasNext();){
				EMSComponent element = (EMSComponent)compIter.next();
				cc = new ComparedComponent(this,null,element);
				components.add(cc);
			}
			ComparedIndex ci;
			List oldIndexs = oldE.getIndexes();
			for(Iterator indexIter = oldIndexs.iterator();indexIter.hasNext();){
				EMSIndex element = (EMSIndex)indexIter.next();
				ci = new ComparedIndex(this,null,element);
				indexes.add(ci);
			}
			return;
		}

		// Mirror of the branch above: every new child is wrapped with a null old side.
		if(oldEntity == null){
			EMSEntity newE = newMetadata;
			if(newE.getKey() != null)
				key = new ComparedKey(this,newE.getKey(),null);
			if(newE.getParentRelation() != null)
				parentRelation = new ComparedExtendRelation(newE.getParentRelation(),
					null,((ComparedModule)module).getComparedEntity(newE.getParent(),null));
			//properties
			ComparedProperty cp;
			List newPro = newE.getProperties();
			for(Iterator propIter = newPro.iterator();propIter.hasNext();){
				cp = new ComparedProperty(this,(EMSProperty)propIter.next(),null);
				properties.add(cp);
			}
			ComparedComponent cc;
			List newComponents = newE.getComponents();
			for(Iterator compIter = newComponents.iterator();compIter.hasNext();){
				EMSComponent element = (EMSComponent)compIter.next();
				cc = new ComparedComponent(this,element,null);
				components.add(cc);
			}
			ComparedIndex ci;
			List newIndexs = newE.getIndexes();
			for(Iterator indexIter = newIndexs.iterator();indexIter.hasNext();){
				EMSIndex element = (EMSIndex)indexIter.next();
				ci = new ComparedIndex(this,element,null);
				indexes.add(ci);
			}
			return;
		}
		
		EMSEntity newE = newMetadata;
		EMSEntity oldE = oldMetadata;
		
		// A key or parent relation is paired whenever either version has one, so an added, removed
		// or kept key each yields a ComparedKey.
		if(newE.getKey() != null || oldE.getKey() != null)
			key = new ComparedKey(this,newE.getKey(),oldE.getKey());
		if(newE.getParentRelation() != null || oldE.getParentRelation() != null){
			parentRelation = new ComparedExtendRelation(newE.getParentRelation(),
				oldE.getParentRelation(),((ComparedModule)module).getComparedEntity(newE.getParent(),oldE.getParent()));
		}
		//properties
		ComparedProperty cp;
		List newPro = newE.getProperties();
		List oldPro = oldE.getProperties();
		// Holds the ids of new properties that found an old match; the second loop uses it to skip
		// old properties already paired.
		Set<String> proIdHM = new HashSet();
		// Example: new ids [a, b] and old ids [b, c] produce, in order, (a, null), (b, b) and then
		// (null, c).
		for(Iterator newPropIter = newPro.iterator();newPropIter.hasNext();){
			EMSProperty element = (EMSProperty)newPropIter.next();
			EMSProperty find = findProperty(element.getId(),oldPro);
			if(find!=null)
				proIdHM.add(element.getId());
			cp = new ComparedProperty(this,element,find);
			properties.add(cp);
		}
		// Old properties whose id never matched are appended with a null new side.
		for(Iterator oldPropIter = oldPro.iterator();oldPropIter.hasNext();){
			EMSProperty element = (EMSProperty)oldPropIter.next();
			if(proIdHM.contains(element.getId()))
				continue;
			cp = new ComparedProperty(this,null,element);
			properties.add(cp);
		}
		ComparedComponent cc;
		List newComponents = newE.getComponents();
		List oldComponents = oldE.getComponents();
		// Same two-pass matching for components, keyed by component id.
		Set<String> comIdHM = new HashSet();
		for(Iterator newCompIter = newComponents.iterator();newCompIter.hasNext();){
			EMSComponent element = (EMSComponent)newCompIter.next();
			EMSComponent find = findComponent(element.getId(),oldComponents);
			if(find!=null)
				comIdHM.add(element.getId());
			cc = new ComparedComponent(this,element,find);
			components.add(cc);
		}
		for(Iterator oldCompIter = oldComponents.iterator();oldCompIter.hasNext();){
			EMSComponent element = (EMSComponent)oldCompIter.next();
			if(comIdHM.contains(element.getId()))
				continue;
			cc = new ComparedComponent(this,null,element);
			components.add(cc);
		}
		ComparedIndex ci;
		List newIndexs = newE.getIndexes();
		List oldIndexs = oldE.getIndexes();
		// Same two-pass matching for indexes; findIndex calls equals on the searched id rather
		// than on the element's id.
		Set<String> indexHM = new HashSet();
		for(Iterator newIndexIter = newIndexs.iterator();newIndexIter.hasNext();){
			EMSIndex element = (EMSIndex)newIndexIter.next();
			EMSIndex find = findIndex(element.getId(),oldIndexs);
			if(find!=null)
				indexHM.add(element.getId());
			ci = new ComparedIndex(this,element,find);
			indexes.add(ci);
		}
		for(Iterator oldIndexIter = oldIndexs.iterator();oldIndexIter.hasNext();){
			EMSIndex element = (EMSIndex)oldIndexIter.next();
			if(indexHM.contains(element.getId()))
				continue;
			ci = new ComparedIndex(this,null,element);
			indexes.add(ci);
		}
	}

	/**
	 * Linear search returning the first property whose id equals the given one, or null if none
	 * does. A property in the list with a null id throws, because equals is called on the
	 * element's id.
	 */
	protected EMSProperty findProperty(Object id, List properties){
		for(Iterator propIter = properties.iterator();propIter.hasNext();){
			EMSProperty element = (EMSProperty)propIter.next();
			if(element.getId().equals(id)){
				return element;
			}
		}
		return null;
	}

	/**
	 * Same first-match search over components, with the same behaviour when an element has a null
	 * id.
	 */
	protected EMSComponent findComponent(Object id, List comList){
		for(Iterator compIter = comList.iterator();compIter.hasNext();){
			EMSComponent element = (EMSComponent)compIter.next();
			if(element.getId().equals(id)){
				return element;
			}
		}
		return null;
	}

	/**
	 * Here equals is called on the searched id, so an element with a null id is simply no match,
	 * while a null searched id throws.
	 */
	protected EMSIndex findIndex(Object id, List indexList){
		for(Iterator indexIter = indexList.iterator();indexIter.hasNext();){
			EMSIndex element = (EMSIndex)indexIter.next();
		    if(id.equals(element.getId())){
				return element;
		    }
		}
		return null;
	}

	/**
	 * Two entities count as the same when their ids are equal; a null id on the new side throws.
	 */
	protected boolean checkUniqueKey(EMSEntity newMetadata, EMSEntity oldMetadata) {
		if(newMetadata.getId().equals(oldMetadata.getId()))
			return true;
		return false;
	}

	public String getFullClassName() {
		return null;
	}

	public List getChildrenRelation() {
		return null;
	}

	public EMSExtendRelation getParentRelation() {
		return parentRelation;
	}

	/**
	 * Returns true as soon as any child wrapper reports a change. The checks run in this order:
	 * key, properties, components, indexes, then parent relation. key and parentRelation can be
	 * null here, so getChildChanged receives null when neither side had one.
	 */
	protected boolean processChildChangedFlag() {
		if(getChildChanged(key))
			return true;
		for(Iterator propIter = properties.iterator();propIter.hasNext();){
			ComparedProperty element = (ComparedProperty)propIter.next();
		    if(getChildChanged(element)){
		        return true;
		    }
		}
		for(Iterator compIter = components.iterator();compIter.hasNext();){
			ComparedComponent element = (ComparedComponent)compIter.next();
		    if(getChildChanged(element)){
		        return true;
		    }
		}
		for(Iterator indexIter = indexes.iterator();indexIter.hasNext();){
			ComparedIndex element = (ComparedIndex)indexIter.next();
		    if(getChildChanged(element)){
		        return true;
		    }
		}
		if(getChildChanged(parentRelation))
			return true;
		return false;
	}

	public List getBizMethods() {
		return null;
	}

	public List getParentInterfaces() {
		return null;
	}

	public List getImports() {
		return null;
	}

	public String getOuterParent() {
		return null;
	}

	public GenProxyInterfaceType getProxyInterfaceType() {
		return null;
	}

	public String getImplClassName() {
		return null;
	}

	public String getImplPackageName() {
		return null;
	}

	public String getConstructorContent() {
		return null;
	}
	
	
	/**
	 * Writes an entity element whose changeType comes from the base class. Inside it come the
	 * attributes, the extend relation if present, then properties, the key if present, indexes and
	 * components. List entries sit one level deeper than their wrapping tags: with indent 0, the
	 * properties tag is at 1 and each property at 2.
	 */
	public String getFormattedString(int indent){
		StringBuffer sb = new StringBuffer();
		sb.append(getIndentString(indent));
		sb.append("<entity changeType=\"");
		sb.append(getChangeTypeName());
		sb.append("\">\n");
		formatAttributes(indent,sb);
		if(parentRelation != null)
			sb.append(parentRelation.getFormattedString(indent+1));
		
		sb.append(getIndentString(indent+1));
		sb.append("<properties>\n");
		for(Iterator propIter = properties.iterator();propIter.hasNext();){
			ComparedProperty element = (ComparedProperty)propIter.next();
			sb.append(element.getFormattedString(indent+2));
		}
		sb.append(getIndentString(indent+1));
		sb.append("</properties>\n");
		
		if(key != null)
			sb.append(key.getFormattedString(indent+1));
		
		sb.append(getIndentString(indent+1));
		sb.append("<indexes>\n");
		for(Iterator indexIter = indexes.iterator();indexIter.hasNext();){
			ComparedIndex element = (ComparedIndex)indexIter.next();
			sb.append(element.getFormattedString(indent+2));
		}
		sb.append(getIndentString(indent+1));
		sb.append("</indexes>\n");
		
		sb.append(getIndentString(indent+1));
		sb.append("<components>\n");
		for(Iterator compIter = components.iterator();compIter.hasNext();){
			ComparedComponent element = (ComparedComponent)compIter.next();
			sb.append(element.getFormattedString(indent+2));
		}
		sb.append(getIndentString(indent+1));
		sb.append("</components>\n");
		
		sb.append(getIndentString(indent));
		sb.append("</entity>\n");
		return sb.toString();
	}
}
