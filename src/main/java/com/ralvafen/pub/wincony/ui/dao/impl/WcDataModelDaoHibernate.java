/*
 * Data access for data model entities. Create, load by id, update and delete go through the
 * inherited base DAO helpers. Listing all models and looking one up by name run HQL on the session
 * that the shared session manager currently holds. Hibernate failures from those two queries are
 * rethrown wrapped in the module's data access exception, with a message naming the operation.
 */
package com.ralvafen.pub.wincony.ui.dao.impl;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.wincony.core.BaseHibernateDao;
import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelDao;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class WcDataModelDaoHibernate extends BaseHibernateDao implements
        WcDataModelDao {

    public void createDataModel(WcDataModel dataModel) {
        addObject(dataModel);
    }

    public WcDataModel findDataModelById(long id) {
        return (WcDataModel) findObjectById(id, WcDataModel.class);
    }

    public void removeDataModel(WcDataModel dataModel) {
        removeObject(dataModel);
    }

    public void updateDataModel(WcDataModel dataModel) {
        updateObject(dataModel);
    }

    /**
     * Returns every data model row with no filter or ordering; an empty table gives an empty list.
     */
    public List getAllDataModel() {

        StringBuffer hql = new StringBuffer(50);
        hql.append("from WcDataModel o");

        Session session = HibernateSessionManager3.currentSession();
        try {
            Query query = session.createQuery(hql.toString());
            return query.list();
        } catch (HibernateException e) {
            throw new WcDataAccessException(
                    "Couldn't get all dataModel", e);
        }
    }

    public WcDataModel findDataModelByName(String dataModelName) {
        WcDataModel dataModel = null;
        StringBuffer hql = new StringBuffer(50);
        hql.append("from WcDataModel o");
        hql.append(" where o.dataModelName = :dataModelName");
        Session session = HibernateSessionManager3.currentSession();

        try {
            Query query = session.createQuery(hql.toString());
            query.setString("dataModelName", dataModelName);
            // uniqueResult gives null when no model has this name. It throws when more than one
            // model does, and that exception is wrapped below.
            dataModel = (WcDataModel) query.uniqueResult();
        } catch (HibernateException e) {
            throw new WcDataAccessException("Couldn't find datamodel by name : "
                    + dataModelName, e);
        }

        return dataModel;
    }
}
