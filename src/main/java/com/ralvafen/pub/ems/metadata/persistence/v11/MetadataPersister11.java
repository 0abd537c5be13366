package com.ralvafen.pub.ems.metadata.persistence.v11;

import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSOuterReference;
import com.ralvafen.pub.ems.metadata.EMSReferenceRelation;
import com.ralvafen.pub.ems.metadata.MetadataException;
import com.ralvafen.pub.ems.metadata.edit.BasePropertyInfo;
import com.ralvafen.pub.ems.metadata.edit.BizMethod;
import com.ralvafen.pub.ems.metadata.edit.ColumnInfo;
import com.ralvafen.pub.ems.metadata.edit.Component;
import com.ralvafen.pub.ems.metadata.edit.CompositeKey;
import com.ralvafen.pub.ems.metadata.edit.CompositeProperty;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.EntityInfo;
import com.ralvafen.pub.ems.metadata.edit.FilterMethod;
import com.ralvafen.pub.ems.metadata.edit.Import;
import com.ralvafen.pub.ems.metadata.edit.Index;
import com.ralvafen.pub.ems.metadata.edit.Interface;
import com.ralvafen.pub.ems.metadata.edit.Key;
import com.ralvafen.pub.ems.metadata.edit.Module;
import com.ralvafen.pub.ems.metadata.edit.OuterReference;
import com.ralvafen.pub.ems.metadata.edit.OuterReferenceEntity;
import com.ralvafen.pub.ems.metadata.edit.Parameter;
import com.ralvafen.pub.ems.metadata.edit.PersistableProperty;
import com.ralvafen.pub.ems.metadata.edit.Property;
import com.ralvafen.pub.ems.metadata.edit.RefProperty;
import com.ralvafen.pub.ems.metadata.edit.ReferenceCodetable;
import com.ralvafen.pub.ems.metadata.edit.ReferenceRelation;
import com.ralvafen.pub.ems.metadata.edit.SavableUnit;
import com.ralvafen.pub.ems.metadata.edit.SingleKey;
import com.ralvafen.pub.ems.metadata.edit.SubProperty;
import com.ralvafen.pub.ems.metadata.persistence.MetadataPersister;
import com.ralvafen.pub.ems.metadata.util.MetadataUtil;
import com.ralvafen.pub.ems.metadata.xml11.BOType;
import com.ralvafen.pub.ems.metadata.xml11.ColumnType;
import com.ralvafen.pub.ems.metadata.xml11.ComponentType;
import com.ralvafen.pub.ems.metadata.xml11.CompositeType;
import com.ralvafen.pub.ems.metadata.xml11.ExtensionAttributeDocument.ExtensionAttribute;
import com.ralvafen.pub.ems.metadata.xml11.IndexType;
import com.ralvafen.pub.ems.metadata.xml11.MetadataDocument;
import com.ralvafen.pub.ems.metadata.xml11.ModuleType;
import com.ralvafen.pub.ems.metadata.xml11.OperationType;
import com.ralvafen.pub.ems.metadata.xml11.PropertyType;
import com.ralvafen.pub.ems.metadata.xml11.RelationType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Subclass of MetadataPersister for the xml11 format; it overrides the validate and save hooks and
 * keeps no fields, so each call builds a fresh document.
 */
public class MetadataPersister11 extends MetadataPersister {
	/**
	 * Parses the text and validates the result; schema errors are added to errList and yield
	 * false, while text that cannot be parsed at all throws MetadataException carrying the parser
	 * message.
	 */
	@Override
	protected boolean validMetaXml(String xmlText, List<String> errList)
			throws MetadataException {
		try {
			MetadataDocument metaDoc = MetadataDocument.Factory.parse(xmlText); 
			return validMetaDoc(metaDoc, errList);
		} catch (XmlException ex) {
			throw new MetadataException(
					"Valid failure, can't parse xml. "
					+ ex.getMessage());
		}
	}
	
	/**
	 * Binds errList as the validation error listener, so each schema error is appended to the
	 * caller's list; returns true only for a valid document.
	 */
	private boolean validMetaDoc(MetadataDocument metaDoc, List<String> errList) {
		XmlOptions validationOptions = new XmlOptions();
		validationOptions.setErrorListener(errList);
		return metaDoc.validate(validationOptions);
	}
	
