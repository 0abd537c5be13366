package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSBizMethod;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Description of entity method
 */
public class BizMethod extends Metadata implements EMSBizMethod {
	/** The UID */
	private static final long serialVersionUID = -3938086469800943503L;

	/** Unique human readable ID */
	private String id;

	/** Method name */
	private String name;

	/** Method description */
	private String description;

	/** Display name */
	private String displayName;

	/** Method's return type Java class */
	private String returnJavaType;

	/** Method body */
	private String body;

	/** Java modifiers (public by default) */
	private int javaModifier = Modifier.PUBLIC;

	/** parent */
	private Entity parent;

	/** parent interfaces */
	private List<Interface> parentInterfaces = new java.util.ArrayList<Interface>();

	/** Parameters */
	private List<Parameter> parameters = new java.util.ArrayList<Parameter>();

	/** Exception types */
	private List<String> exceptionTypes = new java.util.ArrayList<String>();

	/**
	 * Constructs Entity method
	 * 
	 * @param coreLayer
	 *            Whether is core layer
	 * @param currentEditMode
	 *            Current edit mode
	 */
	public BizMethod(boolean coreLayer, EditMode currentEditMode) {
		super(coreLayer, currentEditMode);
	}

	/**
	 * Constructs Entity method
	 * 
	 * @param parent
	 *            Parent
	 * @param coreLayer
	 *            Whether is core layer
	 * @param currentEditMode
	 *            Current edit mode
	 */
	public BizMethod(Entity parent, boolean coreLayer, EditMode currentEditMode) {
		super(coreLayer, currentEditMode);
		this.parent = parent;
	}

	/**
	 * Sets parent
	 * 
	 * @param parent
	 *            Parent
	 */
	public void setParent(Entity parent) {
		this.parent = parent;
	}

	/**
	 * Gets parent
	 * 
	 * @return Parent
	 */
	public Entity getParent() {
		return parent;
	}

	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		String oldVal = getName();
		this.name = name;
		firePropertyChange("name", oldVal, name);
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param desc
	 *            The description to set.
	 */
	public void setDescription(String desc) {
		String oldVal = getDescription();
		this.description = desc;
		firePropertyChange("description", oldVal, desc);
	}

	/**
	 * @return Returns display name
	 */
	public String getDisplayName() {
		return this.displayName;
	}

	/**
	 * Sets display name
	 * 
	 * @param label
	 *            Display name
	 */
	public void setDisplayName(String label) {
		String oldVal = getDisplayName();
		this.displayName = label;
		firePropertyChange("displayName", oldVal, label);
	}

	/**
	 * @return Returns the returnJavaType.
	 */
	public String getReturnJavaType() {
		return returnJavaType;
	}

	/**
	 * @param newType
	 *            The returnJavaType to set.
	 */
	public void setReturnJavaType(String newType) {
		String oldVal = getReturnJavaType();
		returnJavaType = newType;
		firePropertyChange("returnJavaType", oldVal, newType);
	}

	/**
	 * @return Returns the body.
	 */
	public String getBody() {
		return body;
	}

	/**
	 * @param newBody
	 *            The body to set.
	 */
	public void setBody(String newBody) {
		String oldVal = getBody();
		this.body = newBody;
		firePropertyChange("body", oldVal, newBody);
	}

	/**
	 * @return Returns the javaModifier.
	 */
	public int getJavaModifier() {
		return javaModifier;
	}

	/**
	 * @param javaModifier
	 *            The javaModifier to set.
	 */
	public void setJavaModifier(int javaModifier) {
		int oldVal = getJavaModifier();
		this.javaModifier = javaModifier;
		firePropertyChange("javaModifiers", new Integer(oldVal), new Integer(javaModifier));
	}

	/**
	 * @return Returns the parameter.
	 */
	public List<Parameter> getParameters() {
		return parameters;
	}

	/**
	 * @param parameters
	 *            The parameters to set.
	 */
	public void setParameters(List<Parameter> parameters) {
		// The list is replaced, not copied, so later changes to the caller's list show through
		// here, and the seq values are not renumbered.
		List<Parameter> oldVal = getParameters();
		this.parameters = parameters;
		firePropertyChange("parameter", oldVal, parameters);
	}

	/**
	 * Clears parameters
	 */
	public void clearParameters() {
		parameters.clear();
		fireStructureChange("parameter", parameters);
	}

	/**
	 * Adds parameter
	 * 
	 * @param parameter
	 *            Parameter
	 */
	public void addParameter(Parameter parameter) {
		// A parameter is inserted at its own seq when 0..size; any other seq appends it at the
		// end. For example, seq 1 in [a,b] gives [a,p,b].
		if (parameter.getSeq() >= 0 && parameter.getSeq() <= parameters.size()) {
			parameters.add(parameter.getSeq(), parameter);
		} else {
			parameters.add(parameter);
		}

		// After every insert, all seq values are renumbered to the list index so they stay
		// 0..size-1 with no gaps.
		for (int i = 0; i < parameters.size(); i++) {
			Parameter param = parameters.get(i);
			param.setSeq(i);
		}

		// The event carries the new list size, not the parameter's index.
		fireChildAdd("parameter", parameter, new Integer(parameters.size()));
	}

