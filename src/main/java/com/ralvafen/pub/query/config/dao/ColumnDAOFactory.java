/*
 * Creates the ColumnDAO class named in DAOImplNames by reflection and returns null if loading,
 * instantiating or casting it fails.
 */
package com.ralvafen.pub.query.config.dao;

import com.ralvafen.pub.query.DAOImplNames;

public class ColumnDAOFactory {
  public static ColumnDAO getDAO(){
    ColumnDAO dao=null;
    try {
      dao=(ColumnDAO)Class.forName(DAOImplNames.COLUMN_DAO_IMPL_CLASS_NAME).newInstance();;
    }
    catch(Exception ex){
    }
    return dao;
  }
}
