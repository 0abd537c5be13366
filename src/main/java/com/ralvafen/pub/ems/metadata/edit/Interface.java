/*
 * Represents an interface that an entity implements, holding the interface class name and the
 * business methods listed under it. It has no name of its own: getName always returns null and
 * setName does nothing. Removing it unlinks it from the implementing entity and from each of its
 * methods before firing the delete event, and undo relinks the same objects.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSInterface;

import java.util.ArrayList;
import java.util.List;

public class Interface extends Metadata implements EMSInterface {

	private static final long serialVersionUID = 4133985862623580343L;

	private String id;

	private String interfaceClass;

	private Entity entityImpl;

	private List<BizMethod> methods = new ArrayList<BizMethod>();

	public Interface(Entity entityImpl, boolean coreLayer,
			EditMode currentEditMode) {
		super(coreLayer, currentEditMode);
		this.entityImpl = entityImpl;
	}

	public Entity getEntityImpl() {
		return this.entityImpl;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return null;
	}

	public void setName(String name) {
	}

	public String getInterfaceClass() {
		return this.interfaceClass;
	}

	public void setInterfaceClass(String clz) {
		String oldVal = getInterfaceClass();
		this.interfaceClass = clz;
		this.firePropertyChange("interfaceClass", oldVal, this.interfaceClass);
	}

	public List<BizMethod> getBizMethods() {
		return this.methods;
	}

	public void addBizMethod(BizMethod method) {

		// There is no duplicate check here, so adding the same method twice lists it twice.
		this.methods.add(method);
		this.fireChildAdd("childMethod", this.methods, method);
	}

	void removeBizMethod(BizMethod method) {

		this.methods.remove(method);
		this.fireChildRemove("childMethod", this.methods);
	}

	public void removeMe() {
		this.entityImpl.removeParentInterface(this);

		// Walks a copy of the method list, so changes to the list during the loop cannot break the
		// iteration; undoRemoveMe does the same.
		List<BizMethod> delMethods = new ArrayList<BizMethod>(this.methods);
		for (BizMethod child : delMethods) {
			child.removeParentInterface(this);
		}

		super.removeMe();
	}

	public void undoRemoveMe() {
		this.entityImpl.addParentInterface(this);

		List<BizMethod> delMethods = new ArrayList<BizMethod>(this.methods);
		for (BizMethod child : delMethods) {
			child.addParentInterface(this);
		}

		super.undoRemoveMe();
	}

	String nameSpace() {
		return this.getEntityImpl().nameSpace() + "." + this.getName();
	}

	public String toString() {
		return "ems metadata entity parent interface " + this.nameSpace();
	}

}
