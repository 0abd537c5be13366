/*
 * Holds two fully qualified DAO class names and a record limit of 20 as mutable static fields.
 */
package com.ralvafen.pub.query;

/**
 * Simple Query values.
 */
public class DAOImplNames {

    public static String TABLE_DAO_IMPL_CLASS_NAME = "com.ralvafen.pub.query.config.dao.TableDAOImp";
    
    public static String COLUMN_DAO_IMPL_CLASS_NAME = "com.ralvafen.pub.query.config.dao.ColumnDAOImp";

    public static int MAX_RECORDS = 20;
}
