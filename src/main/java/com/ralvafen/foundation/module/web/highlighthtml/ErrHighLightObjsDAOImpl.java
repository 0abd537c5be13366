/*
 * Looks up a T_ERR_HIGHLIGHTOBJECTS row by error id and JSP file over a connection from a new
 * DBean and copies it into a fresh VO, returning null when no row matches.
 */
package com.ralvafen.foundation.module.web.highlighthtml;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBUtils;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErrHighLightObjsDAOImpl implements ErrHighLightObjsDAO {

    public static final String SEARCH_SQL = 
    	"select ERR_ID , JSP_FILE,High_Light_Objects from T_ERR_HIGHLIGHTOBJECTS where ERR_ID=? and JSP_FILE=?";
    
    private static Log logger = Log.getLogger(ErrHighLightObjsDAOImpl.class); 

    public ErrHighLightObjsDAOImpl() {

    }

    public TErrHighLightObjectsVO search(TErrHighLightObjectsVO vo)
            throws SQLException {
        DBean db = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        db = new DBean(false, false);

        TErrHighLightObjectsVO resultVO = null;

        try {
            db.connect();
            conn = db.getConnection();
            ps = conn.prepareStatement(SEARCH_SQL);
            
            // The id is bound as a string, for example 42 as "42".
            ps.setString(1, vo.getErrId()+"");
            ps.setString(2, vo.getJspFile());
            
            rs = ps.executeQuery();

            // Each row overwrites resultVO, so with several matches the last one returned is kept.
            while (rs.next()) {
            	resultVO = new TErrHighLightObjectsVO();
            	// ERR_ID is read as text and parsed, so a non-numeric value throws
            	// NumberFormatException.
            	resultVO.setErrId(Long.parseLong(rs.getString(1)));
            	resultVO.setJspFile(rs.getString(2));
            	resultVO.setHighLightObjects(rs.getString(3));
            
            }
            if (logger.isDebugEnabled()) {
                logger.debug("ErrHighLightObjs have object found:" +
                        Boolean.toString(resultVO != null)); 
            }
        } catch (SQLException sqle) {

            throw (sqle);
        } catch (ClassNotFoundException e) {

            // A ClassNotFoundException from connecting is wrapped unchecked, while SQLExceptions
            // go to the caller unchanged.
            throw new RTException(e);
        } finally {

            // Runs after success or failure; some of the three may still be null if an earlier
            // step threw.
            DBUtils.clear(rs, ps, db);
        }
        return (resultVO);
    }


	
}
