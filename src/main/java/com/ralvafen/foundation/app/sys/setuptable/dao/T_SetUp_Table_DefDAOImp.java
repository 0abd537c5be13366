/*
 * Reads T_SETUP_TABLE_DEF rows into SetUpTabDefBo objects, either the whole table or only the
 * definitions whose SELF_ID is a node granted to one role in T_ROLE_SETUPTABLE. Each method builds
 * its own DBean, maps every row into a new bo, and in finally hands the result set, statement and
 * DBean to DBean.closeAll. SQLException and ClassNotFoundException are wrapped in RTException.
 */
package com.ralvafen.foundation.app.sys.setuptable.dao;

import com.ralvafen.foundation.app.sys.setuptable.bo.SetUpTabDefBo;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class T_SetUp_Table_DefDAOImp implements T_SetUp_Table_DefDAO {

    /*
     * (non-Javadoc)
     * 
     * @see com.ralvafen.foundation.app.sys.setuptable.dao.T_SetUp_Table_DefDAO#getAllSetUpTabsDef()
     */
    public List getAllSetUpTabsDef() throws GenericException {
        Statement statement = null;
        ResultSet result = null;
        List list = new ArrayList();
        // The query has no parameters, so a plain Statement runs it. All five columns are copied
        // into each bo, and an empty table gives an empty list.
        String sql = "select SELF_ID,PARENT_ID,DISPLAY_NAME,ACTION_URL,RIGHT_NODE from T_SETUP_TABLE_DEF";
        DBean db = new DBean(false,false);
        try {
            db.connect();
            Connection conn = db.getConnection();
            statement = conn.createStatement();
            result = statement.executeQuery(sql);
            SetUpTabDefBo newSetUpTabDef;
            // Columns are read by position, so they follow the order of the select list.
            while (result.next()) {
                newSetUpTabDef = new SetUpTabDefBo();
                String self_id = result.getString(1);
                String parent_id = result.getString(2);
                String display_name = result.getString(3);
                String actionURL = result.getString(4);
                String rightNode = result.getString(5);
                newSetUpTabDef.setSELF_ID(self_id);
                newSetUpTabDef.setPARENT_ID(parent_id);
                newSetUpTabDef.setDISPLAY_NAME(display_name);
                newSetUpTabDef.setACTION_URL(actionURL);
                newSetUpTabDef.setRIGHT_NODE(rightNode);
                list.add(newSetUpTabDef);
            }
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            DBean.closeAll(result, statement, db);
        }
        return list;

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralvafen.foundation.app.sys.setuptable.dao.T_SetUp_Table_DefDAO#getSetUpTabsDefByRoleID(java.lang.Long)
     */
    public List getSetUpTabsDefByRoleID(Long roleID) throws GenericException {

        ResultSet result = null;
        PreparedStatement ps = null;
        ArrayList bos = new ArrayList();

        // The join keeps definitions whose SELF_ID appears as NODE_ID in a grant of the role.
        // DISTINCT covers all four selected columns, not just the parenthesised SELF_ID. It
        // collapses the repeats a node gets when the role holds several right types on it: grants
        // (3,N1,A) and (3,N1,B) return N1 once.
        String sql = "select distinct (tab1.SELF_ID),tab1.PARENT_ID,tab1.DISPLAY_NAME,tab1.ACTION_URL from T_SETUP_TABLE_DEF tab1,"
                + "T_ROLE_SETUPTABLE tab2 where tab1.self_id=tab2.node_id and tab2.role_id= ? ";

        DBean db = new DBean(false,false);
        try {
            db.connect();
            Connection conn = db.getConnection();
            ps = conn.prepareStatement(sql);
            // A null roleID throws NullPointerException on unboxing, which is not caught here.
            ps.setLong(1, roleID);
            result = ps.executeQuery();
            SetUpTabDefBo newSetUpTabDef;
            while (result.next()) {
                newSetUpTabDef = new SetUpTabDefBo();
                String self_id = result.getString(1);
                String parent_id = result.getString(2);
                String display_name = result.getString(3);
                String actionURL = result.getString(4);
                // RIGHT_NODE is not selected, so it stays null on every bo this method returns.
                newSetUpTabDef.setSELF_ID(self_id);
                newSetUpTabDef.setPARENT_ID(parent_id);
                newSetUpTabDef.setDISPLAY_NAME(display_name);
                newSetUpTabDef.setACTION_URL(actionURL);
                bos.add(newSetUpTabDef);
            }
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            DBean.closeAll(result, ps, db);
        }
        return bos;

    }

}
