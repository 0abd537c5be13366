/*
 * Reads, inserts and deletes rows of t_role_organ, which link a numeric role id to string organ
 * ids. Each JDBC method opens its own DBean connection inside try and releases it in finally.
 * SQLException and ClassNotFoundException are both rethrown as SysException with code 10010010001.
 * getRoleOrganByRoleId builds on getOrganByRoleId: it replaces each directly linked organ with the
 * organs TCompanyOrganDao reports under it, removing duplicates. main prints that expanded list
 * for one role.
 */
package com.ralvafen.foundation.module.security.organ;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TCompanyOrganDao;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.security.organ.vo.RoleOrganVO;
import com.ralvafen.foundation.module.web.action.SysException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class RoleOrganDao {
    /**
     * Used only at debug level, to log SQL text and bound values.
     */
    private static Log logger = Log.getLogger(RoleOrganDao.class);

    /**
     * get organ list which has a relationship with role
     * @param roleId
     * @return
     * @throws Exception
     */
    public static List getOrganByRoleId(Long roleId) throws Exception {
        // The connection is opened by connect() inside try, so closeAll in finally covers every
        // failure after this point.
        DBean db = new DBean(false, false);
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buf = new StringBuffer();
        buf.append("select role_id,organ_id from t_role_organ");
        buf.append(" where role_id=? ");
        if (logger.isDebugEnabled())
            logger.debug(buf.toString());

        try {
            db.connect();
            Connection con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            int pos = 1;

            // roleId must be non-null: longValue() on null throws NullPointerException, which
            // neither catch block wraps.
            ps.setLong(pos++, roleId.longValue());
            rs = ps.executeQuery();
            // A role with no rows yields an empty list, never null. Order follows the result set,
            // since the query has no ORDER BY.
            ArrayList list = new ArrayList();
            while (rs.next()) {
                RoleOrganVO entity = new RoleOrganVO();
                entity.setRoleId(rs.getLong(1));
                entity.setOrganId(rs.getString(2));
                list.add(entity);
            }
            return list;
        }
        catch (SQLException e) {
            // Both caught failures map to the same code, so callers cannot tell them apart by code
            // alone.
            throw new SysException(10010010001L, e);
        }
        catch (ClassNotFoundException e) {
            throw new SysException(10010010001L, e);
        }
        finally {
            // rs or ps may still be null here if connect or prepareStatement failed.
            DBean.closeAll(rs, ps, db);
        }

    }

    /**
     * get TRoleOrgan related children relationship
     * @param roleId
     * @return
     * @throws Exception
     */
    public static List getRoleOrganByRoleId(Long roleId) throws Exception {

        // getOrganByRoleId returns a new list on success, so the null check below only guards
        // against a changed callee.
        List organRoleList = getOrganByRoleId(roleId);

        ArrayList resulOrganRolelist = new ArrayList();

        if (organRoleList == null)
            return resulOrganRolelist;
        //distinct organId
        HashSet organSet = new HashSet();

        //roleId may be connect more than one organId
        Iterator it = organRoleList.iterator();

        // The factory lookup happens once, before the loop, and serves every linked organ.
        TCompanyOrganDao organDao = DaoFactory.getInstance().getTCompanyOrganDao();

        // If a role links organs A and B, and both lookups return C, the HashSet keeps C once.
        while (it.hasNext()) {
            RoleOrganVO vo = (RoleOrganVO) it.next();
            //get children's organId
            organSet.addAll(organDao.findOrgansUnderOrganId(vo.getOrganId()));

        }

        //add to resultList;
        it = organSet.iterator();
        // HashSet iteration order is undefined, so the result order is arbitrary. Each entry
        // carries the requested roleId.
        while (it.hasNext()) {

            RoleOrganVO entity = new RoleOrganVO();
            entity.setRoleId(roleId.longValue());
            // Assumes findOrgansUnderOrganId returns String ids; any other element type throws
            // ClassCastException.
            entity.setOrganId((String) it.next());

            resulOrganRolelist.add(entity);
        }

        return resulOrganRolelist;

    }

    /**
     * insert role organ map
     * @param entity
     * @throws Exception
     */
    public static void insert(RoleOrganVO entity) throws Exception {
        DBean db = new DBean(false, false);
        PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();
        buf.append("insert into t_role_organ(");
        buf.append("ROLE_ID");
        buf.append(",ORGAN_ID");
        buf.append(")");
        buf.append(" values(");
        // Emits "?,?", one placeholder per listed column, matching the two set calls below.
        for (int i = 0; i < 2; i++) {
            buf.append(i == 0 ? "?" : ",?");
        }
        buf.append(")");
        if (logger.isDebugEnabled())
            logger.debug(buf.toString());

        try {
            db.connect();
            Connection con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            int pos = 1;
            // Bind order must match the column list: ROLE_ID first, then ORGAN_ID.
            ps.setLong(pos++, entity.getRoleId());
            if (logger.isDebugEnabled())
                logger.debug("roleId:" + entity.getRoleId());
            ps.setString(pos++, entity.getOrganId());
            if (logger.isDebugEnabled())
                logger.debug("organId:" + entity.getOrganId());

            ps.execute();
        }
        catch (SQLException e) {
            throw new SysException(10010010001L, e);
        }
        catch (ClassNotFoundException e) {
            throw new SysException(10010010001L, e);
        }
        finally {
            // An insert has no result set, so null is passed for it.
            DBean.closeAll(null, ps, db);
        }
    }

    /**
     * delete relationship of role and organ
     * @param roleId
     * @throws Exception
     */
    public static void delete(Long roleId) throws Exception {
        // Removes every organ link of the role in one statement.
        DBean db = new DBean(false, false);
        PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();
        buf.append("delete from t_role_organ");
        // "1 = 1" lets each condition be appended uniformly with "and".
        buf.append(" where 1 = 1");
        buf.append("   and ROLE_ID = ?");

        if (logger.isDebugEnabled())
            logger.debug(buf.toString());
        try {
            db.connect();
            Connection con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            int pos = 1;
            if (roleId != null) {
                ps.setLong(pos++, roleId.longValue());
            }
            else {
                // A null roleId binds SQL NULL. Since "ROLE_ID = NULL" is never true in SQL, no
                // rows are deleted.
                ps.setNull(pos++, Types.NUMERIC);
            }

            ps.execute();
        }
        catch (SQLException e) {
            throw new SysException(10010010001L, e);
        }
        catch (ClassNotFoundException e) {
            throw new SysException(10010010001L, e);
        }
        finally {
            DBean.closeAll(null, ps, db);
        }
    }

    /**
     * Manual check that prints the expanded organ ids for role 107. Any exception is caught and
     * ignored, so a failure prints nothing.
     */
    public static void main(String[] args) {
        try {

            List list = RoleOrganDao.getRoleOrganByRoleId(new Long(107));
            for (int i=0;i<list.size();i++) {
                RoleOrganVO roleOrganVo = (RoleOrganVO) list.get(i);
                System.out.println( roleOrganVo.getOrganId());
            }

        }
        catch (Exception ex) {

        }

    }

}
