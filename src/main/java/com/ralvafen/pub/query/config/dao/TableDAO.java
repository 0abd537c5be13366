/*
 * Contract for adding and removing query tables, paging through candidate tables and defined
 * tables with matching counts, and loading one table's definition by name.
 */
package com.ralvafen.pub.query.config.dao;

import com.ralvafen.pub.query.config.TableDefinition;

import java.util.Collection;

public interface TableDAO {

  public void insert(String[] tableNames,String[] tableDescs)throws Exception;
  public void remove(String[] tableNames)throws Exception;

  public Collection getNeedAddTables(int start,int offset)throws Exception;
  public int getNeedAddTablesCount()throws Exception;

  public Collection getTables()throws Exception;
  public Collection getTables(int start,int offset)throws Exception;
  public int getTablesCount()throws Exception;

  public TableDefinition loadDefinitionBy(String tableName)throws Exception;   
}
