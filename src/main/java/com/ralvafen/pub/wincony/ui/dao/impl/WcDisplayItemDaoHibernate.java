/*
 * Data access for display items and the data items grouped under a data component, which is
 * identified by its pageSectionId. Basic CRUD goes through the inherited base DAO helpers; lookups
 * run HQL or Criteria on the current session from the shared session manager. Items sit on a grid
 * by indexX and indexY. The merge/split helper shifts indexX values along one indexY. Removal
 * keeps the component's item collection in step. Query failures are wrapped in the module's data
 * access exception, except in the lookup by section and item name.
 */
package com.ralvafen.pub.wincony.ui.dao.impl;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.wincony.core.BaseHibernateDao;
import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;
import com.ralvafen.pub.wincony.ui.dao.WcDisplayItemDao;
import com.ralvafen.pub.wincony.ui.model.WcCodeTableItem;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class WcDisplayItemDaoHibernate extends BaseHibernateDao implements
        WcDisplayItemDao {

    public void createDisplayItem(WcDisplayItem displayItem) {
        addObject(displayItem);
    }

    public WcDisplayItem findDisplayItemById(long id) {
        return (WcDisplayItem) findObjectById(id,
                WcDisplayItem.class);
    }

    /**
     * Detaches the item from its component first: it is dropped from the component's collection,
     * the component is saved, and the back-reference is cleared, so the component does not keep
     * holding a deleted item. An item without a component is simply deleted.
     */
    public void removeDisplayItem(WcDisplayItem displayItem) {
        WcDataComponent component = displayItem.getWcDataComponent();
        if (component != null) {
            component.getDisplayItems().remove(displayItem);
            updateObject(component);
            displayItem.setWcDataComponent(null);
        }

        removeObject(displayItem);
    }

    public void updateDisplayItem(WcDisplayItem displayItem) {
        updateObject(displayItem);
    }

    /**
     * Finds the single item at one indexX/indexY cell within one component and returns null if the
     * cell is empty. If the cell holds several items, uniqueResult throws, and that is rethrown as
     * a data access exception.
     */
    public WcDisplayItem findDisplayItem(long groupId, int indexX, int indexY) {
        WcDisplayItem displayItem = null;
        StringBuffer hql = new StringBuffer(100);
        hql.append("from WcDisplayItem o");
        hql.append(" where o.wcDataComponent.pageSectionId = :groupId");
        hql.append(" and o.indexX = :indexX");
        hql.append(" and o.indexY = :indexY");

        Session session = HibernateSessionManager3.currentSession();
        try {
            Query query = session.createQuery(hql.toString());
            query.setLong("groupId", groupId);
            query.setInteger("indexX", indexX);
            query.setInteger("indexY", indexY);
            displayItem = (WcDisplayItem) query.uniqueResult();
        } catch (HibernateException e) {
            throw new WcDataAccessException("Couldn't get displayItem", e);
        }
        return displayItem;
    }

    /**
     * Shifts every item of the component whose indexY equals bRow and whose indexX is at least
     * bCol by colSpanDif. The items are changed in memory and returned, and no update call is made
     * here. All four boxed arguments must be non-null, because they are unboxed.
     */
    public List updateMergeSplitCell(Long formGroupId, Integer bRow,
            Integer bCol, Integer colSpanDif) throws WcDataAccessException {
        WcDisplayItem item = null;
        String hql = "from WcDisplayItem o where o.wcDataComponent.pageSectionId = :groupId "
                + "and o.indexY = :bRow and o.indexX >= :bCol";
        Session session = HibernateSessionManager3.currentSession();
        try {
            Query query = session.createQuery(hql);
            query.setLong("groupId", formGroupId.longValue());
            query.setInteger("bRow", bRow.intValue());
            query.setInteger("bCol", bCol.intValue());
            List changedItems = query.list();
            Iterator items = changedItems.iterator();
            for (; items.hasNext();) {
                item = (WcDisplayItem) items.next();
                // Example: with bCol 2 and colSpanDif -1, items at indexX 2, 3 and 5 move to 1, 2
                // and 4. A positive difference moves them the other way.
                item.setIndexX(new Integer(item.getIndexX().intValue()
                        + colSpanDif.intValue()));
            }
            return changedItems;
        } catch (HibernateException e) {
            throw new WcDataAccessException("Couldn't get displayItem", e);
        }
    }

    /**
     * Sets the owning component before saving, so the item is stored with its link. The
     * component's own item collection is not touched here.
     */
    public void addDisplayItem(WcDataComponent component, WcDisplayItem item) {
        item.setWcDataComponent(component);
        addObject(item);
    }

    /**
     * Adds the elements in iteration order. Every element must be a WcDisplayItem, or the cast
     * throws partway and leaves the earlier items already added.
     */
    public void addDisplayItems(WcDataComponent component, Collection items) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            WcDisplayItem item = (WcDisplayItem) iterator.next();
            addDisplayItem(component, item);
        }

    }

    /**
     * Collects data items whose model node has the given node as parent, from two sources. The
     * first query finds items directly in component dataCompId. The second finds items in every
     * form group whose webForm is that component. Results are concatenated in that order.
     */
    public List findItemsByCompIdAndNodeId(Long dataCompId, Long nodeId) {

        StringBuffer hql1 = new StringBuffer(100);
        hql1.append("from WcDataItem o ");
        hql1.append("where o.wcDataComponent.pageSectionId = :dataCompId ");
        hql1.append("and o.dataModelNode.parentNode.nodeId = :nodeId");
        
        StringBuffer hql2 = new StringBuffer(100);
        hql2.append("from WcDataItem o ");
        hql2.append("where o.wcDataComponent.pageSectionId ");
        hql2.append("in (select o2.pageSectionId from WcFormGroup o2 ");
        hql2.append("where o2.webForm.pageSectionId = :dataCompId) ");
        hql2.append("and o.dataModelNode.parentNode.nodeId = :nodeId");
        Session session = HibernateSessionManager3.currentSession();
        try {
            Query query = session.createQuery(hql1.toString());
            query.setLong("dataCompId", dataCompId.longValue());
            query.setLong("nodeId", nodeId.longValue());
            
            List items = new ArrayList();
            items.addAll(query.list());
            
            query = session.createQuery(hql2.toString());
            query.setLong("dataCompId", dataCompId.longValue());
            query.setLong("nodeId", nodeId.longValue());
            
            items.addAll(query.list());
            return items;
        } catch (HibernateException e) {
            throw new WcDataAccessException("Couldn't get displayItem", e);
        }
    }

    /**
     * True when at least one code table item names itemId as its childItemId, and false when none
     * does.
     */
    public Boolean isChildItemOfOthers(Long itemId) {
        try {
            Session session = HibernateSessionManager3.currentSession();

            List items = session.createCriteria(WcCodeTableItem.class).add(
                    Restrictions.eq("childItemId", itemId)).list();

            return items.isEmpty() ? false : true;
        } catch (HibernateException e) {
            throw new WcDataAccessException("Couldn't get displayItem", e);
        }
    }

    /**
     * Looks up one data item by component name and item name, and returns null when none matches.
     * Hibernate errors are not wrapped here, and uniqueResult throws if several items match.
     */
    public WcDataItem findDisplayItem(String sectionName, String itemName)
            throws WcDataAccessException {
        Session session = HibernateSessionManager3.currentSession();
        Query q = session
                .createQuery("from WcDataItem o "
                        + "where o.wcDataComponent.name = :sectionName and o.name = :itemName");
        q.setString("sectionName", sectionName);
        q.setString("itemName", itemName);
        return (WcDataItem) q.uniqueResult();
    }
}
