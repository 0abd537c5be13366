/*
 * Loads every row of T_ORG into shared cache regions and answers organ-tree queries from them.
 * cachePrepare fills a map by organ id and a map by organ code under cacheRegion, a parent-id to
 * child-id list map, and a company-name to root map; refleshCache clears the regions and rebuilds
 * them. Most lookups call cachePrepare first, directly or through getAllOrgan. Ancestor walks
 * follow parentId links through the id map, descendant walks follow the child-id lists, and path
 * lookups start at a named root and descend by company name. findByRoleID queries the database
 * directly instead of the cache.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TCompanyOrganDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * <p>
 * Description: all organ data in the organ table is loaded into the cache to serve online queries.
 * </p>
 */
public class TCompanyOrganDaoImpl implements TCompanyOrganDao {
	private static Log logger = Log.getLogger(TCompanyOrganDaoImpl.class);
	/**
	 * Holds two entries, the id map under cacheKey and the code map under cacheCodeKey; whether
	 * cacheKey is present decides if cachePrepare reads the table.
	 */
	private static String cacheRegion = "ALL_ORGAN_DAO";
	
	//key is the parent organ id, the value is the list of its sub organ ids.
	private static String cacheRegionSubOrgan = "ORG_TO_SUB_ORG";
	
	/**
	 * Keyed by company name, so two roots with the same name leave only the one read last.
	 */
	private static String cacheRegionRootOrgan = "ORG_ROOT_ORGS";
	
	private static String cacheKey = "ALL";
	
	private static String cacheCodeKey = "ALL_CODE";

