/*
 * Label strings for name, code, column and result cells.
 */
package com.ralvafen.insurance.ratetable.service.impl;

public class CellConstant {

    public static String NAME = "Name";
    public static String CODE = "Code";
    public static String COLUMN = "Column";
    public static String RESULT = "Result";
}
