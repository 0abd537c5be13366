/*
 * Stores, loads and deletes UI page sections (smart forms, form groups, panel groups, data tables
 * and their display items) through Hibernate, plus one direct JDBC update for renumbering.
 * Deletion is cascaded by hand: a smart form's groups are detached and removed recursively,
 * display items are removed along with any node-operation status keyed by node and component, and
 * only then is the section itself deleted. Form-group sequence numbers are kept gapless:
 * addFormGroup appends at the current maximum plus one, and removeFormGroup shifts the later
 * groups down after the delete. Each query runs on the current session from
 * HibernateSessionManager3 and rethrows HibernateException as WcDataAccessException.
 */
package com.ralvafen.pub.wincony.ui.dao.impl;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.foundation.module.db.jdbc.template.JdbcTemplate;
import com.ralvafen.foundation.module.db.jdbc.template.PrepareStatementCreator;
import com.ralvafen.pub.wincony.core.BaseHibernateDao;
import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.ui.dao.WcPageSectionDao;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatus;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatusId;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcPanelGroup;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class WcPageSectionDaoHibernate extends BaseHibernateDao implements
        WcPageSectionDao {

    public void createPageSection(WcPageSection pageSection) {
        addObject(pageSection);
    }

    public WcPageSection findPageSectionById(long id) {
        return (WcPageSection)findObjectById(id,
                WcPageSection.class);

    }

    /**
     * Clears parent and child links before the final delete, so no surviving object still points
     * at a deleted one; a section matching none of the branches is deleted with no child cleanup.
     */
    public void removePageSection(WcPageSection pageSection) {

        if (pageSection instanceof WcDataComponent) {
            if (pageSection instanceof WcSmartForm) {
                Set groups = ((WcSmartForm)pageSection).getFormGroups();
                if (groups != null) {
                    Iterator formGroups = groups.iterator();
                    while (formGroups.hasNext()) {
                        WcFormGroup group = (WcFormGroup)formGroups.next();
                        // Nulling the back-reference first means the recursive call finds no web
                        // form, so it does not remove the group from the set being iterated here.
                        group.setWebForm(null);
                        removePageSection(group);
                    }
                }
            } else if (pageSection instanceof WcFormGroup) {
                WcSmartForm smartForm = ((WcFormGroup)pageSection)
                        .getWebForm();
                if (smartForm != null) {
                    // A group deleted on its own is also taken out of its form's group set, so the
                    // form no longer holds the deleted group.
                    smartForm.getFormGroups().remove(pageSection);
                    ((WcFormGroup)pageSection).setWebForm(null);
                }
            }
            // Runs for every data component, smart forms included, after any group handling; the
            // collection is nulled afterwards so the section keeps no reference to deleted items.
            removePageSectionItems(((WcDataComponent)pageSection)
                    .getDisplayItems());
            ((WcDataComponent)pageSection).setDisplayItems(null);

        } else if (pageSection instanceof WcPanelGroup) {
            // Panel groups get the same item cleanup as data components.
            removePageSectionItems(((WcPanelGroup)pageSection)
                    .getDisplayItems());
            ((WcPanelGroup)pageSection).setDisplayItems(null);
        }
        removeObject(pageSection);
    }

    public void updatePageSection(WcPageSection pageSection) {
        updateObject(pageSection);
    }

    public WcPageSection findPageSectionByName(final String name) {

        WcPageSection pageSection = null;
        StringBuffer hql = new StringBuffer(50);

        hql.append("from WcPageSection o");
        hql.append(" where o.name = :name");

        Session session = HibernateSessionManager3.currentSession();
        try {
            Query query = session.createQuery(hql.toString());
            query.setString("name", name);
            // uniqueResult gives null when no section has this name; more than one match raises a
            // HibernateException, which is rethrown below.
            pageSection = (WcPageSection)query.uniqueResult();
        } catch (HibernateException e) {
            throw new WcDataAccessException(
                    "Couldn't find pageSection by name : " + name, e);
        }

        return pageSection;
    }

    /**
     * The group is linked to the form, typed as a form group and given the next free sequence,
     * then saved through updateObject.
     */
    public void addFormGroup(WcSmartForm smartForm, WcFormGroup formGroup)
            throws WcDataAccessException {
        formGroup.setWebForm(smartForm);
        formGroup.setSectionType(ComponentConstants.PAGE_SEC_TYPE_FORM_GROUP);
        formGroup
                .setSequence(getNextGroupSeq(smartForm.getPageSectionId()));
        updateObject(formGroup);
    }

    /**
     * Returns one past the highest group sequence on the form, or 1 for a form with no groups: no
     * groups gives 1, groups 1..3 give 4.
     */
    public Integer getNextGroupSeq(Long formId) throws
            WcDataAccessException {

        Integer nextSeq = null;
        StringBuffer hql = new StringBuffer(50);

        hql.append("Select Max(o.sequence) from WcFormGroup o");
        hql.append(" where o.webForm.pageSectionId = :pageSectionId");

        Session session = HibernateSessionManager3.currentSession();

        try {
            Query query = session.createQuery(hql.toString());
            query.setLong("pageSectionId", formId.longValue());
            // The cast assumes the sequence property is mapped as an Integer, since MAX returns
            // the property's type.
            nextSeq = (Integer)query.uniqueResult();

        } catch (HibernateException e) {
            throw new WcDataAccessException(
                    "Couldn't get nextGroupSeq by formId : " + formId, e);
        }
        if (nextSeq == null) {
            nextSeq = new Integer(1);
        } else {
            nextSeq = new Integer(nextSeq.intValue() + 1);
        }

        return nextSeq;
    }

    public void addFormGroups(WcSmartForm smartForm, Set formGroups)
            throws WcDataAccessException {
        // Groups are appended in the set's iteration order, so that order decides their sequence
        // numbers.
        for (Iterator grps = formGroups.iterator(); grps.hasNext();) {
            addFormGroup(smartForm, (WcFormGroup)grps.next());
        }
    }

    /**
     * Expects formGroupId to name an existing form group that belongs to a form, because both
     * lookups are dereferenced without checks; formId is the form whose later groups get
     * renumbered.
     */
    public void removeFormGroup(Long formId, Long formGroupId) {
        WcFormGroup formGroup = (WcFormGroup)findPageSectionById(formGroupId);
        // The sequence is read before the delete because adjustGroupSeq needs the gap position.
        // Example: groups 1,2,3,4; removing 2 turns 3,4 into 2,3.
        Integer delSeq = formGroup.getSequence();
        formGroup.getWebForm().getFormGroups().remove(formGroup);
        formGroup.setWebForm(null);
        removeObject(formGroup);
        adjustGroupSeq(formId, delSeq);
    }

    // Closes the gap left by a removed group by shifting the later groups down.
    protected void adjustGroupSeq(final Long formId, final Integer delSeq) {

        // Plain SQL on the table bypasses the Hibernate session, so group objects already loaded
        // keep their old sequence values in memory.
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE T_UI_FORM_GROUP SET SEQUENCE = SEQUENCE - 1");
        sql.append(" WHERE SMART_FORM_ID = ?");
        sql.append(" AND SEQUENCE > ?");

        // Parameter 1 is the form id and parameter 2 the removed sequence; only groups strictly
        // above it are decremented.
        PrepareStatementCreator pstmtCreator = new PrepareStatementCreator() {
            public PreparedStatement createPstmt(Connection conn)
                    throws SQLException {
                PreparedStatement pstmt = conn
                        .prepareStatement(sql.toString());
                pstmt.setLong(1, formId.longValue());
                pstmt.setInt(2, delSeq.intValue());
                return pstmt;
            }
        };

        try {
            // A GenericException from the template is rethrown as WcDataAccessException with the
            // form id.
            new JdbcTemplate().doUpdate(pstmtCreator);
        } catch (GenericException e) {
            throw new WcDataAccessException(
                    "Couldn't update group sequence of form with formId : " +
                            formId, e);
        }

    }

    public List getFormGroupsByFormId(Long formId) throws
            WcDataAccessException {

        List formGroups = null;
        StringBuffer hql = new StringBuffer(50);

        hql.append("from WcFormGroup o");
        hql
                .append(" where o.webForm.pageSectionId = :formId order by o.sequence asc");

        Session session = HibernateSessionManager3.currentSession();
        try {
            Query query = session.createQuery(hql.toString());
            query.setLong("formId", formId.longValue());
            formGroups = query.list();
        } catch (HibernateException e) {
            throw new WcDataAccessException(
                    "Couldn't find formGroups by formId : " + formId, e);
        }

        return formGroups;

    }

    /**
     * Despite the parameter name, this matches items whose data component has this id, so it works
     * for any data component.
     */
    public List getSortedItems(Long formGroupId) throws WcDataAccessException {

        List items = null;
        StringBuffer hql = new StringBuffer(50);

        hql.append("from WcDisplayItem o");
        hql.append(" where o.wcDataComponent.pageSectionId = :id");
        // Row-major order: all items of row indexY 0 come first, left to right by indexX; for
        // example (y0,x2) comes before (y1,x0).
        hql.append(" order by o.indexY, o.indexX");

        Session session = HibernateSessionManager3.currentSession();
        try {
            Query query = session.createQuery(hql.toString());
            query.setLong("id", formGroupId.longValue());
            items = query.list();
        } catch (HibernateException e) {
            throw new WcDataAccessException(
                    "Couldn't find formGroups by formId : " + formGroupId, e);
        }

        return items;

    }

    /**
     * A null collection is ignored. The items are not removed from the collection itself; callers
     * such as removePageSection null it afterwards.
     */
    public void removePageSectionItems(Collection items)
            throws WcDataAccessException {

        if (items == null) {
            return;
        }

        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            WcDisplayItem displayItem = (WcDisplayItem)iterator.next();
            if (displayItem instanceof WcDataItem) {
                // Data items need both a data component and a data model node here, since their
                // ids form the status key.
                Long dataCompId = ((WcDataItem)displayItem).getWcDataComponent()
                        .getPageSectionId();
                Long nodeId = ((WcDataItem)displayItem).getDataModelNode()
                        .getNodeId();
                // The status key is built as node id then component id; any status found for that
                // pair is deleted before the item.
                WcNodeOperStatusId id = new WcNodeOperStatusId(nodeId, dataCompId);
                WcNodeOperStatus status = (WcNodeOperStatus)getObjectByCompositeId(
                        id, WcNodeOperStatus.class);
                if (status != null) {
                    removeObject(status);
                }
            }

            // The link to the component is cleared before deletion so the component no longer
            // refers to the deleted item.
            displayItem.setWcDataComponent(null);
            removeObject(displayItem);
        }

    }

    /**
     * Unlike group sequences, item sequences start at 0: no items gives 0, a maximum of 5 gives 6.
     */
    public Integer getNextItemSeq(Long pageSectionId) throws
            WcDataAccessException {

        Integer nextSeq = null;
        StringBuffer hql = new StringBuffer(50);

        hql.append("Select Max(o.sequence) from WcDisplayItem o");
        hql.append(" where o.wcDataComponent.pageSectionId = :pageSectionId");

        Session session = HibernateSessionManager3.currentSession();

        try {
            Query query = session.createQuery(hql.toString());
            query.setLong("pageSectionId", pageSectionId.longValue());
            nextSeq = (Integer)query.uniqueResult();

        } catch (HibernateException e) {
            throw new WcDataAccessException(
                    "Couldn't get nextItemSeq by pageSectionId : " +
                            pageSectionId, e);
        }
        if (nextSeq == null) {
            nextSeq = new Integer(0);
        } else {
            nextSeq = new Integer(nextSeq.intValue() + 1);
        }

        return nextSeq;
    }

    /**
     * Same numbering as getNextItemSeq, but counts items under a panel group through wcPanelGroup
     * instead of a data component.
     */
    public Integer getNextPanelItemSeq(Long pageSectionId) throws
            WcDataAccessException {

        Integer nextSeq = null;
        StringBuffer hql = new StringBuffer(50);

        hql.append("Select Max(o.sequence) from WcDisplayItem o");
        hql.append(" where o.wcPanelGroup.pageSectionId = :pageSectionId");

        Session session = HibernateSessionManager3.currentSession();

        try {
            Query query = session.createQuery(hql.toString());
            query.setLong("pageSectionId", pageSectionId.longValue());
            nextSeq = (Integer)query.uniqueResult();

        } catch (HibernateException e) {
            throw new WcDataAccessException(
                    "Couldn't get nextItemSeq by pageSectionId : " +
                            pageSectionId, e);
        }
        if (nextSeq == null) {
            nextSeq = new Integer(0);
        } else {
            nextSeq = new Integer(nextSeq.intValue() + 1);
        }

        return nextSeq;
    }

    /**
     * Matches parameters by their button's pageSectionId, so the button is itself a page section.
     */
    public List findButtonParams(Long buttonId) throws WcDataAccessException {
        StringBuffer hql = new StringBuffer(50);

        hql.append("from WcButtonParameter o ");
        hql.append("where o.button.pageSectionId = :buttonId");

        Session session = HibernateSessionManager3.currentSession();

        try {
            Query query = session.createQuery(hql.toString());
            query.setLong("buttonId", buttonId.longValue());
            return query.list();
        } catch (HibernateException he) {
            throw new WcDataAccessException(
                    "Couldn't findButtonParams by buttonId : " + buttonId, he);
        }
    }

    public List getCommonSectionByType(Long sectionType)
            throws WcDataAccessException {
        StringBuffer hql = new StringBuffer(50);

        hql.append("from WcPageSection o ");
        // Compares isCommon with the literal 1, so only sections flagged as common are returned,
        // further filtered by type.
        hql.append("where o.isCommon = 1");
        hql.append(" and o.sectionType = :sectionType");

        Session session = HibernateSessionManager3.currentSession();

        try {
            Query query = session.createQuery(hql.toString());
            query.setLong("sectionType", sectionType.longValue());
            return query.list();
        } catch (HibernateException he) {
            throw new WcDataAccessException(
                    "Couldn't get common sections by sectionType : " +
                            sectionType, he);
        }
    }

    public List findAllPageSectionsByDataModelId(Long dataModelId)
            throws WcDataAccessException {
        StringBuffer hql = new StringBuffer(50);

        // Only WcDataComponent sections are searched, since the data model reference is queried on
        // that type.
        hql.append("from WcDataComponent o");
        hql.append(" where o.dataModel.dataModelId =:dataModelId");

        Session session = HibernateSessionManager3.currentSession();
        try {
            Query query = session.createQuery(hql.toString());
            query.setLong("dataModelId", dataModelId.longValue());
            return query.list();
        } catch (HibernateException he) {
            throw new WcDataAccessException(
                    "Couldn't get common sections by dataModelId : " +
                            dataModelId, he);
        }

    }

    public void removeTableByDataSource(Long dataSourceId) {
        // Tables are matched by their data source's nodeId and passed one by one to removeObject.
        List tables = getSession().createCriteria(WcDataTable.class).add(
                Restrictions.eq("dataSource.nodeId", dataSourceId)).list();
        for (int i = 0; i < tables.size(); i++) {
            removeObject(tables.get(i));
        }
    }

    /**
     * oName is the old section name and the section's current name is the replacement, so this is
     * called after the rename has been applied.
     */
    public void updateSectionNameInExpr(Long id, String oName) {
        WcPageSection s = findPageSectionById(id);
        List items = new ArrayList();
        // A smart form's items come from all of its groups and a data table's from itself; any
        // other section type collects nothing.
        if (s instanceof WcSmartForm) {
            for (WcFormGroup g : (Set<WcFormGroup>)((WcSmartForm)s)
                    .getFormGroups()) {
                items.addAll(g.getDisplayItems());
            }
        } else if (s instanceof WcDataTable) {
            items.addAll(((WcDataTable)s).getDisplayItems());
        }
        WcEditableItem editItem = null;
        for (Object o : items) {
            if (!(o instanceof WcEditableItem)) {
                continue;
            }
            editItem = (WcEditableItem)o;
            // Each of the four expressions on an editable item is rewritten, then the item is
            // saved on the session.
            editItem.setVisibleExpression(CommonUtils.replaceSectionName(
                    editItem.getVisibleExpression(), oName, s.getName()));
            editItem.setReadonlyExpression(CommonUtils.replaceSectionName(
                    editItem.getReadonlyExpression(), oName, s.getName()));
            editItem.setRequiredExpression(CommonUtils.replaceSectionName(
                    editItem.getRequiredExpression(), oName, s.getName()));
            editItem
                    .setTimeReadOnlyExpression(CommonUtils.replaceSectionName(
                            editItem.getTimeReadOnlyExpression(), oName, s
                                    .getName()));
            getSession().update(editItem);
        }
    }
}
