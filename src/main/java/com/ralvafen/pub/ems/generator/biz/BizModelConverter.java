/*
 * Turns an EMSEntity's metadata into a BizModel for code generation. Transient properties become
 * fields, with Java types looked up in the biz type dictionary. Each business method is converted
 * into a MethodModel. Filter methods from references where this entity holds the filtering role
 * are added too. The edit variant builds only the methods.
 */
package com.ralvafen.pub.ems.generator.biz;

import com.ralvafen.pub.ems.generator.biztype.BizTypeDictionary;
import com.ralvafen.pub.ems.generator.biztype.BizTypeDictionaryFactory;
import com.ralvafen.pub.ems.metadata.EMSBizMethod;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSParameter;
import com.ralvafen.pub.ems.metadata.EMSProperty;
import com.ralvafen.pub.ems.metadata.EMSReferenceRelation;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class BizModelConverter {
	
	/**
	 * One shared dictionary, created when the class loads, maps biz types to Java types.
	 */
	private static BizTypeDictionary bizTypeDictionary = BizTypeDictionaryFactory.createBizTypeDictionary();

	public static BizModel generateBizModel(EMSEntity<EMSProperty> emsEntity) {
		BizModel bizModel = new BizModel();
		generateBizProperty(bizModel, emsEntity);
		generateBizMethods(bizModel, emsEntity);
		return bizModel;
	}

	public static BizModel generateBizMethodEditModel(EMSEntity<EMSProperty> emsEntity) {
		BizModel bizModel = new BizModel();
		generateBizMethods(bizModel, emsEntity);
		return bizModel;
	}
	
	private static List<PropertyModel> generateBizProperty(BizModel bizModel, EMSEntity<EMSProperty> emsEntity) {
		List<PropertyModel> proLists = new ArrayList<PropertyModel>();
		List<EMSProperty> list = emsEntity.getProperties();
		for (EMSProperty emsProperty : list) {
			// Only transient properties become fields of the generated class; all other properties
			// are skipped.
			if (emsProperty.isTransient()) {
				PropertyModel property = new PropertyModel();
				property.setJavaType(bizTypeDictionary.getJavaType(emsProperty
						.getBizType()));
				property.setPropertyName(emsProperty.getName());
				bizModel.addProperty(property);
			}
		}
		return proLists;
	}
	
	private static void generateBizMethods(BizModel bizModel, EMSEntity<EMSProperty> emsEntity) {
		List<? extends EMSBizMethod> emsMethods = emsEntity.getBizMethods();
		for (EMSBizMethod emsMethod :  emsMethods) {
			MethodModel method = convertBizMethod(emsMethod);
			bizModel.addMethod(method);
		}
		
		for (EMSReferenceRelation<?> reference : emsEntity.getReferences()) {
			// The entity is compared by identity, so it must be the same instance as the
			// reference's role. For a self-reference, both branches can add a filter method. The
			// method id is replaced by the role name, which marks the method as a filter.
			if (emsEntity == reference.getRoleA() && reference.isRoleA2RoleBFilter()) {
				MethodModel method = convertBizMethod(reference.getRoleA2RoleBFilterMethod());
				method.setMethodId(reference.getRoleAName());
				method.setFilterMethod(true);
				bizModel.addMethod(method);
			}
			if (emsEntity == reference.getRoleB() && reference.isRoleB2RoleAFilter()) {
				MethodModel method = convertBizMethod(reference.getRoleB2RoleAFilterMethod());
				method.setMethodId(reference.getRoleBName());
				method.setFilterMethod(true);
				bizModel.addMethod(method);
			}
		}
	}
	
	private static MethodModel convertBizMethod(EMSBizMethod emsMethod) {
		MethodModel method = new MethodModel();
		
		method.setMethodName(emsMethod.getName());
		method.setMethodBody(emsMethod.getBody());
		method.setDescription(emsMethod.getDescription());
		method.setMethodId(emsMethod.getId());

		// Converts the reflection modifier bits to text; for example, 9 (PUBLIC 1 + STATIC 8)
		// becomes "public static".
		method.setModifier(parserModifer(emsMethod.getJavaModifier()));
			
		generateParameter(method, emsMethod);
		generateReturnType(method, emsMethod);

		// The exception type names are also added to the method's imports.
		method.setExceptions(emsMethod.getExceptionTypes());
		
		// True when the method has at least one parent interface.
		method.setOutInterface(emsMethod.getParentInterfaces().size() != 0);
		return method;
	}
	
	private static void generateParameter(MethodModel method, EMSBizMethod emsMethod) {
		for (EMSParameter emsParameter : emsMethod.getParameters()) {
			PropertyModel property = new PropertyModel();
			property.setJavaType(emsParameter.getJavaType());
			property.setPropertyName(emsParameter.getName());
			method.addParamenter(property);
		}

	}


	private static void generateReturnType(MethodModel method,
			EMSBizMethod emsMethod) {
		PropertyModel returnType = new PropertyModel();
		returnType.setJavaType(emsMethod.getReturnJavaType());
		method.setReturnType(returnType);
	}
	

	private static String parserModifer(int modifier) {
		return Modifier.toString(modifier);
	}
}
