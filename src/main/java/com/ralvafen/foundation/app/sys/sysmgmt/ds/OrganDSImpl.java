/*
 * Serves organization and department lookups from a shared cache and keeps organ–role links in the
 * database. The first read of any cache key, or a call to loadCacheIfNotExist, runs doCache.
 * doCache loads every organ, indexes them by ID and splits their IDs into organ (type "1") and
 * department lists. Unless the configured access mode is all-organs, it also builds per-user maps
 * of accessible organ and department IDs. Most lookups get matching entities from a DAO and then
 * swap each one for the cached value object with the same ID, so results show the cache rather
 * than the rows just read. The write methods call the group-role DAO directly and never update the
 * cache.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SystemMgmtHelper;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.bean.ObjectProviderFactory;
import com.ralvafen.foundation.module.bean.provider.ObjectProvider;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrganDSImpl implements OrganDS{
	/**
	 * All keys live in the single region REGION_ALL_ORGAN_DAO and are filled together by doCache.
	 * These four global keys are cached in every access mode.
	 */
	private static final String KEY_ORGANDS_ALL = "OrganDS.ALL";
	private static final String KEY_ORGANDS_ALL_INDEX = "OrganDS.ALL_INDEX";
	private static final String KEY_ORGANDS_ALL_ORG_IDS = "OrganDS.ALL_ORG_IDS";
	private static final String KEY_ORGANDS_ALL_DEPT_IDS = "OrganDS.ALL_DEPT_IDS";

	/**
	 * The two per-user keys are written only when the access mode is not all-organs. Callers check
	 * isAccessAllOrgs before reading them, so that mode never looks them up.
	 */
	private static final String KEY_ORGANDS_USER_ORG_IDS = "OrganDS.USER_ORG_IDS";
	private static final String KEY_ORGANDS_USER_DEPT_IDS = "OrganDS.USER_DEPT_IDS";

	private static final String REGION_ALL_ORGAN_DAO = "ALL_ORGAN_DAO";
	
	/**
	 * Looked up lazily from SysMgmtDSLocator on first use unless a setter injected it first.
	 * roleDS below works the same way.
	 */
	private UserDS userDS = null;

	public UserDS getUserDS() {
		if(userDS==null){
			userDS =  SysMgmtDSLocator.getUserDS();
		}
		return userDS;
	}
	
	public void setUserDS(UserDS userDS) {
		this.userDS = userDS;
	}
	
	private RoleDS roleDS = null;

	public RoleDS getRoleDS() {
		if(roleDS==null){
			roleDS = SysMgmtDSLocator.getRoleDS();
		}
		return roleDS;
	}

	public void setRoleDS(RoleDS roleDS) {
		this.roleDS = roleDS;
	}
	
	private static DaoFactory daoFactory = DaoFactory.getInstance();

	private static Log logger = Log.getLogger(OrganDSImpl.class);
	
	@Override
	public Collection getAllOrgans() throws GenericException {
		String[] orgIds =  (String[])tryGetAndLoad(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_ALL_ORG_IDS);
		return idsToVOs(orgIds);
	}

	@Override
	public Collection getAllDepts() throws GenericException {
		String[] orgIds =  (String[])tryGetAndLoad(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_ALL_DEPT_IDS);
		return idsToVOs(orgIds);
	}
	
	@Override
	public Collection getAll() throws GenericException {
		return (Collection)tryGetAndLoad(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_ALL);
	}
	/**
	 * Reads every organ row and copies its properties into a new value object. Any failure is
	 * rethrown through ExceptionFactory.parse. Only cacheAll calls this.
	 */
	private Collection getAllFromDB(){
		try{
			Collection vos = new ArrayList();
			Collection entities = daoFactory.getTCompanyOrganDao().findAll();
			Iterator it = entities.iterator();
			while(it.hasNext()){
				CompanyOrgan entity = (CompanyOrgan)it.next();
				CompanyOrganVO vo = new CompanyOrganVO();
				BeanUtils.copyProperties(vo, entity);
				vos.add(vo);
			}
			return vos;
		}catch(Exception ex){
			throw ExceptionFactory.parse(ex);
		}
	}

	/**
	 * Requires the ID to name a role whose type is ROLETYPE_GROUP. For any other role type it
	 * throws the parsed "Role type must be profile" exception before any organ query runs.
	 */
	private void checkProfile(Long id){
		Role role = DaoFactory.getInstance().getTRoleDao().findByID(id);
		if(!RoleType.ROLETYPE_GROUP.equals(role.getRoleType()))
			throw ExceptionFactory.parse(new Exception("Role type must be profile"));
	}
	/**
	 * 根据角色ID，取得数据权限。
	 * @param id Long
	 * @return List
	 * @throws GenericException
	 */
	@Override
	public List getOrgansByRoleID(Long id) throws GenericException {
		// Validation comes first, so a role that is not a group role never reaches the organ DAO.
		checkProfile(id);
		try{
			Collection entities = daoFactory.getTCompanyOrganDao().findByRoleID(id);
			return entitysToVOs(entities);
		}catch(Exception ex){
			throw ExceptionFactory.parse(ex);
		}
	}

	/**
	 * 根据机构ID，取得角色信息
	 * @param id String
	 * @return List RoleVO
	 * @throws GenericException
	 */
	@Override
	public List getRolesByOrganID(String id) throws GenericException {
		List vos = new ArrayList();
		try{
			// Roles are read and copied straight from the DAO. Unlike the organ lookups, they do
			// not go through the cache.
			Collection entities = daoFactory.getTRoleDao().findByOrganID(id);
			Iterator it = entities.iterator();
			while(it.hasNext()){
				Role entity = (Role)it.next();
				RoleVO vo = new RoleVO();
				BeanUtils.copyProperties(vo,entity);
				vos.add(vo);
			}
			return vos;
		}catch(Exception ex){
			throw ExceptionFactory.parse(ex);
		}
	}

	/**
	 * 根据上级ID，取得下级的部门机构信息。
	 * @param ids String
	 * @return List
	 * @throws GenericException
	 */
	@Override
	public List getDeptOrgansUnderOrganIds(String... ids)
			throws GenericException {
		// Keeps only type "2" organs found under any of the given parents, with duplicates
		// removed, and then maps them through the cached index.
		return entitysToVOs(getChildrenIds("2",ids));
	}
	
	/**
	 * 根据上级ID，取得下级的机构信息。
	 * @param id String
	 * @return List
	 * @throws GenericException
	 */
	@Override
	public List getOrgansUnderOrganId(String id) throws GenericException {
		// Same path as the department lookup, but it keeps type "1" organs under a single parent.
		return entitysToVOs(getChildrenIds("1",id));
	}

	/**
	 * 根据上级ID，取得下级的部门机构信息。
	 * @param id String
	 * @return List
	 * @throws GenericException
	 */
	@Override
	public List getDeptOrgansUnderOrganId(String id) throws GenericException {
		return getDeptOrgansUnderOrganIds(id);
	}

	/**
	 * 设定机构分配的角色
	 * @param id String 机构ID
	 * @param roleids List
	 * @throws GenericException
	 */
	@Override
	public void addOrganRoles(String id, List roleids) throws GenericException {
		// Both arguments are required. The organ ID must parse as a long, or the Long constructor
		// throws NumberFormatException. Each element of roleids must be a Long, or the cast fails.
		if(null == id || null == roleids ){
			throw new IllegalArgumentException();
		}
		@SuppressWarnings("unused")
		List vos = new ArrayList();
		Iterator it = roleids.iterator();
		while(it.hasNext()){
			// One link row is created per role ID, with no check for an existing link. Passing a
			// role twice asks the DAO to create it twice.
			Long rid = (Long)it.next();
			DaoFactory.getInstance().getTGroupRoleRoleDao().
			createByOrgAndGroupRole(new Long(id),rid);
		}
	}

	/**
	 * 角色应用到机构。
	 * @param id Long 角色ID
	 * @param arids List of access_right_id - orgId
	 * @throws GenericException
	 */
	@Override
	public void addRoleOrgans(Long id, List arids) throws GenericException {
		if(null == id || null == arids ){
			throw new IllegalArgumentException();
		}
		@SuppressWarnings("unused")
		List vos = new ArrayList();

		Iterator it = arids.iterator();
		while(it.hasNext()){
			// Here the list holds organ IDs as strings, and each one is parsed to a long and
			// linked to the single role ID.
			String arid = (String)it.next();
			DaoFactory.getInstance().getTGroupRoleRoleDao().
			createByOrgAndGroupRole(new Long(arid),id);
		}
	}

	@Override
	public void removeRoleOrgansByRoleID(Long id) throws GenericException {
		// Removes every organ link of the role. updateRoleAccessRights relies on this running
		// before the new links are added.
		daoFactory.getTGroupRoleRoleDao().deleteByGroupRoleId(id);
		return;
	}

	@Override
	public void removeRoleOrgansByOrganID(String id) throws GenericException {
		daoFactory.getTGroupRoleRoleDao().deleteByOrg(new Long(id));
		return;
	}

	/**
	 * 返回一个国家所有的级别编码
	 */
	@Override
	public String getOrganCountryLevel() throws GenericException {
		return daoFactory.getTCompanyOrganDao().findCountryLevel();
	}

	/**
	 * 根据organId 返回组织的本国家的被授权级别编码
	 */
	@Override
	public String getOrganCountryLevel(String organId) throws GenericException {
		return daoFactory.getTCompanyOrganDao().findCountryLevel(organId);
	}

	
	/**
	 * 根据organId 返回国家名称
	 */
	@Override
	public String getCountryNameByOrganId(String organId) throws GenericException {
		return "ebao";
	}

	@Override
	public void updateRoleAccessRights(Long id, List arids)
			throws GenericException {
		//删除旧有的机构
		removeRoleOrgansByRoleID(id);
		//建立新的关联
		addRoleOrgans(id, arids);
	}

	/**
	 * Returns the IDs in rids that are absent from orgRids, in rids order. For example, orgRids
	 * [1, 2, 3] and rids [2, 4] give [4]. The nested loops cost rids × orgRids comparisons, and
	 * duplicates in rids are kept.
	 */
	protected List getNewCheckedRoleIds(List orgRids,List rids){
		List newCheckedIds = new ArrayList();
		boolean isNew = true;
		for(Iterator itr1 = rids.iterator();itr1.hasNext();){
			Long rid = (Long) itr1.next();
			isNew = true;
			for(Iterator itr2 = orgRids.iterator();itr2.hasNext();){
				Long tId = (Long) itr2.next();
				if(rid.equals(tId)){
					isNew = false;
					break;
				}
			}
			if(isNew) newCheckedIds.add(rid);
		}

		return newCheckedIds;
	}

	/**
	 * Mirror of getNewCheckedRoleIds: returns the IDs in orgRids that are absent from rids. With
	 * orgRids [1, 2, 3] and rids [2, 4] the result is [1, 3].
	 */
	protected List getDeletedRoleIds(List orgRids, List rids){
		List deletedIds = new ArrayList();
		boolean isDeleted = true;
		for(Iterator itr1 = orgRids.iterator();itr1.hasNext();){
			Long oId = (Long) itr1.next();
			isDeleted = true;
			for(Iterator itr2 = rids.iterator();itr2.hasNext();){
				Long tId = (Long) itr2.next();
				if(oId.equals(tId)){
					isDeleted = false;
					break;
				}
			}
			if(isDeleted) deletedIds.add(oId);
		}
		return deletedIds;
	}

	/**
	 * Creates a link for every pair of organ and role. For example, 2 organs and 3 roles make 6
	 * DAO calls. Elements of oIds must be CompanyOrgan entities, not IDs.
	 */
	protected void addOrganRoles(Collection oIds,List rids) throws GenericException
	{
		@SuppressWarnings("unused")
		List vos = new ArrayList();
		for(Iterator itr = oIds.iterator();itr.hasNext();){
			String oId = ((CompanyOrgan) itr.next()).getOrganId();

			Iterator it = rids.iterator();
			while(it.hasNext()){
				Long rid = (Long)it.next();
				DaoFactory.getInstance().getTGroupRoleRoleDao().
				createByOrgAndGroupRole(new Long(oId),rid);
			}
		}
	}

	/**
	 * Deletes the link for every pair of organ and role. Empty role lists cost no DAO calls.
	 */
	protected void removeRoleOrgans(Collection oIds,
			List roleIds) throws GenericException {
		for(Iterator itr1 = oIds.iterator();itr1.hasNext();){
			String tId = ((CompanyOrgan)itr1.next()).getOrganId();
			for(Iterator itr = roleIds.iterator();itr.hasNext();){
				Long rId = (Long) itr.next();
				DaoFactory.getInstance().getTGroupRoleRoleDao().deleteByGroupRoleOrg(new Long(tId),rId);
			}
		}

	}

	@Override
	public void updateAccessRightRoles(String id, List roleids)
			throws GenericException {
		// The diff is computed against the roles linked to this one organ only. The resulting
		// additions and removals are then applied to every organ returned by
		// findOrgansUnderOrganId for the same ID.
		List<Role> orgRoles = daoFactory.getTGroupRoleRoleDao().getGroupRolesByOrg(new Long(id));
		List orgRids = new ArrayList();

		for(Role role : orgRoles){
			orgRids.add(role.getRoleId());
		}
		List newCheckedIds = getNewCheckedRoleIds(orgRids,roleids);
		List deletedIds = getDeletedRoleIds(orgRids,roleids);
		// Removal runs before addition. Because the two lists are disjoint, the order does not
		// change which links remain.
		Collection oIds = daoFactory.getTCompanyOrganDao().findOrgansUnderOrganId(id);
		removeRoleOrgans(oIds,deletedIds);
		addOrganRoles(oIds,newCheckedIds);
	}

	/**
	 * 根据organId 得到总公司
	 */
	@Override
	public String getCompanyIdByOrganId(String organId) throws GenericException {
		//得到根级别的公司
		if("1".equals(organId))
			return organId;
		String branchId = daoFactory.getTCompanyOrganDao().findCompanyIdByOrganId(organId);
		if(branchId==null){
			branchId = organId;
		}
		return branchId;
	}
	
	@Override
	public String getHeadIdByOrganId(String organId) throws GenericException {
		return daoFactory.getTCompanyOrganDao().findHeadIdByOrganId(organId);
	}
	
	/* 按照上下级顺序排列的所有组织机构。
	 */
	@Override
	public List getOrgansOrdByInherit() throws GenericException {
		try{
			Collection entities = daoFactory.getTCompanyOrganDao().findAllOrdByInherit();
			return entitysToVOs(entities);
		}catch(Exception ex){
			throw ExceptionFactory.parse(ex);
		}
	}

	/**
	 * 根据organPath获取相应的Organization
	 */
	@Override
	public CompanyOrganVO findByOrganPath(String organPath)throws GenericException {
		CompanyOrgan entity = daoFactory.getTCompanyOrganDao().findByOrganPath(organPath);
		List<CompanyOrgan> entities = new ArrayList<CompanyOrgan>();
		entities.add(entity);
		// If the path matches nothing, the list holds only null and entitysToVOs returns an empty
		// list, so null is returned.
		List<CompanyOrganVO> vos = entitysToVOs(entities);
		return vos.isEmpty() ? null : vos.get(0);
	}
	
	/**
	 * 根据organId获取父类结构ID
	 */
	@Override
	public String getParentOrganId(String organId) {
		// Returns null for a null ID, for an ID with no organ row, or when the row has no parent.
		// This is the raw parent ID from the database, not checked against the cache.
		if(organId==null)
			return null;
		CompanyOrgan entity = daoFactory.getTCompanyOrganDao()
		.findOrganById(organId.toString());
		if(entity==null)
			return null;
		
		return entity.getParentId();
	}
	
	/**
	 * 组织结构语言系统生成
	 * 根据组织机构Code查找相应的CompanyOrgan,然后把其描述、ID和Code放进去
	 * 生成如下的XML
	 * <?xml version="1.0" encoding="UTF-8" ?>
	 * <Org>
	 * <desc>...</desc>
	 * <id>...</id>
	 * <code>...</code>
	 * </Org>
	 */
	@Override
	public String findOrganDescXMLByCode(String organCode) {
		// A null or empty code yields null instead of XML.
		if(StringUtils.isNullOrEmpty(organCode))
			return null;
		CompanyOrgan entity = daoFactory.getTCompanyOrganDao().
			findOrganByCode(organCode);
		String desc = "";
		String orgId = "";
		// An unknown code still produces a document: desc holds "false", id is empty, and the code
		// is echoed back.
		if(entity==null) desc = "false";
		else {
			orgId = entity.getOrganId();
			desc = entity.getCompanyName();
		}
		StringBuffer orgInfo = new StringBuffer();
		orgInfo.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		orgInfo.append("<Org>\n");
		orgInfo.append("<desc><![CDATA["+escapeCdata(desc)+"]]></desc>\n");
		// The ID is written without CDATA or escaping, unlike desc and code.
		orgInfo.append("<id>"+orgId+"</id>\n");
		orgInfo.append("<code><![CDATA["+escapeCdata(organCode.toString())+"]]></code>\n");
		orgInfo.append("</Org>\n");
		if(logger.isDebugEnabled()){
			logger.debug("XML["+orgInfo.toString()+"]");
		}
		return orgInfo.toString();
	}

	// splits any "]]>" so the text cannot close the CDATA section early
	private String escapeCdata(String text){
		if(text == null) return null;
		// Example: "a]]>b" becomes "a]]]]><![CDATA[>b". An XML parser joins the two CDATA sections
		// back into "a]]>b".
		return text.replace("]]>", "]]]]><![CDATA[>");
	}
	
	
	/**
	 * 根据组织机构id查找组织父级的组织机构vo
	 * @param organId String
	 * @return CompanyOrganVO
	 */
	@Override
	public CompanyOrganVO getParentOrganById(String organId) {
		if(StringUtils.isNullOrEmpty(organId))
			return null;
		CompanyOrgan entity = daoFactory.getTCompanyOrganDao().findOrganById(organId);
		// The parent is resolved through the cached index, so a parent ID missing from the cache
		// also gives null.
		if(entity!=null&&entity.getParentId()!=null)
			return idToVO(entity.getParentId());
		return null;
	}
	
	/**
	 *获取一个或多个组织机向上归到的最顶的节点。
	 */
	@Override
	public List<CompanyOrganVO> findAllAssociatedOrgan(String... orgIds){
		List<CompanyOrgan> list = new ArrayList<CompanyOrgan>();
		for(String orgId : orgIds){
			// The DAO results for all given IDs are merged before de-duplication, so an ancestor
			// shared by several IDs appears once.
			Collection c = daoFactory.getTCompanyOrganDao().findParentOrgan(orgId, true);
			list.addAll(c);
		}
		List<CompanyOrgan> bos = clearDuplicateOrgan(list);
		return entitysToVOs(bos);
	}
	
	/**
	 * Drops null entries and keeps the first occurrence of each organ in list order. Equality is
	 * whatever CompanyOrgan's equals and hashCode define.
	 */
	private List clearDuplicateOrgan(List<CompanyOrgan> list){
		List<CompanyOrgan> newList = new ArrayList<CompanyOrgan>();
		HashSet<CompanyOrgan> unique = new HashSet<CompanyOrgan>();
		
		for(CompanyOrgan bo: list){
			if(bo == null) continue;
			if(!unique.contains(bo)){
				newList.add(bo);
				unique.add(bo);
			}
		}
		return newList;		
	}
	
	
	
	/**
	 * 根据组织机构id查找组织机构vo
	 * @param orgId String
	 * @return CompanyOrganVO
	 */
	@Override
	public CompanyOrganVO findOrganById(String orgId){
		// The entity is used only for its ID. The returned object comes from the cache and may be
		// null if the row is missing from the index.
		CompanyOrgan entity = DaoFactory.getInstance().getTCompanyOrganDao().findOrganById(orgId);
		return entityToVO(entity);
	}
	
	/**
	 * 将机构实体对象转换为值对象。
	 * 该方法使用各个id从缓存查找。
	 * @param entity
	 * @return
	 */
	private CompanyOrganVO entityToVO(CompanyOrgan entity){
		if(entity == null) return null;
		return idToVO(entity.getOrganId());
	}

	/**
	 * 将总机构id转换为机构VO。
	 * @param orgId
	 * @return
	 */
	private CompanyOrganVO idToVO(String orgId){
		// Triggers a full cache load if the index is absent. Returns null for an ID that is not in
		// the index.
		return getAllIndex().get(orgId);
	}
	
	/**
	 * 将总机构实体列表转换为机构VO列表。
	 * 该方法使用各个id从缓存查找。
	 * @param entities
	 * @return
	 */
	private List<CompanyOrganVO> entitysToVOs(Collection entities){
		// Null entities are skipped here, and IDs missing from the index are skipped in idsToVOs.
		// Output order follows input order.
		List<String> orgIds = new ArrayList<String>();
		Iterator it = entities.iterator();
		while(it.hasNext()){
			CompanyOrgan entity = (CompanyOrgan)it.next();
			if(entity!=null) orgIds.add(entity.getOrganId());
		}
		return idsToVOs(orgIds);
	}
	
	/**
	 * 将总机构id列表转换为机构VO列表。
	 * 该方法使用各个id从缓存查找。
	 * @param orgIds
	 * @return
	 */
	private List<CompanyOrganVO> idsToVOs(List<String> orgIds){
		Map<String, CompanyOrganVO> orgIndex = getAllIndex();
		List<CompanyOrganVO> orgs = new ArrayList<CompanyOrganVO>();
		CompanyOrganVO org = null;
		for(String orgId: orgIds){
			org = orgIndex.get(orgId);
			if(org !=null) orgs.add(org);
		}
		return orgs;
	}
	/**
	 * 将总机构id列表转换为机构VO列表。
	 * 该方法使用各个id从缓存查找。
	 * @param orgIds
	 * @return
	 */
	private List<CompanyOrganVO> idsToVOs(String... orgIds){
		// Same lookup as the List overload. The varargs form takes the cached String arrays
		// directly.
		Map<String, CompanyOrganVO> orgIndex = getAllIndex();
		List<CompanyOrganVO> orgs = new ArrayList<CompanyOrganVO>();
		CompanyOrganVO org = null;
		for(String orgId: orgIds){
			org = orgIndex.get(orgId);
			if(org !=null) orgs.add(org);
		}
		return orgs;
	}
	
	
	@Override
	public List getAccessOrganByUserId(Long id)  throws GenericException{
		return (List) getAccessOrgans(id);
	}
	/**
	 * 根据部门的Id得到所属的分公司
	 */
	@Override
	public CompanyOrganVO findParentOrganBydeptId(String orgId) {
		// Walks up the parent chain until it reaches a type "1" organ. If the chain breaks (no
		// parent, or the parent is missing from the cache), the result is null. An ID that is
		// already type "1" returns its own organ.
		CompanyOrganVO covo = findOrganById(orgId);
		while(covo!=null&&!"1".equals(covo.getType())){
			covo = getParentOrganById(covo.getOrganId());
		}
		return covo;
	}
	/**
	 * 根据组织机构名称查找对应的根机构
	 */
	@Override
	public CompanyOrganVO findByOrganName(String orgName) {
		CompanyOrgan entity = daoFactory.getTCompanyOrganDao().findRootOrganByOrganName(orgName);
		return entityToVO(entity);
	}
	
	/**
	 * Keeps, in source order, the IDs whose organ row exists and has type "1". It runs one DAO
	 * query per ID, and the type argument does not affect the filter.
	 */
	public List<String> filterOrgIds(List<String> source,String type){
		List<String> ret = new ArrayList<String>(source.size());
		CompanyOrgan org =null;
		for(String orgId: source){
			org = daoFactory.getTCompanyOrganDao().findOrganById(orgId);
			if(org!=null && "1".equals(org.getType()))
				ret.add(orgId);
		}
		return ret;
	}
	
	/**
	 * 
	 * @param orgType 根据ids向下找到是orgType的结构。
	 * @param ids 向下直到ids是父级（上级）
	 * @return
	 * @throws GenericException
	 */
	private List<CompanyOrgan> getChildrenIds(String orgType,String... ids)
			throws GenericException {
		// Collects organs of the given type under each parent ID in turn, then de-duplicates
		// across all parents. For example, parents A and B that share a child department return
		// that department once.
		List<CompanyOrgan> orgs = new ArrayList<CompanyOrgan>();
		for(String id : ids){
			Collection<CompanyOrgan> childOrgs
					= daoFactory.getTCompanyOrganDao().findOrgansUnderOrganId(id);
			for(CompanyOrgan org:childOrgs){
				if(org == null) continue;
				if(orgType.equals( org.getType())){
					orgs.add(org);
				}
			}
		}
		return clearDuplicateOrgan(orgs);
	}
	private List<CompanyOrgan> getAllChildrenIds(String... ids)
		throws GenericException {
		List<CompanyOrgan> orgs = new ArrayList<CompanyOrgan>();
		for(String id : ids){
			// Unlike getChildrenIds, this keeps every type. Null entries are removed only by
			// clearDuplicateOrgan.
			orgs.addAll(daoFactory.getTCompanyOrganDao().findOrgansUnderOrganId(id));
		}
		return clearDuplicateOrgan(orgs);
	}
	
	/**
	 *  取得所有部门。从缓存
	 * @return Collection<OrganVO>
	 */
	@Override
	public Collection<CompanyOrganVO> getAllAccessDeptOrgans(){
		String[] userAccessDeptOrgs = null;
		userAccessDeptOrgs = getAllDeptIds();
		// A null array means the cache holds nothing for this key. An empty collection is returned
		// instead.
		if(userAccessDeptOrgs==null)return Collections.EMPTY_LIST;
		return getVoOfIds(userAccessDeptOrgs);
		
	}
	/**
	 *  取得用户可以访问的部门。从缓存
	 * @return Collection<OrganVO>
	 */
	@Override
	public Collection<CompanyOrganVO> getAccessDeptOrgans(Long userId){
		String[] userAccessDeptOrgs = null;
		// In all-organs mode every user sees every department. Otherwise the answer comes from the
		// per-user map built at load time, and a user absent from that map gets an empty list.
		if(isAccessAllOrgs()){
			userAccessDeptOrgs = getAllDeptIds();
		}else{
			userAccessDeptOrgs = getUserAccessDeptOrg().get(userId);
		}
		if(userAccessDeptOrgs==null)return Collections.EMPTY_LIST;
		return getVoOfIds(userAccessDeptOrgs);
		
	}
	/**
	 *  取得用户可以访问的组织。从缓存
	 * @return Collection<OrganVO>
	 */
	@Override
	public Collection<CompanyOrganVO> getAccessOrgans(Long userId) {
		String[] userAccessOrgs = null;
		if (isAccessAllOrgs()) {
			userAccessOrgs = getAllOrgIds();
		} else {
			// Users are keyed by the ID they had when the cache was built. Users added later are
			// absent until the cache is rebuilt.
			userAccessOrgs = getUserAccessOrg().get(userId);
		}
		if (userAccessOrgs == null) {
			return Collections.EMPTY_LIST;
		}
		return getVoOfIds(userAccessOrgs);
		
	}
