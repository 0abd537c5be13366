/*
 * Builds BOModel objects from EMSEntity metadata for code generation. generateBODataModel makes
 * one model per entity, copying names, declared imports, interfaces, super-type links and the
 * BizModel. It then reads the entity's POJO source files by package and class name to lift their
 * import lists and class bodies into the model. generateBizMethodEditDataModel wraps a single
 * entity whose model uses the entity itself as its super type, and it skips the POJO reading.
 */
package com.ralvafen.pub.ems.generator.bo;

import com.ralvafen.pub.ems.generator.biz.BizModel;
import com.ralvafen.pub.ems.generator.biz.BizModelConverter;
import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.util.Util;
import com.ralvafen.pub.ems.metadata.EMSComponent;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSImport;
import com.ralvafen.pub.ems.metadata.EMSInterface;
import com.ralvafen.pub.ems.metadata.EMSProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BODataModelConverter {
	public static BODataModel generateBODataModel(
			List<EMSEntity> emsEntityMetaData) {

		// Input order is kept: the nth entity yields the nth model, and an empty list gives an
		// empty data model.
		BODataModel boDataModel = new BODataModel();

		for (EMSEntity emsEntity : emsEntityMetaData) {
			boDataModel.addBoModel(generateBOModel(emsEntity));
		}

		return boDataModel;
	}

	public static BODataModel generateBizMethodEditDataModel(
			EMSEntity emsEntityMetaData) {

		BODataModel boDataModel = new BODataModel();

		boDataModel.addBoModel(generateBizMethodEditModel(emsEntityMetaData));

		return boDataModel;
	}

	private static BOModel generateBOModel(EMSEntity emsEntity) {
		BOModel boModel = new BOModel();

		boModel.setClassName(emsEntity.getName());
		boModel.setPackageName(emsEntity.getPackageName());

		addPreDefineImports(boModel, emsEntity);

		generateInterfaces(boModel, emsEntity);

		EMSEntity parent = emsEntity.getParent();

		// A parent entity takes priority, and its interface and implementation names both become
		// super types. Only without a parent is an outer parent used. A blank outer parent counts
		// as absent, so the EntityImpl default applies.
		if (parent != null) {
			boModel.setSupperBOName(parent.getName());
			boModel.setSuperBOPackage(parent.getPackageName());
			boModel.setSuperBOImplName(BOUtil.getImplClassName(parent));
			boModel.setSuperBOImplPackage(BOUtil.getImplPackageName(parent));
		} else if (emsEntity.getOuterParent() != null
				&& emsEntity.getOuterParent().trim().length() > 0) {
			boModel.setOuterParent(emsEntity.getOuterParent().trim());
		}

		boModel.setGenerateProxy(BOUtil.isGenerateProxy(emsEntity));

		boModel.setImplPackageName(BOUtil.getImplPackageName(emsEntity));
		boModel.setImplClassName(BOUtil.getImplClassName(emsEntity));

		// setBizModel merges the BizModel's imports into this model's import sets, which
		// pickPojoContent then adds to.
		BizModel bizModel = BizModelConverter.generateBizModel(emsEntity);
		boModel.setBizModel(bizModel);

		pickPojoContent(boModel);

		return boModel;
	}

	private static void addPreDefineImports(BOModel boModel, EMSEntity emsEntity) {
		// Each import class declared on the entity becomes an import of the generated class.
		List<? extends EMSImport> iList = emsEntity.getImports();

		for (EMSImport item : iList) {
			boModel.addImport(item.getImportClass());
		}

	}

	/**
	 * For use com.ralvafen.pub.ems.metadata.EMSEntity--> BOModel
	 */
	private static BOModel generateBizMethodEditModel(EMSEntity emsEntity) {
		BOModel boModel = new BOModel();

		boModel.setClassName(emsEntity.getName());
		boModel.setPackageName(emsEntity.getPackageName());

		addPreDefineImports(boModel, emsEntity);

		// The entity itself is the super type here, so the edit class extends the entity's own
		// implementation or interface names.
		boModel.setSupperBOName(emsEntity.getName());
		boModel.setSuperBOPackage(emsEntity.getPackageName());
		boModel.setSuperBOImplName(BOUtil.getImplClassName(emsEntity));
		boModel.setSuperBOImplPackage(BOUtil.getImplPackageName(emsEntity));

		boModel.setGenerateProxy(BOUtil.isGenerateProxy(emsEntity));

		boModel.setImplPackageName(BOUtil.getImplPackageName(emsEntity));

		boModel.setImplClassName(BOUtil.getImplClassName(emsEntity));

		BizModel bizModel = BizModelConverter
				.generateBizMethodEditModel(emsEntity);

		boModel.setBizModel(bizModel);

		return boModel;
	}

	/**
	 * Generate the list of implemented interfaces on current class.
	 */
	private static void generateInterfaces(BOModel boModel,
			EMSEntity<EMSProperty> emsEntity) {

		List<? extends EMSInterface> iList = emsEntity.getParentInterfaces();
		for (EMSInterface i : iList) {
			boModel.addInterface(i.getInterfaceClass());
		}

	}

	/**
	 * Pick the body of the class in each BO POJO java file.
	 */
	public static void pickPojoContent(BOModel boModel) {
		
		// Proxy models also have an interface file, read from the entity's own package and class
		// name. Its body and imports go to the interface side of the model.
		if (boModel.isGenerateProxy()) {
			
			// proxy model need pick the interface file too, the file path are
			// base on package and interface name.
			String interfaceFileName = Util.getPOJOJavaFileName(boModel
					.getPackageName(), boModel.getClassName());

			String fileAsString = BOUtil.getFileContentAsString(interfaceFileName);

			Map<String, Object> retMap = dealWithPojo(fileAsString);
			
			boModel.setPojoInterfaceContent((String) retMap.get("body"));
			
			boModel.addInterfaceImports((List<String>)retMap.get("imports"));
			
			
		}

		String implPkg = null;
		String implClassName = null;
		
		// The implementation source is read from the impl package and class for proxy models, and
		// from the entity's own names otherwise.
		if (boModel.isGenerateProxy()) {
			implPkg = boModel.getImplPackageName();
			implClassName = boModel.getImplClassName();
		} else {
			implPkg = boModel.getPackageName();
			implClassName = boModel.getClassName();
		}

		String implementFileName = Util.getPOJOJavaFileName(implPkg,
				implClassName);

		String implementATsString = BOUtil
				.getFileContentAsString(implementFileName);

		Map<String, Object> retMap = dealWithPojo(implementATsString);

		// The body is the file text after the last import statement. Its imports are merged into
		// the class imports.
		boModel.setPojoContent((String) retMap.get("body"));
		
		boModel.addImports((List<String>)retMap.get("imports"));
		
	}

	/**
	 * Pick pojo file information, import and body content.
	 */
	private static Map<String, Object> dealWithPojo(String allStr) {

		StringBuilder all = new StringBuilder(allStr);

		int iIdx = 0, curr = 0;

		List<String> imports = new ArrayList<String>();

		// Each search for the next "import " starts at the previous semicolon. An entry keeps the
		// text between the keyword and the semicolon, leading space included, so import
		// java.util.List; yields " java.util.List".
		while ((iIdx = all.indexOf("import ", curr)) != -1) {

			int semi = all.indexOf(";", iIdx);

			// An import with no semicolon after it stops generation with EMSGeneratorException.
			if (semi == -1) {
				throw new EMSGeneratorException(
						"pojo file generate error , import wa not end with ';'");
			}

			imports.add(all.substring(iIdx + "import".length(), semi));

			curr = semi;
		}

		Map<String, Object> retMap = new HashMap<String, Object>();

		retMap.put("imports", imports);

		// curr rests on the last import's semicolon, which is left out of the body. With no
		// imports, curr stays 0 and the whole text, package line included, becomes the body.
		if (all.charAt(curr) == ';') {

			retMap.put("body", all.substring(curr + 1).toString());
		} else {
			retMap.put("body", all.substring(curr).toString());
		}

		return retMap;
	}

	
	public static List<String> getPojoImports(EMSEntity emsEntity) {

		Set<String> imports = new HashSet<String>();

		List<EMSProperty> properties = emsEntity.getProperties();

		for (EMSProperty property : properties) {
			String item = BOUtil.convertBizTypeToImport(property.getBizType());

			imports.add(item);
		}

		List<EMSComponent> components = emsEntity.getComponents();

		for (EMSComponent component : components) {

			imports.add(component.getFullClassName());
		}

		return new ArrayList<String>();
	}

}
