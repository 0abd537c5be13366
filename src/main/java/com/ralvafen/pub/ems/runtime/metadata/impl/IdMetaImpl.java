package com.ralvafen.pub.ems.runtime.metadata.impl;

import com.ralvafen.pub.ccp.service.ems.meta.IdMeta;
import com.ralvafen.pub.ems.metadata.edit.Key;

/**
 * The implement of IdMeta: the id of an entity, backed by the entity's key.
 */
public class IdMetaImpl extends MetaElementImpl<Key> implements IdMeta {

    /** the serial version uid. */
    private static final long serialVersionUID = 1L;

    /**
     * This is for an id added in the editor. It has no key until the entity's copyTo creates one.
     */
    protected IdMetaImpl(String name) {
        super(name);
    }

    /**
     * This copies the values of an existing key in when an entity that already has an id is
     * loaded.
     */
    protected IdMetaImpl(Key internalMeta) {
        super(internalMeta);
        copyFrom(internalMeta);
    }
}
