package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.core.logging.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.Session;

/**
 * This class is the super class of all Framework entities and 
 * it support the clone of the entity itself and all related objects.
 * 
 * <p>
 *  where to implement  Clone method:
 *  <ol>
 *  <li>Provide a sub class of BaseCloneEntity and make the clone self function 
 *      in entitySelfClone method</li>
 *  <li>If need to clone related entity, put it into nextCloneObjs list
 *      in setNextCloneObjs method, or override the method<br>
 *      <b>notice</b>: If need to set value to other fields of the one new related 
 *          entity,get it from Session here and set the value
 *      </li>
 *  <li>If need to modify the old related id to new id in entitySelfClone method,
 *      You should execute HQL to modify the ID if need</li>  
 *      
 *  </ol>     
 * 
 */
public abstract class BaseCloneEntity {
    static final Log logger = Log.getLogger(BaseCloneEntity.class);

    /**
     * hibernate session
     */
    protected Session session = null;

    /**
     * the list of entities which related to the current one and need to be cloned
     */
    protected List nextCloneObjs = new ArrayList();

    /**
     * the new id of the clone entity
     */
    protected Serializable newCloneObjID;
    /**
     *  true represent this entity is starting point to be cloned,
     *  false represent this entity is one related to root entity
     */
    protected boolean rootEntity = false;
    /**
     * the clone name to be used for root entity,
     * the relative entity name will append this in the clone process
     */
    protected String cloneName = null;
    /**
     * the old name to be used for replacing section with clone section name
     */
    protected String oldName = null;

    /**
     * clone this old name section to this new name section
     * 
     * @param cloneName
     * @param oldName
     * @return The clone object ID
     * @throws Exception
     */
    final Serializable cloneInDB(String cloneName, String oldName, Collection c) throws Exception {
        // Root-only entry point: marks this entity as the start of the clone and stores the names
        // that every related entity inherits. Callers must call putSession first, because
        // entitySelfClone saves through the session field.
        this.cloneName = cloneName;
        this.oldName = oldName;
        this.rootEntity = true;
        // Returns the id set by this entity's own entitySelfClone. Ids of the related clones are
        // not returned, only reached through the shared collection.
        cloneInDB(c);
        return this.newCloneObjID;
    }

    void setCloneName(String cloneName) {
        this.cloneName = cloneName;
    }

    void setOldName(String oldName) {
        this.oldName = oldName;
    }

    /**
     * Put current session to self, which is used for
     * saving the clone objects
     * 
     * @param session
     *            the current session
     */
    final void putSession(Session session) {
        this.session = session;
    }

    /**
     * this is the clone process, which will be called recursively
     * 
     * @throws Exception
     */
    final private void cloneInDB(Collection c) throws Exception {
        // Order matters: entitySelfClone must set newCloneObjID before setNextCloneObjs, because
        // subclasses load the new parent by that id to attach children.
        entitySelfClone(c);
        this.setNextCloneObjs();

        if (logger.isDebugEnabled()) {
            if (this.rootEntity)
                logger.debug("----------------root entity clone begin --------");
            logger.debug("clone " + this.getClass().getName() + " -- new OID is "
                    + newCloneObjID);
        }
        // recursively clone the related objects
        Iterator iter1 = this.nextCloneObjs.iterator();
        // Each entry is either one BaseCloneEntity or a Set of them. Any other element type fails
        // with ClassCastException. An empty list ends the recursion here.
        while (iter1.hasNext()) {
            Object obj = iter1.next();
            if (obj instanceof Set) {
                Set set = (Set) obj;
                Iterator iter2 = set.iterator();
                while (iter2.hasNext()) {
                    BaseCloneEntity nextCloneObj = (BaseCloneEntity) iter2
                            .next();
                    // Children get the root's cloneName, oldName and session but keep rootEntity
                    // false, so they take the suffix naming in subclasses.
                    nextCloneObj.setCloneName(this.cloneName);
                    nextCloneObj.setOldName(this.oldName);
                    nextCloneObj.putSession(this.session);
                    // The same collection c is passed down the whole tree, so ids added at any
                    // depth are visible to the caller after the root returns.
                    nextCloneObj.cloneInDB(c);
                }
            } else {
                BaseCloneEntity nextCloneObj = (BaseCloneEntity) obj;
                nextCloneObj.setCloneName(this.cloneName);
                nextCloneObj.setOldName(this.oldName);
                nextCloneObj.putSession(this.session);
                nextCloneObj.cloneInDB(c);
            } // end if is a set
        } // end loop for all related objs
    }

    /**
     * Clone the entity itself and init following fields:
     * <ol>
     * <li>newCloneObjID</li>
     * </ol>
     * 
     * @throws Exception
     */
    abstract protected void entitySelfClone(Collection c) throws Exception;

    /**
     * put the relationship entity object to the nextCloneObjs list according
     * the relationship of this object
     * 
     * override this method when need
     */
    protected void setNextCloneObjs() throws Exception {}
}
