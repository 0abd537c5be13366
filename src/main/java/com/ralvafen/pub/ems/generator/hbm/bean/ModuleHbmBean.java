/*
 * Groups the entities and components of one module, along with its name and schema name. Both
 * kinds sit in hash sets keyed by EntityHbmBean equality, which compares names. Adding a second
 * entity with an existing name therefore throws, while a repeated component is quietly ignored.
 * The getters hand out new lists copied from the sets, in no defined order, so callers cannot
 * change the module through them.
 */
package com.ralvafen.pub.ems.generator.hbm.bean;

import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * data model for each module
 */
public class ModuleHbmBean {
    private String name;

    private String schemaName;

    private Set<EntityHbmBean> entities = new HashSet<EntityHbmBean>();

    private Set<EntityHbmBean> components = new HashSet<EntityHbmBean>();

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchemaName() {
        return this.schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }
    
    public List<EntityHbmBean> getEntities() {
        return new ArrayList<EntityHbmBean>(this.entities);
    }
    
    public void addEntity(EntityHbmBean entity) {
        if(this.entities.add(entity)==false){
            throw new EMSGeneratorException("duplicate entity: "+entity);
        }
    }
    
    public void addComponent(EntityHbmBean component){
    	this.components.add(component);
    }
    
    public boolean existComponent(EntityHbmBean component){
    	return this.components.contains(component);
    }
    
    public List<EntityHbmBean> getComponents(){
    	return new ArrayList<EntityHbmBean>(this.components);
    }
    
    /**
     * If a duplicate appears partway through, the entities before it stay added and the exception
     * message shows the whole collection.
     */
    public void addEntities(Collection<EntityHbmBean> entities) {
        // Each entity is added in turn; any entity that is already present is rejected, as in addEntity.
        for(EntityHbmBean entity : entities) {
            if(this.entities.add(entity)==false) {
                throw new EMSGeneratorException("duplicate entities in collection: "+entities);
            }
        }
    }
}
