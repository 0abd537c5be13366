/*
 * Manages table definitions by forwarding each call to one TableDAO that every TableDO instance
 * shares. The paged getters are meant to be used with their matching count methods, so a caller
 * can show one page and the page links together.
 */
package com.ralvafen.pub.query.config.bo;

import com.ralvafen.pub.query.config.dao.TableDAO;
import com.ralvafen.pub.query.config.dao.TableDAOFactory;

import java.util.Collection;

public class TableDO
{
  /**
   * Static, so the factory runs once, when the class loads, and every TableDO uses the same DAO.
   */
  private static TableDAO userDAO = TableDAOFactory.getDAO();
  public TableDO()
  {
  }

  public void insert(String[] adds,String[] logs ) throws Exception  
  {
    userDAO.insert( adds, logs);
  }
  
  
  public void remove(String[] dels ) throws Exception  
  {
    userDAO.remove(dels);
  }
  
  
  /**
   * Pairs with getNeedAddTablesCount; pageNo and pageSize are passed on unchecked.
   */
  public Collection getNeedAddTables(int pageNo, int pageSize) throws Exception
  {
    return userDAO.getNeedAddTables(pageNo, pageSize);
  }

  public int getNeedAddTablesCount() throws Exception
  {
    return userDAO.getNeedAddTablesCount();
  }

  public Collection getTables() throws Exception  
  {
    return userDAO.getTables();
  }

  /**
   * Pairs with getTablesCount, in the same way that getNeedAddTables pairs with its count.
   */
  public Collection getTables(int pageNo, int pageSize) throws Exception
  {
    return userDAO.getTables(pageNo, pageSize);
  }

  public int getTablesCount() throws Exception
  {
    return userDAO.getTablesCount();
  }
  
}