	/**
	 * Maps the current row; numeric columns read with getInt, getLong or getFloat become 0 when
	 * the column is SQL NULL, and each flag column is true only when it equals YES_NO__YES
	 * ignoring case, so NULL reads as false.
	 */
	private CompanyOrgan resultsetToOrganEntity(final ResultSet rs) throws SQLException {
		CompanyOrgan entity = new CompanyOrgan();
		Object parentIdValue = rs.getObject("PARENT_ID");
		// wasNull refers to the PARENT_ID read just before, so a root row keeps parentId null.
		if (!rs.wasNull()) {
			entity.setParentId(parentIdValue.toString());
		}
		// ORGAN_ID is expected to be non-null, otherwise toString throws.
		entity.setOrganId(rs.getObject("ORGAN_ID").toString());
		String leaf = rs.getString("LEAF");
		if (CodeConstant.YES_NO__YES.equalsIgnoreCase(leaf)) {
			entity.setLeaf(Boolean.TRUE);
		} else {
			entity.setLeaf(Boolean.FALSE);
		}
		entity.setClassId(new Integer(rs.getInt("CLASS_ID")));
		entity.setGradeId(new Long(rs.getLong("GRADE_ID")));
		String financialRight = rs.getString("FINANCIAL_RIGHT");
		if (CodeConstant.YES_NO__YES.equalsIgnoreCase(financialRight)) {
			entity.setFinancialRight(Boolean.TRUE);
		} else {
			entity.setFinancialRight(Boolean.FALSE);
		}
		entity.setTypeId(new Integer(rs.getInt("TYPE_ID")));
		entity.setCompanyName(rs.getString("COMPANY_NAME"));
		entity.setAbbrName(rs.getString("ABBR_NAME"));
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
		if (CodeConstant.YES_NO__YES.equalsIgnoreCase(isBasic)) {
			entity.setIsBasic(Boolean.TRUE);
		} else {
			entity.setIsBasic(Boolean.FALSE);
		}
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
	 * Root organs have no parent and are skipped; the child id is appended in row order, so child
	 * lists follow the query's row order, and a repeated row adds the same id twice.
	 */
	private void addSubOrganMapping(CompanyOrgan organ){
		if(organ.getParentId() == null)
			return;
		ArrayList<String> list = null;
		if(Cache.containsKey(cacheRegionSubOrgan, organ.getParentId())){
			list = (ArrayList<String>)Cache.get(cacheRegionSubOrgan, organ.getParentId());
		}else{
			list = new ArrayList<String>();
		}
		list.add(organ.getOrganId());
		Cache.put(cacheRegionSubOrgan, organ.getParentId(), list);
	}
	
	private void cachePrepare(){
		// Locking on the class makes concurrent first callers load once; a caller that waits then
		// finds cacheKey present and returns.
		synchronized (TCompanyOrganDaoImpl.class) {
		if(!Cache.containsKey(cacheRegion, cacheKey)){
			// Read from db to prepare the cache.
			HashMap<String, CompanyOrgan> map = new HashMap<String, CompanyOrgan>();
			HashMap<String, CompanyOrgan> codeMap = new HashMap<String, CompanyOrgan>();
		
			DBean db = new DBean(false, false);
			Connection conn = null;
			Statement st = null;
			ResultSet rs = null;
			String sSql = "select * from T_ORG";
			try {
				db.connect();
				conn = db.getConnection();
				st = conn.createStatement();
				rs = st.executeQuery( sSql );
				while(rs.next()){
					CompanyOrgan organ = resultsetToOrganEntity(rs);
					// Add mapping
					addSubOrganMapping(organ);
					// A repeated id or code keeps the row read last.
					map.put(organ.getOrganId(), organ);
					codeMap.put(organ.getOrganCode(), organ);
					// for head orgs
					if(StringUtils.isNullOrEmpty(organ.getParentId())){
						Cache.put(cacheRegionRootOrgan, organ.getCompanyName(), organ);
					}
				}
				Cache.put(cacheRegion, cacheKey, map);
				Cache.put(cacheRegion, cacheCodeKey, codeMap);
				
				// parentOrgCode is filled only after every row is read, because a child row can
				// come before its parent.
				CompanyOrgan pOrg = null;
				for (CompanyOrgan org : map.values())
				{
					if (org.getParentId() != null)
					{
						pOrg = map.get(org.getParentId());
						org.setParentOrgCode(pOrg.getOrganCode());
					}
				}
			} catch (Exception e) {
				// Any failure, SQL or otherwise, is rethrown unchecked as RTException; the finally
				// block still closes the result set, statement and connection.
				throw new RTException(e);
			} finally{
				DBean.closeAll(rs, st, db);
			}
		}
		}
	}
	
	@Override
	public HashMap<String, CompanyOrgan> getAllOrgan(){
		// Prepare the cache before get
		cachePrepare();
		// Read from cache
		return (HashMap<String, CompanyOrgan>)Cache.get(cacheRegion, cacheKey);
	}



	@Override
	public ArrayList<CompanyOrgan> findParentOrgan(String organId, boolean includeSelf) {
		ArrayList<CompanyOrgan> list = new ArrayList<CompanyOrgan>(); 
		HashMap<String, CompanyOrgan> map = this.getAllOrgan();
		CompanyOrgan curOrgan = map.get(organId);
		if(curOrgan == null){
			throw ExceptionFactory.parse(new Exception("the org "+organId+" doesn't exist"));
		}
		if(includeSelf)
			list.add(curOrgan);
		
		while(curOrgan.getParentId() != null){
			CompanyOrgan parent = map.get(curOrgan.getParentId());
			list.add(parent);
			curOrgan = parent;
			// Caps the walk at 100 entries so cyclic parent links end in an exception instead of
			// looping forever.
			if(list.size() > 100){
				//guard against cyclic parent data
				throw new RuntimeException("too many parent found for organ:"+organId+" ,there is data error");
			}
		}
		
		return list;
	}



	@SuppressWarnings("rawtypes")
	public Collection findByRoleID(Long id) throws GenericException {
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn.prepareStatement("SELECT o1.* FROM T_ORG o1, T_ROLE o2,T_GROUPROLE_ROLE o3 WHERE o1.ORGAN_ID = o2.ORG_ID AND o2.ROLE_ID =o3.ROLE_ID AND o3.GROUPROLE_ID = "
					+ " ? ");
			pstmt.setLong(1, id.longValue());
			rs = pstmt.executeQuery();
			List organs = processResultSet(rs);
			// processResultSet returns null only for a null ResultSet, so a match-less query
			// returns an empty list.
			if (organs != null) {
				return organs;
			} else {
				if (logger.isDebugEnabled()) {
					logger.debug("Can't find organ[ROLE_ID:" + id + "]");
				}
				return null;
			}
		} catch (ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	@SuppressWarnings("rawtypes")
	public Collection findAll() throws GenericException {
		cachePrepare();
		return this.getAllOrgan().values();
	}

	/**
	 * Returns the organ one level below the root on the chain: for D under C under B under root A,
	 * the walk ends with preOrgan B; a root organ returns itself.
	 */
	public String findCountryLevel(String organId) throws GenericException {
		if(organId == null)
			return null;
		HashMap<String, CompanyOrgan> map = this.getAllOrgan();
		CompanyOrgan curOrgan = map.get(organId);
		if(curOrgan == null)
			return null;
		
		CompanyOrgan preOrgan = curOrgan;
		while(curOrgan.getParentId() != null){
			preOrgan = curOrgan;
			curOrgan = map.get(curOrgan.getParentId());
			if(curOrgan == null)
				throw new RuntimeException("Parent Organ id "+preOrgan.getParentId()+" of "+preOrgan.getOrganId()+" does not exist in the org table!");
		}
		return preOrgan.getOrganId();
	}
	
	/**
	 * Uses the organ of the current user.
	 */
	public String findCountryLevel() throws GenericException {
		String organId = (AppUserContext.getCurrentUser()).getOrganId();
		return findCountryLevel(organId);
	}

	@SuppressWarnings("rawtypes")
	public Collection findOrgansUnderOrganId(String organId) throws GenericException {
		cachePrepare();
		ArrayList<CompanyOrgan> list = new ArrayList<CompanyOrgan>();
		Stack<String> stack = new Stack<String>();
		stack.push(organId);
		HashMap<String, CompanyOrgan> map = this.getAllOrgan();
		while(!stack.empty()){
			String id = stack.pop();
			list.add(map.get(id));
			if(Cache.containsKey(cacheRegionSubOrgan, id)){
				ArrayList<String> subList = (ArrayList<String>)Cache.get(cacheRegionSubOrgan, id);
				for(String subId : subList){
					stack.push(subId);
				}
			}
		}
		return list;
	}

	/**
	 * Returns null only when rs is null; otherwise a possibly empty list of every remaining row.
	 */
	private List processResultSet(final ResultSet rs) throws SQLException {
		if (rs == null) {
			return null;
		}
		List entities = new ArrayList();
		CompanyOrgan entity = null;
		while (rs.next()) {
			entity = resultsetToOrganEntity(rs);
			entities.add(entity);
		}
		return entities;
	}

	/**
	 * Walks parent links to the root and returns its id; an unknown starting id returns null, and
	 * a missing parent in the chain throws.
	 */
	public java.lang.String findHeadIdByOrganId(String organId) throws GenericException {
		HashMap<String, CompanyOrgan> map = this.getAllOrgan();
		CompanyOrgan curOrgan = map.get(organId);
		if(curOrgan == null)
			return null;
		CompanyOrgan last = null;
		while(curOrgan.getParentId() != null){
			last = curOrgan;
			curOrgan = map.get(curOrgan.getParentId());
			if(curOrgan == null){
				throw new RuntimeException("Parent Organ id "+last.getParentId()+" of "+last.getOrganId()+" does not exist in the org table!");
			}
		}
		return curOrgan.getOrganId();
	}

	/**
	 * Same upward walk as findHeadIdByOrganId, but its exception names only the starting organ id.
	 */
	public String findCompanyIdByOrganId(String organId) throws GenericException {
		HashMap<String, CompanyOrgan> map = this.getAllOrgan();
		CompanyOrgan curOrgan = map.get(organId);
		while(curOrgan.getParentId() != null){
			curOrgan = map.get(curOrgan.getParentId());
			if(curOrgan == null){
				throw new RuntimeException("No company id found for:"+organId);
			}
		}
		return curOrgan.getOrganId();
	}

	/**
	 * Every organ, each root followed by the organs under it, parents before children.
	 */
	@SuppressWarnings("rawtypes")
	public java.util.Collection findAllOrdByInherit() throws GenericException {
		// Roots here are organs whose parentId is null; they follow HashMap iteration order, so
		// root order is not fixed.
		ArrayList list = new ArrayList();
		for (CompanyOrgan organ : this.getAllOrgan().values()) {
			if (organ.getParentId() == null) {
				list.addAll(findOrgansUnderOrganId(organ.getOrganId()));
			}
		}
		return list;
	}

	@Override
	public CompanyOrgan findByOrganPath(String organPath) throws GenericException {
		cachePrepare();
		if(StringUtils.isNullOrEmpty(organPath))
			return null;
		//Root organ name
		String[] organs = organPath.split("/");
		CompanyOrgan co = findRootOrgan(organs[0]);
		if(co == null)
			return null;
		boolean found = false;
		String parentOrganId = null;
		String curOrgName = null;
		for(int i=1;i<organs.length;i++){
			curOrgName = organs[i];
			if(StringUtils.isNullOrEmpty(curOrgName))
				break;
			found = false;
			// The parent id is taken before the inner loop reassigns co to each child it tests.
			parentOrganId = co.getOrganId();
			List<String> orgIds = getSubOrganIds(parentOrganId);
			for(String orgId : orgIds){
				co = findOrganById(orgId);
				if(curOrgName.equals(co.getCompanyName())){
					found = true;
					break;
				}
			}
			if(!found)
				return null;
		}
		return co;
	}


	@Override
	public CompanyOrgan findOrganById(String organId) {
		cachePrepare();
		Map<String, CompanyOrgan> map = (Map<String, CompanyOrgan>)Cache.get(cacheRegion, cacheKey);
		return map.get(organId);
	}

	@Override
	public List<String> getSubOrganIds(String parentOrganId) {
		cachePrepare();
		if(!Cache.containsKey(cacheRegionSubOrgan, parentOrganId)){
			return Collections.emptyList();
		}else{
			return (List<String>)Cache.get(cacheRegionSubOrgan,parentOrganId);
		}
	}

	/**
	 * Does not call cachePrepare; callers load the cache first.
	 */
	private CompanyOrgan findRootOrgan(String organName) {
		if(Cache.containsKey(cacheRegionRootOrgan, organName)){
			return (CompanyOrgan)Cache.get(cacheRegionRootOrgan, organName);
		}else{
			return null;
		}
	}

	/**
	 * Clears all three regions before loading, since cachePrepare reads the table only when
	 * cacheKey is absent.
	 */
	@Override
	public void refleshCache() {
		Cache.clear(cacheRegion);
		Cache.clear(cacheRegionRootOrgan);
		Cache.clear(cacheRegionSubOrgan);
		cachePrepare();
	}

	@Override
	public CompanyOrgan findOrganByCode(String organCode) {
		cachePrepare();
		Map<String, CompanyOrgan> map = (Map<String, CompanyOrgan>)Cache.get(cacheRegion, cacheCodeKey);
		return map.get(organCode);
	}

	@Override
	public CompanyOrgan findRootOrganByOrganName(String organName) {
		cachePrepare();
		return findRootOrgan(organName);
	}
	
	public Collection<CompanyOrgan> getAllHeadOrgs(){
		cachePrepare();
		Collection<CompanyOrgan> heads = Cache.values(cacheRegionRootOrgan);
		// A null result from Cache.values is turned into an empty collection.
		if(heads == null){
			return Collections.emptyList();
		}else{
			return heads;
		}
	}

}
