/*
 * Business layer for role access rights, built on three DAOs created in the constructor: RightDAO
 * for role grants, TableDAO for the paged table list and AreaDAO for each table's areas. Most
 * methods pass straight through. getArea and getTables merge a full list with a role's grants by
 * flagging each item, so a page can show every table or area with its checked state. The flags are
 * written onto the definition objects the DAOs return, and the results come back as Vectors in the
 * DAO's order.
 */
package com.ralvafen.pub.query.right.bo;

import com.ralvafen.pub.query.config.AreaDefinition;
import com.ralvafen.pub.query.config.TableDefinition;
import com.ralvafen.pub.query.config.dao.AreaDAO;
import com.ralvafen.pub.query.config.dao.AreaDAOImp;
import com.ralvafen.pub.query.config.dao.TableDAO;
import com.ralvafen.pub.query.config.dao.TableDAOImp;
import com.ralvafen.pub.query.right.RightDefinition;
import com.ralvafen.pub.query.right.dao.RightDAO;
import com.ralvafen.pub.query.right.dao.RightDAOImp;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class RightBO {
  private RightDAO dao = null;
  private TableDAO tabDAO = null;
  private AreaDAO areaDAO = null;
  public RightBO() {
    dao = new RightDAOImp();
    tabDAO = new TableDAOImp();
    areaDAO = new AreaDAOImp();
  }

  /**
   * tabRight selects table-right handling (true) or area-right handling (false), and the DAO
   * decides from def whether to save or delete.
   */
  public void saveOrDel(boolean tabRight,RightDefinition def) throws Exception{
    dao.saveOrDel(tabRight,def);
  }

  /**
   * Returns every area of table_name, with hasAssign set when the role's assigned rows contain the
   * same area id. For example, areas A1 and A2 with only A2 assigned yield A1 false and A2 true.
   */
  public Collection getArea(String role_id,String table_name)
    throws Exception{
    Collection all = getAllArea(table_name);

    Iterator i = all.iterator();
    Vector _right = new Vector();
    while(i.hasNext()){
      AreaDefinition def = (AreaDefinition)i.next();
      boolean hasAssign = false;

      // The role's assignments are queried again for each area, so the loop makes one DAO call per
      // area.
      Collection assigned = dao.getArea(role_id,table_name);
      Iterator j = assigned.iterator();
      while(j.hasNext()){
        RightDefinition assign = (RightDefinition)j.next();
        // Each assigned row needs a non-null area id, or equals throws NullPointerException.
        if(assign.getArea_id().equals(def.getArea_Id())){
          hasAssign = true;
          break;
        }
      }
      def.setHasAssign(hasAssign);
      _right.add(def);
    }

    return _right;
  }
  public Collection getTabDef(String role_id)
    throws Exception{
    return dao.getTabDef(role_id);
  }

  public Collection getAreaTabDef(String role_id)
    throws Exception{
    return dao.getAreaTabDef(role_id);
  }
  public Collection getAllRoles()
    throws Exception{
    return dao.getAllRoles();
  }

  public Collection getAllArea(String table_name)
    throws Exception{
    return areaDAO.getAllArea(table_name);
  }

  public boolean hasAreaDef(String table_name)
    throws Exception{
    return dao.hasAreaDef(table_name);
  }

  /**
   * Builds one page of tables, passing pageNo and pageSize to TableDAO, and sets three flags on
   * each table. areaView is set if the role's area-right tables include it, hasArea comes from
   * hasAreaDef, and tableView is set if the role's table rights include it.
   */
  public Collection getTables(String role_id,int pageNo,int pageSize)
    throws Exception{
    Collection right_tab = tabDAO.getTables(pageNo,pageSize);
    Iterator r_iterator = right_tab.iterator();
    Vector _tab = new Vector();

    while(r_iterator.hasNext()){
      TableDefinition def = (TableDefinition)r_iterator.next();

      Collection area_tab = getAreaTabDef(role_id);
      Iterator a_iterator = area_tab.iterator();
      boolean viewable = false;
      while(a_iterator.hasNext()){
        TableDefinition t_def = (TableDefinition)a_iterator.next();
        if(t_def.getTableName().equals(def.getTableName())){
          viewable = true;
          break;
        }
      }

      def.setAreaView(viewable);
      def.setHasArea(hasAreaDef(def.getTableName()));

      // The same local is reused for the table-right check, so it must be reset here or an area
      // match would carry into tableView.
      viewable = false;
      Collection tab = getTabDef(role_id);
      Iterator t_iterator = tab.iterator();
      while(t_iterator.hasNext()){
        TableDefinition t_def = (TableDefinition)t_iterator.next();
        if(t_def.getTableName().equals(def.getTableName())){
          viewable = true;
          break;
        }
      }
      def.setTableView(viewable);

      _tab.add(def);
    }

    return _tab;
  }

  public int getTablesCount()throws Exception{
    return tabDAO.getTablesCount();
  }
  public String getRoleName(String role_id)throws Exception{
    return dao.getRoleName(role_id);
  }
  public boolean hasDef(String table_name,String roles)throws Exception{
    return dao.hasDef(table_name,roles);
  }
}
