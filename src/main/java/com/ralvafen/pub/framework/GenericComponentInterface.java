package com.ralvafen.pub.framework;

/**
 * 
 * This class is KEPT for backward compatability.
 * 
 * <br>
 * This class has NO functionality.<br>
 * 
 */
public class GenericComponentInterface {

}
