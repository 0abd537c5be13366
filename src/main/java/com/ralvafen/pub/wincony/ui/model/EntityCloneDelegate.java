/*
 * Clones a page section tree in the database and then fixes child-item links among the copied code
 * table items. The root entity gets the current session, clones itself and its related entities
 * recursively, and collects the ids of copied items that have a child item. The session is then
 * flushed, and each collected item is pointed at the item of the same name inside the new section
 * or its form groups.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.api.exception.WcEntityExistException;
import com.ralvafen.pub.wincony.ui.api.exception.WcEntityNotFoundException;
import com.ralvafen.pub.wincony.ui.api.exception.WcEntityNotSupportCloneException;
import com.ralvafen.pub.wincony.ui.dao.WcDisplayItemDao;
import com.ralvafen.pub.wincony.ui.dao.WcPageSectionDao;
import com.ralvafen.pub.wincony.ui.dao.impl.WcDisplayItemDaoHibernate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Session;

public class EntityCloneDelegate {
    private static final WcDisplayItemDao displayItemDao = new WcDisplayItemDaoHibernate();

    public static Serializable cloneNoTrans(BaseCloneEntity destEntity, String newEntityName, String oldName)
            throws WcEntityNotFoundException,
            WcEntityExistException,
            WcEntityNotSupportCloneException,
            GenericException {
        // The root entity and every related entity it clones share this current session; no
        // transaction is begun or committed here.
        Session session = HibernateSessionManager3.currentSession();
        destEntity.putSession(session);
        // WcCodeTableItem.entitySelfClone fills this with the display item ids of saved copies
        // whose childItemId is set.
        Collection<Long> c = new ArrayList<>();
        try {
            Serializable s = destEntity.cloneInDB(newEntityName, oldName, c);

            // flush writes the pending inserts so the DAO lookups below can find the clones; clear
            // detaches the session's objects so those lookups load rows from the database.
            session.flush();
            session.clear();

            WcPageSectionDao pageSectionDao = (WcPageSectionDao) BeanFactory.getFactory()
                    .getObject(WcPageSectionDao.class);
            WcPageSection section = pageSectionDao.findPageSectionByName(newEntityName);

            // No section has the new name, so nothing is relinked and the root id is returned.
            if (section == null) {
                return s;
            }

            List<String> eNames = new ArrayList<>();

            if (section instanceof WcSmartForm) {
                Iterator itr = ((WcSmartForm) section).getFormGroups().iterator();

                while (itr.hasNext()) {
                    eNames.add(((WcFormGroup) itr.next()).getName());
                }

            } else {
                eNames.add(newEntityName);
            }

            // Every id is tried against every name: two ids and a form with three groups make six
            // updateReference calls.
            for (Long id : c) {
                for (String n : eNames) {
                    updateReference(id, n);
                }
            }

            return s;
        } catch (Exception ex) {
            // Any failure, including one from the DAO calls, is converted by
            // ExceptionFactory.parse and rethrown.
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * Loads the item and its current child, then looks in newSectionName for an item with the
     * child's name. If one is found, the item's childItemId is set to that item's id and saved;
     * otherwise the item is left unchanged.
     */
    private static void updateReference(Long displayItemId, String newSectionName) {
        WcCodeTableItem item = (WcCodeTableItem) displayItemDao.findDisplayItemById(displayItemId);
        WcCodeTableItem childItem = (WcCodeTableItem) displayItemDao.findDisplayItemById(item.getChildItemId());
        WcCodeTableItem newItem = (WcCodeTableItem) displayItemDao.findDisplayItem(newSectionName,
                childItem.getName());

        if (newItem == null) {
            return;
        }

        item.setChildItemId(newItem.getDisplayItemId());

        displayItemDao.updateDisplayItem(item);
    }
}
