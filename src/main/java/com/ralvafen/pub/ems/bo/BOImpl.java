/*
 * Abstract base for business objects; subclasses must supply getBOName.
 */
package com.ralvafen.pub.ems.bo;

public abstract class BOImpl implements BO {

    private static final long serialVersionUID = 4483593360461110602L;

    public abstract String getBOName();

}
