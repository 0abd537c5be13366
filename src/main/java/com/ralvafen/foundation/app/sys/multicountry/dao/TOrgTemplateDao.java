/*
 * Declares persistence for TOrgTemplate keyed by the String orgCode rather than a Long. create
 * returns the code, and remove and load take it. search takes a whole SQL string and returns typed
 * TOrgTemplate objects.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public interface TOrgTemplateDao {

    public String create(TOrgTemplate entity)
                    throws GenericException;

    public void update(TOrgTemplate entity)
                    throws GenericException;

    public void remove(String orgCode)
                    throws GenericException;

    public TOrgTemplate load(String orgCode)
                    throws ObjectNotFoundException,
                    GenericException;

    public TOrgTemplate fillEntity(ResultSet rs)
                    throws SQLException;

    public List<TOrgTemplate> search(String strSql)
                    throws Exception;

}
