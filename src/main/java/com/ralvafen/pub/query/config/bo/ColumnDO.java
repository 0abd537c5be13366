/*
 * Reads and updates column definitions through a ColumnDAO from ColumnDAOFactory, passing each
 * call and its exceptions through unchanged.
 */
package com.ralvafen.pub.query.config.bo;

import com.ralvafen.pub.query.config.ColumnDefinition;
import com.ralvafen.pub.query.config.dao.ColumnDAO;
import com.ralvafen.pub.query.config.dao.ColumnDAOFactory;

import java.util.Collection;

public class ColumnDO
{
  /**
   * The DAO is fetched once per ColumnDO instance, when the instance is built.
   */
  private ColumnDAO dao = ColumnDAOFactory.getDAO();
  public ColumnDO()
  {
  }
  
 
  
  public Collection getColumns(String table_name) throws Exception  
  {
    return dao.getColumns(table_name);
  }
  
  
  public void update(ColumnDefinition columndefinition ) throws Exception
  {
    dao.update(columndefinition);
  }
  

  /**
   * Takes no arguments, so whatever it applies is decided inside the DAO and not by this object.
   */
  public void execUpdateQueryDefine() throws Exception 
  {
    dao.execUpdateQueryDefine();
  }
}
