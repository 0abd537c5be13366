/*
 * Declares create, update, remove, load and fillEntity for TOrgConfigDefine keyed by Long
 * defineId. Unlike TOrgTemplateDao it offers no search, so ordered listing goes through
 * CountryTemplateDao.getOrganConfigDefine.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface TOrgConfigDefineDao {

    public Long create(TOrgConfigDefine entity)
                    throws GenericException;

    public void update(TOrgConfigDefine entity)
                    throws GenericException;

    public void remove(Long defineId)
                    throws GenericException;

    public TOrgConfigDefine load(Long defineId)
                    throws ObjectNotFoundException,
                    GenericException;

    public TOrgConfigDefine fillEntity(ResultSet rs)
                    throws SQLException;

}
