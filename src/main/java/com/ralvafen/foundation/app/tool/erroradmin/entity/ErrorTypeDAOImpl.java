/*
 * Implements the error DAO with plain JDBC through a DBean connection. Each method opens its own
 * connection and always releases the result set, statement and connection in finally through
 * clear. Category reads map a grade index 0–2 to a table name. Grade-1 rows are the only ones read
 * with a parent id, and each read also overwrites a static per-grade Vector. Error-type reads and
 * writes go to t_error_type. Every caught exception is converted through ExceptionFactory and
 * rethrown, and the write methods also print the stack trace first.
 */
package com.ralvafen.foundation.app.tool.erroradmin.entity;

import com.ralvafen.foundation.app.tool.erroradmin.util.ErrorVO;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * impl the interface of ErrorTypeDAO
 */
public class ErrorTypeDAOImpl implements ErrorTypeDAO {
    private static Log logger = Log.getLogger(ErrorTypeDAOImpl.class);
    /**
     * Each getCateData call replaces the Vector for its grade, and all instances share these
     * fields. Within the shown code they are only written and returned, never read back as a
     * cache.
     */
    private static Vector cate0 = null;
    private static Vector cate1 = null;
    private static Vector cate2 = null;
    /**
     * The grade index selects the table: 0 reads t_error_cate_1, 1 reads t_error_cate_2, and 2
     * reads t_error_cate_0. A grade outside 0–2 throws at this lookup.
     */
    private String[] tableName = {"t_error_cate_1","t_error_cate_2",
                    "t_error_cate_0"};

