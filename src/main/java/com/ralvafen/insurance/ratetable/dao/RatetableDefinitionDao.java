/*
 * Persists rate table definitions by code through the current Hibernate session. Saving first
 * deletes any definition with the same code, along with its data rows, so a save replaces the
 * whole table.
 */
package com.ralvafen.insurance.ratetable.dao;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.insurance.ratetable.po.RatetableDefinitionPO;

import org.hibernate.Session;

public class RatetableDefinitionDao {

    public void save(RatetableDefinitionPO ratetableDefPO) {
        delete(ratetableDefPO.getCode());
        getSession().save(ratetableDefPO);
    }

    public RatetableDefinitionPO findOne(String code) {
        return (RatetableDefinitionPO) getSession().load(RatetableDefinitionPO.class, code);
    }

    public void delete(String code) {
        String deleteDataSql = "DELETE FROM RatetableDataPO po WHERE po.ratetableDefinitionPO.code = ?";
        String deleteDefSql = "DELETE FROM RatetableDefinitionPO WHERE code = ?";

        // Data rows are deleted first because they reference the definition by its code.
        getSession().createQuery(deleteDataSql).setString(0, code).executeUpdate();
        getSession().createQuery(deleteDefSql).setString(0, code).executeUpdate();
    }

    private Session getSession() {
        return HibernateSessionManager3.currentSession();
    }

}
