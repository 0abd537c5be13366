/*
 * Persists parameter definitions in the T_PARA_DEF table through plain JDBC, mapping each row to a
 * ParaDefModel and identifying it by a ParaDefPK that wraps PARA_ID. Every public method opens its
 * own DBean connection and runs one or two prepared statements. Each then hands the result set,
 * statement and bean to clear in a finally block, so they are released on success or failure.
 * Reads share fillModelData to copy columns into a model, and create asks getNextParaId for a new
 * id before it checks the name and inserts. Missing rows and unexpected row counts surface as
 * RuntimeException, and other failures are logged at error level and rethrown unchanged.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity.paradef;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ParaDefDAOOracleImp implements ParaDefDAO {
    /**
     * Class-level logger that both log helpers at the bottom write through.
     */
    private static Log logger = Log.getLogger(ParaDefDAOOracleImp.class);

    /**
     * Derives the next PARA_ID for a module from the highest id already stored under that module,
     * using a connection of its own that is closed before returning. The first id of a module is
     * moduleId * 10000 + 1, and later ones count upward from the current maximum.
     */
    private long getNextParaId(long moduleId) throws Exception {
        DBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = null;
        long paraId = 0;
        try {
            db = new DBean(false, false);
            db.connect();
            Connection con = db.getConnection();
            sql = "select max(para_id)  from t_para_def where module_id=?";
            pst = con.prepareStatement(sql);
            pst.setLong(1, moduleId);
            rs = pst.executeQuery();
            long maxParaId = 0;
            // max() yields one row even when the module has no parameters; its value is then SQL
            // NULL, which getLong reads as 0.
            if (rs.next()) {
                maxParaId = rs.getLong(1);
            }
            // Example: module 12 with a stored maximum of 120005 gives 120006, and module 12 with
            // no rows gives 12 * 10000 + 1 = 120001.
            if (maxParaId != 0) {
                paraId = maxParaId + 1;
            } else {
                // first parameter of the module
                paraId = moduleId * 10000 + 1;
            }
        } finally {
            clear(rs, pst, db);
        }
        return paraId;
    }

    /**
     * Ejb create
     */
    @Override
    public ParaDefPK create(ParaDefModel pParaDefModel) throws Exception {
        // variable define
        DBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = null;
        ParaDefPK pk = null;
        // Inserts one definition and returns its key. A null module id fails with
        // NullPointerException on longValue before the name check runs; the catch below logs that
        // exception and rethrows it.
        try {
            // get connection
            db = new DBean(false, false);
            db.connect();
            Connection con = db.getConnection();
            // get next PrimaryKey
            long paraId = this.getNextParaId(pParaDefModel.getModuleId()
                    .longValue());
            // The generated id is written into the caller's model before the name check, so the
            // model carries the new id even when the insert is refused afterwards.
            pParaDefModel.setParaId(paraId);
            // check if paramName existed
            sql = "select * from t_para_def where para_name =?";
            // The name check spans the whole table, not one module, so create refuses a name
            // already used by any row in any module.
            pst = con.prepareStatement(sql);
            pst.setString(1, pParaDefModel.getParaName());
            rs = pst.executeQuery();
            // if paramName existed
            if (rs != null && rs.next()) {
                String error = (new StringBuilder()).append(
                        "ParaName exist, Change the ParaName").toString();
                // This checked Exception is logged by the catch below and then rethrown to the
                // caller.
                throw new Exception(error);
            }
            // check if paramName existed:end
            clear(rs, pst, null);
            // The connection stays open for the insert, so null is passed for the bean. rs is
            // nulled so that the finally block does not close it a second time.
            rs = null;
            sql = "insert into T_PARA_DEF "
                    + "(DATA_TYPE,DEPT_RELA,MODULE_ID,ORGAN_RELA,PARA_DESC"
                    + ",PARA_ID,PARA_NAME,SINGLE_PARA_VALUE,SYSTEM_ADMIN,TIME_RELA) "
                    + "values" + "(?,?,?,?,?,?,?,?,?,?)";
            // Placeholder positions follow the column list above, and pos advances after each
            // bind, so adding or reordering a column means changing both in step.
            pst = con.prepareStatement(sql);
            int pos = 1;
            pst.setBigDecimal(pos, pParaDefModel.getDataType());
            pos++;
            pst.setString(pos, pParaDefModel.getDeptRela());
            pos++;
            pst.setBigDecimal(pos, pParaDefModel.getModuleId());
            pos++;
            pst.setString(pos, pParaDefModel.getOrganRela());
            pos++;
            pst.setString(pos, pParaDefModel.getParaDesc());
            pos++;
            pst.setLong(pos, pParaDefModel.getParaId());
            pos++;
            pst.setString(pos, pParaDefModel.getParaName());
            pos++;
            pst.setString(pos, pParaDefModel.getSingleParaValue());
            pos++;
            pst.setString(pos, pParaDefModel.getSystemAdmin());
            pos++;
            pst.setString(pos, pParaDefModel.getTimeRela());
            pos++;
            // execute
            int nRow = pst.executeUpdate();
            // An insert that reports any count other than 1 is treated as a failure and raised as
            // RuntimeException, which the catch logs.
            if (nRow != 1) {
                String error = (new StringBuilder())
                        .append("ejbCreate: ParaDef(")
                        .append(pParaDefModel.toString()).append(") not found")
                        .toString();
                throw new RuntimeException(error);
            }
        } catch (Exception e) {
            log("DAO Create Error", e);
            throw e;
        } finally {
            clear(rs, pst, db);
        }
        // The key is built after the finally block has released the resources, from the id
        // assigned before the insert.
        pk = new ParaDefPK(pParaDefModel.getParaId());
        return pk;
    }

    /**
     * Ejb store
     */
    @Override
    public void store(ParaDefModel pParaDefModel) throws Exception {
        // variable define
        DBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = null;
        // Rewrites every non-key column of the row whose PARA_ID matches the model, MODULE_ID and
        // PARA_NAME included; no duplicate-name check is made here, unlike create.
        try {
            // get connection
            db = new DBean(false, false);
            db.connect();
            Connection con = db.getConnection();
            // execute
            sql = "update T_PARA_DEF set "
                    + "DATA_TYPE = ? "
                    + ",DEPT_RELA = ? "
                    + ",MODULE_ID = ? "
                    + ",ORGAN_RELA = ? "
                    + ",PARA_DESC = ? "
                    + ",PARA_NAME = ? "
                    + ",SINGLE_PARA_VALUE = ? "
                    + ",SYSTEM_ADMIN = ? "
                    + ",TIME_RELA = ? "
                    + " where PARA_ID = ? ";
            pst = con.prepareStatement(sql);
            int pos = 1;
            pst.setBigDecimal(pos, pParaDefModel.getDataType());
            pos++;
            pst.setString(pos, pParaDefModel.getDeptRela());
            pos++;
            pst.setBigDecimal(pos, pParaDefModel.getModuleId());
            pos++;
            pst.setString(pos, pParaDefModel.getOrganRela());
            pos++;
            pst.setString(pos, pParaDefModel.getParaDesc());
            pos++;
            pst.setString(pos, pParaDefModel.getParaName());
            pos++;
            pst.setString(pos, pParaDefModel.getSingleParaValue());
            pos++;
            pst.setString(pos, pParaDefModel.getSystemAdmin());
            pos++;
            pst.setString(pos, pParaDefModel.getTimeRela());
            pos++;
            // PARA_ID is bound last because it fills the WHERE placeholder that follows the nine
            // SET columns.
            pst.setLong(pos, pParaDefModel.getParaId());
            pos++;
            int nRow = pst.executeUpdate();
            // Zero rows, meaning no row has that id, raises RuntimeException, which the catch logs
            // and rethrows.
            if (nRow != 1) {
                String error = (new StringBuilder())
                        .append("ejbStore: ParaDef(")
                        .append(pParaDefModel.toString()).append(") not found")
                        .toString();
                throw new RuntimeException(error);
            }
        } catch (Exception e) {
            log("DAO Create Error", e);
            throw e;
        } finally {
            clear(rs, pst, db);
        }
    }

    /**
     * Ejb load finds a matching result of ParaDefPK. If found, loads the data
     * from persistence store.
     */
    @Override
    public ParaDefModel load(ParaDefPK pParaDefPK) throws Exception {
        // variable define
        DBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = null;
        ParaDefModel pParaDefModel = new ParaDefModel();
        // Returns the model created above, filled from the row with the key's id.
        try {
            // get connection
            db = new DBean(false, false);
            db.connect();
            Connection con = db.getConnection();
            // execute
            sql = "select * from T_PARA_DEF where PARA_ID = ? ";
            pst = con.prepareStatement(sql);
            pst.setLong(1, pParaDefPK.getParaId());
            rs = pst.executeQuery();
            // PARA_ID is the lookup column, so only the first row is read.
            if (rs.next()) {
                // fill DataProperty
                fillModelData(pParaDefModel, rs);
            } else {
                // Unlike the find methods, this not-found RuntimeException passes through the
                // generic catch, so it is logged before being rethrown.
                String error = (new StringBuilder())
                        .append("ejbLoad: ParaDef(")
                        .append(pParaDefPK.toString()).append(") not found")
                        .toString();
                throw new RuntimeException(error);
            }
        } catch (Exception e) {
            log("DAO Load Error", e);
            throw e;
        } finally {
            clear(rs, pst, db);
        }
        return pParaDefModel;
    }

    /**
     * Ejb remove find a matching result of ParaDefPK. If found, removes a row
     * from persistence store.
     */
    @Override
    public void remove(ParaDefPK pParaDefPK) throws Exception {
        // variable define
        DBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = null;
        try {
            // get connection
            db = new DBean(false, false);
            db.connect();
            Connection con = db.getConnection();
            // execute
            sql = "delete from T_PARA_DEF where PARA_ID = ? ";
            pst = con.prepareStatement(sql);
            pst.setLong(1, pParaDefPK.getParaId());
            // Deleting zero rows, when no row has the id, is reported as RuntimeException and
            // logged.
            int nRow = pst.executeUpdate();
            if (nRow != 1) {
                String error = (new StringBuilder())
                        .append("ejbRemove: ParaDef(")
                        .append(pParaDefPK.toString()).append(") not found")
                        .toString();
                throw new RuntimeException(error);
            }
        } catch (Exception e) {
            log("DAO Remove Error", e);
            throw e;
        } finally {
            clear(rs, pst, db);
        }
    }

    /**
     * Ejb finds a matching result of ParaDefPK. If not found, throws a
     * RuntimeException.
     */
    @Override
    public ParaDefPK findByPrimaryKey(ParaDefPK pParaDefPK) throws Exception {
        // variable define
        DBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = null;
        // Confirms existence only, selecting just PARA_ID, and returns the same key object it was
        // given.
        try {
            // get connection
            db = new DBean(false, false);
            db.connect();
            Connection con = db.getConnection();
            // execute
            sql = "select PARA_ID from T_PARA_DEF where PARA_ID = ? ";
            pst = con.prepareStatement(sql);
            pst.setLong(1, pParaDefPK.getParaId());
            rs = pst.executeQuery();
            if (!rs.next()) {
                String error = (new StringBuilder())
                        .append("ejbFindByPrimaryKey: ParaDef(")
                        .append(pParaDefPK.toString()).append(") not found")
                        .toString();
                throw new RuntimeException(error);
            }
        } catch (RuntimeException e) {
            // Runtime failures, including not found, are rethrown without logging; only checked
            // exceptions reach the logging catch below.
            throw e;
        } catch (Exception e) {
            log("DAO findByPrimaryKey Error", e);
            throw e;
        } finally {
            clear(rs, pst, db);
        }
        return pParaDefPK;
    }

    /**
     * Ejb finds a matching result of ParaDefPK. If found, Load the data from
     * persistence store.
     */
    @Override
    public ParaDefModel findModelByPrimaryKey(ParaDefPK pParaDefPK)
            throws Exception {
        ParaDefModel pParaDefModel = new ParaDefModel();
        // variable define
        DBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = null;
        // Same lookup as load, but the not-found RuntimeException is rethrown without logging, as
        // in the other find methods.
        try {
            // get connection
            db = new DBean(false, false);
            db.connect();
            Connection con = db.getConnection();
            // execute
            sql = "select * from T_PARA_DEF where PARA_ID = ? ";
            pst = con.prepareStatement(sql);
            pst.setLong(1, pParaDefPK.getParaId());
            rs = pst.executeQuery();
            if (!rs.next()) {
                String error = (new StringBuilder())
                        .append("ejbFindByPrimaryKey: ParaDef(")
                        .append(pParaDefPK.toString()).append(") not found")
                        .toString();
                throw new RuntimeException(error);
            } else {
                fillModelData(pParaDefModel, rs);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            log("DAO findByPrimaryKey Error", e);
            throw e;
        } finally {
            clear(rs, pst, db);
        }
        return pParaDefModel;
    }

    /**
     * Ejb finds a matching result of Para Name.
     * 
     * @param pParaName
     * @return ParaDefPK
     * @throws Exception
     */
    @Override
    public ParaDefPK findByParaName(String pParaName) throws Exception {
        // variable define
        DBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = null;
        ParaDefPK pk = null;
        try {
            // get connection
            db = new DBean(false, false);
            db.connect();
            Connection con = db.getConnection();
            // execute
            sql = "select PARA_ID from T_PARA_DEF where PARA_NAME=? ";
            pst = con.prepareStatement(sql);
            pst.setString(1, pParaName);
            rs = pst.executeQuery();
            // If several rows share the name, only the first one returned is used; create keeps
            // the names it inserts unique.
            if (rs.next()) {
                pk = new ParaDefPK(rs.getLong("PARA_ID"));
            } else {
                String error = (new StringBuilder())
                        .append("ejbFindByParaName: ParaDef(")
                        .append(pParaName).append(") not found").toString();
                throw new RuntimeException(error);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            log("DAO findByPrimaryKey Error", e);
            throw e;
        } finally {
            clear(rs, pst, db);
        }
        return pk;
    }

    /**
     * Ejb finds a matching result of Para Name.
     * 
     * @param pParaName
     * @return ParaDefModel
     * @throws Exception
     */
    @Override
    public ParaDefModel findModelByParaName(String pParaName) throws Exception {
        // variable define
        DBean db = null;
        ParaDefModel pParaDefModel = new ParaDefModel();
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = null;
        ParaDefPK pk = null;
        try {
            // get connection
            db = new DBean(false, false);
            db.connect();
            Connection con = db.getConnection();
            // execute
            sql = "select * from T_PARA_DEF where PARA_NAME=? ";
            pst = con.prepareStatement(sql);
            pst.setString(1, pParaName);
            rs = pst.executeQuery();
            // Returns the full row for the name; a missing name raises RuntimeException, which is
            // rethrown unlogged.
            if (rs.next()) {
                pParaDefModel = new ParaDefModel();
                fillModelData(pParaDefModel, rs);
            } else {
                String error = (new StringBuilder())
                        .append("ejbFindByParaName: ParaDef(")
                        .append(pParaName).append(") not found").toString();
                throw new RuntimeException(error);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            log("DAO findByPrimaryKey Error", e);
            throw e;
        } finally {
            clear(rs, pst, db);
        }
        return pParaDefModel;
    }

    // ////////////////////////private
    // method/////////////////////////////////////////////////////////
    /**
     * copy result prop's value to model
     * 
     * @param pParaDefModel
     * @param rs
     * @throws Exception
     */
    private void fillModelData(ParaDefModel pParaDefModel, ResultSet rs)
            throws Exception {
        // Reads columns by name from the current row, so the caller must have advanced rs with
        // next() first. A SQL NULL in PARA_ID becomes 0, and NULL numeric or text columns become
        // null, replacing the model's "N" defaults.
        pParaDefModel.setDataType(rs.getBigDecimal("DATA_TYPE"));
        pParaDefModel.setDeptRela(rs.getString("DEPT_RELA"));
        pParaDefModel.setModuleId(rs.getBigDecimal("MODULE_ID"));
        pParaDefModel.setOrganRela(rs.getString("ORGAN_RELA"));
        pParaDefModel.setParaDesc(rs.getString("PARA_DESC"));
        pParaDefModel.setParaId(rs.getLong("PARA_ID"));
        pParaDefModel.setParaName(rs.getString("PARA_NAME"));
        pParaDefModel
                .setSingleParaValue(rs.getString("SINGLE_PARA_VALUE"));
        pParaDefModel.setSystemAdmin(rs.getString("SYSTEM_ADMIN"));
        pParaDefModel.setTimeRela(rs.getString("TIME_RELA"));
    }

    /**
     * clear the db,program,resource
     * 
     * @param rs ResultSet
     * @param pst PreparedStatement
     * @param db DBean
     */
    private void clear(ResultSet rs, PreparedStatement pst, DBean db) {
        // Closes the result set, the statement, then the bean, each in its own try, so a failure
        // closing one does not stop the others. Errors are dropped and null arguments are skipped,
        // which lets callers pass null for a resource they did not open or want kept open.
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception e) {
        }
        try {
            if (pst != null) {
                pst.close();
            }
        } catch (Exception e) {
        }
        try {
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * output the info.
     * 
     * @param s String
     */
    private void log(String s) {
        logger.info(s);
    }

    /**
     * output the error info.
     * 
     * @param s String
     * @param throwable Throwable
     */
    private void log(String s, Throwable throwable) {
        // Logs at error level with the stack trace; every catch block in the DAO goes through this
        // overload.
        logger.error(s, throwable);
    }
}
