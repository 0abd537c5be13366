/*
 * Reads and updates authority profile (role) records and the organization data tied to them over
 * JDBC. Each public query method opens its own DBean connection and asks SqlContainer for SQL
 * text, which also fills a parameter list. It then binds those parameters, runs the query and maps
 * the rows through one of the private row mappers. processResultSet takes a flag that picks which
 * extra columns, beyond the common role columns, it reads. Each public method releases its result
 * set, statement and DBean in a finally block, and turns SQLException and ClassNotFoundException
 * into GenericException through ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TAuthorityProfileDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.AuthorityProfile;
import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;
import com.ralvafen.foundation.app.sys.sysmgmt.data.OrganTree;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.jdbc.JdbcUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance fields, only static constants and a logger, so each call owns its own
 * connection and keeps no state between calls.
 */
public class TAuthorityProfileDaoImpl implements TAuthorityProfileDao {
    
    static Log logger = Log.getLogger(TAuthorityProfileDaoImpl.class);
    
    /**
     * Flag values for the sFlg argument of processResultSet, compared with equalsIgnoreCase so
     * case does not matter; null or any unlisted value reads only the common role columns.
     * "hasOrg" adds ORGAN_ID, resolved through is_organ, plus COMPANY_NAME.
     */
    private static String SET_TYPE_HAS_ORG_INFO = "hasOrg";

    /**
     * Adds ORGAN_ID, COMPANY_NAME and ORGAN_CODE, copied as they are without the is_organ
     * resolution.
     */
    private static String SET_TYPE_HAS_ORG_INFO_NAME = "hasOrgName";

    /**
     * Adds MODULE_ID and MODULE_NAME.
     */
    private static String SET_TYPE_MODULE_PROFILE = "Module";

    private static String SET_TYPE__PROFILE_ORG = "profileOrg";

    /**
     * Adds DATAROLE_ID and DATAROLE_NAME.
     */
    private static String SET_TYPE_DATAROLE_PROFILE = "Datarole";