    /**
     * 根据错误类型Id取得错误类型实体
     * @param typeId 错误类型Id
     * @return 错误类型实体 ErrorType
     */
    public ErrorType getError(long typeId)throws GenericException {
        // Stays null when no row has the id, so callers receive null rather than an exception.
        ErrorType error = null;
        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db.connect();
            Connection con = db.getConnection();
            String sql = "";
            sql += " select type_id, error_name,cause_deal from t_error_type where type_id = ?";
            pst = con.prepareStatement(sql);
            pst.setLong(1,typeId);
            rs = pst.executeQuery();
            if (rs.next()) {
                error = new ErrorType();
                error.setErrorTypeId(rs.getLong("type_id"));
                error.setErrorTypeName(rs.getString("error_name"));
                error.setCauseDeal(rs.getString("cause_deal"));
            }
        } catch (Exception e) {
            throw  ExceptionFactory.parse(e)
	      		   ;
        } finally {
            clear(rs,pst,db);
        }
        return error;
    }
    /**
     * 根据给定的'第0层'与'第2层'的Id获得对应的Category（Cate0,Cate1,Cate2）
     * @param cate0Id 给定的'第0层'的CategoryId
     * @param cate2Id 给定的'第2层'的CategoryId
     * @return 一组类Category（类型）,在cate0,cate1,cate2的顺序。
     */
    public ErrorCate[] findErrorCate(int cate0Id, int cate2Id) throws GenericException {
        // The array always has length 3. A slot stays null when its query finds no row, and the
        // grade field is left at its default 0 on the objects built here.
        ErrorCate[] cates = new ErrorCate[3];//类型
        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db.connect();
            Connection con = db.getConnection();
            String sql = "";
            //先查cate0
            sql =
                    "select a.cate_id as cate0_id, a.cate_name as cate0_name from t_error_cate_0 a where a.cate_id=?";
            pst = con.prepareStatement(sql);
            pst.setInt(1, cate0Id);
            rs = pst.executeQuery();
            if (rs.next()) {
                ErrorCate cate0 = new ErrorCate();
                cate0.setCateId(rs.getInt("cate0_id"));
                cate0.setCateName(rs.getString("cate0_name"));
                cates[0] = cate0;
            }
            // Only the first result set and statement are closed. The connection is kept for the
            // second query and released in finally.
            clear(rs,pst,null);
            //根据cate2_id查找cate1，cate2
            sql = "";
            // This joins grade 2 to its parent through parent_cate, so slots 1 and 2 are filled
            // together or not at all. A cate2 id with no matching parent leaves both null.
            sql +=
                    " select b.cate_id as cate1_id,"+
                    " b.cate_name as cate1_name,c.cate_id cate2_id,c.cate_name as cate2_name from "+
                    "t_error_cate_1 b,t_error_cate_2 c";
            sql +=
                    " where c.parent_cate = b.cate_id and c.cate_id = ?";
            pst = con.prepareStatement(sql);
            pst.setInt(1, cate2Id);
            rs = pst.executeQuery();

		    if (rs.next()) {
		        ErrorCate cate1 = new ErrorCate();
		        cate1.setCateId(rs.getInt("cate1_id"));
		        cate1.setCateName(rs.getString("cate1_name"));
		        ErrorCate cate2 = new ErrorCate();
		        cate2.setCateId(rs.getInt("cate2_id"));
		        cate2.setCateName(rs.getString("cate2_name"));
		        cates[1] = cate1;
                cates[2] = cate2;
            }
        } catch (Exception e) {
            throw  ExceptionFactory.parse(e)
	      		   ;
        } finally {
            clear(rs,pst,db);
        }
        return cates;
    }

    /**
     * 根据给定的Category获得所有属于它的异常。
     * @param cate0Id 给定的'第0层'的CategoryId
     * @param cate2Id 给定的'第2层'的CategoryId
     * @return 获得cate2的下级数据（即异常）
     */
    public Collection findErrors(int cate0Id, int cate2Id) throws GenericException  {
        ArrayList errorList = new ArrayList();
        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db.connect();
            Connection con = db.getConnection();
            String sql = "";
            sql += " select g.TYPE_ID, g.ERROR_NAME,g.CAUSE_DEAL"+
                     "   from t_error_type g where cate_0=? and cate_2= ?";
            sql+= "  order by  g.type_id ";
            pst = con.prepareStatement(sql);
            pst.setInt(1,cate0Id);
            pst.setInt(2,cate2Id);
            rs = pst.executeQuery();
            while (rs.next()) {
                ErrorType error = new ErrorType();
                /**获取异常的Id*/
                error.setErrorTypeId(rs.getLong("type_id"));
                /**获取异常的名称*/
                error.setErrorTypeName(rs.getString("error_name"));
                /**获取引起原因*/
                error.setCauseDeal(rs.getString("cause_deal"));
                errorList.add(error);
            }
        } catch (Exception e) {
            throw  ExceptionFactory.parse(e)
	      		   ;
        } finally {
            clear(rs,pst,db);
        }
        return errorList;
    }

    /**
     * 读取Cate数组，直接从数据库中读出最新的数据，并转化为类型数组，作为返回
     */
    public Collection getCateData(int grade) throws GenericException {
        Vector vector = new Vector();
        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db.connect();
            Connection con = db.getConnection();
            String sql = "";
            sql += " select g.cate_id, g.cate_name";
            // Only the grade-1 query selects parent_cate.
            if (grade == 1) {
                sql += ", g.parent_cate ";
            }
            sql += "   from " + tableName[grade] + " g";
            sql += "  order by  g.cate_id  ";
            pst = con.prepareStatement(sql);
            rs = pst.executeQuery();
            while (rs.next()) {
                ErrorCate errorcate = new ErrorCate();
                // Other grades keep the -1 sentinel, which never equals a real id in
                // getChildTree's parent test.
                errorcate.setParentCate(-1);
                if (grade == 1) {
                    errorcate.setParentCate(rs.getInt("parent_cate"));
                }
                errorcate.setCateId(rs.getInt("cate_id"));
                errorcate.setCateName(rs.getString("cate_name"));
                errorcate.setGrade(grade);
                vector.add(errorcate);
            }
            // This publishes the rows to the static field for the grade and returns that same
            // Vector. The finally block still closes the connection before the value is returned.
            switch (grade) {
            case 0:
                cate0 = vector;
                return cate0;
            case 1:
                cate1 = vector;
                return cate1;
            case 2:
                cate2 = vector;
                return cate2;
            default:
                break;
            }
        } catch (Exception e) {
            throw  ExceptionFactory.parse(e)
	      		   ;
        } finally {
            clear(rs,pst,db);
        }
        // This is reached only if no case returned. For grades 0–2 the switch always returns, and
        // other grades already failed at the table lookup.
        throw  ExceptionFactory.parse(new Exception()) 	 ;
    }
    /**
     * add error type
     * @param errorVO error type value object
     */
    public void insertErrorType(ErrorVO errorVO)throws GenericException {
        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        try {
            db.connect();
            String sql =
                    "insert into t_error_type(type_id,cate_0,cate_1,cate_2,error_name,cause_deal) values(?,?,?,?,?,?) ";
            pst = db.getConnection().prepareStatement(sql);
            // The type id comes from the caller and is not generated here, so a duplicate id fails
            // in the database and is rethrown. The category ids are bound as long values.
            pst.setLong(1,errorVO.getErrorTypeId());
           pst.setLong(2,errorVO.getCate0());
          pst.setLong(3,errorVO.getCate1());
         pst.setLong(4,errorVO.getCate2());
            pst.setString(5, errorVO.getErrorName());
            pst.setString(6,errorVO.getCauseDeal());
           pst.executeUpdate();
        } catch (Exception e) {
        e.printStackTrace();
            throw  ExceptionFactory.parse(e)
	      		   ;
        } finally {
            clear(null,pst,db);
        }
    }
    /**
     * update error type
     * @param errorVO  error type value object
     */
    public void updateErrorType(ErrorVO errorVO) throws GenericException {
        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        try {
            db.connect();
            // Only the name and cause text change. The category columns keep their inserted
            // values.
            String sql = "update t_error_type set error_name = ? ,cause_deal = ? where type_id = ?";
            pst = db.getConnection().prepareStatement(sql);
            pst.setString(1, errorVO.getErrorName());
            pst.setString(2, errorVO.getCauseDeal());
            pst.setLong(3,errorVO.getErrorTypeId());
            pst.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            throw  ExceptionFactory.parse(e)
	      		   ;
        } finally {
            clear(null,pst,db);
        }
    }
    /**
     * delete the error type
     * @param typeId error type id
     */
    public void delErrorType(long typeId)throws GenericException {
        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        try {
            db.connect();
            String sql = "delete t_error_type  where type_id = ?";
            pst = db.getConnection().prepareStatement(sql);
            // Deleting an id that does not exist affects no rows and raises nothing here.
            pst.setLong(1, typeId);
            if(logger.isDebugEnabled()){
                logger.debug(typeId+"");
            }
            pst.executeUpdate();
        } catch (Exception e) {
        e.printStackTrace();
            throw  ExceptionFactory.parse(e)
	      		   ;
        } finally {
            clear(null,pst,db);
        }
    }
    /**
     * close DBean, PreparedStatement,  ResultSet 
     */
    public static void clear(ResultSet rs, PreparedStatement pst, DBean db){
        // Each close has its own try so that a failure in one still lets the others run. Null
        // arguments are skipped and close errors are ignored.
        try{
            if(rs != null)rs.close();}
        catch (Exception e){
        }
        try{
            if(pst != null)pst.close();}
        catch(Exception e){
        }
       try{
            if(db != null)db.close();}
        catch (Exception e){
        }
    }
}
