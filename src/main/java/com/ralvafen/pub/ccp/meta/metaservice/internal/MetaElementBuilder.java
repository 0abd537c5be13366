package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.Childrenable;
import com.ralvafen.pub.ccp.service.meta.MetaDesignPhase;
import com.ralvafen.pub.ccp.service.meta.MetaElement;

import java.util.Date;

/**
 * 
 * the prototype of meta element,its for inner use, e.g setter when init
 * 
 */
public interface MetaElementBuilder extends MetaElement, Childrenable {

    /**
     * @param parent
     *            the parent to set
     */
    public void setParent(CategoryMeta parent);

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(
            String description);

    /**
     * @param designPhase
     *            the designPhase to set
     */
    public void setDesignPhase(
            MetaDesignPhase designPhase);

    /**
     * @param label
     *            the label to set
     */
    public void setLabel(String label);

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name);

    /**
     * @param timeStamp
     *            the timeStamp to set
     */
    public void setTimeStamp(Date timeStamp);

    /**
     * if the meta is a category, add child to it
     * 
     * @param obj
     *            the child to add
     */
    public void addChild(MetaElement obj);
    


    /**
     * Sets the database id of the element.
     */
    public void setDbId(String id);


}
