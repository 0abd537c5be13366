/*
 * Adds the root alias name and integer codes for inner, left and full joins to the inherited
 * criteria specification.
 */
package com.ralvafen.pub.ems.service.criterion;

public interface CriteriaSpecification extends
        com.ralvafen.pub.ccp.service.ems.criterion.CriteriaSpecification{
    
    public static final String ROOT_ALIAS = "this";
    
    public static final int INNER_JOIN = 0;
    
    public static final int FULL_JOIN = 4;
    
    public static final int LEFT_JOIN = 1;

}
