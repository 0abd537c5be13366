/*
 * Copies a stored page section under a new name and tidies up after the copy. Both cloneNoTrans
 * overloads look up the source and destination by name. They require the source to exist, the
 * destination name to be free and the source to be of a cloneable type, then hand the copy to
 * EntityCloneDelegate. Afterwards the Hibernate session is flushed and cleared and five cache
 * regions are emptied, so later lookups load the copy fresh, and the copy's expressions are
 * adjusted using the source name. The overload taking a page id also switches off ignore state for
 * the copy's data nodes on that page.
 */
package com.ralvafen.pub.wincony.ui.api;

import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.CacheManager;
import com.ralvafen.pub.wincony.ui.api.exception.WcEntityExistException;
import com.ralvafen.pub.wincony.ui.api.exception.WcEntityNotFoundException;
import com.ralvafen.pub.wincony.ui.api.exception.WcEntityNotSupportCloneException;
import com.ralvafen.pub.wincony.ui.dao.WcPageSectionDao;
import com.ralvafen.pub.wincony.ui.model.EntityCloneDelegate;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcPanelGroup;
import com.ralvafen.pub.wincony.ui.model.WcRequestButton;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.ui.model.WcSubmitButton;
import com.ralvafen.pub.wincony.ui.services.WcNodeIgnoreStateService;

