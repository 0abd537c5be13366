/*
 * Models a composite key built from an ordered list of single keys. Each change to that list is
 * reported as a property, child-add, child-remove or structure event.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSCompositeKey;
import com.ralvafen.pub.ems.metadata.EMSKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 复合主键
 * 
 */
public class CompositeKey extends Key implements EMSCompositeKey {

    private static final long serialVersionUID = 6572117638498686800L;

    private List<SingleKey> subKeys;

    public CompositeKey(boolean coreLayer, EditMode currentEditMode) {
        super(coreLayer, currentEditMode);
        subKeys = new ArrayList<SingleKey>();
    }

    public CompositeKey(final Entity entity, boolean coreLayer, EditMode currentEditMode) {
        super(entity, coreLayer, currentEditMode);
        subKeys = new ArrayList<SingleKey>();
    }

    @Override
    public EMSKey.KeyType getKeyType() {
        return EMSKey.COMPOSITE_KEY;
    }

    @Override
    public List<SingleKey> getSubKeys() {
        // Returns the live list, so edits made directly through it fire no change events.
        return subKeys;
    }

    public void setSubKeys(List<SingleKey> subKeys) {
        List<SingleKey> oldVal = getSubKeys();

        this.subKeys = subKeys;

        this.firePropertyChange("subKey", oldVal, subKeys);
    }

    public void addSubKey(SingleKey subKey) {
        subKeys.add(subKey);

        // The index passed is the list size after adding, for example 3 when the third sub-key is
        // appended.
        this.fireChildAdd("subKey", subKey, subKeys.size());
    }

    public void clearSubKeys() {
        subKeys.clear();
        fireStructureChange("subKey", subKeys);
    }

    void removeSubKey(SingleKey subKey) {
        subKeys.remove(subKey);
        fireChildRemove("subKey", subKey);
    }

}