	/**
	 * Gets parameter by sequence
	 * 
	 * @param seq
	 *            Sequence
	 * @return Parameter, or null if the sequence is out of range
	 */
	public Parameter getParameter(int seq) {
		if (seq >= 0 && seq < parameters.size()) {
			return parameters.get(seq);
		}
		return null;
	}

	/**
	 * Removes parameter and renumbers the remaining ones.
	 */
	void removeParameter(Parameter parameter) {
		parameters.remove(parameter);

		// Renumbering after removal keeps seq equal to the list index. For example, removing index
		// 0 from [a,b,c] gives b seq 0 and c seq 1.
		for (int i = 0; i < parameters.size(); i++) {
			Parameter param = parameters.get(i);
			param.setSeq(i);
		}

		fireChildRemove("parameter", parameter);
	}

	/**
	 * @return Returns the parent interface.
	 */
	public List<Interface> getParentInterfaces() {
		return parentInterfaces;
	}

	/**
	 * @param parentInterface
	 *            Parent interface.
	 */
	public void addParentInterface(Interface parentInterface) {
		parentInterfaces.add(parentInterface);
		fireChildAdd("parentInterface", parentInterfaces, parentInterface);
	}

	/**
	 * Removes parent interface.
	 */
	void removeParentInterface(Interface parentInterface) {
		parentInterfaces.remove(parentInterface);
		fireChildRemove("parentInterface", parentInterface);
	}

	/**
	 * @return true if implement interfaces.
	 */
	public boolean isImplmentInterfaces() {
		return parentInterfaces.size() > 0;
	}

	/**
	 * Gets exception types
	 * 
	 * @return Exception types
	 */
	public List<String> getExceptionTypes() {
		return exceptionTypes;
	}

	/**
	 * Adds exception type
	 * 
	 * @param exception
	 *            Exception
	 */
	public void addExceptionType(String exception) {
		// Duplicate exception types are ignored, and no event fires for them.
		if (!exceptionTypes.contains(exception)) {
			exceptionTypes.add(exception);
			fireChildAdd("exceptionType", exceptionTypes, exception);
		}
	}

	/**
	 * Removes exception type.
	 */
	void removeExceptionType(String exception) {
		exceptionTypes.remove(exception);
		fireChildRemove("exceptionType", exception);
	}

	/**
	 * Clears all exception type
	 */
	public void clearExceptionTypes() {
		exceptionTypes.clear();
		fireStructureChange("exceptionType", exceptionTypes);
	}

	/**
	 * Has exception type?
	 * 
	 * @param exception
	 *            Exception
	 */
	public boolean hasExceptionType(String exception) {
		return exceptionTypes.contains(exception);
	}

	/**
	 * Can remove editable?
	 * 
	 * @return Can remove editable?
	 */
	public boolean canRemovable() {
		// A method that belongs to an interface can be removed only if its name starts with get,
		// set or has. Otherwise removal is refused.
		if ((!isImplmentInterfaces() || isPropertyGetterSetter())) {
			return super.canRemovable();
		}
		return false;
	}

	private boolean isPropertyGetterSetter() {
		if (name != null) {
			return name.startsWith("set") || name.startsWith("has") || name.startsWith("get");
		}
		return false;
	}

	/**
	 * Can edit a property?
	 * 
	 * @param propertyName
	 *            property to be edited.
	 * @return true if can be edit, otherwise false.
	 */
	public boolean canEditProperty(String propertyName) {
		// An interface-backed method locks its signature fields, namely return type, name,
		// parameters and exception types, even where the base class would allow editing.
		if (isImplmentInterfaces()
				&& ("returnJavaType".equals(propertyName) || "name".equals(propertyName)
						|| "parameter".equals(propertyName) || "exceptionType".equals(propertyName))) {
			return false;
		}
		return super.canEditProperty(propertyName);
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.edit.Editable#removeMe()
	 */
	public void removeMe() {
		parent.removeBizMethod(this);
		// The interfaces are iterated over a copy because Interface.removeBizMethod may change
		// parentInterfaces during the loop.
		List<Interface> delInterfaces = new ArrayList<Interface>(parentInterfaces);
		for (Interface child : delInterfaces) {
			child.removeBizMethod(this);
		}
		super.removeMe();
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.edit.Editable#undoRemoveMe()
	 */
	public void undoRemoveMe() {
		parent.addBizMethod(this);
		List<Interface> delInterfaces = new ArrayList<Interface>(parentInterfaces);
		for (Interface child : delInterfaces) {
			child.addBizMethod(this);
		}
		super.undoRemoveMe();
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.edit.Metadata#nameSpace()
	 */
	String nameSpace() {
		return getParent().nameSpace() + "." + getName();
	}

	/**
	 * @return String Description of BizMethod
	 */
	public String toString() {
		return "ems metadata biz method " + nameSpace();
	}
}