import java.util.Iterator;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public class UIComponentClone {

    /**
     * 克隆一个PageSection
     * 
     * 如果被成功克隆的SectionName是不允许的类型，则抛出异常
     * @param destPageSectionName
     * @param srcPageSectionName
     * @return
     * @throws WcEntityNotFoundException
     * @throws WcEntityExistException
     * @throws WcEntityNotSupportCloneException
     */
    public static Long cloneNoTrans(String destPageSectionName, String srcPageSectionName)
            throws WcEntityNotFoundException, WcEntityExistException, WcEntityNotSupportCloneException,
            GenericException {
        BeanFactory beanFactory = BeanFactory.getFactory();
        WcPageSectionDao pageSectionDao = (WcPageSectionDao) beanFactory
                .getObject(WcPageSectionDao.class);
        WcPageSection srcPageSection = pageSectionDao.findPageSectionByName(srcPageSectionName);//原来的PageSection
        WcPageSection destPageSection = pageSectionDao.findPageSectionByName(destPageSectionName);

        // The checks run only after both lookups: the source must exist, the destination name must
        // be unused, and the source type must pass canBeClone.
        if (srcPageSection == null) {
            throw new WcEntityNotFoundException("Entity[" + srcPageSectionName + "] is not found");
        }
        if (destPageSection != null) {
            throw new WcEntityExistException("Entity[" + destPageSectionName
                    + "] have existed in db");
        }
        if (!canBeClone(srcPageSection)) {
            throw new WcEntityNotSupportCloneException("Entity[" + srcPageSectionName + "] is "
                    + srcPageSection.getClass().getName());
        }
        // The Long returned is used as the copy's page section id; null skips the expression step
        // below.
        Long ret = (Long) EntityCloneDelegate.cloneNoTrans(srcPageSection, destPageSectionName,
                srcPageSectionName);

        //下面就是刷session，及清理缓存
        HibernateSession3.currentSession().flush();
        // Clearing comes after the flush so the clone's pending writes reach the database first;
        // clearing before it would discard them.
        HibernateSession3.currentSession().clear();
        // Emptying the regions keeps entries cached before the clone from being served to the
        // lookups and updates that follow.
        clearCache();

        if (ret != null) {
            adjustExpression(ret, srcPageSectionName);
        }
        // A second flush sends the expression update to the database before the id is returned.
        HibernateSession3.currentSession().flush();
        return ret;
    }

    /**
     * 
     * @param destPageSectionName
     * @param srcPageSectionName
     * @param pageId
     * @return
     * @throws WcEntityNotFoundException
     * @throws WcEntityExistException
     * @throws WcEntityNotSupportCloneException
     * @throws GenericException
     */
    public static Long cloneNoTrans(String destPageSectionName, String srcPageSectionName,
            Long pageId) throws WcEntityNotFoundException, WcEntityExistException,
            WcEntityNotSupportCloneException, GenericException {
        BeanFactory beanFactory = BeanFactory.getFactory();
        WcPageSectionDao pageSectionDao = (WcPageSectionDao) beanFactory
                .getObject(WcPageSectionDao.class);

        WcPageSection srcPageSection = pageSectionDao.findPageSectionByName(srcPageSectionName);//原来的PageSection

        WcPageSection destPageSection = pageSectionDao.findPageSectionByName(destPageSectionName);

        if (srcPageSection == null) {
            throw new WcEntityNotFoundException("Entity[" + srcPageSectionName + "] is not found");
        }
        if (destPageSection != null) {
            throw new WcEntityExistException("Entity[" + destPageSectionName
                    + "] have existed in db");
        }
        if (!canBeClone(srcPageSection)) {
            throw new WcEntityNotSupportCloneException("Entity[" + srcPageSectionName + "] is "
                    + srcPageSection.getClass().getName());
        }
        // Sections that are not data components go to the simpler overload, which repeats the
        // lookups and checks and ignores pageId.
        if (!(srcPageSection instanceof WcDataComponent)) {
            return cloneNoTrans(destPageSectionName, srcPageSectionName);
        }
        // Stays null until the copy of the data component is looked up below.
        WcPageSection pageSection = null;
        // The return value is not used here; the copy is found again by name once the session is
        // cleared.
        EntityCloneDelegate.cloneNoTrans(srcPageSection, destPageSectionName,
                srcPageSectionName);
        if (srcPageSection instanceof WcDataComponent) {
            Session session = HibernateSessionManager3.currentSession();
            try {
                // The clone's writes must reach the database so the lookup by name below, made
                // after the clear, finds the copy.
                session.flush();
            } catch (HibernateException e1) {
                // A Hibernate failure during the flush is rethrown in the form
                // ExceptionFactory.parse gives it.
                throw ExceptionFactory.parse(e1);
            }
            session.clear();

            clearCache();

            try {
                // Loaded after the clear, so the copy and its collections come fresh from the
                // database and not from the session.
                pageSection = pageSectionDao.findPageSectionByName(destPageSectionName);

                // A smart form is reset group by group, while a form group or data table is reset
                // directly; other section types get no ignore-state change.
                if (pageSection instanceof WcSmartForm) {
                    Set groups = ((WcSmartForm) pageSection).getFormGroups();

                    // A null group set leaves nothing to reset.
                    if (groups != null) {
                        Iterator iterator = groups.iterator();
                        while (iterator.hasNext()) {
                            setIgnoreOff(((WcFormGroup) iterator.next()), pageId);
                        }
                    }
                } else if (pageSection instanceof WcFormGroup) {
                    setIgnoreOff((WcFormGroup) pageSection, pageId);
                } else if (pageSection instanceof WcDataTable) {
                    setIgnoreOff(((WcDataTable) pageSection), pageId);
                }
            } catch (com.ralvafen.foundation.module.GenericException e) {
                // The foundation-module GenericException raised by setIgnoreOff is converted to
                // the framework type this method declares.
                throw ExceptionFactory.parse(e);
            }
        }

        // Null when the lookup found no copy, and the caller then gets null.
        if (pageSection != null) {
            Long ret = pageSection.getPageSectionId();
            adjustExpression(ret, srcPageSectionName);
            HibernateSession3.currentSession().flush();
            // The caches are emptied again because the ignore-state and expression changes came
            // after the first clearing.
            clearCache();
            return ret;
        }
        return null;
    }

    /**
     * Cloneable types are smart forms, panel groups, request buttons, data tables and submit
     * buttons, subclasses included; every other type is refused.
     */
    private static boolean canBeClone(WcPageSection srcPageSection) {
        if (srcPageSection instanceof WcSmartForm || srcPageSection instanceof WcPanelGroup
                || srcPageSection instanceof WcRequestButton
                || srcPageSection instanceof WcDataTable
                || srcPageSection instanceof WcSubmitButton) {
            return true;
        }
        return false;
    }

    /**
     * For each display item that is a WcDataItem bound to a data model node, switches that node's
     * branch ignore state off for the page. Items of other kinds, items without a node and a null
     * item set are skipped.
     */
    private static void setIgnoreOff(WcDataComponent datacomp, Long pageId)
            throws com.ralvafen.foundation.module.GenericException {
        WcNodeIgnoreStateService ignoreStateService = (WcNodeIgnoreStateService) BeanFactory
                .getFactory().getObject(WcNodeIgnoreStateService.class);

        Set items = datacomp.getDisplayItems();
        if (items != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                WcDisplayItem item = (WcDisplayItem) iterator.next();
                if (item instanceof WcDataItem && ((WcDataItem) item).getDataModelNode() != null) {
                    ignoreStateService.setNodeBranchIgnoreOffNoTrans(((WcDataItem) item)
                            .getDataModelNode().getNodeId(), pageId);
                }
            }
        }
    }

    /**
     * 清掉一些缓存 
     */
    private static void clearCache() {
        CacheManager.clearAll("wincony_cache_page_section_meta");
        CacheManager.clearAll("wincony_cache_region_datamodel");
        CacheManager.clearAll("wincony_cache_region_bizfield_type");
        CacheManager.clearAll("wincony_cache_region_display_item");
        CacheManager.clearAll("wincony_cache_region_ignore_status");
    }

    /**
     * Hands the copy's id and the source section name to the DAO's updateSectionNameInExpr; the
     * DAO is fetched from BeanFactory on each call.
     */
    private static void adjustExpression(Long nId, String oName) {
        WcPageSectionDao pDao = (WcPageSectionDao) BeanFactory.getFactory().getObject(
                WcPageSectionDao.class);
        pDao.updateSectionNameInExpr(nId, oName);
    }

}
