/*
 * Builds and caches per-role table definitions for the query screens and passes query SQL through
 * to the data layer. The public getTableDefinition trims the name, joins the caller's role ids
 * into a comma list, asks the rights service about the table, then looks in the cache under
 * name#roles, building the definition with the private overload only on a miss. The build fills in
 * key, display and list columns, the areas the roles may display, the area layout numbers and
 * every area of the table, each area carrying its own columns. The style methods hand a definition
 * and SQL straight to one shared QueryDAO.
 */
package com.ralvafen.pub.query.disp.bo;

import com.ralvafen.pub.framework.SysException;
import com.ralvafen.pub.query.config.AreaDefinition;
import com.ralvafen.pub.query.config.ColumnDefinition;
import com.ralvafen.pub.query.config.TableDefinition;
import com.ralvafen.pub.query.config.dao.AreaDAO;
import com.ralvafen.pub.query.config.dao.AreaDAOImp;
import com.ralvafen.pub.query.config.dao.ColumnDAO;
import com.ralvafen.pub.query.config.dao.ColumnDAOImp;
import com.ralvafen.pub.query.config.dao.TableDAO;
import com.ralvafen.pub.query.config.dao.TableDAOImp;
import com.ralvafen.pub.query.disp.dao.QueryDAO;
import com.ralvafen.pub.query.disp.dao.QueryDAOImp;
import com.ralvafen.pub.query.right.ds.RightDS;
import com.ralvafen.pub.query.right.ds.RightDSImp;
import com.ralvafen.pub.util.cache.Cache;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class QueryBO {

    /**
     * Cache region that holds finished TableDefinition objects, keyed by the trimmed table name
     * together with the caller's role ids.
     */
    private static final String QUEUE_NAME = "IQueueRegion";
    /**
     * One instance of each DAO and of the rights service is created when the class loads and is
     * shared by every call, static or instance.
     */
    private static TableDAO tableDAO = new TableDAOImp();
    private static ColumnDAO columnDAO = new ColumnDAOImp();
    private static AreaDAO areaDAO = new AreaDAOImp();
    private static QueryDAO dao = new QueryDAOImp();
    private static RightDS rightDS = new RightDSImp();
    
    public QueryBO(){
        
    }
    
    /**
     * Returns the cached definition for this name and role list, else builds and stores one; the
     * key is compared as a plain string, so for the name " T_POL " and roles 3 and 7 it is
     * T_POL#3,7, and the same roles reported in another order make a separate cache entry.
     */
    public static TableDefinition getTableDefinition(String pTableName) throws Exception {
        // A null name fails here, before the try block, so the handler below never prints it.
        if (pTableName == null) {
            //table name is null
            throw new Exception("table name is null");
        }
        TableDefinition table = null;
        try {
            // Trimming first means names that differ only by surrounding blanks share one cache
            // entry.
            pTableName = pTableName.trim();
            String roles = getRoleNames();
            //根据表名判断用户roles是否有权
            rightDS.hasDef(pTableName.trim(), roles);
            String cacheKey = pTableName.trim() + "#" + roles;

            if (Cache.containsKey(QUEUE_NAME, cacheKey)) {
                //先从缓存中取，如果没有再去数据库中取
                table =
                    (TableDefinition) Cache.get(QUEUE_NAME, cacheKey);
            } else {
                // The cached definition is built with the caller's roles, including its right
                // areas, and is only served to later callers with the same roles.
                table = getTableDefinition(pTableName, roles);
                Cache.put(QUEUE_NAME, cacheKey, table);
            }
        } catch (Exception e) {
            // The failure is printed and then rethrown unchanged, so the caller still receives the
            // original exception type.
            e.printStackTrace();
            throw e;
        }
        return table;
    }

    //可能有多个角色，所以返回的是以逗号分隔的id串
    private static String getRoleNames() throws Exception {
        // Appends each role's id entry followed by a comma, then cuts at the last comma: for ids 3
        // and 7 the string grows to 3,7, and ends as 3,7.
        Collection roles = rightDS.getAllRoles();
        roles.size();
        String roleStr = "";
        int i = 0;
        Iterator iterator = roles.iterator();
        while (iterator.hasNext()) {
            Hashtable temp = (Hashtable) iterator.next();
            roleStr = roleStr + temp.get("id") + ",";
        }
        // With no roles the string stays empty, which is reported as SysException code 10000
        // before the substring step, where lastIndexOf would return -1.
        if (roleStr.equals("")) {
            throw new SysException(
                10000L,
                "you has no any access role,please contact administrator!!");
        }
        roleStr = roleStr.substring(0, roleStr.lastIndexOf(","));
        return roleStr;
    }

    /**
     * Builds a fresh definition from the DAOs; the table row is loaded first because every column
     * and area lookup below takes it or its name as input.
     */
    private static TableDefinition getTableDefinition(
        String table_name,
        String roles)
        throws Exception {
        //Table definition
        TableDefinition def = tableDAO.loadDefinitionBy(table_name);
        Collection tempCols = columnDAO.getPKColumns(def);
        //PKColumn's Definition
        int size = tempCols.size();
        // Each collection is copied into an array sized to its own count, so toArray fills it
        // exactly; the same pattern repeats for display and list columns.
        ColumnDefinition[] cols = new ColumnDefinition[size];
        tempCols.toArray(cols);
        def.setKeyColumns(cols);

        //DisplayColumn's Definition
        tempCols = columnDAO.getDisplayColumns(def);
        size = tempCols.size();
        System.out.println("Display Column's Definition size: " + size);
        cols = new ColumnDefinition[size];
        tempCols.toArray(cols);
        def.setDisplayColumns(cols);

        //Display ListColumn's Definition
        tempCols = columnDAO.getListColumns(def);
        size = tempCols.size();
        System.out.println("List Column's Definition size: " + size);
        cols = new ColumnDefinition[size];
        tempCols.toArray(cols);
        def.setListColumns(cols);

        //Areas the roles may display
        Collection tempAreas = areaDAO.getDispableAreas(table_name, roles);
        // Only the areas the role list may display become right areas, and each is given the
        // columns belonging to its own area id.
        Iterator iterator = tempAreas.iterator();
        AreaDefinition[] areas = new AreaDefinition[tempAreas.size()];
        AreaDefinition temp;
        Collection tempColumns;
        int i = 0;
        while (iterator.hasNext()) {
            temp = (AreaDefinition) iterator.next();
            tempColumns = columnDAO.getColumns(def, temp.getArea_Id());
            size = tempColumns.size();
            cols = new ColumnDefinition[size];
            tempColumns.toArray(cols);
            temp.setDispColumns(cols);
            // i counts the areas as they are filled, matching the array length taken from the same
            // collection.
            areas[i] = temp;
            i++;
        }
        def.setRightAreas(areas);

        //Areas layout
        int[] areasArea = areaDAO.getAreasArea(table_name);
        def.setAreasArea(areasArea);

        //设置当前表的所有区域
        tempAreas = areaDAO.getAllArea(table_name);
        // The full area set is built the same way but without the role filter, so areas visible to
        // the roles are loaded again here.
        iterator = tempAreas.iterator();
        areas = new AreaDefinition[tempAreas.size()];
        i = 0;
        while (iterator.hasNext()) {
            temp = (AreaDefinition) iterator.next();
            tempColumns = columnDAO.getColumns(def, temp.getArea_Id());
            size = tempColumns.size();
            cols = new ColumnDefinition[size];
            tempColumns.toArray(cols);
            temp.setDispColumns(cols);
            areas[i] = temp;
            i++;
        }
        def.setDefAreas(areas);
        return def;
    }

    /**
     * Each style method hands the definition and SQL to the shared QueryDAO and returns its
     * collection as is.
     */
    public Collection getStyle1Result(TableDefinition def, String sql)
        throws Exception {
        return dao.getStyle1Result(def, sql);
    }

    public Collection getStyle2Result(TableDefinition def, String sql)
        throws Exception {
        return dao.getStyle2Result(def, sql);
    }
    /**
     * New and old style-3 results go through separate DAO methods taking the same arguments.
     */
    public Collection getStyle3NewResult(TableDefinition def, String sql)
        throws Exception {
        return dao.getStyle3NewResult(def, sql);
    }
    public Collection getStyle3OldResult(TableDefinition def, String sql)
        throws Exception {
        return dao.getStyle3OldResult(def, sql);
    }
    
    public Collection getStyle4Result(TableDefinition def, String sql)
    throws Exception {
    return dao.getStyle4Result(def, sql);
}
    
}
