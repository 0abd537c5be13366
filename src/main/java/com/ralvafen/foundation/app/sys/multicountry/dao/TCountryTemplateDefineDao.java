/*
 * Declares create, update, remove, load and fillEntity for TCountryTemplateDefine keyed by Long
 * defineId. It has no search method; CountryTemplateDao.getCountryTemplateDefine reads the ordered
 * list of these definitions instead.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface TCountryTemplateDefineDao {

    public Long create(TCountryTemplateDefine entity)
                    throws GenericException;

    public void update(TCountryTemplateDefine entity)
                    throws GenericException;

    public void remove(Long defineId)
                    throws GenericException;

    public TCountryTemplateDefine load(Long defineId)
                    throws ObjectNotFoundException,
                    GenericException;

    public TCountryTemplateDefine fillEntity(ResultSet rs)
                    throws SQLException;

}
