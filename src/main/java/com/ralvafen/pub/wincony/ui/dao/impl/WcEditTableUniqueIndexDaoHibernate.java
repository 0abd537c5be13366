/*
 * Stores and queries the items that make up the named unique indexes of an editable data table.
 * Each item ties an index name (uniIndexName) to a table, matched by pageSectionId, and to an
 * editable display item. An index is therefore the group of rows that share a table and a name. It
 * is created item by item, read whole or as distinct names, and dropped with one bulk HQL delete.
 * Queries run on the current session, and any Hibernate exception propagates unwrapped.
 */
package com.ralvafen.pub.wincony.ui.dao.impl;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.wincony.core.BaseHibernateDao;
import com.ralvafen.pub.wincony.ui.dao.WcEditTableUniqueIndexDao;
import com.ralvafen.pub.wincony.ui.model.WcEditTableUniqueIndexItem;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class WcEditTableUniqueIndexDaoHibernate extends BaseHibernateDao
        implements WcEditTableUniqueIndexDao {
    
    /**
     * Saves each item in list order; an empty list saves nothing.
     */
    public void createEditTableUniqueIndexItems(List<WcEditTableUniqueIndexItem> uniqueIndexs){
        for(WcEditTableUniqueIndexItem index:uniqueIndexs){
            addObject(index);
        }
    }
    
    public List<WcEditTableUniqueIndexItem> findAllUniqueIndexItemsByTableId(Long dataTableId){
        String HQL= "from WcEditTableUniqueIndexItem o where o.dataTable.pageSectionId=:tableId";
        Session session=HibernateSessionManager3.currentSession();
        Query query=session.createQuery(HQL);
        query.setLong("tableId",dataTableId.longValue());
        return query.list();
    }
    
    public List<WcEditTableUniqueIndexItem> findUniqueIndexItemsByTableIdAndIDXName(Long dataTableid,String idexName){
        String HQL= "from WcEditTableUniqueIndexItem o where o.dataTable.pageSectionId=:tableId and o.uniIndexName=:idxName";
        Session session=HibernateSessionManager3.currentSession();
        Query query=session.createQuery(HQL);
        query.setLong("tableId",dataTableid.longValue());
        query.setString("idxName", idexName);
        return query.list();
    }
    
    /**
     * A bulk HQL delete that runs directly in the database. It bypasses the entity lifecycle and
     * does not touch instances already loaded in the session, so those objects remain in memory
     * after their rows are gone.
     */
    public void removeEditTableUniqueIndex(Long dataTableId, String idxName){
      String HQL="delete  WcEditTableUniqueIndexItem where dataTable.pageSectionId=:tableId and uniIndexName=:idxName";
      Session session= HibernateSessionManager3.currentSession();
      Query query=session.createQuery(HQL);
      query.setLong("tableId", dataTableId.longValue());
      query.setString("idxName", idxName);
      query.executeUpdate();
                                
    }
    
    /**
     * distinct collapses the many items of one index into a single name, so each index on the
     * table appears once in the result.
     */
    public List<String> findAllUniqueIndexNames(Long dataTableId){
        String HQL= "select distinct o.uniIndexName from WcEditTableUniqueIndexItem o where o.dataTable.pageSectionId=:tableId ";
        Session session=HibernateSessionManager3.currentSession();
        Query query=session.createQuery(HQL);
        query.setLong("tableId",dataTableId.longValue());
        return query.list();
    }
    
    /**
     * Returns the items of this table that reference the given editable display item, which is
     * that item's membership across the table's indexes.
     */
    public List<WcEditTableUniqueIndexItem> findEditTableUniqueIndexItems(Long dataTableId, Long displayItemId){
        String HQL= "from WcEditTableUniqueIndexItem o where o.dataTable.pageSectionId=:tableId and o.editableItem.displayItemId=:displayItemId";
        Session session=HibernateSessionManager3.currentSession();
        Query query=session.createQuery(HQL);
        query.setLong("tableId",dataTableId.longValue());
        query.setLong("displayItemId",displayItemId.longValue());
        return query.list();
    }
    
    

}
