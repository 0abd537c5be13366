/*
 * Describes one parameter of a business method: its name, Java type, description and position.
 * When the owning method implements interfaces, the parameter cannot be removed and its position
 * and type are locked, while other properties follow the normal edit-mode rules. Removal and undo
 * keep the method's parameter list in step before firing the delete or undo event.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSParameter;

public class Parameter extends Metadata implements EMSParameter {

	private static final long serialVersionUID = 279237938062226698L;

	private int seq = -1; // position in the parameter list, -1 when unset

	private String name;
	private String javaType;

	private String description;

	private BizMethod method;

	public Parameter(BizMethod method, boolean coreLayer,
			EditMode currentEditMode) {
		super(coreLayer, currentEditMode);
		this.method = method;
	}

	public BizMethod getBizMethod() {
		return method;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String oldVal = this.getName();
		this.name = name;
		this.firePropertyChange("name", oldVal, name);
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {

		String oldVal = this.getDescription();
		this.description = description;
		this.firePropertyChange("description", oldVal, description);
	}

	public String getJavaType() {
		return this.javaType;
	}

	public void setJavaType(String javaType) {
		String oldVal = this.getJavaType();
		this.javaType = javaType;
		this.firePropertyChange("javaType", oldVal, javaType);
	}

	public int getSeq() {
		return this.seq;
	}

	public void setSeq(int seq) {
		int oldVal = this.getSeq();
		this.seq = seq;
		this.firePropertyChange("seq", oldVal, seq);
	}

	public boolean canRemovable() {
		// This check comes before the layer and mode rules: once the method implements interfaces
		// the answer is false in every edit mode.
		if (this.method.isImplmentInterfaces()) {
			return false;
		} else {
			return super.canRemovable();
		}
	}

	public boolean canEditProperty(String propertyName) {
		// Only seq and javaType are locked here; name and description still follow the inherited
		// rules.
		if (this.method.isImplmentInterfaces()
				&& ("seq".equals(propertyName) || "javaType"
						.equals(propertyName))) {
			return false;
		} else {
			return super.canEditProperty(propertyName);
		}
	}

	public void removeMe() {
		// Detaches from the method before the delete event fires; undoRemoveMe re-adds it in the
		// same order.
		method.removeParameter(this);

		super.removeMe();
	}

	public void undoRemoveMe() {
		method.addParameter(this);

		super.undoRemoveMe();
	}

	String nameSpace() {
		// Appends the parameter name to the method's namespace after a dot, e.g. M and amount give
		// M.amount.
		return getBizMethod().nameSpace() + "." + this.getName();
	}

	public String toString() {
		return "ems metadata parameter of biz method " + this.nameSpace();
	}

}
