/*
 * JDBC access to the table t_ccp_meta_reflect_class, one row per registered class holding a
 * generated id, class name, name, label, description and category id. Each static method opens its
 * own DBean connection, runs its statement and closes the result set, statement and bean in
 * finally. No state is shared between calls, and no transaction spans two calls. Updates and
 * deletes pick rows by class name, and reads map columns onto new ReflectRegisterModel objects.
 * Every method but readClassesFromDB rethrows its exceptions to the caller.
 */
package com.ralvafen.pub.ccp.meta.reflect.dao;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.pub.ccp.meta.reflect.model.ReflectRegisterModel;
import com.ralvafen.pub.ccp.service.pk.PKGenerator;
import com.ralvafen.pub.util.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * operate reflect class db table
 * 
 */
class ReflectClassDao {
    /**
     * Inserts all models as one JDBC batch on a single prepared statement. An empty list still
     * prepares the statement and executes an empty batch.
     */
    public static void saveModels(List<ReflectRegisterModel> models)
            throws Exception {
        DBean bean = new DBean();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            bean.connect();
            conn = bean.getConnection();

            String sql = "insert into t_ccp_meta_reflect_class(class_Id,class_Name,name,label,description,categoryId)"
                    + " values(?,?,?,?,?,?)";

            stmt = conn.prepareStatement(sql);
            for (ReflectRegisterModel model : models) {
                // Each row draws its own value from the S_META_ID sequence, formatted into a key
                // by PKGenerator. The values are taken while the batch is being built, so a
                // failing executeBatch has already used them.
                long id = DBUtils.getNextSequenceValue("S_META_ID");
                String sid = PKGenerator.generatorPK(id);
                stmt.setString(1, sid);
                stmt.setString(2, model.getClassName());
                stmt.setString(3, model.getName());
                stmt.setString(4, model.getLabel());
                stmt.setString(5, model.getDescription());
                stmt.setString(6, model.getCategoryId());
                // addBatch records the current parameter set, so the same statement can be
                // refilled for the next model.
                stmt.addBatch();
            }

            stmt.executeBatch();

        } catch (Exception e) {
            throw e;
        } finally {
            DBean.closeAll(rs, stmt, bean);
        }
    }

    /**
     * Changes only label and description. Every row with the model's class name is updated, and an
     * unknown name updates nothing without raising an error.
     */
    public static void updateModel(ReflectRegisterModel model) throws Exception {
        DBean bean = new DBean();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            bean.connect();
            conn = bean.getConnection();

            String sql = "update t_ccp_meta_reflect_class set label=?,description=? where class_name =?";

            stmt = conn.prepareStatement(sql);

            stmt.setString(1, model.getLabel());
            stmt.setString(2, model.getDescription());
            stmt.setString(3, model.getClassName());

            stmt.executeUpdate();
        } catch (Exception e) {
            throw e;
        } finally {
            DBean.closeAll(rs, stmt, bean);
        }
    }

    /**
     * Deletes every row whose class_name equals the model's class name; the model's other fields
     * are ignored.
     */
    public static void removeModel(ReflectRegisterModel model) throws Exception {
        DBean bean = new DBean();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            bean.connect();
            conn = bean.getConnection();

            String sql = "delete t_ccp_meta_reflect_class where class_name =?";

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, model.getClassName());

            stmt.executeUpdate();
        } catch (Exception e) {
            throw e;
        } finally {
            DBean.closeAll(rs, stmt, bean);
        }
    }

    /**
     * Runs the same statement with the same binding as removeModel.
     */
    public static void deleteModel(ReflectRegisterModel model) throws Exception {
        DBean bean = new DBean();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            bean.connect();
            conn = bean.getConnection();

            String sql = "delete t_ccp_meta_reflect_class where class_name =?";

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, model.getClassName());

            stmt.executeUpdate();
        } catch (Exception e) {
            throw e;
        } finally {
            DBean.closeAll(rs, stmt, bean);
        }
    }

    /**
     * Search models by how filled in the <code>model</code>
     * 
     * @param model
     *            the search criteria; class name, name and category id are
     *            matched as prefixes
     * @return list of search results
     */
    public static List<ReflectRegisterModel> searchModel(
            ReflectRegisterModel model) throws Exception {
        DBean bean = new DBean();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            try {
                bean.connect();
                conn = bean.getConnection();

                // The always-true "1=1" lets each optional criterion be appended as " and ..."
                // without tracking which one comes first.
                String sql = "select * from t_ccp_meta_reflect_class where 1=1 ";
                List<String> params = new ArrayList<String>();

                // Blank or null criteria are skipped. A class name of "com.ralvafen" becomes the
                // pattern "com.ralvafen%"; any "%" or "_" in the input also acts as a wildcard.
                if (model.getClassName() != null
                        && model.getClassName().trim().length() > 0) {
                    sql += " and class_name like ?";
                    params.add(model.getClassName() + "%");
                }

                if (model.getName() != null
                        && model.getName().trim().length() > 0) {
                    sql += " and name like ?";
                    params.add(model.getName() + "%");
                }

                // For example, a categoryId of "AB" matches rows in any category whose id starts
                // with AB.
                if (model.getCategoryId() != null
                        && model.getCategoryId().trim().length() > 0) {
                    sql += " and categoryId like ?";
                    params.add(model.getCategoryId() + "%");
                }

                // With all three criteria blank the query has no placeholders and returns every
                // row in the table.
                stmt = conn.prepareStatement(sql);
                // params holds the bind values in the order their placeholders were appended, so
                // element i binds to parameter i+1.
                for (int i = 0; i < params.size(); i++) {
                    stmt.setString(i + 1, params.get(i));
                }
                rs = stmt.executeQuery();

                List<ReflectRegisterModel> models = new ArrayList<ReflectRegisterModel>();

                while (rs.next()) {
                    ReflectRegisterModel m = new ReflectRegisterModel();
                    // Label and description are copied too, although they are not search criteria.
                    m.setClassName(rs.getString("class_name"));
                    m.setName(rs.getString("name"));
                    m.setCategoryId(rs.getString("categoryId"));
                    m.setLabel(rs.getString("label"));
                    m.setDescription(rs.getString("description"));
                    models.add(m);
                }

                return models;

            } catch (Exception e) {
                throw e;
            }
        } finally {
            DBean.closeAll(rs, stmt, bean);
        }
    }
    
    /**
     * Loads every row with no filter. The mixed-case column names work because JDBC matches column
     * labels without regard to case. Unlike the other methods it declares no checked exception.
     */
    public static List<ReflectRegisterModel> readClassesFromDB() {
        List<ReflectRegisterModel> list = new ArrayList<ReflectRegisterModel>();
        DBean bean = new DBean();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            bean.connect();
            conn = bean.getConnection();

            String sql = "select * from t_ccp_meta_reflect_class";

            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            while (rs.next()) {
                ReflectRegisterModel model = new ReflectRegisterModel();
                model.setClassName(rs.getString("CLASS_NAME"));
                model.setDescription(rs.getString("DESCRIPTION"));
                model.setCategoryId(rs.getString("categoryId"));
                model.setLabel(rs.getString("label"));
                model.setName(rs.getString("name"));
                list.add(model);
            }
        } catch (Exception e) {
            // on failure, return what has been read so far
        } finally {
            DBean.closeAll(rs, stmt, bean);
        }
        return list;
    }
}
