/*
 * Models a component, which is a named use of a composite property type inside an entity. Its
 * class name, package and outer-import flag are all read from that composite type. Setters store a
 * value and report the old and new values through firePropertyChange. removeMe detaches the
 * component from both its entity and its composite type and drops each reference property from its
 * sub-property, while undoRemoveMe registers it with both again.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSComponent;
import com.ralvafen.pub.ems.metadata.util.MetadataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * component of composite property
 *
 */
public class Component extends ClassInfo<RefProperty> implements EMSComponent<RefProperty> {

    private static final long serialVersionUID = -9179008203348948540L;

    /**
     * The composite type this component instantiates. getClassName, getPackageName, isOuterImport,
     * removeMe and nameSpace all dereference it, so it must be set before any of them is called.
     */
    private CompositeProperty cpType;

    private Entity entity;

    private String id;

    private String name;

    private String displayName;

    private String description;

    /**
     * Leaves entity and composite type null; callers must supply them through the setters before
     * using the methods that delegate to them.
     */
    public Component(boolean coreLayer, EditMode currentEditMode) {
        super(coreLayer, currentEditMode);
    }

    public Component(Entity entity, CompositeProperty cpType, boolean coreLayer, EditMode currentEditMode) {
        this(coreLayer, currentEditMode);
        this.entity = entity;
        this.cpType = cpType;
    }

    /**
     * this method will not call entity.removeComponent(this)
     * 
     * @param entity
     */
    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    @Override
    public Entity getEntity() {
        return entity;
    }

    public CompositeProperty getCompositeType() {
        return cpType;
    }

    public void setCompositeType(CompositeProperty cpType) {
        CompositeProperty oldVal = getCompositeType();
        this.cpType = cpType;

        // The event is named "className" because this component's class name is the composite
        // type's name.
        firePropertyChange("className", oldVal, cpType);
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets the three fields without firing any change event, unlike the individual setters.
     */
    public void initProperty(String name, String displayName, String description) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String val) {
        final String oldName = getName();

        name = val;

        firePropertyChange("name", oldName, val);
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String val) {
        String oldVal = getDisplayName();
        displayName = val;

        firePropertyChange("displayName", oldVal, displayName);
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String val) {
        String oldVal = getDescription();
        description = val;

        firePropertyChange("description", oldVal, description);
    }

    @Override
    public String getClassName() {
        return cpType.getName();
    }

    @Override
    public String getFullClassName() {
        return MetadataUtil.genClassName(getPackageName(), getClassName());
    }

    @Override
    public String getPackageName() {
        return cpType.getPackageName();
    }

    @Override
    public boolean isOuterImport() {
        return cpType.isOuterImport();
    }

    @Override
    public void removeMe() {
        entity.removeComponent(this);
        cpType.removeComponent(this);

        // Iterates a copy, so changes to the property list while each reference is detached cannot
        // disturb the loop.
        List<RefProperty> rps = new ArrayList<RefProperty>(getProperties());
        for (RefProperty rp : rps) {
            rp.getSubProperty().removeReferedProperty(rp);
        }

        super.removeMe();
    }

    @Override
    public void undoRemoveMe() {
        entity.addComponent(this);
        cpType.addComponent(this);
        super.undoRemoveMe();
    }

    @Override
    String nameSpace() {
        // For entity "Order", component "shipTo" and type "Address", this yields
        // "Order.shipTo.Address".
        return entity.getName() + '.' + name + '.' + cpType.getName();
    }

    @Override
    public String toString() {
        return "ems metadata component " + nameSpace();
    }
}
