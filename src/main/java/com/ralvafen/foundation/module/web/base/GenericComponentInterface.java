package com.ralvafen.foundation.module.web.base;

/**
 * <p>
 * Title: GenericInterface
 * </p>
 * <p>
 * Description: This class is used as the base class for ebao component
 * interface, component interface is the interface that your component provide,
 * and it can be accessed by other component. It can be a remote interface or
 * home interface which follow EJB specification
 * </p>
 *
 */
public class GenericComponentInterface {

}