    /**
     * @param conditions
     * @return  Collection
     */
    public Collection findByConditions(Map conditions, int pageNo,
            int pageSize, boolean pageDivFlg) throws GenericException {

        // Queries profiles by arbitrary conditions, optionally one page at a time, and maps rows
        // with the hasOrg flag so each profile carries its resolved organization id and company
        // name. The DBean is created outside the try so the finally block can always reach it.
        DBean dbean = new DBean(false, false);

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            dbean.connect();
            conn = dbean.getConnection();
            
            // SqlContainer appends one value to params for each placeholder it writes, so the list
            // must be fresh for each query and can only be bound after the SQL is built.
            List<Object> params = new ArrayList<Object>();
            String sql = SqlContainer.createSqlByConditionsForAuthorityProfileQuery(
                    conditions, params);
            
            if (logger.isDebugEnabled()) {
                logger.debug(
                        "<=============   conditions sql:" + sql + "   ===============>");
            }
            
            // When pageDivFlg is false, pageNo and pageSize are ignored and all matching rows are
            // returned.
            if (pageDivFlg) {
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "<=============   conditions sql:" + sql + "   ===============>");
                }
                // The same params list is bound below whether or not the SQL was rewritten for
                // paging.
                String pageSql = DBean.pageSQL(sql, pageNo, pageSize);
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "<=============   page sql:" + pageSql + "   ===============>");
                }
                stmt = conn.prepareStatement(pageSql);
            } else {
                stmt = conn.prepareStatement(sql);
            }
            
            DBean.setParameters(stmt, params);
            
            rs = stmt.executeQuery();
            
            // Rows keep the order the SQL returns; processResultSet neither sorts nor removes
            // duplicates.
            return processResultSet(rs, SET_TYPE_HAS_ORG_INFO);
        } catch (SQLException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } catch (ClassNotFoundException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } finally {
            // Runs on success and on failure, so the connection is released even when building,
            // binding or mapping throws.
            DBean.closeAll(rs, stmt, dbean);
        }
    }

    /**
     * @param conditions
     * @return  Collection
     */
    public Collection findByProfileIds(Map conditions) throws GenericException {

        // Looks up profiles by the ids held in conditions and maps them with hasOrgName, so
        // ORGAN_ID, COMPANY_NAME and ORGAN_CODE go straight into the entity without the is_organ
        // handling used by findByConditions.
        DBean dbean = new DBean(false, false);

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            dbean.connect();
            conn = dbean.getConnection();
            
            List<Object> params = new ArrayList<Object>();
            String sql = SqlContainer.createSqlByProfileIdsForAuthorityProfileQuery(
                    conditions, params);
            
            stmt = conn.prepareStatement(sql);
            
            DBean.setParameters(stmt, params);
            
            rs = stmt.executeQuery();
            
            return processResultSet(rs, SET_TYPE_HAS_ORG_INFO_NAME);
        } catch (SQLException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } catch (ClassNotFoundException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(rs, stmt, dbean);
        }
    }

    /**
     * @param conditions
     * @return  Collection
     */
    public Collection findProfileTitleByProfileIds(Map conditions)
            throws GenericException {

        // Same flow as findByProfileIds but with the title SQL. The null flag makes
        // processResultSet read only the common role columns, so the org, module and data-role
        // fields stay unset.
        DBean dbean = new DBean(false, false);

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            dbean.connect();
            conn = dbean.getConnection();
            
            List<Object> params = new ArrayList<Object>();
            String sql = SqlContainer.createSqlByProfileIdsForTitle(
                    conditions, params);
            
            stmt = conn.prepareStatement(sql);
            
            DBean.setParameters(stmt, params);
            
            rs = stmt.executeQuery();
            
            return processResultSet(rs, null);
        } catch (SQLException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } catch (ClassNotFoundException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(rs, stmt, dbean);
        }
    }

    /**
     * @param conditions
     * @return  Collection
     */
    public Collection findByProfileNames(Map conditions) throws GenericException {

        // Name-based counterpart of findByProfileIds and shares its hasOrgName row mapping, so the
        // SQL must select ORGAN_ID, COMPANY_NAME and ORGAN_CODE.
        DBean dbean = new DBean(false, false);

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            dbean.connect();
            conn = dbean.getConnection();
            
            List<Object> params = new ArrayList<Object>();
            String sql = SqlContainer.createSqlByProfileNamesForAuthorityProfileQuery(
                    conditions, params);
            
            stmt = conn.prepareStatement(sql);
            
            DBean.setParameters(stmt, params);
            
            rs = stmt.executeQuery();
            
            return processResultSet(rs, SET_TYPE_HAS_ORG_INFO_NAME);
        } catch (SQLException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } catch (ClassNotFoundException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(rs, stmt, dbean);
        }
    }

    /**
     * @param conditions
     * @return  Collection
     */
    public Collection getModuleProfileData(Map conditions)
            throws GenericException {

        // Returns one AuthorityProfile per result row with MODULE_ID and MODULE_NAME added, so a
        // profile appears once for each row the module SQL returns for it.
        DBean dbean = new DBean(false, false);

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            dbean.connect();
            conn = dbean.getConnection();
            
            List<Object> params = new ArrayList<Object>();
            String sql = SqlContainer.createSqlForModuleProfile(
                    conditions, params);
            
            stmt = conn.prepareStatement(sql);
            
            DBean.setParameters(stmt, params);
            
            rs = stmt.executeQuery();
            
            return processResultSet(rs, SET_TYPE_MODULE_PROFILE);
        } catch (SQLException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } catch (ClassNotFoundException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(rs, stmt, dbean);
        }
    }

    /**
     * @param conditions
     * @return  Collection
     */
    public Collection getProfileOrgData(Map conditions) throws GenericException {

        // Uses processResultSetProfileOrg instead of processResultSet because these rows carry the
        // GROUPROLE_* columns rather than ROLE_*.
        DBean dbean = new DBean(false, false);

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            dbean.connect();
            conn = dbean.getConnection();
            
            List<Object> params = new ArrayList<Object>();
            String sql = SqlContainer.createSqlForProfileOrg(
                    conditions, params);
            
            stmt = conn.prepareStatement(sql);
            
            DBean.setParameters(stmt, params);
            
            rs = stmt.executeQuery();
            
            return processResultSetProfileOrg(rs);
        } catch (SQLException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } catch (ClassNotFoundException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(rs, stmt, dbean);
        }
    }

    /**
     * @param conditions
     * @return  Collection
     */
    public Collection getProfileAccessOrgData(Map conditions)
            throws GenericException {

        // Shares its row mapping with getProfileOrgData and differs only in the SQL builder, so
        // both builders must select the same GROUPROLE_*, ORGAN_ID and audit columns.
        DBean dbean = new DBean(false, false);

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            dbean.connect();
            conn = dbean.getConnection();
            
            List<Object> params = new ArrayList<Object>();
            String sql = SqlContainer.createSqlForProfileAccessOrg(
                    conditions, params);
            
            stmt = conn.prepareStatement(sql);
            
            DBean.setParameters(stmt, params);
            
            rs = stmt.executeQuery();
            
            return processResultSetProfileOrg(rs);
        } catch (SQLException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } catch (ClassNotFoundException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(rs, stmt, dbean);
        }
    }

    /**
     * @param conditions
     * @return  Collection
     */
    public Collection getDataRoleProfileData(Map conditions)
            throws GenericException {

        // Runs two data-role queries on one connection, built with variants 1 and 2 of the same
        // builder, and returns the rows of the first followed by those of the second.
        DBean dbean = new DBean(false, false);

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            dbean.connect();
            conn = dbean.getConnection();
            
            // Each variant gets its own parameter list because the builder appends to whatever
            // list it is given; sharing one list would bind the first query's values to the
            // second.
            List<Object> params1 = new ArrayList<Object>();
            String sql1 = SqlContainer.createSqlForDataRoleProfile(
                    conditions, params1, 1);
            
            stmt = conn.prepareStatement(sql1);
            
            DBean.setParameters(stmt, params1);
            
            rs = stmt.executeQuery();
            
            List profileFirstList = processResultSet(rs,
                    SET_TYPE_DATAROLE_PROFILE);
            
            List<Object> params2 = new ArrayList<Object>();
            String sql2 = SqlContainer.createSqlForDataRoleProfile(
                    conditions, params2, 2);
            
            stmt = conn.prepareStatement(sql2);
            
            DBean.setParameters(stmt, params2);
            
            rs = stmt.executeQuery();
            
            List profileSecondList = processResultSet(rs,
                    SET_TYPE_DATAROLE_PROFILE);
            
            // Plain concatenation: a profile returned by both queries appears twice, and ordering
            // inside each half is whatever its SQL gives.
            List result = new ArrayList();
            
            for (int i = 0; i < profileFirstList.size(); i++) {
                AuthorityProfile au = (AuthorityProfile)profileFirstList.get(i);
                result.add(au);
            }
            
            for (int j = 0; j < profileSecondList.size(); j++) {
                AuthorityProfile au = (AuthorityProfile)profileSecondList.get(j);
                result.add(au);
            }
            return result;
        } catch (SQLException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } catch (ClassNotFoundException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(rs, stmt, dbean);
        }
    }

    /**
     * @param rs
     * @return
     * @throws SQLException
     */
    private List processResultSetProfileOrg(ResultSet rs) throws SQLException {
        
        // A null result set yields null rather than an empty list; a result set with no rows
        // yields an empty list.
        if (rs == null) return null;
        
        List entities = new java.util.ArrayList();
        
        while(rs.next()){
            AuthorityProfile entity = new AuthorityProfile();
            // getLong returns 0 for SQL NULL, so wasNull is checked right after it to leave roleId
            // null instead of 0. The check must directly follow its own getter because wasNull
            // reports only the last column read.
            long roleId = rs.getLong("GROUPROLE_ID");
            if (!rs.wasNull())
                entity.setRoleId(new Long(roleId));
            
            String roleName = rs.getString("GROUPROLE_NAME");
            // "".endsWith(s) is true only when s is empty, so with trim this keeps only non-blank
            // names; a blank or all-space name leaves roleName null.
            if(null != roleName && !"".endsWith(roleName.trim()))
                entity.setRoleName(roleName);
            
            String disabled = rs.getString("DISABLED");
            // Only a value equal to CodeConstant.YES_NO__YES, ignoring case, marks the profile
            // disabled; null or any other value gives FALSE, never null.
            if (CodeConstant.YES_NO__YES.equalsIgnoreCase(disabled))
                entity.setDisabled(Boolean.TRUE);
            else
                entity.setDisabled(Boolean.FALSE);
            
            entity.setRoleDesc(rs.getString("GROUPROLE_DESC"));
            
            String orgId = rs.getString("ORGAN_ID");
            // ORGAN_ID is read as text and parsed. A non-blank value that is not a decimal long
            // throws NumberFormatException, which the callers' SQLException and
            // ClassNotFoundException clauses do not catch.
            if(null != orgId && !"".endsWith(orgId.trim())) 
                entity.setOrgId(Long.parseLong(orgId));
            
            long insertId = rs.getLong("INSERT_ID");
            if(!rs.wasNull())
                entity.setInsertId(new Long(insertId));
            // Copies the Timestamp into a plain java.util.Date, which keeps only millisecond
            // precision; a NULL column leaves the time null.
            Timestamp ts = rs.getTimestamp("INSERT_TIME");
            if (ts != null)
                entity.setInsertTime(new Date(ts.getTime()));
            else
                entity.setInsertTime(null);
            
            long updateId = rs.getLong("UPDATE_ID");
            if(!rs.wasNull())
                entity.setUpdateId(new Long(updateId));
            Timestamp uptTs = rs.getTimestamp("UPDATE_TIME");
            if(uptTs != null)
                entity.setUpdateTime(new Date(uptTs.getTime()));
            else
                entity.setUpdateTime(null);
            
            entities.add(entity);
        }
        return entities;
    }

    /**
     * @param rs    
     * @param sFlg    
     * @return
     * @throws SQLException List
     */
    private List processResultSet(ResultSet rs, String sFlg)
            throws SQLException {

        // Maps the common ROLE_* and audit columns for every row, then reads extra columns only
        // for the group that sFlg names. The result set must contain that group's columns, or the
        // getter throws SQLException for the unknown column.
        if (rs == null) return null;

        List entities = new java.util.ArrayList();

        while (rs.next()) {
            AuthorityProfile entity = new AuthorityProfile();

            // Each nullable numeric read (ROLE_ID, ROLE_TYPE, SUB_ROLE_TYPE, INSERT_ID, UPDATE_ID)
            // is followed by wasNull, so a NULL stays null instead of becoming 0.
            long roleId = rs.getLong("ROLE_ID");
            if (!rs.wasNull()) entity.setRoleId(new Long(roleId));
            
            // ROLE_NAME and ROLE_DESC are copied as they are, unlike the group-role mapper, which
            // drops blank names.
            entity.setRoleName(rs.getString("ROLE_NAME"));
            
            int roleType = rs.getInt("ROLE_TYPE");
            if (!rs.wasNull()) entity.setRoleType(new Integer(roleType));
            
            entity.setRoleDesc(rs.getString("ROLE_DESC"));
            
            int subRoleType = rs.getInt("SUB_ROLE_TYPE");
            if (!rs.wasNull()) entity.setSubRoleType(new Integer(subRoleType));

            String disabled = rs.getString("DISABLED");
            if (CodeConstant.YES_NO__YES.equalsIgnoreCase(disabled))
                entity.setDisabled(Boolean.TRUE);
            else
                entity.setDisabled(Boolean.FALSE);
            
            long insertId = rs.getLong("INSERT_ID");
            if (!rs.wasNull())entity.setInsertId(new Long(insertId));
            
            Timestamp ts = rs.getTimestamp("INSERT_TIME");
            if (ts != null)
                entity.setInsertTime(new Date(ts.getTime()));
            else
                entity.setInsertTime(null);
            
            long updateId = rs.getLong("UPDATE_ID");
            if (!rs.wasNull()) entity.setUpdateId(new Long(updateId));
            
            Timestamp uptTs = rs.getTimestamp("UPDATE_TIME");
            if (uptTs != null)
                entity.setUpdateTime(new Date(uptTs.getTime()));
            else
                entity.setUpdateTime(null);
            
            // For hasOrg the meaning of ORGAN_ID depends on is_organ, which is compared
            // case-sensitively. With CodeConstant.YES_NO__YES, ORGAN_ID is the org id itself; with
            // CodeConstant.YES_NO__NO, parent_id becomes orgId and ORGAN_ID is kept as orgCode.
            // Example: ORGAN_ID "57", is_organ NO and parent_id 12 give orgId 12 and orgCode "57".
            // Any other is_organ value, or a blank ORGAN_ID, leaves both unset.
            if(SET_TYPE_HAS_ORG_INFO.equalsIgnoreCase(sFlg)) {
                
                String is_organ = rs.getString("is_organ");
                
                String orgId = rs.getString("ORGAN_ID");
                if (null != orgId && !"".endsWith(orgId.trim())) {
                    if (CodeConstant.YES_NO__YES.equals(is_organ))
                        entity.setOrgId(Long.parseLong(orgId));
                    else if (CodeConstant.YES_NO__NO.equals(is_organ)) {
                        // getLong gives 0 for a NULL parent_id, so a missing parent becomes orgId
                        // 0 here.
                        entity.setOrgId(rs.getLong("parent_id"));
                        entity.setOrgCode(orgId);
                    }
                }
                
                // COMPANY_NAME is kept whenever it is non-blank, whether or not orgId was set
                // above.
                String orgName = rs.getString("COMPANY_NAME");
                if (null != orgName && !"".endsWith(orgName.trim()))
                    entity.setOrgName(orgName);
            }
            
            // The flag groups are separate ifs, but the four constants differ even ignoring case,
            // so at most one group runs per call.
            if(SET_TYPE_HAS_ORG_INFO_NAME.equalsIgnoreCase(sFlg)) {
                // Unlike hasOrg, ORGAN_ID is always parsed as the org id here, and a non-numeric
                // value throws NumberFormatException.
                String orgId = rs.getString("ORGAN_ID");
                if (null != orgId && !"".endsWith(orgId.trim()))
                    entity.setOrgId(Long.parseLong(orgId));
                
                String orgName = rs.getString("COMPANY_NAME");
                if (null != orgName && !"".endsWith(orgName.trim()))
                    entity.setOrgName(orgName);
                
                String orgCode = rs.getString("ORGAN_CODE");
                if (null != orgCode && !"".endsWith(orgCode.trim()))
                    entity.setOrgCode(orgCode);
            }

            if(SET_TYPE_MODULE_PROFILE.equalsIgnoreCase(sFlg)) {
                // A NULL MODULE_ID becomes 0 because no wasNull check follows; MODULE_NAME may be
                // null.
                entity.setModuleId(rs.getLong("MODULE_ID"));
                entity.setModuleName(rs.getString("MODULE_NAME"));
            }
            
            if(SET_TYPE_DATAROLE_PROFILE.equalsIgnoreCase(sFlg)) {
                // DATAROLE_ID is read as a String, unlike the numeric role ids.
                entity.setDataRoleId(rs.getString("DATAROLE_ID"));
                entity.setDataRoleName(rs.getString("DATAROLE_NAME"));
            }
            
            entities.add(entity);
        }
        
        return entities;
    }

    /**
     * @param conditions
     * @return
     * @throws GenericException Collection
     */
    public Collection findAllOrgIntoTree(Map conditions)
            throws GenericException {

        // Loads the organization rows chosen by the tree SQL and returns them as OrganTree objects
        // in SQL order; an empty result gives an empty list, not null.
        DBean db = new DBean(false, false);
        
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        List entities = new ArrayList();

        try {
            db.connect();
            conn = db.getConnection();
            
            List<Object> params = new ArrayList<Object>();
            String sql = SqlContainer.createToGetOrgTreeByCondition(
                    conditions, params);
            
            stmt = conn.prepareStatement(sql);
            
            DBean.setParameters(stmt, params);
            
            rs = stmt.executeQuery();
            
            while (rs.next()) {
                entities.add(resultsetToOrganEntity(rs));
            }
            return entities;
        } catch (ClassNotFoundException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } catch (SQLException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(rs, stmt, db);
        }
    }

    /**
     * @param rs
     * @return
     * @throws SQLException CompanyOrgan
     */
    private CompanyOrgan resultsetToOrganEntity(ResultSet rs)
            throws SQLException {
        
        // Builds an OrganTree, returned as its CompanyOrgan supertype, from the current row
        // without moving the cursor; the caller's rs.next loop drives the iteration.
        OrganTree entity = new OrganTree();

        // getObject followed by wasNull leaves parentId null for a row with no parent; the value
        // is turned into text whatever its SQL type.
        Object parentId = rs.getObject("PARENT_ID");
        if (!rs.wasNull()) entity.setParentId(parentId.toString());
        
        String level = rs.getString("LEVEL_NUM");
        if (null != level && !"".endsWith(level.trim()))
            entity.setLevelNum(level);
        
        // ORGAN_ID must not be NULL: toString on a null value throws NullPointerException, which
        // the caller's catch clauses do not wrap.
        entity.setOrganId(rs.getObject("ORGAN_ID").toString());
        
        String leaf = rs.getString("LEAF");
        // LEAF, FINANCIAL_RIGHT and IS_BASIC become Boolean.TRUE only for CodeConstant.YES_NO__YES
        // ignoring case; NULL and any other value give FALSE.
        if (CodeConstant.YES_NO__YES.equalsIgnoreCase(leaf))
            entity.setLeaf(Boolean.TRUE);
        else
            entity.setLeaf(Boolean.FALSE);
        
        // These numeric reads, like the CHIEF_*, LEADER_ID, ADDRESS_ID and rate columns below,
        // have no wasNull check, so a NULL becomes 0 rather than null.
        entity.setClassId(new Integer(rs.getInt("CLASS_ID")));
        entity.setGradeId(new Long(rs.getLong("GRADE_ID")));
        
        String financialRight = rs.getString("FINANCIAL_RIGHT");
        if (CodeConstant.YES_NO__YES.equalsIgnoreCase(financialRight))
            entity.setFinancialRight(Boolean.TRUE);
        else
            entity.setFinancialRight(Boolean.FALSE);
        
        entity.setTypeId(new Integer(rs.getInt("TYPE_ID")));
        entity.setCompanyName(rs.getString("COMPANY_NAME"));
        entity.setAbbrName(rs.getString("ABBR_NAME"));
        
        // Date columns are stored as the Timestamp values the driver returns, unlike
        // processResultSet, which copies them into Date; NULL stays null.
        entity.setFoundDate(rs.getTimestamp("FOUND_DATE"));
        entity.setRecallDate(rs.getTimestamp("RECALL_DATE"));
        
        entity.setStatus(rs.getString("STATUS"));
        entity.setDelegate(rs.getString("DELEGATE"));
        entity.setTaxCode(rs.getString("TAX_CODE"));
        entity.setAreaCode(rs.getString("AREA_CODE"));
        entity.setTelephone(rs.getString("TELEPHONE"));
        entity.setFax(rs.getString("FAX"));
        entity.setEmail(rs.getString("EMAIL"));
        entity.setChiefClaim(new Long(rs.getLong("CHIEF_CLAIM")));
        entity.setChiefGroupUw(new Long(rs.getLong("CHIEF_GROUP_UW")));
        entity.setChiefIndiviUw(new Long(rs.getLong("CHIEF_INDIVI_UW")));
        entity.setChiefClaimGrp(new Long(rs.getLong("CHIEF_CLAIM_GRP")));
        entity.setChiefClaimHealth(new Long(rs.getLong("CHIEF_CLAIM_HEALTH")));
        
        entity.setInsertTime(rs.getTimestamp("INSERT_TIME"));
        entity.setUpdateTime(rs.getTimestamp("UPDATE_TIME"));
        
        String isBasic = rs.getString("IS_BASIC");
        if (CodeConstant.YES_NO__YES.equalsIgnoreCase(isBasic))
            entity.setIsBasic(Boolean.TRUE);
        else
            entity.setIsBasic(Boolean.FALSE);
        
        entity.setLeaderId(new Long(rs.getLong("LEADER_ID")));
        entity.setCountryCode(rs.getString("COUNTRY_CODE"));
        entity.setInterestTaxRate(new Float(rs.getFloat("INTEREST_TAX_RATE")));
        entity.setOrganCode(rs.getString("ORGAN_CODE"));
        entity.setFullCode(rs.getString("FULL_CODE"));
        entity.setAddressId(new Long(rs.getLong("ADDRESS_ID")));
        entity.setSyncTime(rs.getTimestamp("SYNC_TIME"));
        entity.setUnitCode(rs.getString("UNIT_CODE"));
        entity.setBosRate(new Float(rs.getFloat("BOS_RATE")));
        entity.setDefaultMoney(new Integer(rs.getInt("DEFAULT_MONEY")));
        entity.setCutOffTime(rs.getString("CUT_OFF_TIME"));
        entity.setType(rs.getString("ORGAN_TYPE"));
        return entity;
    }

    /**
     * @param profileIds
     * @param roleType
     * @throws GenericException 
     */
    public void deleteProfileRoleByRoleIdAndRoleType(
            ArrayList<Long> profileIds, int roleType) throws GenericException {

        // For each profile id, deletes that profile's T_GROUPROLE_ROLE rows whose ROLE_ID belongs
        // to a T_ROLE with the given ROLE_TYPE; links to roles of other types stay. Example:
        // profileIds [5, 9] and roleType 2 run two deletes, each limited to type-2 roles. An empty
        // list executes nothing.
        DBean db = new DBean(false, false);
        PreparedStatement pstmt = null;
        Connection conn = null;

        Long profileId = null;
        
        try {

            db.connect();
            conn = db.getConnection();

            // Each id gets its own prepared statement that is executed once. A failure on a later
            // id stops the loop after the earlier deletes have already run.
            for (int i = 0; i < profileIds.size(); i++) {
                profileId = profileIds.get(i);

                pstmt = conn
                        .prepareStatement("DELETE FROM T_GROUPROLE_ROLE "
                                + "  WHERE GROUPROLE_ID = ? " + 
                                        "AND ROLE_ID IN ( " + 
                                            "SELECT ROLE_ID " +
                                                    "FROM T_ROLE " +
                                                    "WHERE ROLE_TYPE = ? ) ");
                // Unboxing a null id throws NullPointerException, which the Exception clause below
                // turns into a GenericException the same way as SQL errors.
                pstmt.setLong(1, profileId);
                pstmt.setLong(2, roleType);
                pstmt.executeUpdate();
                
                // Closed on every pass so only one statement is open at a time; the finally block
                // handles the statement left open by a failure.
                JdbcUtils.closeStatement(pstmt);
            }

        } catch (ClassNotFoundException ex) {
            // Unlike the query methods, the write methods pass exceptions to
            // ExceptionFactory.parse without logging them.
            throw ExceptionFactory.parse(ex);
        } catch (SQLException ex) {
            throw ExceptionFactory.parse(ex);
        } catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(null, pstmt, db);
        }
    }

    /**
     * @param roleId
     * @param tagOrg
     * @throws GenericException 
     */
    public void updateOrgForProfile(Long roleId, Long tagOrg)
            throws GenericException {
        
        // Moves one group-role profile to organization tagOrg and stamps UPDATE_TIME with the
        // current time and UPDATE_ID with the current user. The update count is ignored, so a
        // roleId that matches no row changes nothing and raises no error.
        DBean db = new DBean(false, false);
        PreparedStatement pstmt = null;
        Connection conn = null;
        
        try {
            db.connect();
            conn = db.getConnection();
            
            Date now = new Date();
            
            pstmt = conn
                    .prepareStatement("UPDATE T_GROUPROLE " + 
                    		  "  SET ORG_ID = ?, UPDATE_TIME = ?, UPDATE_ID = ? " +
                            "WHERE GROUPROLE_ID = ?  ");
            
            pstmt.setLong(1, tagOrg);
            pstmt.setTimestamp(2, new Timestamp(now.getTime()));
            // Requires a current user in AppUserContext. Any exception from that lookup, or from
            // unboxing a null roleId or tagOrg, is caught by the Exception clause and rethrown
            // through ExceptionFactory.parse.
            pstmt.setLong(3, AppUserContext.getCurrentUser().getUserId());
            pstmt.setLong(4, roleId);
            
            pstmt.executeUpdate();

        } catch (ClassNotFoundException ex) {
            throw ExceptionFactory.parse(ex);
        } catch (SQLException ex) {
            throw ExceptionFactory.parse(ex);
        } catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(null, pstmt, db);
        }
    }

    /**
     * @param organId
     * @param deptId
     * @return Collection
     * @throws GenericException 
     */
    public Collection<CompanyOrganVO> findOwnOrgsByUserId(String organId,
            String deptId) throws GenericException {

        // Returns the organization row for organId and, when deptId is given, also the department
        // row for deptId, as CompanyOrganVO values holding id, company name and parent id.
        DBean dbean = new DBean(false, false);

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        Collection vos = new ArrayList<CompanyOrganVO>();
        
        try {
            dbean.connect();
            conn = dbean.getConnection();
            
            CompanyOrganVO vo = null;
            
            // organ_type 1 is matched against organId and organ_type 2 against deptId; with deptId
            // null only the type-1 condition is queried. Example: organId "10" and deptId "42"
            // select the type-1 row with id 10 and the type-2 row with id 42.
            if (null != deptId) {

                stmt = conn.prepareStatement("select distinct organ_id, "
                        		+ "COMPANY_NAME, "
                        		+ " parent_id   from t_org "
                        		+ "where (organ_id = ? and organ_type = 1) or "
                        		+ "(organ_id = ? and organ_type = 2) ");

                // organId and deptId must be decimal text. new Long throws NumberFormatException
                // for other input, including a null organId, and neither catch clause here handles
                // it, so it propagates as it is.
                stmt.setLong(1, new Long(organId));
                stmt.setLong(2, new Long(deptId));
                
            } else {
                
                stmt = conn.prepareStatement("select distinct organ_id, "
                        		+ "COMPANY_NAME,  "
                        		+ "parent_id   from t_org "
                        		+ "where (organ_id = ? and organ_type = 1)");

                stmt.setLong(1, new Long(organId));
            }
            
            rs = stmt.executeQuery();
            
            while(rs.next()) {
                vo = new CompanyOrganVO();
                vo.setCompanyName(rs.getString("COMPANY_NAME"));
                vo.setOrganId(rs.getString("organ_id"));
                // A NULL or empty parent_id leaves the VO's parentId unset.
                if(rs.getString("parent_id") != null && !"".equals(rs.getString("parent_id")))
                    vo.setParentId(rs.getString("parent_id"));
                vos.add(vo);
            }
            
            // Ids with no matching row give an empty collection, not null.
            return vos;

        } catch (SQLException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } catch (ClassNotFoundException ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(rs, stmt, dbean);
        }
    }

}