/**
* @return Map<Long, String[]> key 用户Id，Value Org Id
*/
    @SuppressWarnings("unchecked")
	private Map<Long, String[]> getUserAccessOrg() {
		return (Map<Long, String[]>) tryGetAndLoad(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_USER_ORG_IDS);
	}
     @SuppressWarnings("unchecked")
	 private Map<Long, String[]> getUserAccessDeptOrg() {
 		return (Map<Long, String[]>) tryGetAndLoad(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_USER_DEPT_IDS);
 	}
     @SuppressWarnings("unchecked")
	 private Map<String, CompanyOrganVO> getAllIndex(){
 		return (Map<String, CompanyOrganVO>) tryGetAndLoad(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_ALL_INDEX);
 	 }
	private String[] getAllOrgIds() {
		return (String[])tryGetAndLoad(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_ALL_ORG_IDS);
	}
	private String[] getAllDeptIds() {
		return (String[])tryGetAndLoad(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_ALL_DEPT_IDS);
	}
	
	/**
	 * 尝试从缓存中取指定的key对象。如果失败，则从数据库加载所有组织机构信息。
	 * @param region
	 * @param key
	 * @return 缓存的组织机构。返回null表示组织机构表可能为空。
	 */
	private Object tryGetAndLoad(String region,String key){
		// The double check inside the lock makes concurrent misses on this instance run doCache
		// once. The lock is reentrant, which matters because doCache itself reads cached keys.
		if(Cache.containsKey(region, key)){
			return Cache.get(region, key);
		}
		synchronized (this) {
			if(Cache.containsKey(region, key)){
				return Cache.get(region, key);
			}
			// doCache reloads every key, not just the one requested. A key still absent
			// afterwards, such as an empty user map, comes back as null.
			doCache();
		}
		return Cache.get(region, key);
	}
	/**
	 * Uses KEY_ORGANDS_ALL as the marker for a loaded cache, with the same double-checked lock as
	 * tryGetAndLoad.
	 */
	public void loadCacheIfNotExist(){
		if(Cache.containsKey(REGION_ALL_ORGAN_DAO, KEY_ORGANDS_ALL)){
			return;
		}
		synchronized (this) {
			if(Cache.containsKey(REGION_ALL_ORGAN_DAO, KEY_ORGANDS_ALL)){
				return;
			}
			doCache();
		}
	}
	/**
	 * 将所有组织机构及用户可访问的组织机构数据Cache起来。
	 *
	 */
	private void doCache(){
		// cacheAll must run first: the user steps resolve organs through getAllIndex. Without the
		// index already stored, they would re-enter tryGetAndLoad and start another load.
		cacheAll();
		if(!isAccessAllOrgs()){
			Map<Long, String[]> userAccessOrgs = cacheUserAccessOrgIds();
			cacheAccessDeptOrgans(userAccessOrgs);
		}
	}
	private Collection<CompanyOrganVO> cacheAll(){
		Collection<CompanyOrganVO> all = getAllFromDB();
		Map<String, CompanyOrganVO> allIndex = new HashMap<String, CompanyOrganVO>();
		List<String> allOrgIds = new ArrayList<String>();
		List<String> allDeptIds = new ArrayList<String> ();
		for(CompanyOrganVO org: all){
			String orgId = org.getOrganId();
			allIndex.put(orgId, org);
			// Only type "1" counts as an organ. Every other type, including null, goes into the
			// department list.
			if(isOrg(org))
			{
				allOrgIds.add(orgId);
			}else{
				allDeptIds.add(orgId);
			}
		}
		Cache.put(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_ALL_INDEX,  allIndex);
		Cache.put(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_ALL,  all);
		Cache.put(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_ALL_ORG_IDS,  allOrgIds.toArray(new String[allOrgIds.size()]));
		Cache.put(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_ALL_DEPT_IDS,  allDeptIds.toArray(new String[allDeptIds.size()]));
		return all;
	}
	private boolean isOrg(CompanyOrganVO vo) {
		return "1".equals(vo.getType());
	}
	/**
	 * 将用户可以访问的组织机构缓存。
	 * 1. 首先取用户的归属组织机构（如果访问本级+下级机构）
	 * 2. 取用户访问的机构。
	 *
	 */
	private  Map<Long, String[]>  cacheUserAccessOrgIds(){
		// Loads each user's roles separately, so building this map costs a role query, plus organ
		// queries, for every user.
		Collection<UserVO> users = getUserDS().getAllUsers();
		Map<Long, String[]> userAccessOrgs = new HashMap<Long, String[]>();
		for(UserVO user: users){
			List<String> orgIds = new ArrayList<String>(16);
			
			// The mode decides the starting set. UserOrgans adds the type "1" organs under the
			// user's own organ, SameOrgan adds only the user's own organ if it is cached, and any
			// other value adds nothing. Organs granted by roles are added in every case.
			if(isUserAccessOrgs()){
				Collection<CompanyOrganVO> orgs = getOrgansUnderOrganId(user.getOrganId());
				for(CompanyOrganVO org:orgs){
					orgIds.add(org.getOrganId());
				}
			}else if(isSameAccessOrgs()){
				CompanyOrganVO org = findOrganById(user.getOrganId());
				if(org != null){
					orgIds.add(org.getOrganId());
				}
			}

			List<RoleVO> roles = getRoleDS().getUserRoles(user.getUserName());
			orgIds.addAll(getAccessOrganIds(roles));
			// Example: a base set [10, 11] plus role organs [11, 12] becomes [10, 11, 12].
			orgIds = removeDup(orgIds);
			userAccessOrgs.put(user.getUserId(), orgIds.toArray(new String[orgIds.size()]));
		}
		Cache.put(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_USER_ORG_IDS,  userAccessOrgs);
		return userAccessOrgs;
	}
	private  <T> List<T> removeDup(List<T> objs){
		// Keeps the first occurrence of each element in its original order. For example, [A, B, A]
		// gives [A, B].
		List<T> nlist = new ArrayList<T>(objs.size()/2);
		Set<T> unique = new HashSet<T>() ;
		for(T o: objs){
			if(!unique.contains(o)){
				unique.add(o);
				nlist.add(o);
			}
		}
		unique.clear();
		return nlist;
	}

	private boolean isAccessAllOrgs(){
		// The setting is read on every call and compared ignoring case. A change after the cache
		// is built affects readers without rebuilding the maps.
		return "AllOrgans".equalsIgnoreCase(Env.getValue("USER_DEFAULT_ACCESS_ORGANS_TYPE"));
	}
	private boolean isUserAccessOrgs(){
		return "UserOrgans".equalsIgnoreCase(Env.getValue("USER_DEFAULT_ACCESS_ORGANS_TYPE"));
	}
	private boolean isSameAccessOrgs(){
		return "SameOrgan".equalsIgnoreCase(Env.getValue("USER_DEFAULT_ACCESS_ORGANS_TYPE"));
	}
	
	private void cacheAccessDeptOrgans(Map<Long, String[]> userAccessOrgs){
		Map<Long, String[]> userAccessDeptOrgs = new HashMap<Long, String[]>();
		// For each user, the cached department IDs are the type "2" organs under that user's
		// accessible organs. A user with no organs gets an empty array.
		for(Long userId: userAccessOrgs.keySet()){
			String[] orgs = userAccessOrgs.get(userId);
			List<String> deptIds = getDeptIdsUnderOrganIds(orgs);
			deptIds = removeDup(deptIds);
			userAccessDeptOrgs.put(userId, deptIds.toArray(new String[deptIds.size()]));
		}
		Cache.put(REGION_ALL_ORGAN_DAO,KEY_ORGANDS_USER_DEPT_IDS,  userAccessDeptOrgs);
	}
	
	private List<String> getDeptIdsUnderOrganIds(String[] orgIds) {
		List<String> ids = new ArrayList<String>();
		List<CompanyOrgan> orgs = getChildrenIds("2", orgIds);
		for(CompanyOrgan org:orgs){
			ids.add(org.getOrganId());
		}
		return ids;
	}
	
	/**
	 * 取得可以访问的 组织id
	 * @param roles
	 * @return
	 * @throws GenericException
	 */
	private List<String> getAccessOrganIds(Collection<RoleVO> roles) throws GenericException {

		// Without a group role type definition no organs are granted. Otherwise the handler bean
		// named by its access program resolves the access rights of group roles.
		RoleTypeVO roleType = SystemMgmtHelper.getRoleTypeByRoleTypeID(RoleType.ROLETYPE_GROUP);
		if(roleType==null)
			return Collections.EMPTY_LIST;
		String accessClazz = roleType.getAccessDefineProgram();
		
		ObjectProvider beanProvider = ObjectProviderFactory.getBeanProvider(accessClazz);
		List<String> orgIds = new ArrayList<String>();
		RoleHandler roleHandler = (RoleHandler) beanProvider.getObject();
		for(Iterator it =roles.iterator(); it.hasNext();){
			RoleVO role = (RoleVO)it.next();
			// A group role contributes the organ IDs of its ROLETYPE_ORG access rights. An org
			// role contributes its own organ ID, and roles of other types add nothing.
			if(RoleType.ROLETYPE_GROUP.equals(role.getRoleType())){
				Collection<Role> rs =  roleHandler.getRoleAccessRights(role.getRoleId());
				for(Role rvo : rs){
					if(RoleType.ROLETYPE_ORG.equals(rvo.getRoleType()))
						orgIds.add(rvo.getOrgId()+"");
				}
			}else if(RoleType.ROLETYPE_ORG.equals(role.getRoleType())){
				orgIds.add(role.getOrgId()+"");
			}
		}
		// Drops IDs that have no organ row or whose organ is not type "1".
		return filterOrgIds(orgIds,"1");
	}

	private Collection<CompanyOrganVO> getVoOfIds(String...  userAccessOrgs) {
		Map<String, CompanyOrganVO> orgIndex = getAllIndex();
		List<CompanyOrganVO> retOrgs = new ArrayList<CompanyOrganVO>();
		// Unlike idsToVOs, an ID missing from the index adds a null element instead of being
		// skipped.
		for(String orgId: userAccessOrgs) {
			retOrgs.add(orgIndex.get(orgId));
		}
		return retOrgs;
	}
	@Override
	public Collection<CompanyOrganVO> getAllHeads(){
		return entitysToVOs(daoFactory.getTCompanyOrganDao().getAllHeadOrgs());
	}
	// all organs under the given id, without the first entry returned by the query
	@Override
	public List<CompanyOrganVO> getAllUnderId(String id){
		List<CompanyOrgan> orgs = getAllChildrenIds(id);
		if(orgs.size()>0)
			orgs.remove(0);
		return entitysToVOs(orgs);
	}
	
	// 取得直接下级机构，不区分机构类型。
	@Override
	public List<CompanyOrganVO> getSubOrgans(String pid){
		// Takes the IDs of direct children from the DAO, of every type. Children missing from the
		// cache are dropped by idsToVOs.
		List<String> orgIds = daoFactory.getTCompanyOrganDao().getSubOrganIds(pid);
		
		return  idsToVOs(orgIds);
	}
}
