/*
 * Reads and maintains a three-level parameter hierarchy (components, modules, parameter
 * definitions) and the values attached to parameters, using JDBC on connections obtained from
 * DBean. Each public data method opens its own DBean, runs prepared statements and releases the
 * result set, statement and connection through the static clear method in a finally block.
 * Failures are passed to ExceptionFactory.parse, which produces the GenericException callers see.
 * getPara and getCateData both build their queries with getCateDataSql, which aliases every
 * level's columns to cate_id, cate_name and parent_cate so one row-mapping shape serves all three
 * tables. getCateData also keeps its latest result in static fields shared by every instance, and
 * updatePara delegates the actual update to store.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity;

import com.ralvafen.foundation.app.tool.paraadmin.util.ParaVO;
import com.ralvafen.foundation.app.tool.paraadmin.util.ParaValueVO;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

@SuppressWarnings("unchecked")
public class ParaTypeDAOImpl implements ParaTypeDAO {

    public ParaTypeDAOImpl() {
    }

    /**
     * Static cache of grade 0 categories, assigned by getCateData and shared across all instances
     * of this class.
     */
    private static Vector cate0 = null;

    /**
     * Static cache of grade 1 categories, assigned by getCateData.
     */
    private static Vector cate1 = null;

    /**
     * Static cache of grade 2 categories, assigned by getCateData.
     */
    private static Vector cate2 = null;

    /**
     * Indexed by grade, so the order must stay components, modules, parameters to match the cases
     * in getCateDataSql.
     */
    private String[] tableName = { "T_COMPONENT_DEF", "T_MODULE_DEF",
            "T_PARA_DEF" };

    /**
     * 根据ID获取参数分类,ID大于999999为参数,大于999为模块,否则为组件
     * 
     * @param typeId
     * @return ParaType
     * @throws GenericException
     */
    public ParaType getPara(long typeId) throws GenericException {
        // Returns null when no row matches; only the first row is mapped even if the query returns
        // several.
        ParaType para = null;

        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        ResultSet rs = null;
        // The defaults select the component level, so any id up to 999, including zero and
        // negatives, queries T_COMPONENT_DEF. For example, 42 gives grade 0, 1500 gives grade 1
        // with a module_id filter, and 2000000 gives grade 2 with a para_id filter.
        int grade = 0;
        String where = " where COMPONENT_ID = ?";
        try {
            db.connect();
            Connection con = db.getConnection();
            if (typeId > 999) {
                if (typeId > 999999) {
                    grade = 2;
                    where = " where para_id = ?";
                } else {
                    grade = 1;
                    where = " where module_id = ?";
                }
            }
            String sql = getCateDataSql(grade, where);
            pst = con.prepareStatement(sql);
            pst.setLong(1, typeId);
            rs = pst.executeQuery();
            if (rs.next()) {
                para = new ParaType();
                para.setParaTypeId(rs.getLong("cate_id"));
                para.setParaTypeName(rs.getString("cate_name"));
                // parent_cate is read as text here; for a component it is the literal -1 supplied
                // by the query.
                para.setParentId(rs.getString("parent_cate"));
                para.setCauseDeal("");
            }
        } catch (Exception e) {
            throw ExceptionFactory.parse(e);
        } finally {
            // Runs on both success and failure, so the connection is released even when parse
            // throws.
            clear(rs, pst, db);
        }
        return para;
    }

    /**
     * 根据参数规则中级别为2级分类即三级分类,查出其一级、二级、三级分类
     * 
     * @param cate0Id :
     *            一级分类
     * @param cate2Id :
     *            三级分类
     * @return ParaCate[] :一级、二级、三级分类
     * @throws GenericException
     */
    public ParaCate[] findParaCate(int cate0Id, int cate2Id)
            throws GenericException {
        // Each slot stays null when its query finds no row, while slots 1 and 2 are always filled
        // together from a single joined row.
        ParaCate[] cates = new ParaCate[3];
        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db.connect();
            Connection con = db.getConnection();
            String sql = "";
            // 查询cate0的信息
            sql = "select a.cate_id as cate0_id, a.cate_name as cate0_name from t_para_cate_0 a where a.cate_id=?";
            pst = con.prepareStatement(sql);
            pst.setInt(1, cate0Id);
            rs = pst.executeQuery();
            if (rs.next()) {
                ParaCate cate0 = new ParaCate();
                cate0.setCateId(rs.getLong("cate0_id"));
                cate0.setCateName(rs.getString("cate0_name"));
                cates[0] = cate0;
            }

            // cate2和cate1的关系是t_para_cate_2.parent_cate=t_para_cate_1.cate_id
            sql = "";
            sql += " select b.cate_id as cate1_id,";
            sql += " b.cate_name as cate1_name,c.cate_id cate2_id,c.cate_name as cate2_name from ";
            sql += "t_para_cate_1 b,t_para_cate_2 c";
            sql += " where c.parent_cate = b.cate_id and c.cate_id = ?";

            pst = con.prepareStatement(sql);
            pst.setInt(1, cate2Id);
            rs = pst.executeQuery();
            if (rs.next()) {
                ParaCate cate1 = new ParaCate();
                cate1.setCateId(rs.getLong("cate1_id"));
                cate1.setCateName(rs.getString("cate1_name"));
                ParaCate cate2 = new ParaCate();
                cate2.setCateId(rs.getLong("cate2_id"));
                cate2.setCateName(rs.getString("cate2_name"));

                cates[1] = cate1;
                cates[2] = cate2;
            }
        } catch (Exception e) {
            throw ExceptionFactory.parse(e);
        } finally {
            clear(rs, pst, db);
        }
        return cates;
    }

    /**
     * 查找参数值
     * 
     * @param paraId
     * @return Collection
     * @throws GenericException
     */
    public Collection findParaValue(long paraId) throws GenericException {
        // An empty list, not null, is returned when the parameter has no values; rows come back in
        // ascending value_id order.
        ArrayList paraList = new ArrayList();
        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db.connect();
            Connection con = db.getConnection();
            String sql = "";
            sql += " select g.VALUE_ID,g.PARA_ID,g.PARA_VALUE,g.ORGAN_ID,g.DEPT_ID,g. START_DATE,g.END_DATE";
            sql += "   from t_para_value g where para_id = ?";
            sql += "  order by  g.value_id ";

            pst = con.prepareStatement(sql);
            pst.setLong(1, paraId);
            rs = pst.executeQuery();
            while (rs.next()) {
                ParaValueVO para = new ParaValueVO();
                para.setParaId(rs.getLong("para_id"));
                para.setParaValue(rs.getString("para_value"));
                para.setValueId(rs.getLong("value_id"));
                para.setDeptId(rs.getString("dept_id"));
                para.setOrganId(rs.getString("organ_id"));
                // Dates are read as strings, so their format is whatever the driver produces for
                // these columns.
                para.setStartDate(rs.getString("start_date"));
                para.setEndDate(rs.getString("end_date"));
                paraList.add(para);
            }
        } catch (Exception e) {
            throw ExceptionFactory.parse(e);
        } finally {
            clear(rs, pst, db);
        }
        return paraList;
    }

    /**
     * 获取参数分类查询语句
     * 
     * @param grade
     * @param where
     * @return String
     * @throws Exception
     */
    private String getCateDataSql(int grade, String where) throws Exception {
        // For a grade other than 0, 1 or 2 no case matches and the empty string is returned. The
        // where text is appended straight after the table alias, so it must be empty or begin with
        // a space.
        String sql = "";

        switch (grade) {
        case 0:
            // Components have no parent level, so a constant -1 stands in for parent_cate.
            sql = "select g.COMPONENT_ID as cate_id, g.COMPONENT_NAME as cate_name,-1 as parent_cate";
            sql += "   from " + tableName[grade] + " g " + where
                    + " order by  g.COMPONENT_ID  ";
            break;
        case 1:
            sql = "select g.MODULE_ID as cate_id, g.MODULE_NAME as cate_name,g.COMPONENT_ID as parent_cate";
            sql += "   from " + tableName[grade] + " g " + where
                    + "  order by  g.MODULE_ID  ";
            break;
        case 2:
            sql = "select g.PARA_ID as cate_id, g.PARA_NAME as cate_name,g.MODULE_ID as parent_cate";
            sql += "   from " + tableName[grade] + " g  " + where
                    + " order by  g.PARA_ID  ";
            break;
        }
        return sql;
    }

    /**
     * 获取参数分类,当参数分类很多时后,如果从DB获取数据可能要做很多次,所以一般是获取全部后缓存在内, 所以此方法参数第一个为级别
     * 
     * @param grade
     * @return Collection
     * @throws GenericException
     */
    public Collection getCateData(int grade) throws GenericException {
        // Unlike getPara, this loads every row of the chosen level, because getCateDataSql is
        // given an empty where clause.
        Vector vector = new Vector();
        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {

            db.connect();
            Connection con = db.getConnection();
            String sql = getCateDataSql(grade, "");

            pst = con.prepareStatement(sql);
            rs = pst.executeQuery();
            while (rs.next()) {
                ParaCate paracate = new ParaCate();
                // parent_cate is read as a long here, so the component level yields -1.
                paracate.setParentCate(rs.getLong("parent_cate"));
                paracate.setCateId(rs.getLong("cate_id"));
                paracate.setCateName(rs.getString("cate_name"));
                paracate.setGrade(grade);
                vector.add(paracate);
            }

            // 放入缓存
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
            }
        } catch (Exception e) {
            throw ExceptionFactory.parse(e);
        } finally {
            clear(rs, pst, db);
        }

        // 级别不在0到2之间
        throw ExceptionFactory.parse(new Exception());
    }

    public void insertParaType(ParaVO paraVO) throws GenericException {

    }

    /**
     * 更新参数
     * 
     * @param paraVO
     * @throws GenericException
     */
    public void updatePara(ParaVO paraVO) throws GenericException {
        // The stack trace is printed before wrapping, so a failure from store is both logged to
        // stderr and rethrown as a GenericException.
        try {
            store(paraVO);
        } catch (Exception e) {
            e.printStackTrace();
            throw ExceptionFactory.parse(e);
        }
    }

    public void delPara(long paraId) throws GenericException {
        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        try {
            db.connect();

            // A parameter that still has values is refused: with, say, two rows in t_para_value
            // the count is 2 and the exception below stops the delete.
            String sql = "select count(*) from t_para_value where para_id =?";
            pst = db.getConnection().prepareStatement(sql);
            pst.setLong(1, paraId);
            ResultSet rs = pst.executeQuery();
            int recordNum = 0;
            while (rs.next()) {
                // The count is read as a string and parsed, and the loop keeps the last row, which
                // for count(*) is the only one.
                recordNum = Integer.parseInt(rs.getString(1));
            }
            if (recordNum != 0) {
                String error = "ParaDef(" + paraId
                        + ") with the ParaValue. Please delete the ParaValue first.";
                // This exception goes to the catch below and is wrapped, so callers receive it as
                // a GenericException carrying this message.
                throw new Exception(error);
            }

            // 删除此参数,作废
            sql = "delete t_para_def  where para_id = ?";
            pst = db.getConnection().prepareStatement(sql);
            pst.setLong(1, paraId);
            pst.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            throw ExceptionFactory.parse(e);
        } finally {
            clear(null, pst, db);
        }
    }

    public void delParaValue(String condition) throws GenericException {
        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        try {
            db.connect();
            // 删除此参数值,作废; condition为逗号分隔的value_id
            String[] ids = condition == null ? new String[0] : condition
                    .split(",");
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                marks.append(i == 0 ? "?" : ",?");
            }
            if (ids.length == 0) {
                marks.append("null");
            }
            String sql = "delete t_para_value  where value_id in (" + marks
                    + ")";
            pst = db.getConnection().prepareStatement(sql);
            for (int i = 0; i < ids.length; i++) {
                // Ids are trimmed before parsing. A non-numeric id throws here, before
                // executeUpdate, so nothing is deleted.
                pst.setLong(i + 1, Long.parseLong(ids[i].trim()));
            }
            pst.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            throw ExceptionFactory.parse(e);
        } finally {
            clear(null, pst, db);
        }
    }

    /**
     * 存储类对象到DB
     * 
     * @param paraVO
     * @throws Exception
     */
    public void store(com.ralvafen.foundation.app.tool.paraadmin.util.ParaVO paraVO)
            throws Exception {
        DBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = null;
        try {
            db = new DBean(false, false);
            db.connect();
            Connection con = db.getConnection();

            sql = "update T_PARA_DEF set DATA_TYPE = ? ,DEPT_RELA = ? ,MODULE_ID = ? ,ORGAN_RELA = ? ,PARA_DESC = ? ,PARA_NAME = ? ,SINGLE_PARA_VALUE = ? ,SYSTEM_ADMIN = ? ,TIME_RELA = ?  where PARA_ID = ? ";
            pst = con.prepareStatement(sql);
            // pos must follow the placeholder order in the SQL: nine SET columns, then PARA_ID as
            // the tenth parameter.
            int pos = 1;
            pst.setString(pos, paraVO.getDataType());
            pos++;
            pst.setString(pos, paraVO.getDeptRela());
            pos++;
            pst.setLong(pos, paraVO.getModuleId());
            pos++;
            pst.setString(pos, paraVO.getOrganRela());
            pos++;
            pst.setString(pos, paraVO.getParaDesc());
            pos++;
            pst.setString(pos, paraVO.getParaName());
            pos++;
            pst.setString(pos, paraVO.getSingleParaValue());
            pos++;
            pst.setString(pos, paraVO.getSystemAdmin());
            pos++;
            pst.setString(pos, paraVO.getTimeRela());
            pos++;
            pst.setLong(pos, paraVO.getParaId());
            pos++;
            int nRow = pst.executeUpdate();
            if (nRow != 1) {
                String error = "ejbStore: ParaDef(" + paraVO.toString()
                        + ") not found";
            }
        } catch (Exception e) {
            // Rethrown unchanged; wrapping into GenericException happens in callers such as
            // updatePara.
            throw e;
        } finally {
            clear(rs, pst, db);
        }
    }

    /**
     * 清理资源
     * 
     * @param rs
     *            ResultSet 结果集
     * @param pst
     *            PreparedStatement 预处理
     * @param db
     *            DBean 数据连接
     */
    public static void clear(ResultSet rs, PreparedStatement pst, DBean db) {
        // Each close has its own try, so a failure closing one resource still lets the others
        // close. Null arguments are skipped, which is why delPara and delParaValue can pass null
        // for the result set.
        try {
            if (rs != null)
                rs.close();
        } catch (Exception ex) {
        }
        try {
            if (pst != null)
                pst.close();
        } catch (Exception ex) {
        }
        try {
            if (db != null)
                db.close();
        } catch (Exception ex) {
        }
    }

}