	/**
	 * Writes the unit to a file in its own directory. isDraft chooses the draft file name over the
	 * normal one, and both names also depend on isCoreLayerFile, so the core and custom layers of
	 * one unit go to separate files.
	 */
	@Override
	protected void saveMetaFile(SavableUnit meta, boolean isCoreLayerFile, boolean isDraft)
			throws MetadataException {
		File file = new File(meta.getFilepath(),
				isDraft?MetadataUtil.genDraftFileName(meta.getFileName(), isCoreLayerFile):
				MetadataUtil.genFileName(meta.getFileName(), isCoreLayerFile));
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// Delegates to the stream overload, which validates before writing; its
			// MetadataException passes through unchanged, while an IOException from opening or
			// closing the file is wrapped.
			saveMetaFile(meta, isCoreLayerFile, fos);
			fos.close();
		} catch (IOException ex) {
			throw new MetadataException(
					"Can't save: " + meta, ex);
		}
	}

	/**
	 * Converts the unit, validates it, and only then serializes it, so an invalid document never
	 * reaches the output.
	 */
	@Override
	protected void saveMetaFile(SavableUnit meta, boolean isCoreLayerFile,
			OutputStream output) throws MetadataException{
		MetadataDocument metaDoc = null;
		if (meta instanceof Entity)
			metaDoc = toXmlDocument((Entity)meta, isCoreLayerFile);
		else if( meta instanceof CompositeProperty )
			metaDoc = toXmlDocument((CompositeProperty)meta, isCoreLayerFile);
		// Only Entity and CompositeProperty are converted; for any other SavableUnit the method
		// returns without writing anything.
		if (metaDoc == null )
			return;
		List<String> errList = new ArrayList<String>();
		// The message carries the unit, the full XML text and the collected errors, so the
		// offending element can be found.
		if (! validMetaDoc(metaDoc, errList)){
			throw new MetadataException(
					"Validate failure: " + meta 
					+ "; xml: "+ metaDoc.xmlText()
					+ " error list: " + errList);
		}
		
		try {
			// Pretty print with an indent of 2 and zero offset; the two CDATA thresholds control
			// when XmlBeans writes text content as CDATA sections. Any exception during save is
			// wrapped into MetadataException.
			XmlOptions opts = generateNS(metaDoc);
			opts.setSavePrettyPrint();
			opts.setSavePrettyPrintOffset(0);
			opts.setSavePrettyPrintIndent(2);
			opts.setSaveCDataLengthThreshold(20);
			opts.setSaveCDataEntityCountThreshold(-1);
			metaDoc.save(output, opts);
		} catch (Exception ex) {
			throw new MetadataException(
					"Can't save: " + meta, ex);
		}
	}
	
	/**
	 * Sets xsi:schemaLocation on the root element (the document's first child) to the xml11
	 * namespace paired with its xsd. Returns options that suggest the prefix "ems" for that
	 * namespace. If the document has no root, only the prefix option is set.
	 */
	private XmlOptions generateNS(MetadataDocument metaDoc){
		XmlCursor cursor = metaDoc.newCursor();
		if ( cursor.toFirstChild() ){
			cursor.setAttributeText(
					new QName("http://www.w3.org/2001/XMLSchema-instance","schemaLocation"), 
					"http://www.ralvafen.com/pub/ems/metadata/xml11 ems-metadata-1.2.xsd");
		}
		XmlOptions opts = new XmlOptions();
        Map<String,String> ns = new HashMap<String,String>();
        ns.put("http://www.ralvafen.com/pub/ems/metadata/xml11", "ems");
        opts.setSaveSuggestedPrefixes(ns);
        return opts;
	}
	//composite type
	private MetadataDocument toXmlDocument(CompositeProperty compType, boolean isCoreLayerXml) {
		// Builds one metadata root holding one module with the composite type; the layer flag is
		// passed down unchanged.
		MetadataDocument metaDoc = MetadataDocument.Factory.newInstance();
		MetadataDocument.Metadata metaXml = metaDoc.addNewMetadata();
		addModuleXml(metaXml, compType, isCoreLayerXml);
		return metaDoc;
	}
	
	/**
	 * The core attribute records which layer the file is, not the layer of the composite itself.
	 */
	private void addModuleXml(MetadataDocument.Metadata metaXml, CompositeProperty compType, boolean isCoreLayerXml){
		Module module = compType.getModule();
		ModuleType moduleXml = metaXml.addNewModule();
		moduleXml.setName(compType.getModule().getName());
		if(isNotNull(module.getDomainName()))
			moduleXml.setDomainName(module.getDomainName());
		
		moduleXml.setCore(isCoreLayerXml);
		
		addCompositeXml(moduleXml, compType, isCoreLayerXml);
	}
	/**
	 * Id, name and package are always written, so the composite can be matched across the core and
	 * custom files; label, description and outer-import go only into the file of the composite's
	 * own layer.
	 */
	private void addCompositeXml(ModuleType moduleXml, CompositeProperty compType, boolean isCoreLayerXml) {
		CompositeType compXml = moduleXml.addNewCompositeProperty();
		compXml.setId(compType.getId());
		compXml.setName(compType.getName());
		compXml.setPackageName(compType.getPackageName());
		if(isCoreLayerXml == compType.isCoreLayer()) {
			if(isNotNull(compType.getDisplayName()))
				compXml.setLabel(compType.getDisplayName());
			if(isNotNull(compType.getDescription()))
				compXml.setDescription(compType.getDescription());
			compXml.setOuterImport(compType.isOuterImport());
		}
		// Extension attributes are requested per layer, so each file gets the set the model
		// returns for that layer.
		for(Entry<String, String> entry:compType.getExtAttributes(isCoreLayerXml).entrySet()){
			ExtensionAttribute extAttrXml = compXml.addNewExtensionAttribute();
			extAttrXml.setName(entry.getKey());
			extAttrXml.setStringValue(entry.getValue());
		}
		// Sub-properties are written in the order MetadataUtil.sortList returns.
		List<SubProperty> properties = MetadataUtil.sortList(compType.getProperties());
		for(SubProperty subProperty:properties){
			addSubPropertyXml(compXml, subProperty, isCoreLayerXml);
		}
	}
	/**
	 * Returns the biz type id as text, or an empty string when the biz type or its id is null;
	 * property writers store that string as is.
	 */
	private String getBizTypeStr(BizType bizType){
		String bizTypeStr = "";
		if(bizType != null && bizType.getBizTypeId() != null)
			bizTypeStr = bizType.getBizTypeId().toString();
		return bizTypeStr;
	}
	/**
	 * Returns early when there is no edited base info.
	 */
	private void addSubPropertyXml(CompositeType compXml, SubProperty subProperty, boolean isCoreLayerXml) {
		BasePropertyInfo baseInfo = subProperty.toEditedBasePropertyInfo();
		if(baseInfo == null)
			return;
		// Skips the sub-property only when writing the core file for a custom-layer sub-property.
		// Trace: core file (true) with custom (false) gives true && !false, so skip; custom file
		// (false) with core (true) gives true && !true, so keep; equal layers give false, so keep.
		if(isCoreLayerXml != subProperty.isCoreLayer()
				&& !(!isCoreLayerXml && subProperty.isCoreLayer()))
			return;
		
		PropertyType propertyXml = compXml.addNewProperty();
		propertyXml.setId( baseInfo.getId() );
		propertyXml.setName( baseInfo.getName() );
		propertyXml.setBizType(getBizTypeStr(baseInfo.getBizType()));
		// Same layer: full descriptive data, including the Java type.
		if(isCoreLayerXml == subProperty.isCoreLayer()){
			if(isNotNull(baseInfo.getDisplayName()))
				propertyXml.setLabel( baseInfo.getDisplayName() );
			if(isNotNull(baseInfo.getDescription()))
				propertyXml.setDescription( baseInfo.getDescription() );
			if(isNotNull(baseInfo.getJavaType()))
				propertyXml.setJavaType( baseInfo.getJavaType() );
		}
		// A core sub-property in the custom file carries only label and description, the parts the
		// custom layer may override. The Java type stays in the core file. The two branches
		// exclude each other, so each attribute is set at most once.
		if (!isCoreLayerXml && subProperty.isCoreLayer()){
			if(isNotNull(baseInfo.getDisplayName()))
				propertyXml.setLabel( baseInfo.getDisplayName() );
			if(isNotNull(baseInfo.getDescription()))
				propertyXml.setDescription( baseInfo.getDescription() );
		}
		for(Entry<String, String> entry:subProperty.getExtAttributes(isCoreLayerXml).entrySet()){
			ExtensionAttribute extAttrXml = propertyXml.addNewExtensionAttribute();
			extAttrXml.setName(entry.getKey());
			extAttrXml.setStringValue(entry.getValue());
		}
	}
	
	//entity
	private MetadataDocument toXmlDocument(Entity entity, boolean isCoreLayerXml) {
		// Same shape as the composite variant: one metadata root, one module, one business object.
		MetadataDocument metaDoc = MetadataDocument.Factory.newInstance();
		MetadataDocument.Metadata metaXml = metaDoc.addNewMetadata();
		addModuleXml(metaXml, entity, isCoreLayerXml);
		return metaDoc;
	}
	/**
	 * Like the composite module, plus the optional schema name.
	 */
	private void addModuleXml(MetadataDocument.Metadata metaXml, Entity entity, boolean isCoreLayerXml){
		Module module = entity.getModule();
		ModuleType moduleXml = metaXml.addNewModule();
		moduleXml.setName(module.getName());
		if(isNotNull(module.getDomainName()))
			moduleXml.setDomainName(module.getDomainName());
		
		if(isNotNull(module.getSchemaName()))
			moduleXml.setSchemaName(module.getSchemaName());
		
		moduleXml.setCore(isCoreLayerXml);
		
		addBOXml(moduleXml, entity, isCoreLayerXml);
	}
	/**
	 * Children are appended in a fixed sequence: entity attributes, key, properties, components,
	 * references, indexes, parent interfaces, imports, operations. The first four groups go
	 * through MetadataUtil.sortList; interfaces, imports and methods keep list order.
	 */
	private void addBOXml(ModuleType moduleXml, Entity entity, boolean isCoreLayerXml) {
		BOType boXml = moduleXml.addNewBusinessObject();
		setEntityXml(boXml, entity, isCoreLayerXml);
		addKeyXml(boXml, entity, isCoreLayerXml);
		List<Property> properties = MetadataUtil.sortList(entity.getProperties());
		for (Property property : properties){
			addPropertyXml(boXml, property, isCoreLayerXml);
		}
		List<Component> compontents = MetadataUtil.sortList(entity.getComponents());
		for (Component component : compontents){
			addComponentXml(boXml, component, isCoreLayerXml);
		}
		List<ReferenceRelation> references = MetadataUtil.sortList(entity.getReferences());
		for (ReferenceRelation reference : references){
			addReferenceXml(boXml, entity, reference, isCoreLayerXml);
		}
		List<Index> indexes = MetadataUtil.sortList(entity.getIndexes());
		for (Index index : indexes) {
			addIndexXml(boXml, index, isCoreLayerXml);
		}

		List<Interface> parentInterfaces = entity.getParentInterfaces();
		for (Interface parentInterface : parentInterfaces){
			addInterfaceXml(boXml, parentInterface, isCoreLayerXml);
		}
		List<Import> imports = entity.getImports();
		for (Import item : imports){
			addImportXml(boXml, item, isCoreLayerXml);
		}
		List<BizMethod> methods = entity.getBizMethods();
		for (BizMethod method : methods){
			addMethodXml(boXml, method, isCoreLayerXml);
		}
	}

	/**
	 * Without edited entity info, only extension attributes are written. Name and package are
	 * always set; everything else depends on the layer.
	 */
	private void setEntityXml(BOType boXml, Entity entity, boolean isCoreLayerXml){
		EntityInfo entityInfo = entity.toEditedEntityInfo();
		if(entityInfo != null){
			if(isNotNull(entityInfo.getId()))
				boXml.setId2(entityInfo.getId());
			
			boXml.setName(entityInfo.getName());
			boXml.setPackageName(entityInfo.getPackageName());
			
			if(isCoreLayerXml == entity.isCoreLayer()){
				if(isNotNull(entityInfo.getDisplayName()))
					boXml.setLabel(entityInfo.getDisplayName());
				if(isNotNull(entityInfo.getDescription()))
					boXml.setDescription(entityInfo.getDescription());
				// The isSet checks separate an explicit false from an unset flag, so unset log and
				// lazyload values are omitted rather than written as false.
				if(entityInfo.isSetLog())
					boXml.setLog(entityInfo.isLog());
				if(isNotNull(entityInfo.getTableName()))
					boXml.setTableName(entityInfo.getTableName());
				// Any non-null persistence type other than Entity.CLASS_TO_TABLE maps to
				// HIERARCHY_TO_TABLE.
				if(entityInfo.getPersistenceType() != null)
					boXml.setPersistenceType(
							entityInfo.getPersistenceType() == Entity.CLASS_TO_TABLE? 
									BOType.PersistenceType.CLASS_TO_TABLE
									: BOType.PersistenceType.HIERARCHY_TO_TABLE
							);
				
				if(entityInfo.isSetHierarchyLazyload())
					boXml.setLazyload(entityInfo.isHierarchyLazyload());
				
				// The parent entity is referenced by name only.
				Entity parent = entity.getParent();
				if(parent != null)
					boXml.setParent(parent.getName());
				
				if(isNotNull(entityInfo.getOuterParent())){
					boXml.setOuterParent(entityInfo.getOuterParent());
				}
				
				// Values other than has_interface and no_interface leave the attribute absent.
				if(entityInfo.getGenProxyInterfaceType() == EMSEntity.GenProxyInterfaceType.has_interface)
					boXml.setGenerateProxyInterface(BOType.GenerateProxyInterface.HAS_INTERFACE);
				else if(entityInfo.getGenProxyInterfaceType() == EMSEntity.GenProxyInterfaceType.no_interface)
					boXml.setGenerateProxyInterface(BOType.GenerateProxyInterface.NO_INTERFACE);
				
				if(isNotNull(entityInfo.getImplPackageName())){
					boXml.setImplPackageName(entityInfo.getImplPackageName());
				}
				if(isNotNull(entityInfo.getImplClassName())){
					boXml.setImplClassName(entityInfo.getImplClassName());
				}
				if(isNotNull(entityInfo.getConstructorContent())){
					boXml.setConstructor(entityInfo.getConstructorContent());
				}
			}
			// A core entity in the custom file gets only label and description, which the custom
			// layer may override.
			if (!isCoreLayerXml && entity.isCoreLayer()){
				if(isNotNull(entityInfo.getDisplayName()))
					boXml.setLabel(entityInfo.getDisplayName());
				if(isNotNull(entityInfo.getDescription()))
					boXml.setDescription(entityInfo.getDescription());
			}
		}

		for(Entry<String, String> entry:entity.getExtAttributes(isCoreLayerXml).entrySet()){
			ExtensionAttribute extAttrXml = boXml.addNewExtensionAttribute();
			extAttrXml.setName(entry.getKey());
			extAttrXml.setStringValue(entry.getValue());
		}
	}
	/**
	 * Unlike properties, a key is written only into the file of its own layer, so a core key is
	 * not repeated in the custom file; a missing key writes nothing.
	 */
	private void addKeyXml(BOType boXml, Entity entity, boolean isCoreLayerXml) {
		Key key = entity.getKey();
		if (key == null 
				||key.isCoreLayer() != isCoreLayerXml )
			return;
		if (key.getKeyType() == Key.SINGLE_KEY){
			SingleKey skey = (SingleKey) key;
			BOType.Id id = boXml.addNewId();
			id.setName(skey.getName());
			if (isNotNull(skey.getColumnName()))
				id.setColumn(skey.getColumnName());
			if (isNotNull(skey.getSequenceName()))
				id.setSequence(skey.getSequenceName());
			if (isNotNull(skey.getForeignEntity()))
				id.setForeignEntity(skey.getForeignEntity());
			// Falls back to ASSIGN for anything other than SEQUENCE or FOREIGN, so an id element
			// always has a value type.
			if (skey.getValueType() == SingleKey.SEQUENCE){
				id.setValueType(BOType.Id.ValueType.SEQUENCE);
			}else if (skey.getValueType() == SingleKey.FOREIGN){
				id.setValueType(BOType.Id.ValueType.FOREIGN);
			}else
				id.setValueType(BOType.Id.ValueType.ASSIGN);
			if (isNotNull(skey.getJavaType()))
				id.setJavaType(skey.getJavaType());
			
			// The biz type is set here only when isNotNull accepts the string from getBizTypeStr,
			// unlike properties, where it is always set.
			String bizTypeStr = getBizTypeStr(skey.getBizType());
			if(isNotNull(bizTypeStr)){
				id.setBizType(bizTypeStr);
			}
		
			for(Entry<String, String> entry:key.getExtAttributes(isCoreLayerXml).entrySet()){
				ExtensionAttribute extAttrXml = id.addNewExtensionAttribute();
				extAttrXml.setName(entry.getKey());
				extAttrXml.setStringValue(entry.getValue());
			}
		}else if (key.getKeyType() == Key.COMPOSITE_KEY){
			// Composite key: one key property element per sub key, in the order getSubKeys
			// returns, each with its own column, Java type and biz type; the name is optional.
			CompositeKey cpkey = (CompositeKey) key ;	
			BOType.CompositeId id = boXml.addNewCompositeId();
			if(isNotNull(cpkey.getName()))
				id.setName(cpkey.getName());
			for(SingleKey subKey: cpkey.getSubKeys()){
				BOType.CompositeId.KeyProperty keyProp = id.addNewKeyProperty();
				keyProp.setName(subKey.getName());
				if (isNotNull(subKey.getColumnName()))
					keyProp.setColumn(subKey.getColumnName());
				if (isNotNull(subKey.getJavaType()))
					keyProp.setJavaType(subKey.getJavaType());
				if (isNotNull(subKey.getJavaType()))
					keyProp.setJavaType(subKey.getJavaType());
				String bizTypeStr = getBizTypeStr(subKey.getBizType());
				if(isNotNull(bizTypeStr)){
					keyProp.setBizType(bizTypeStr);
				}
			}//for subkey
			for(Entry<String, String> entry:cpkey.getExtAttributes(isCoreLayerXml).entrySet()){
				ExtensionAttribute extAttrXml = id.addNewExtensionAttribute();
				extAttrXml.setName(entry.getKey());
				extAttrXml.setStringValue(entry.getValue());
			}
		}//composite key
	
	}
	/**
	 * Uses the same layer filter as sub-properties: returns when there is no edited base info, or
	 * when writing the core file for a custom-layer property.
	 */
	private void addPropertyXml(BOType boXml, Property property, boolean isCoreLayerXml) {
		BasePropertyInfo baseInfo = property.toEditedBasePropertyInfo();
		if(baseInfo == null)
			return;
		if(isCoreLayerXml != property.isCoreLayer()
				&& !(!isCoreLayerXml && property.isCoreLayer()))
			return;
		BOType.Property propertyXml = boXml.addNewProperty();
		setPropertyXml(propertyXml, property, baseInfo, isCoreLayerXml);
	}
	private void setPropertyXml(
			BOType.Property propertyXml, Property property, 
			BasePropertyInfo baseInfo, boolean isCoreLayerXml){
		propertyXml.setId(baseInfo.getId());
		propertyXml.setName(baseInfo.getName());
		propertyXml.setBizType(getBizTypeStr(baseInfo.getBizType()));
		// Column info is fetched once and used by whichever of the two exclusive branches runs, so
		// at most one column element is added.
		ColumnInfo columnInfo = property.toEditedColumnInfo();
		
		if(isCoreLayerXml == property.isCoreLayer()){
			if(isNotNull(baseInfo.getDisplayName()))
				propertyXml.setLabel(baseInfo.getDisplayName());
			if(isNotNull(baseInfo.getDescription()))
				propertyXml.setDescription(baseInfo.getDescription());
			if(isNotNull(baseInfo.getJavaType()))
				propertyXml.setJavaType(baseInfo.getJavaType());
			
			if (columnInfo != null)
				setColumnXml(propertyXml.addNewColumn(), 
					columnInfo, property.isCoreLayer(), isCoreLayerXml);
		}
		// A core property in the custom file gets label, description and a column limited to the
		// overridable column parts handled in setColumnXml.
		if (!isCoreLayerXml && property.isCoreLayer()){
			if(isNotNull(baseInfo.getDisplayName()))
				propertyXml.setLabel(baseInfo.getDisplayName());
			if(isNotNull(baseInfo.getDescription()))
				propertyXml.setDescription(baseInfo.getDescription());
			if (columnInfo != null)
				setColumnXml(propertyXml.addNewColumn(), 
					columnInfo, property.isCoreLayer(), isCoreLayerXml);
		}
		for(Entry<String, String> entry:property.getExtAttributes(isCoreLayerXml).entrySet()){
			ExtensionAttribute extAttrXml = propertyXml.addNewExtensionAttribute();
			extAttrXml.setName(entry.getKey());
			extAttrXml.setStringValue(entry.getValue());
		}
	}
	/**
	 * curCoreLayer is the layer of the owning property. Matching layers write all column data,
	 * while a core column in the custom file gets only default value and not-null. For a
	 * custom-layer column in the core file neither branch runs and the element is left without
	 * attributes.
	 */
	private void setColumnXml(ColumnType columnXml, ColumnInfo columnInfo, boolean curCoreLayer,
			boolean isCoreLayerXml){
		if(isCoreLayerXml == curCoreLayer){
			if(isNotNull(columnInfo.getColumnName()))
				columnXml.setName(columnInfo.getColumnName());
			if(columnInfo.isSetNotNull())
				columnXml.setNotNull(columnInfo.isNotNull());
			if(isNotNull(columnInfo.getDefaultValue()))
				columnXml.setDefaultValue(columnInfo.getDefaultValue());
			if(columnInfo.isSetTransient())
				columnXml.setTransient(columnInfo.isTransient());
			
			// The outer reference is written as a code-table or entity reference according to its
			// reference type; any other type, or null, adds nothing. Each cast depends on the
			// reference type matching the subclass.
			OuterReference outerRef = columnInfo.getOuterReference();
			if (outerRef != null 
					&& outerRef.getReferenceType() == EMSOuterReference.REFERENCE_CODETABLE ){
				ReferenceCodetable refCodetb = (ReferenceCodetable) outerRef ;
				ColumnType.RefCodetable codetableXml = columnXml.addNewRefCodetable();
				codetableXml.setTableName(refCodetb.getTableName());
				codetableXml.setColumnName(refCodetb.getColumnName());
			}else if (outerRef != null 
					&& outerRef.getReferenceType() == EMSOuterReference.REFERENCE_ENTITY){
				OuterReferenceEntity refEnt = (OuterReferenceEntity) outerRef;
				ColumnType.RefEntity refentXml = columnXml.addNewRefEntity();
				refentXml.setModuleName(refEnt.getModuleName());
				refentXml.setEntityName(refEnt.getEntityName());
				if (isNotNull(refEnt.getTableName()))
					refentXml.setTableName(refEnt.getTableName());
				if (isNotNull(refEnt.getColumnName()))
					refentXml.setColumnName(refEnt.getColumnName());
			}
		}
		if( !isCoreLayerXml && curCoreLayer){
			if(isNotNull(columnInfo.getDefaultValue()))
				columnXml.setDefaultValue(columnInfo.getDefaultValue());
			if(columnInfo.isSetNotNull())
				columnXml.setNotNull(columnInfo.isNotNull());
		}
	}
	/**
	 * A component element goes into each file whatever its layer, since id, reference name and
	 * composite name are written unconditionally; without a composite type nothing is written.
	 */
	private void addComponentXml(BOType boXml, Component component, boolean isCoreLayerXml) {
		CompositeProperty compType = component.getCompositeType();
		if (compType == null) //TODO error
			return;
		ComponentType componentXml = boXml.addNewComponent();
		componentXml.setId(component.getId());
		componentXml.setReferenceName(component.getName());
		componentXml.setCompositePropertyName(compType.getName());
		// Label and description are set without null checks here, unlike most other elements.
		if(isCoreLayerXml == component.isCoreLayer()){
			componentXml.setLabel(component.getDisplayName());
			componentXml.setDescription(component.getDescription());
		}
		for(Entry<String, String> entry:component.getExtAttributes(isCoreLayerXml).entrySet()){
			ExtensionAttribute extAttrXml = componentXml.addNewExtensionAttribute();
			extAttrXml.setName(entry.getKey());
			extAttrXml.setStringValue(entry.getValue());
		}				
		// Each ref property points to its sub-property by id, and properties without edited column
		// info are skipped. The column layer is that of the ref property, not of the component.
		List<RefProperty> properties = MetadataUtil.sortList(component.getProperties());
		for(RefProperty property:properties){
			ColumnInfo columnInfo = property.toEditedColumnInfo();
			if(columnInfo == null)
				continue;
			ComponentType.Property propertyXml = componentXml.addNewProperty();
			propertyXml.setRefId(property.getSubProperty().getId());
			setColumnXml(propertyXml.addNewColumn(), columnInfo, property.isCoreLayer(), isCoreLayerXml);
			for(Entry<String, String> entry:property.getExtAttributes(isCoreLayerXml).entrySet()){
				ExtensionAttribute extAttrXml = propertyXml.addNewExtensionAttribute();
				extAttrXml.setName(entry.getKey());
				extAttrXml.setStringValue(entry.getValue());
			}
		}
	}
	/**
	 * Relations navigable in neither direction are not written; the rest go only into the file of
	 * the reference's own layer.
	 */
	private void addReferenceXml(BOType boXml, Entity entity, ReferenceRelation reference, boolean isCoreLayerXml) {
		if (!(reference.isRoleA2RoleB() || reference.isRoleB2RoleA()))
			return;
		
		if(isCoreLayerXml == reference.isCoreLayer()){		
			RelationType relationXml = boXml.addNewRelation();
			relationXml.setId(reference.getId());
			relationXml.setName(reference.getName());

			// Start data (description, FK entity, FK columns, extension attributes) goes on the
			// relation when this entity is role A or isNavigateBack is false for it. Example: for
			// role B with isNavigateBack true, the element holds only id, name and target.
			if(entity == reference.getRoleA() || ! reference.isNavigateBack(entity)){		
				relationXml.setStart(true);
				if (isNotNull(reference.getDescription())){
					relationXml.setDescription(reference.getDescription());
				}
				if (reference.getFkEntity() != null)
					relationXml.setFkEntity(reference.getFkEntity().getName());
				for (String fkColumn: reference.getFkcolumnName()){
					RelationType.Fkcolumn fkclmnXml = relationXml.addNewFkcolumn();
					fkclmnXml.setName(fkColumn);
				}
				for(Entry<String, String> entry:reference.getExtAttributes(isCoreLayerXml).entrySet()){
					ExtensionAttribute extAttrXml = relationXml.addNewExtensionAttribute();
					extAttrXml.setName(entry.getKey());
					extAttrXml.setStringValue(entry.getValue());
				}
			}
			// The target names the opposite side's entity: role B's when this entity is role A,
			// otherwise role A's.
			addRefTargetXml(relationXml, reference, (entity == reference.getRoleA()), isCoreLayerXml);
			
			// Self-reference: both ends are this entity, so a second relation with the same id and
			// name adds the target as seen from role B, without start data.
			if (reference.getRoleA() == reference.getRoleB()){
				relationXml = boXml.addNewRelation();
				relationXml.setId(reference.getId());
				relationXml.setName(reference.getName());

				addRefTargetXml(relationXml, reference, false, isCoreLayerXml);				
			}
		}
	}
		
	/**
	 * isRoleA selects the A-to-B settings, otherwise the B-to-A ones; the role name, however,
	 * comes from getRoleAName when isRoleA is true and from getRoleBName otherwise.
	 */
	private void addRefTargetXml(RelationType relationXml, ReferenceRelation reference, boolean isRoleA, boolean isCoreLayerXml){
		RelationType.Target targetXml = relationXml.addNewTarget();
		targetXml.setEntity(isRoleA ? reference.getRoleB().getName() : reference
				.getRoleA().getName());
		targetXml.setName(isRoleA ? reference.getRoleAName() : reference
				.getRoleBName());
		if (isRoleA ? reference.isRoleA2RoleB() : reference.isRoleB2RoleA()) {
			targetXml.setNavigation(true);
			
		}
		// Composition is marked only when it runs in the direction being written, for example
		// FROM_A_TO_B while writing from role A.
		if (isRoleA ? reference.getCompositionType() == ReferenceRelation.FROM_A_TO_B : reference.getCompositionType() == ReferenceRelation.FROM_B_TO_A){
			targetXml.setComposition(true);
		}
		// ONE maps to 1, ONE_OR_MANY to 1..n, ZERO_OR_ONE to 0..1 and ZERO_OR_MANY to 0..n; an
		// unset value is written as 0..1.
		EMSReferenceRelation.MultiplicityType multi = isRoleA ? reference.getRoleA2RoleBMultitype() : reference.getRoleB2RoleAMultitype();
		if (multi == ReferenceRelation.ONE){
			targetXml.setMultiplicityType(RelationType.Target.MultiplicityType.X_1);
		} else if (multi == ReferenceRelation.ONE_OR_MANY){
			targetXml.setMultiplicityType(RelationType.Target.MultiplicityType.X_1_N);
		} else if (multi == ReferenceRelation.ZERO_OR_ONE){
			targetXml.setMultiplicityType(RelationType.Target.MultiplicityType.X_0_1);
		} else if (multi == ReferenceRelation.ZERO_OR_MANY){
			targetXml.setMultiplicityType(RelationType.Target.MultiplicityType.X_0_N);
		} else // not set, default
			targetXml.setMultiplicityType(RelationType.Target.MultiplicityType.X_0_1);
			
		// Lazyload and filter flags are always written, false values included.
		targetXml.setLazyload(isRoleA ? reference.isRoleA2RoleBLazyload() : reference.isRoleB2RoleALazyload());
		targetXml.setFilter(isRoleA ? reference.isRoleA2RoleBFilter() : reference.isRoleB2RoleAFilter());
		// A filter method is written like an operation, with the same layer filtering of realized
		// interfaces.
		FilterMethod filterMethod = isRoleA ? reference.getRoleA2RoleBFilterMethod() : reference.getRoleB2RoleAFilterMethod();
		if (filterMethod != null){
			OperationType opXml = targetXml.addNewFilterMethod();
			setMethodXml(filterMethod, isCoreLayerXml, opXml);
		}
	}
	
	/**
	 * Indexes go only into the file of their own layer; properties are referenced by id in
	 * sortList order, and unique is written only when explicitly set.
	 */
	private void addIndexXml(BOType boXml, Index index, boolean isCoreLayerXml){
		if (isCoreLayerXml == index.isCoreLayer()){
			IndexType indexXml = boXml.addNewIndex();
			indexXml.setId(index.getId());
			indexXml.setName(index.getName());
			if (index.isSetUnique())
				indexXml.setUnique(index.isUnique());
			if (isNotNull(index.getDescription()))
				indexXml.setDescription(index.getDescription());
			// The raw list requires every element to be a PersistableProperty, since each one is
			// cast.
			List properties = MetadataUtil.sortList(index.getProperties());
			for(int i = 0; i< properties.size(); i++){
				PersistableProperty property = (PersistableProperty)properties.get(i);
				IndexType.Property prXml = indexXml.addNewProperty();
				prXml.setRefId(property.getId());
			}
		}
	}
	
	/**
	 * A parent interface is written only to its own layer's file, with its id and interface class.
	 */
	private void addInterfaceXml(BOType boXml, Interface parentInterface, boolean isCoreLayerXml) {
		if (isCoreLayerXml == parentInterface.isCoreLayer()){
			BOType.ParentInterface interfaceXml = boXml.addNewParentInterface();
			interfaceXml.setId(parentInterface.getId());
			interfaceXml.setClass1(parentInterface.getInterfaceClass());
		}
	}
	/**
	 * Imports follow the same rule and appear only in their own layer's file.
	 */
	private void addImportXml(BOType boXml, Import item, boolean isCoreLayerXml) {
		if (isCoreLayerXml == item.isCoreLayer()){
			BOType.ImportItem importXml = boXml.addNewImportItem();
			importXml.setId(item.getId());
			importXml.setClass1(item.getImportClass());
		}
		
	}
	/**
	 * An operation in its own layer gets the full definition. A core method in the custom file
	 * appears only if it has custom-layer interfaces: the operation is created lazily, once, with
	 * id, name and return type, and each such interface is added as realized. Example: a core
	 * method with core I1 and custom I2 yields one operation realizing only I2; a custom method in
	 * the core file yields nothing.
	 */
	private void addMethodXml(BOType boXml, BizMethod method, boolean isCoreLayerXml) {
		OperationType opXml = null ;
		if(isCoreLayerXml == method.isCoreLayer()){
			opXml = boXml.addNewOperation();
			setMethodXml(method, isCoreLayerXml, opXml);
		}
		if(!isCoreLayerXml && method.isCoreLayer()){
			//see if the interfaces from gen. to custom
			//just care about realizedInterface
			List<Interface> parentInterfaces = method.getParentInterfaces();
			for(Interface parentInterface : parentInterfaces){
				if(isCoreLayerXml == parentInterface.isCoreLayer()){
					if(opXml == null){
						opXml = boXml.addNewOperation();
						opXml.setId(method.getId());
						opXml.setName(method.getName());
						opXml.setReturnJavaType(method.getReturnJavaType());
					}
					opXml.addRealizedInterface(parentInterface.getInterfaceClass());
				}
			}
		}
	}
	/**
	 * Label and description are set without null checks. Realized interfaces are limited to the
	 * file's layer, parameters and exception types keep list order, and the body is written only
	 * when non-null.
	 */
	private void setMethodXml(BizMethod method, boolean isCoreLayerXml, OperationType opXml) {
		opXml.setId(method.getId());
		opXml.setName(method.getName());
		opXml.setReturnJavaType(method.getReturnJavaType()); 

		opXml.setLabel(method.getDisplayName());
		opXml.setDescription(method.getDescription());
		
		for(Entry<String, String> entry:method.getExtAttributes(isCoreLayerXml).entrySet()){
			ExtensionAttribute extAttrXml = opXml.addNewExtensionAttribute();
			extAttrXml.setName(entry.getKey());
			extAttrXml.setStringValue(entry.getValue());
		}	
		List<Interface> parentInterfaces = method.getParentInterfaces();
		for(Interface parentInterface : parentInterfaces){ 
			if(isCoreLayerXml == parentInterface.isCoreLayer())
				opXml.addRealizedInterface(parentInterface.getInterfaceClass());
		}
		
		List<Parameter> parameters = method.getParameters();
		for(Parameter parameter : parameters) {
			addParameterXml(opXml, parameter, isCoreLayerXml);
		}
		
		List<String> exceptions = method.getExceptionTypes();
		for(String exception : exceptions) {
			opXml.addException(exception);
		}
		String body = method.getBody();
		if(body != null)
			opXml.setBody(body);
		opXml.setJavaModifiers(method.getJavaModifier());
	}
	
	/**
	 * Each parameter carries its sequence, name, description and Java type.
	 */
	private void addParameterXml(OperationType opXml, Parameter parameter, boolean isCoreLayerXml) {
		OperationType.Parameter paramXml = opXml.addNewParameter();
		paramXml.setSeq(parameter.getSeq());
		paramXml.setName(parameter.getName());
		paramXml.setDescription(parameter.getDescription());
		paramXml.setJavaType(parameter.getJavaType());
	}
}
