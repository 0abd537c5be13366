package com.ralvafen.foundation.module.web.base;

/**
 * <p>
 * Title: GenericCIVO
 * </p>
 * <p>
 * Description: Common interface VO, represent the VO of the interface you
 * provide to other component
 * </p>
 *
 */
public class GenericCIVO extends GenericVO {}
