/*
 * Keeps area definitions for a table by passing each save, list and delete request straight to one
 * AreaDAO, adding no logic of its own.
 */
package com.ralvafen.pub.query.config.bo;

import com.ralvafen.pub.query.config.AreaDefinition;
import com.ralvafen.pub.query.config.dao.AreaDAO;
import com.ralvafen.pub.query.config.dao.AreaDAOImp;

import java.util.Collection;

public class AreaDO
{
  /**
   * Each AreaDO builds its own AreaDAOImp, so separate instances do not share a DAO.
   */
  private AreaDAO areaDAO = new AreaDAOImp();
  
  public AreaDO()
  {
  }
  
  public void saveOrUpdate(AreaDefinition def) throws Exception
  {
    areaDAO.saveOrUpdate(def);
  }

  public Collection getAllArea(String table_name) throws Exception   
  {
    return areaDAO.getAllArea(table_name);
  }
  
  public void delete(AreaDefinition def) throws Exception   
  {
    areaDAO.delete(def);
  }
  
}
