/*
 * Holds the plain attributes of one entity for one layer; Entity keeps one object for the core
 * layer and one for the extend layer. Entity reads and writes these attributes through its own
 * accessors and hands the object out for saving. Two attributes also track whether they were ever
 * set, so a value left at its default can be told apart from one set explicitly.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSEntity;

import java.io.Serializable;

/**
 * the entity info for core or extend layer.
 */
public class EntityInfo implements Serializable {

	private static final long serialVersionUID = 6859239985876092407L;

	private String id;
    
    private String name;
    
    private String displayName;
    
    private String description;
    
    private String packageName;
    
    private String tableName;
    
    private String outerParent;
    
    /**
     * Becomes true once setLog is called, even with false; Entity.toEditedEntityInfo checks it
     * before copying the core log flag.
     */
    private boolean isSetLog;

    private boolean isLog;
    
    /**
     * Defaults to HIERARCHY_TO_TABLE until set.
     */
    private EMSEntity.PersistenceType persistenceType = EMSEntity.HIERARCHY_TO_TABLE;
    
    /**
     * Starts as unset until a type is chosen.
     */
    private EMSEntity.GenProxyInterfaceType genProxyInterfaceType = EMSEntity.GenProxyInterfaceType.unset;

    private String implPackageName;

    private String implClassName;
    
    private String constructorContent;
    
    /**
     * Defaults to true; the flag below records an explicit set, so a default true and an explicit
     * true can be told apart.
     */
    private boolean hierarchyLazyload = true;
    private boolean isSetHierarchyLazyload;
    
    public String getId() {
        return id;
    }

    public void setId( String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName( String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName( String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription( String description) {
        this.description = description;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName( String packageName) {
        this.packageName = packageName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName( String tableName) {
        this.tableName = tableName;
    }

    public boolean isLog() {
        // Reads false while setLog was never called, and the stored value afterwards.
        return isSetLog ? isLog : false;
    }

    public void setLog( boolean log) {
        // Sets value and flag together; nothing in this class clears the flag again.
        isLog = log;
        isSetLog = true;
    }
    
    public boolean isSetLog() {
        return isSetLog;
    }

    public String getOuterParent() {
        return outerParent;
    }

    public void setOuterParent( String outerParent) {
        this.outerParent = outerParent;
    }

    public EMSEntity.PersistenceType getPersistenceType() {
        return persistenceType;
    }
    
    public void setPersistenceType( EMSEntity.PersistenceType persistenceType) {
        this.persistenceType = persistenceType;
    }
    
    public EMSEntity.GenProxyInterfaceType getGenProxyInterfaceType() {
        return genProxyInterfaceType;
    }

    public void setGenProxyInterfaceType( EMSEntity.GenProxyInterfaceType genProxyInterfaceType) {
        this.genProxyInterfaceType = genProxyInterfaceType;
    }
    
    public String getImplPackageName() {
        return implPackageName;
    }

    public void setImplPackageName( String implPackageName) {
        this.implPackageName = implPackageName;
    }

    public String getImplClassName() {
        return implClassName;
    }

    public void setImplClassName( String implClassName) {
        this.implClassName = implClassName;
    }

    public String getConstructorContent() {
        return constructorContent;
    }

    public void setConstructorContent( String constructorContent) {
        this.constructorContent = constructorContent;
    }
    
    public boolean isHierarchyLazyload() {
        return hierarchyLazyload;
    }

    public void setHierarchyLazyload( boolean b) {
        // As with setLog, the flag stays true once any value has been set.
        hierarchyLazyload = b;
        isSetHierarchyLazyload = true;
    }
    
    public boolean isSetHierarchyLazyload() {
        return isSetHierarchyLazyload;
    }

}
