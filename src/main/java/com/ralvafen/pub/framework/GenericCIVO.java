package com.ralvafen.pub.framework;

/**
 * 
 * This class is KEPT for backward compatability.
 * 
 * <b>If you care about compatibility please read the following information
 * here</b><br>
 * 
 * <br>
 * This class has the same functionality as
 * <code>com.ralvafen.pub.framework.GenericCIVO</code><br>
 */
public class GenericCIVO extends GenericVO {

}
