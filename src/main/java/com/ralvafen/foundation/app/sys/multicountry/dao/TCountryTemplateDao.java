/*
 * Declares persistence for TCountryTemplate keyed by its Long countryId. create returns the key,
 * and load may throw ObjectNotFoundException as well as GenericException. fillEntity maps from a
 * ResultSet, and search runs a caller-supplied SQL string.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public interface TCountryTemplateDao {

    public Long create(TCountryTemplate entity)
                    throws GenericException;

    public void update(TCountryTemplate entity)
                    throws GenericException;

    public void remove(Long countryId)
                    throws GenericException;

    public TCountryTemplate load(Long countryId)
                    throws ObjectNotFoundException,
                    GenericException;

    public TCountryTemplate fillEntity(ResultSet rs)
                    throws SQLException;

    /**
     * Takes a whole SQL string rather than parameters and returns a typed list, unlike the raw
     * lists in CountryTemplateDao.
     */
    public List<TCountryTemplate> search(String strSql)
                    throws Exception;

}
