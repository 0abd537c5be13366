/*
 * Models a composite property class that is defined in a module and saved as its own unit; it
 * holds sub-properties and tracks each component that uses it. Setters fire change events, and
 * renaming also notifies each component, because a component's class name comes from this type.
 * removeMe detaches the class from its module and removes its components, remembering them so that
 * undoRemoveMe can restore both the module entry and the components. canEditProperty locks the
 * fields that define the class when it is an outer import.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSCompositeProperty;
import com.ralvafen.pub.ems.metadata.util.MetadataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 复合属性，复合属性是指会根据指定的构件（Component）和本身特有的属性定义构成的类
 */
public class CompositeProperty extends ClassInfo<SubProperty> implements EMSCompositeProperty<SubProperty>, SavableUnit {

    private static final long serialVersionUID = 4537492402461641961L;

    private String id;

    private String name;

    private String displayName;

    private String description;

    private String packageName;

    private boolean outerImport;

    private Module module;

    private List<Component> components;

    /**
     * Components removed by the last removeMe. It is transient, so it is not serialized, and
     * undoRemoveMe clears it.
     */
    private transient List<Component> removedComponents;

    private String filepath;

    public CompositeProperty(boolean isCoreLayer, EditMode currentEditMode) {
        super(isCoreLayer, currentEditMode);
        this.components = new ArrayList<Component>();
    }

    public CompositeProperty(Module module, boolean isCoreLayer, EditMode currentEditMode, String filepath) {
        this(isCoreLayer, currentEditMode);
        this.module = module;
        this.filepath = filepath;
    }

    /**
     * @return the filepath
     */
    @Override
    public String getFilepath() {
        return filepath;
    }

    /**
     * @param path the filepath to set
     */
    @Override
    public void setFilepath(String path) {
        this.filepath = path;
    }

    @Override
    public String getFileName() {
        // The saved unit is named after the composite property itself.
        return getName();
    }

    @Override
    public Module getModule() {
        return module;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        String oldName = getName();

        this.name = name;

        firePropertyChange("name", oldName, name);

        // 通知使用此类属性的Entity
        for (Component component : components) {
            // Each component reports its name as changed because its class name is this
            // composite's name.
            component.firePropertyChange("name");
        }
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDesc = getDescription();

        this.description = description;

        firePropertyChange("description", oldDesc, description);
    }

    /**
     * @see com.ralvafen.pub.ems.metadata.edit.ClassInfo#getDisplayName()
     */
    @Override
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        String oldVal = getDisplayName();
        this.displayName = displayName;

        firePropertyChange("displayName", oldVal, displayName);
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        final String oldVal = getPackageName();
        this.packageName = packageName;

        firePropertyChange("packageName", oldVal, packageName);
    }

    @Override
    public boolean isOuterImport() {
        return outerImport;
    }

    public void setOuterImport(final boolean outerImport) {
        final boolean oldVal = isOuterImport();
        this.outerImport = outerImport;
        // The event key "outImport" matches the key that canEditProperty always refuses.
        firePropertyChange("outImport", oldVal, outerImport);
    }

    @Override
    public List<Component> getComponents() {
        return components;
    }

    public void addComponent(Component component) {
        // Ignores duplicates, so Component.undoRemoveMe can re-add a component that is already
        // present without listing it twice.
        if (!components.contains(component)) {
            components.add(component);

            // The index passed is the list size after adding.
            fireChildAdd("component", component, new Integer(components.size()));
        }
    }

    public void removeComponent(Component component) {
        components.remove(component);
        fireChildRemove("component", component);
    }

    @Override
    public void removeMe() {
        module.removeCompositeProperty(this);

        // A copy is required because each Component.removeMe calls removeComponent on this object,
        // which shrinks the live list during the loop.
        List<Component> cps = new ArrayList<Component>(components);
        removedComponents = cps;
        for (Component component : cps) {
            component.removeMe();
        }

        super.removeMe();
    }

    @Override
    public void undoRemoveMe() {
        module.addCompositeProperty(this);

        // Undo restores the components that removeMe removed; iterating over a copy guards against
        // callbacks that edit the component list.
        List<Component> cps = removedComponents != null ? removedComponents
                : new ArrayList<Component>(components);
        removedComponents = null;
        for (Component component : cps) {
            component.undoRemoveMe();
        }

        super.undoRemoveMe();
    }

    @Override
    String nameSpace() {
        return module.nameSpace() + '.' + getName();
    }

    @Override
    public String toString() {
        return "ems metadata composite-property " + nameSpace();
    }

    @Override
    public String getFullClassName() {
        return MetadataUtil.genClassName(getPackageName(), getName());
    }

    /**
     * composite-property is not editable for outerImport
     * 
     * @see com.ralvafen.pub.ems.metadata.edit.ClassInfo#canEditProperty(java.lang.String)
     */
    @Override
    public boolean canEditProperty(final String propertyName) {
        // The checks run in order. The outer-import flag itself is never editable, sub-properties
        // are editable only for classes that are not imported, and imported classes also lock name
        // and packageName. For example, with outerImport true, "description" falls through to the
        // superclass check.
        if ("outImport".equals(propertyName)) {
            return false;
        }

        // if property is sub-properties, only not for outerImport is editable.
        if ("property".equals(propertyName)) {
            return !isOuterImport();
        }

        if (isOuterImport()) {
            if ("name".equals(propertyName) || "packageName".equals(propertyName)) {
                return false;
            }
        }

        return super.canEditProperty(propertyName);
    }

    public SubProperty getPropertyByName(String name) {
        // Scans linearly and returns the first sub-property whose name matches; a null name or no
        // match returns null.
        for (int i = 0; i < properties.size(); i++) {
            SubProperty property = properties.get(i);
            if (name != null && name.equals(property.getName())) {
                return property;
            }
        }
        return null;
    }

}
