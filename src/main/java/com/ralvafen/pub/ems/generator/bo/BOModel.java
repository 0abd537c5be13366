/*
 * Holds what the BO templates need to emit one business object: names, import sets, interface
 * list, BizModel, POJO bodies lifted from existing sources, and super-type links. Its declare
 * methods build class or interface header text from those fields, choosing between a parent BO, an
 * outer parent class and the EntityImpl default. Class imports and interface imports live in
 * separate sets, and setBizModel feeds both.
 */
package com.ralvafen.pub.ems.generator.bo;

import com.ralvafen.pub.ems.generator.biz.BizModel;
import com.ralvafen.pub.ems.generator.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class BOModel {
	private String className;
	private String packageName;

	/**
	 * Sets keep each import once even when the entity, BizModel and POJO files repeat it.
	 * getImports copies into a new list, in the set's iteration order.
	 */
	private Set<String> imports = new HashSet<String>();
	private Set<String> interfaceImports = new HashSet<String>();
	/**
	 * Fully qualified interface names in insertion order. The base Entity interface is skipped
	 * when headers are built.
	 */
	private List<String> interfaces = new LinkedList<String>();
	
	private BizModel bizModel;

	private String pojoInterfaceContent, pojoContent;
	
	/**
	 * supperBOName and superBOPackage name the parent's interface; superBOImplName and
	 * superBOImplPackage name its implementation. Null names mean there is no parent BO.
	 */
	private String supperBOName = null, superBOPackage;

	/**
	 * Fully qualified base class, used only when no parent BO is set.
	 */
	private String outerParent;

	private boolean generateProxy;
	private String implPackageName;
	private String implClassName;
	private String superBOImplPackage;
	private String superBOImplName = null;

	public void addImport(String importItem) {
		Util.addImport(imports, importItem);
	}

	public void addImports(List<String> importItems) {
		Util.addAllImport(imports, importItems);
	}

	public ArrayList<String> getImports() {
		return new ArrayList<String>(imports);
	}
	
	public ArrayList<String> getEditImports(){
		 return new ArrayList<String>(imports);
	}

	public BizModel getBizModel() {
		return bizModel;
	}

	/**
	 * The BizModel must be non-null. Its imports are merged before it is stored, so a second call
	 * adds to the earlier imports instead of replacing them.
	 */
	public void setBizModel(BizModel bizModel) {

		Util.addAllImport(this.imports, bizModel.getImports());
		Util.addAllImport(this.interfaceImports, bizModel.getInterfaceImports());
		this.bizModel = bizModel;
	}

	public BOModel() {

	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPojoContent() {
		return pojoContent;
	}

	public void setPojoContent(String pojoContent) {
		this.pojoContent = pojoContent;
	}

	/**
	 * Header for a proxy implementation. The impl class extends the parent's implementation, else
	 * the outer parent, else EntityImpl, and implements packageName.className. For example,
	 * className Order, implClassName OrderImpl and no parent give public class OrderImpl, extends
	 * EntityImpl and implements pkg.Order, on CRLF-separated lines.
	 */
	public String getClassDeclare() {

		StringBuilder dec = new StringBuilder();

		dec.append("public class ").append(getImplClassName()).append(
				"\r\n    extends ");

		if (this.superBOImplName == null) {

			if (this.outerParent == null) {
				dec.append("com.ralvafen.pub.ccp.service.ems.entity.impl.EntityImpl");
			} else {
				dec.append(this.outerParent);
			}

		} else {
			dec.append(this.superBOImplPackage).append('.').append(
					this.superBOImplName);
		}

		// getInterfaceName returns className, so the implements clause is left out only when
		// className is null or blank.
		if (this.getInterfaceName() != null
				&& this.getInterfaceName().trim().length() > 0) {
			dec.append("\r\n      implements " + this.packageName + "."
					+ this.getInterfaceName());
		}

		return dec.toString();
	}
	
	/**
	 * Header when no proxy is generated: the class takes the interface name itself and extends the
	 * parent's interface-side name, else the outer parent, else EntityImpl.
	 */
	public String getClassDeclareNoProxy() {

		StringBuilder dec = new StringBuilder();

		dec.append("public class ").append(getInterfaceName()).append(
				"\r\n    extends ");

		if (this.supperBOName == null) {

			if (this.outerParent == null) {
				dec.append("com.ralvafen.pub.ccp.service.ems.entity.impl.EntityImpl");
			} else {
				dec.append(this.outerParent);
			}

		} else {
			dec.append(this.superBOPackage).append('.').append(
					this.supperBOName);
		}

		StringBuilder iner = new StringBuilder();

		// The first interface kept opens the clause with " implements ", and later ones are
		// comma-separated. For example, [Entity, a.X, b.Y] gives " implements a.X, b.Y", and a
		// list holding only Entity adds nothing.
		for (String i : interfaces) {

			if (!"com.ralvafen.pub.ccp.service.ems.entity.Entity".equals(i)) {

				if (iner.length() > 0) {
					iner.append(", ");
				}else{
					iner.append(" implements ");
				}
				iner.append(i);
			}
		}
		
		dec.append(iner.toString());

		return dec.toString();
	}
	
	public String getBizMethodEditClassDeclare() {

		StringBuffer dec = new StringBuffer();

		// The edit class name is derived by BOUtil from className, and the class extends the
		// implementation names set by generateBizMethodEditModel.
		dec.append("public class ").append(BOUtil.getBizMehtodEditFileName(className)).append(" extends ");

		dec.append(this.superBOImplPackage).append('.').append(this.superBOImplName);

		return dec.toString();
	}

	public String getBizMethodEditClassDeclareNoProxy() {

		StringBuffer dec = new StringBuffer();

		dec.append("public class ").append(BOUtil.getBizMehtodEditFileName(className)).append(" extends ");
		
		// The non-proxy edit class extends the interface-side super names instead of the
		// implementation ones.
		dec.append(this.superBOPackage).append('.').append(this.supperBOName).append(' ');
		
		return dec.toString();
	}
	

	public String getInterfaceDeclare() {

		StringBuffer dec = new StringBuffer();

		dec.append("public interface ").append(this.className).append(
				"\r\n    extends ");

		if (this.interfaces != null) {

			// Each interface kept is followed by a comma, and the parent or Entity added below
			// always ends the list. For example, [a.X] with no parent gives extends
			// a.X,com.ralvafen.pub.ccp.service.ems.entity.Entity.
			for (String i : this.interfaces) {
				if (!"com.ralvafen.pub.ccp.service.ems.entity.Entity".equals(i)) {
					dec.append(i).append(',');
				}
			}

		}

		if (this.supperBOName == null) {

			dec.append("com.ralvafen.pub.ccp.service.ems.entity.Entity").append(
					' ');

		} else {
			dec.append(this.superBOPackage).append('.').append(
					this.supperBOName).append(' ');
		}

		return dec.toString();
	}

	public void setSupperBOName(String supperBOName) {
		this.supperBOName = supperBOName;
	}

	public void setInterfaces(List<String> interfaces) {
		this.interfaces = interfaces;
	}

	public void addInterface(String intf) {
		this.interfaces.add(intf);
	}

	public String getInterfaceName() {

		return this.className;
	}

	public String getPojoInterfaceContent() {
		return pojoInterfaceContent;
	}

	public void setPojoInterfaceContent(String pojoInterfaceContent) {
		this.pojoInterfaceContent = pojoInterfaceContent;
	}

	public void addInterfaceImport(String importItem) {
		Util.addImport(interfaceImports, importItem);
	}

	public void addInterfaceImports(List<String> importItems) {
		Util.addAllImport(interfaceImports, importItems);
	}

	public Set<String> getInterfaceImports() {
		// Returns the live set, so changes made by callers reach the model, unlike getImports,
		// which returns a copy.
		return interfaceImports;
	}

	public String getSuperBOPackage() {
		return superBOPackage;
	}

	public void setSuperBOPackage(String superBOPackage) {
		this.superBOPackage = superBOPackage;
	}

	public String getOuterParent() {
		return outerParent;
	}

	public void setOuterParent(String outerParent) {
		this.outerParent = outerParent;
	}

	public boolean isGenerateProxy() {
		return generateProxy;
	}

	public void setGenerateProxy(boolean generateProxy) {
		this.generateProxy = generateProxy;
	}

	public String getImplPackageName() {
		return implPackageName;
	}

	public void setImplPackageName(String implPackageName) {
		this.implPackageName = implPackageName;
	}

	public String getImplClassName() {
		return implClassName;
	}

	public void setImplClassName(String implClassName) {
		this.implClassName = implClassName;
	}

	public void setSuperBOImplName(String supperBOImplName) {
		this.superBOImplName = supperBOImplName;
	}

	public void setSuperBOImplPackage(String superBOImplPackage) {
		this.superBOImplPackage = superBOImplPackage;
	}

}
