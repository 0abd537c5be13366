/*
 * Holds the SQL description of one table: its name, comment, primary key, own columns, indexes,
 * outgoing and incoming foreign keys, and the entity names mapped onto it. Columns added to keep
 * relations between tables are kept apart in a map keyed by upper-cased column name, so names that
 * differ only in case count as one column. A repeated column with a logically equal definition is
 * ignored, and one with a different definition throws EMSException. The intended order is
 * addRefColumns, then dealWithDuplicatePKFK once the key is set, then mergeColumns to append what
 * is left to the column list.
 */
package com.ralvafen.pub.ems.generator.sql.bean;

import com.ralvafen.pub.ems.EMSException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TableSqlBean
{
  private String tableName;

  // 表的注释

  private String comment;

  /**
   * <b>注释:</b><br>
   * 表的主键信息.
   */
  private KeySqlBean key;
  /**
   * <b>注释:</b><br>
   * 表包含的列信息.
   */
  private List<ColumnSqlBean> columns = new ArrayList<ColumnSqlBean>(0);

  /**
   * 表添加的其余需要添加的列的信息，主要是为了表和表的关系维护的.
   * 以大写的列名为键，同名的列只保留一个.
   */
  private Map<String,ColumnSqlBean> refColumns = new HashMap<String,ColumnSqlBean>(0);

  /**
   * <b>注释:</b><br>
   * 表的所有指向其他表的FOREIGN KEY信息.
   */
  private List<ForeignKeySqlBean> innerForeignKeys = new ArrayList<ForeignKeySqlBean>(0);

  /**
   * Index definitions for this table, appended through addIndexes and read as a list or through
   * getIndexesIterator.
   */
  private List<IndexSqlBean> indexes = new ArrayList<IndexSqlBean>(0);

  /**
   * <b>注释:</b><br>
   * 其他表指向本表的FOREIGN KEY信息.
   */
  private List<ForeignKeySqlBean> outerForeignKeys = new ArrayList<ForeignKeySqlBean>(0);

  /**
   * Names of entities whose data lives in this table; duplicates are not filtered out.
   */
  private List<String> containedEntities = new ArrayList<String>(0);

  /**
   * These definitions are created once when the class loads and shared by every table that uses
   * them, so changing a field on one of them changes it everywhere.
   */
  public static final ColumnSqlBean versionColumn;
  public static final ColumnSqlBean discriminatorColumn;
  public static final ColumnSqlBean insertTimeColumn;
  public static final ColumnSqlBean updateTimeColumn;
  public static final ColumnSqlBean recorderIdColumn;
  public static final ColumnSqlBean updaterIdColumn;

  /**
   * Only the version and discriminator columns are NOT NULL, and only the version column has a
   * default, "0"; the other four are nullable with no default.
   */
  static
  {
    versionColumn = new ColumnSqlBean();
    versionColumn.setColumnName("EMS_VERSION");
    versionColumn.setDbType("number(19)");
    versionColumn.setNotNull(true);
    versionColumn.setDefaultValue("0");


    discriminatorColumn = new ColumnSqlBean();
    discriminatorColumn.setColumnName("EMS_DISCRIMINATOR");
    discriminatorColumn.setDbType("varchar2(150)");
    discriminatorColumn.setNotNull(true);
    
    insertTimeColumn = new ColumnSqlBean();
    insertTimeColumn.setColumnName("INSERT_TIME");
    insertTimeColumn.setDbType("date");
    
    updateTimeColumn = new ColumnSqlBean();
    updateTimeColumn.setColumnName("UPDATE_TIME");
    updateTimeColumn.setDbType("date");
    
    recorderIdColumn = new ColumnSqlBean();
    recorderIdColumn.setColumnName("RECORDER_ID");
    recorderIdColumn.setDbType("number(19)");
    
    updaterIdColumn = new ColumnSqlBean();
    updaterIdColumn.setColumnName("UPDATER_ID");
    updaterIdColumn.setDbType("number(19)");   

  }

  /**
   * 获得表的列的集合信息
   * 
   * @return 表的列的集合
   */
  public List<ColumnSqlBean> getColumns()
  {
    // Returns the live list, so callers that add to it change this table directly.
    return columns;
  }

  /**
   * 添加列的集合信息到表中
   * @param columns 需要添加的列的信息
   */
  public void addColumns(final Collection<ColumnSqlBean> columns)
  {
    this.columns.addAll(columns);
  }

  public String getComment()
  {
    return comment;
  }

  public void setComment(final String comment)
  {
    this.comment = comment;
  }

  public List<IndexSqlBean> getIndexes()
  {
    return indexes;
  }

  public Iterator<?> getIndexesIterator()
  {
    return indexes.iterator();
  }
  
  public void addIndexes(final Collection<IndexSqlBean> indexes)
  {
    this.indexes.addAll(indexes);
  }

  public List<ForeignKeySqlBean> getInnerForeignKeys()
  {
    return innerForeignKeys;
  }

  public void addInnerForeignKeys(final Collection<ForeignKeySqlBean> innerReferences)
  {
    this.innerForeignKeys.addAll(innerReferences);
  }
  public void addInnerForeignKey(final ForeignKeySqlBean fk)
  {
    this.innerForeignKeys.add(fk);
  }

  public KeySqlBean getKey()
  {
    return key;
  }

  public void setKey(KeySqlBean key)
  {
    this.key = key;
  }
  public List<ForeignKeySqlBean> getOuterForeignKeys()
  {
    return outerForeignKeys;
  }

  public void addOuterForeignKeys(final Collection<ForeignKeySqlBean> outerReferences)
  {
    this.outerForeignKeys.addAll(outerReferences);
  }
  public String getTableName()
  {
    return tableName;
  }

  public void setTableName(String tableName)
  {
    this.tableName = tableName;
  }

  public List<String> getContainedEntities()
  {
    return containedEntities;
  }

  public void addContainedEntity(final String entity)
  {
    this.containedEntities.add(entity);
  }
  public void addContainedEntities(final Collection<String> containedEntities)
  {
    this.containedEntities.addAll(containedEntities);
  }
  
  public void addColumn(final ColumnSqlBean column)
  {
    this.columns.add(column);
  }
  
  public Collection<ColumnSqlBean> getRefColumns() {
    // Returns a live view of the map's values, in HashMap order, so the order of the reference
    // columns is not predictable.
    return refColumns.values();
  }

  public void addRefColumns(final Collection<ColumnSqlBean> columns) {
    // A null or empty collection is a no-op. For example, if "ORG_ID" is already stored and
    // "org_id" arrives with a logically equal definition, the first object is kept; if the
    // definitions differ, the exception is thrown.
    if( columns != null && columns.size() != 0)
    {
      for(ColumnSqlBean col : columns)
      {
        if(refColumns.containsKey(col.getColumnName().toUpperCase()))
        {
          ColumnSqlBean oldCol = refColumns.get(col.getColumnName().toUpperCase());
          if(!oldCol.logicEquals(col))
          {
            throw new EMSException("Two columns has the same name ,but not the same type. columna name:" + col.getColumnName());
          }
        }
        else
        {
          refColumns.put(col.getColumnName().toUpperCase(),col);
        }
      }
    }
    
  }
  /**
   * 处理PK与FK相等的情况.同名的FK列从引用列中去掉，只保留PK列；同名但类型不同时抛出异常
   */
  public void dealWithDuplicatePKFK()
  {
    
    // Requires setKey with a non-null column list first, otherwise this line fails with a
    // NullPointerException.
    List<ColumnSqlBean> pkList = key.getColumns();
    
    for(ColumnSqlBean pkCol : pkList)
    {
      // For example, a primary key column "ID" and a reference column "id" of the same type leave
      // only the primary key column, so the column is not emitted twice; a different type throws
      // instead.
      if(refColumns.containsKey(pkCol.getColumnName().toUpperCase()))
      {
        ColumnSqlBean fkCol = refColumns.get(pkCol.getColumnName().toUpperCase());
        if(!fkCol.logicEquals(pkCol))
        {
          throw new EMSException("Two columns has the same name ,but not the same type. columna name:" + fkCol.getColumnName());
        }
        else 
        {
          refColumns.remove(fkCol.getColumnName().toUpperCase());
        }
      }
    }
    
  }
  
  public void mergeColumns()
  {
    // Appends the remaining reference columns after the table's own columns without clearing the
    // map, so each further call appends them again.
    columns.addAll(this.refColumns.values());
  }
}
