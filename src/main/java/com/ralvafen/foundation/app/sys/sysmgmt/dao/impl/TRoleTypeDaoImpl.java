/*
 * Reads and updates role types in T_ROLE_TYPE, with a static cache in front of the reads.
 * cachePrepare fills two regions from findAll when either one is empty. ALL_ROLETYPE_DAO holds the
 * whole collection under the key ALL, and ROLETYPE_TO_ROLETYPE_ID holds each RoleType under its
 * roleType value. findAllByDB serves the collection from that cache; findByID checks the per-id
 * region first and adds to it on a database hit. findAll and updateAccessDefProg always go to the
 * database. SQL and driver errors are logged and rethrown through ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TRoleTypeDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TRoleTypeDaoImpl implements TRoleTypeDao {

    private static Log logger = Log.getLogger(TRoleTypeDaoImpl.class);
    /**
     * The region names and key are shared by all instances, because these fields are static and
     * the Cache methods are called statically.
     */
    private static String cacheRegion = "ALL_ROLETYPE_DAO";
    private static String cacheRegionRoletypeId = "ROLETYPE_TO_ROLETYPE_ID";

    private static String cacheKey = "ALL";


    /**
     * Sets ACCESS_DEFINE_PROGRAM for the row whose ROLE_TYPE matches; it writes only to the
     * database and does not touch either cache region.
     */
    public void updateAccessDefProg(RoleType roleType) throws GenericException {

        DBean db = new DBean(false, false);

        PreparedStatement pstmt = null;
        Connection conn = null;
        try {
            db.connect();
            conn = db.getConnection();
            pstmt = conn.prepareStatement("UPDATE T_ROLE_TYPE SET ACCESS_DEFINE_PROGRAM = ? WHERE ROLE_TYPE = ? ");
            pstmt.setString(1, roleType.getAccessDefineProgram());
            pstmt.setLong(2, roleType.getRoleType());
            pstmt.executeUpdate();

        } catch (ClassNotFoundException ex) {
            if (logger.isErrorEnabled()) {
                logger.error("error happen. ", ex);
            }
            throw ExceptionFactory.parse(ex);
        } catch (SQLException ex) {
            if (logger.isErrorEnabled()) {
                logger.error("error happen. ", ex);
            }
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(null, pstmt, db);
        }

    }

    private void cachePrepare() {
        if (logger.isDebugEnabled()) {
            logger.debug("cache prepare begin");
        }
        // Both regions are checked, so if only one has been filled (for example the per-id region
        // after findByID) the full list is still loaded and both regions are refilled.
        if (Cache.isEmpty(cacheRegion) || Cache.isEmpty(cacheRegionRoletypeId)) {
            if (logger.isDebugEnabled()) {
                logger.debug("acquire data from database");
            }
            Collection collection = findAll();
            Cache.put(cacheRegion, cacheKey, collection);

            for (Iterator iter = collection.iterator(); iter.hasNext(); ) {
                RoleType srt = (RoleType) iter.next();
                // Keys are the Integer roleType values, the same key type findByID uses for its
                // lookups and puts.
                Cache.put(cacheRegionRoletypeId, srt.getRoleType(), srt);
            }
        }
    }

    /**
     * Goes to the database only when cachePrepare finds a region empty; otherwise it returns the
     * cached collection.
     */
    public Collection findAllByDB() throws GenericException {
        cachePrepare();
        return (Collection) Cache.get(cacheRegion, cacheKey);
    }


    public Collection findAll() throws GenericException {

        DBean db = new DBean(false, false);
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            db.connect();
            conn = db.getConnection();
            pstmt = conn.prepareStatement("SELECT o.* FROM T_ROLE_TYPE o ");

            rs = pstmt.executeQuery();
            // processResultSet builds the whole list before finally closes the ResultSet, so the
            // returned list does not depend on the open cursor.
            return processResultSet(rs);
        } catch (ClassNotFoundException ex) {
            if (logger.isErrorEnabled()) {
                logger.error("error happen. ", ex);
            }
            throw ExceptionFactory.parse(ex);
        } catch (SQLException ex) {
            if (logger.isErrorEnabled()) {
                logger.error("error happen. ", ex);
            }
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(rs, pstmt, db);
        }
    }

    public RoleType findByID(Integer id) throws GenericException {

        // A cache hit returns without opening a connection; an id with no row is never cached, so
        // each lookup of that id queries again and returns null.
        if (Cache.containsKey(cacheRegionRoletypeId, id)) {
            return (RoleType) Cache.get(cacheRegionRoletypeId, id);
        }

        DBean db = new DBean(false, false);
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            db.connect();
            conn = db.getConnection();
            pstmt = conn.prepareStatement("SELECT o.* FROM T_ROLE_TYPE o WHERE o.ROLE_TYPE = ? ");
            pstmt.setLong(1, id.intValue());

            rs = pstmt.executeQuery();
            List roleTypes = processResultSet(rs);
            if (roleTypes == null || roleTypes.isEmpty()) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Can't find roletype[roletype:" + id + "]");
                }

                return null;
            } else {
                // Only the first matching row is used, and it is cached under the requested id.
                RoleType result = (RoleType) roleTypes.get(0);
                Cache.put(cacheRegionRoletypeId, id, result);

                return result;
            }
        } catch (ClassNotFoundException ex) {
            if (logger.isErrorEnabled()) {
                logger.error("error happen. ", ex);
            }
            throw ExceptionFactory.parse(ex);
        } catch (SQLException ex) {
            if (logger.isErrorEnabled()) {
                logger.error("error happen. ", ex);
            }
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(rs, pstmt, db);
        }
    }

    private List processResultSet(ResultSet rs) throws SQLException {
        if (rs == null) {
            return null;
        }

        List entities = new ArrayList();
        while (rs.next()) {
            RoleType entity = new RoleType();

            // ROLE_TYPE is read without a wasNull check, so a NULL value becomes 0.
            entity.setRoleType(new Integer(rs.getInt("ROLE_TYPE")));

            entity.setTypeName(rs.getString("TYPE_NAME"));

            entity.setAccessDefineProgram(rs.getString("ACCESS_DEFINE_PROGRAM"));
            entities.add(entity);
        }
        return entities;
    }

}
