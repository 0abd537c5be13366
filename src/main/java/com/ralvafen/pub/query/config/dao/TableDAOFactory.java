/*
 * Creates the TableDAO implementation named in DAOImplNames by reflection; the private constructor
 * stops the factory itself from being instantiated.
 */
package com.ralvafen.pub.query.config.dao;

import com.ralvafen.pub.query.DAOImplNames;

/**
 * 数据库表访问对象工厂
 */
public class TableDAOFactory {
  private TableDAOFactory() {
  }

  /**
   * 获取数据库表访问对象
   * @return 出错时返会null
   */
  public static TableDAO getDAO() {
    TableDAO dao = null;
    try {
      dao = (TableDAO) Class.forName(DAOImplNames.TABLE_DAO_IMPL_CLASS_NAME).
          newInstance();
    }
    catch (Exception ex) {
    }
    return dao;
  }
}
