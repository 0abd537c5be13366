/*
 * Serves module records and the links between modules, roles and URLs, reading through the DAOs
 * from DaoFactory and caching results in the "MODULE_URLS" cache region. The full module map is
 * loaded once inside a FutureTask stored under one key, so concurrent callers share a single
 * database load. Per-module URL lists and per-URL module-id lists are cached under suffixed keys
 * and are dropped one at a time by clearModuleCache and clearURLCache. Role-link updates compare
 * the stored role ids with the requested ones, then delete and create link rows for every module
 * of a subtree.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Module;
import com.ralvafen.foundation.app.sys.sysmgmt.data.ModuleTree;
import com.ralvafen.foundation.app.sys.sysmgmt.data.ModuleUrl;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class ModuleDSImpl implements ModuleDS {

	/**
	 * Key of the FutureTask holding the whole module map; the same region also holds lists under
	 * keys ending in "-url" and "-module".
	 */
	private final static String ALL_MODULE_KEY = "all_modules";

	private static DaoFactory daoFactory = DaoFactory.getInstance();

	static Log logger = Log.getLogger(ModuleDSImpl.class);

	@Override
	public Collection getAllModules() throws GenericException {
		// The map returned by the shared task is the same instance on every call, so this values
		// view is backed by the cached map and is seen by every caller.
		return getAllModuleVOs().values();
	}

	@Override
	public Map<String, ModuleVO> getAllModuleVOs() {

		FutureTask<Map<String, ModuleVO>> all = null;

		try {
			// A hit may return a task that another thread is still running; the get() below waits
			// for it.
			all = (FutureTask<Map<String, ModuleVO>>) Cache.get("MODULE_URLS", ALL_MODULE_KEY);
		} catch (CacheObjectNotFoundException e) {
			// On a miss the cache is checked again before a new task is installed.
			all = prepareModuleCache();
		}

		try {
			// Blocks until the loading task finishes; a load that failed throws ExecutionException
			// to the threads waiting on it and is removed from the cache, so a later call loads again.
			return all.get();
		} catch (ExecutionException e) {
			throw new RuntimeException(e);
		} catch (InterruptedException e) {
			// Restores the interrupt flag before wrapping, so code further up can still see that
			// the thread was interrupted.
			Thread.currentThread().interrupt();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Looks the key up again because another thread may have installed the task between the
	 * caller's miss and this call. The returned task may already be finished, may still be running
	 * in another thread, or may have just been run by this one.
	 */
	private FutureTask<Map<String, ModuleVO>> prepareModuleCache() {
		FutureTask<Map<String, ModuleVO>> f = null;
		try {
			f = (FutureTask<Map<String, ModuleVO>>) Cache.get("MODULE_URLS", ALL_MODULE_KEY);
		} catch (CacheObjectNotFoundException e) {
			// The task builds a map keyed by module id, so if two entities share an id the one
			// iterated later replaces the earlier.
			FutureTask<Map<String, ModuleVO>> future = new FutureTask<Map<String, ModuleVO>>(
					new Callable<Map<String, ModuleVO>>() {

						public Map<String, ModuleVO> call()
								throws Exception {
							try {
								Map<String, ModuleVO> all = new HashMap<String, ModuleVO>();
								Collection entities = daoFactory.getTModuleDao()
										.findAll();
								for (Iterator it = entities.iterator(); it
										.hasNext();) {
									Module entity = (Module) it.next();
									ModuleVO vo = new ModuleVO();
									copyEntity2VO(vo, entity);
									all.put(vo.getModuleId(), vo);
								}
								return all;
							} catch (Exception ex) {
								// Dropping the key before rethrowing lets the next caller install
								// a fresh task instead of getting the stored failure forever.
								Cache.remove("MODULE_URLS", ALL_MODULE_KEY);
								throw ex;
							}
						}

					});
			// only the thread whose task got into the cache runs it
			f = (FutureTask<Map<String, ModuleVO>>) Cache.putIfAbsent(
					"MODULE_URLS", ALL_MODULE_KEY, future);
			// A null result from putIfAbsent is treated as this thread's task being stored; run()
			// then executes the load synchronously in this thread.
			if (f == null) {
				f = future;
				f.run();
			}
		}
		return f;
	}

	@Override
	public Collection findByModuleIds(List<String> moduleIds)
			throws GenericException {
		// Keeps the order of moduleIds, skips null and unknown ids, and repeats duplicates, e.g.
		// ["a", null, "x", "a"] with only "a" known gives [voA, voA].
		List<ModuleVO> modules = new ArrayList<ModuleVO>();
		Map<String, ModuleVO> allModules = getAllModuleVOs();

		ModuleVO mVO = null;
		for (String id : moduleIds) {
			if (id == null) {
				continue;
			}
			mVO = allModules.get(id);
			if (mVO != null) {
				modules.add(mVO);
			}
		}

		return modules;
	}

	@Override
	public List getModulesByRoleID(Long id) throws GenericException {
		List vos = new ArrayList();
		try {
			// Queries the database on every call rather than using the cached module map.
			Collection entities = daoFactory.getTModuleDao().findByRoleID(id);
			for (Iterator it = entities.iterator(); it.hasNext();) {
				Module entity = (Module) it.next();
				ModuleVO vo = new ModuleVO();
				copyEntity2VO(vo, entity);
				vos.add(vo);
			}
			return vos;

		} catch (Exception ex) {
			logger.error(ex);
			// Any failure is logged and replaced by whatever ExceptionFactory.parse builds from
			// it.
			throw ExceptionFactory.parse(ex);
		}
	}

	@Override
	public List getRolesByModuleID(String id) throws GenericException {
		List vos = new ArrayList();
		try {
			Collection entities = daoFactory.getTRoleDao().findByModuleID(id);
			for (Iterator it = entities.iterator(); it.hasNext();) {
				Role entity = (Role) it.next();
				RoleVO vo = new RoleVO();
				// Roles are copied by bean property copying, while modules go through
				// copyEntity2VO.
				BeanUtils.copyProperties(vo, entity);
				vos.add(vo);
			}
			return vos;

		} catch (Exception ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		}
	}

	@Override
	public List getAncestor(String moduleId) throws GenericException {
		try {
			List vos = new ArrayList();
			Collection entities = daoFactory.getTModuleDao().findAncestor(
					moduleId);
			for (Iterator it = entities.iterator(); it.hasNext();) {
				Module entity = (Module) it.next();
				ModuleVO vo = new ModuleVO();
				copyEntity2VO(vo, entity);
				vos.add(vo);
			}
			return vos;

		} catch (Exception ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		}
	}

	@Override
	public List getRecusive(String moduleId) throws GenericException {
		try {
			List vos = new ArrayList();
			Collection entities = daoFactory.getTModuleDao().findRecusive(
					moduleId);
			for (Iterator it = entities.iterator(); it.hasNext();) {
				Module entity = (Module) it.next();

				ModuleVO vo = new ModuleVO();
				copyEntity2VO(vo, entity);
				vos.add(vo);
			}
			return vos;

		} catch (Exception ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		}
	}

	@Override
	public void addRoleModules(Long rid, List mids) throws GenericException {

		// Each module id gets one link row for the role; an empty list does nothing.
		if (rid == null || mids == null) {
			throw new IllegalArgumentException();
		}
		ArrayList rIds = new ArrayList();

		for (Iterator it = mids.iterator(); it.hasNext();) {
			String mid = (String) it.next();
			daoFactory.getTGroupRoleRoleDao().createByModuleAndGroupRole(mid,
					rid);
		}

	}

	@Override
	public void addModuleRoles(String mid, List rids) throws GenericException {

		if (mid == null || rids == null) {
			throw new IllegalArgumentException();
		}
		ArrayList rIds = new ArrayList();

		for (Iterator it = rids.iterator(); it.hasNext();) {
			Long rid = (Long) it.next();
			daoFactory.getTGroupRoleRoleDao().createByModuleAndGroupRole(mid,
					rid);
		}

	}

    /**
     * Returns the ids of rids not found in orgRids, in the order of rids, by a nested scan.
     * Elements must be non-null Longs, because equals is called on each rid.
     */
    protected List getNewCheckedRoleIds(List orgRids, List rids)
	{
		List newCheckedIds = new ArrayList();
		boolean isNew = true;
		for (Iterator itr1 = rids.iterator(); itr1.hasNext();)
		{
			Long rid = (Long) itr1.next();
			isNew = true;
			for (Iterator itr2 = orgRids.iterator(); itr2.hasNext();)
			{
				Long tId = (Long) itr2.next();
				if (rid.equals(tId))
				{
					isNew = false;
					break;
				}
			}
			if (isNew)
			{
				newCheckedIds.add(rid);
			}
		}
		return newCheckedIds;
	}
	
    /**
     * Mirror of getNewCheckedRoleIds: returns the ids of orgRids that are absent from rids, in the
     * order of orgRids.
     */
    protected List getDeletedRoleIds(List orgRids, List rids)
	{
		List deletedIds = new ArrayList();
		boolean isDeleted = true;
		for (Iterator itr1 = orgRids.iterator(); itr1.hasNext();)
		{
			Long oId = (Long) itr1.next();
			isDeleted = true;
			for (Iterator itr2 = rids.iterator(); itr2.hasNext();)
			{
				Long tId = (Long) itr2.next();
				if (oId.equals(tId))
				{
					isDeleted = false;
					break;
				}
			}
			if (isDeleted)
			{
				deletedIds.add(oId);
			}
		}
		return deletedIds;
	}

    /**
     * Elements of mIds must be Module entities. Each module is linked to each role, so 3 modules
     * and 2 roles give 6 create calls.
     */
    protected void addModuleRoles(Collection mIds, List rids)
			throws GenericException {

		ArrayList rIds = new ArrayList();

		for (Iterator itr = mIds.iterator(); itr.hasNext();) {

			String cmid = ((Module) itr.next()).getModuleId();
			for (Iterator it = rids.iterator(); it.hasNext();) {
				Long rid = (Long) it.next();
				daoFactory.getTGroupRoleRoleDao().createByModuleAndGroupRole(
						cmid, rid);
			}
		}

	}

    /**
     * Deletes the link for every module and role pair, the same cross product as addModuleRoles.
     */
    protected void removeRoleModules(Collection mIds, List roleIds)
			throws GenericException {
		for (Iterator itr1 = mIds.iterator(); itr1.hasNext();) {
			String tId = ((Module) itr1.next()).getModuleId();
			for (Iterator itr = roleIds.iterator(); itr.hasNext();) {
				Long rId = (Long) itr.next();
				daoFactory.getTGroupRoleRoleDao().deleteByGroupRoleModule(tId,
						rId);
			}
		}

	}

	@Override
	@Deprecated
	public void removeRoleModulesByRoleID(Long rid) throws GenericException {
		// Removes only the role's links of the operation role type.
		daoFactory.getTGroupRoleRoleDao().deleteByGroupRoleIdAndRoleType(rid,
				RoleType.ROLETYPE_OPERATION);
	}

	@Override
	@Deprecated
	public void removeRoleModulesByModuleID(String mid) throws GenericException {
		daoFactory.getTGroupRoleRoleDao().deleteByModule(mid);
	}

	@Override
	@Deprecated
	public void updateRoleAccessRights(Long id, List arids)
			throws GenericException {

		// Delete-then-add replaces the role's whole link set; in the other order the new links
		// would be removed straight away.
		removeRoleModulesByRoleID(id);
		addRoleModules(id, arids);

	}

	@Override
	@Deprecated
	public void updateAccessRightRoles(String id, List roleids)
			throws GenericException {
		List<Role> orgRoles = daoFactory.getTGroupRoleRoleDao()
				.getGroupRolesByModule(id);
		
		List orgRids = new ArrayList();
		for(Role role : orgRoles){
			orgRids.add(role.getRoleId());
		}
		// For stored roles [1, 2, 3] and requested [2, 4], the new ids are [4] and the deleted ids
		// are [1, 3]; role 2 is left alone.
		List newCheckedIds = getNewCheckedRoleIds(orgRids, roleids);
		List deletedIds = getDeletedRoleIds(orgRids, roleids);

		// The role changes are applied to every module that findRecusive returns for this id, not
		// to this id alone.
		Collection mids = daoFactory.getTModuleDao().findRecusive(id);
		// 递归删除
		removeRoleModules(mids, deletedIds);
		// 先删除新角色在子节点上已有的关联，避免重复
		removeRoleModules(mids, newCheckedIds);
		// 把新的角色加到所有子节点
		addModuleRoles(mids, newCheckedIds);

	}

	
	@Override
	public List getUrlByModuleID(String id) throws GenericException {
		// Cache-aside lookup that also caches an empty list. Two threads that miss together may
		// both query the database; the later put overwrites the earlier.
		String cacheKey = getModuleCacheKey(id);
		List urls = null;
		try {
			urls = getFromCache("MODULE_URLS", cacheKey);
		} catch (CacheObjectNotFoundException ex) {
			urls = getModuleUrlsFromDB(id);
			putToCache("MODULE_URLS", cacheKey, urls);
		}
		return urls;
	}

	private String getModuleCacheKey(String id) {
		// For example "M01" becomes "M01-url"; clearModuleCache builds its key the same way, so
		// both must stay in step.
		return id + "-url";
	}
	
	/**
	 * Cache reads, cache writes and database loads are protected so that subclasses can replace
	 * them.
	 */
	protected List getFromCache(String regionName, Object key) 
		throws CacheObjectNotFoundException {
		return (List)Cache.get(regionName, key);
	}

	protected void putToCache(String regionName, Object key, Object value) {
		Cache.put(regionName, key, value);
	}

	protected List getModuleUrlsFromDB(String id) throws GenericException {
		List urls = new ArrayList();
		Collection mus = daoFactory.getTModuleUrlDao().findByModuleID(id);
		Iterator it = mus.iterator();
		while (it.hasNext()) {
			ModuleUrl element = (ModuleUrl) it.next();
			urls.add(element.getUrl());
		}
		return urls;
	}

	@Override
	public List getModulesByUrl(String url) throws GenericException {
		// Same cache-aside pattern as getUrlByModuleID, but the cached list holds module ids even
		// though the variable is named urls.
		String cacheKey = getURLCacheKey(url);
		List urls = null;
		try {
			urls = getFromCache("MODULE_URLS", cacheKey);
		} catch (CacheObjectNotFoundException ex) {
			urls = getUrlModulesFromDB(url);
			putToCache("MODULE_URLS", cacheKey, urls);
		}
		return urls;
	}

	private String getURLCacheKey(String url) {
		// For example "/a.do" becomes "/a.do-module", which is the key clearURLCache removes.
		return url + "-module";
	}

	protected List getUrlModulesFromDB(String url) throws GenericException {
		List modules = new ArrayList();
		Collection mus = daoFactory.getTModuleUrlDao().findByUrl(url);
		Iterator it = mus.iterator();
		while (it.hasNext()) {
			ModuleUrl element = (ModuleUrl) it.next();
			modules.add(element.getModuleId());
		}
		return modules;
	}

	@Override
	public ModuleVO load(String moduleId) throws GenericException {
		try {
			Module module = daoFactory.getTModuleDao().load(moduleId);
			ModuleVO moduleVO = new ModuleVO();
			// A missing module yields an empty ModuleVO rather than null, unlike
			// getModuleByModuleName.
			if (null != module) {
				this.copyEntity2VO(moduleVO, module);
			}
			return moduleVO;
		} catch (Exception ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		}
	}

	/**
	 * Copies only the fields listed here; any other property of Module does not reach the value
	 * object.
	 */
	private void copyEntity2VO(ModuleVO vo, Module entity) {
		vo.setFinancial(entity.getFinancial());

		vo.setLeaf(entity.getLeaf());
		vo.setListOrder(entity.getListOrder());
		vo.setModuleId(entity.getModuleId());

		vo.setModuleName(entity.getModuleName());
		vo.setModuleNo(entity.getModuleNo());
		vo.setModuleType(entity.getModuleType());
		vo.setParentId(entity.getParentId());
		vo.setUrl(entity.getUrl());

		vo.setBatchSentive(entity.getBatchSentive());
	}
	
	@Override
	public Collection getAllModulesIntoTree(Map conditions) throws GenericException{
		try
		{
			Collection vos = new ArrayList();
			Collection entities = daoFactory.getTModuleDao().findAllModuleToTree(conditions);
			for (Iterator it = entities.iterator(); it.hasNext();)
			{
				ModuleTree entity = (ModuleTree) it.next();
				ModuleTreeVO vo = new ModuleTreeVO();
				// ModuleTree is passed as a Module, so only the shared fields are copied here and
				// levelNum has to be set separately.
				this.copyEntity2VO(vo, entity);
				vo.setLevelNum(entity.getLevelNum());
				vos.add(vo);
			}
			return vos;
		}
		catch (Exception ex)
		{
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}
	
	@Override
	public ModuleVO getModuleByModuleName(String name) throws GenericException {
		try
		{
			Module module = daoFactory.getTModuleDao().getModuleByModuleName(name);
			ModuleVO moduleVO = new ModuleVO();
			if(module==null){
				return null;
			}
			this.copyEntity2VO(moduleVO, module);
			return moduleVO;
		}
		catch (Exception ex)
		{
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}
	@Override
	public void clearModuleCache(String moduleId) {
		// Drops only this module's URL list; the all_modules map and the per-URL lists stay
		// cached.
		Cache.remove("MODULE_URLS", getModuleCacheKey(moduleId));
	}
	
	@Override
	public void clearURLCache(String url) {
		Cache.remove("MODULE_URLS", getURLCacheKey(url));
	}
}
