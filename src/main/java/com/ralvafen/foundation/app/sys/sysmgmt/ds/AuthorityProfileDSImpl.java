/*
 * Service layer for authority profiles (group roles). Most read methods query a DAO taken from the
 * shared DaoFactory and copy each result into a new list. The save methods link profiles to
 * organs, menu modules and data roles by writing OrgRole and GroupRoleRole rows. A profile may
 * arrive without an id; the save methods then resolve it by name from existing group-type roles,
 * and saveTheProfileAndCorrespondingOrg may insert a new group role instead. The current user from
 * AppUserContext supplies the organ scope and the insert id for new rows, and every public method
 * logs a failure and rethrows it through ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile.DataRoleProfileVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile.ModuleProfileVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile.ProfileOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TGroupRole;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TLimitation;
import com.ralvafen.foundation.app.sys.sysmgmt.data.AuthorityProfile;
import com.ralvafen.foundation.app.sys.sysmgmt.data.GroupRoleRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.OrgRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.OrganTree;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.data.SubRoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AuthorityProfileDSImpl implements AuthorityProfileDS{
	//记录日志信息
	static Log logger = Log.getLogger(UserDSImpl.class);
	/**
	 * One DAO factory is shared by every method and instance, and each call fetches the DAO it
	 * needs from it.
	 */
	private static DaoFactory daoFactory=DaoFactory.getInstance();
	/**
	 * 根据查询条件，查询AuthorityProfileVO列表.
	 * 
	 * @param conditions
	 *            查询条件Map
	 * @param pageNo
	 *            页码
	 * @param pageSize
	 *            每页查询结果条数
	 * @param pageDivFlg
	 *            是否分页
	 * @return AuthorityProfileVO列表
	 * @throws GenericException
	 */
	public Collection<AuthorityProfile> getAuProfilesByConditions(Map conditions, int pageNo, int pageSize,
			boolean pageDivFlg) throws GenericException {
		// The DAO result is copied into a new list, so callers can change the returned list
		// without changing the DAO's collection. An element that is not an AuthorityProfile fails
		// the cast and is rethrown through ExceptionFactory.parse.
		List<AuthorityProfile> vos = new ArrayList<AuthorityProfile>();
		try {
			String auProfile = (String)conditions.get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_NAME);
			// The whole conditions map and all three paging arguments go to the DAO unchanged, and
			// this method applies no paging of its own.
			Collection entities = daoFactory.getAuthorityProfileDao().findByConditions(conditions, pageNo, pageSize,pageDivFlg);
			Iterator it = entities.iterator();
			while(it.hasNext())
			{
				AuthorityProfile entity = (AuthorityProfile)it.next();
				vos.add(entity);
			}
			return vos;
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}
	
	/**
	 * 根据查询条件，查询匹配的权限配置模板（权限模板标题）.
	 * 
	 * @param conditions
	 *            查询条件Map(USer)
	 * @return
	 * @throws GenericException
	 */
	public Collection<AuthorityProfile> getProfileTitleByConditions(Map conditions) throws GenericException {
		List<AuthorityProfile> vos = new ArrayList<AuthorityProfile>();
		try {
			// The conditions map goes to the title query as it is, and the loop below only casts
			// and copies.
			Collection entities = daoFactory.getAuthorityProfileDao().findProfileTitleByProfileIds(conditions);
			Iterator it = entities.iterator();
			while(it.hasNext())
			{
				AuthorityProfile entity = (AuthorityProfile)it.next();
				vos.add(entity);
			}
			return vos;
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}
	
	/**
	 * Builds the organs the current user may see by appending three lists in this order: the
	 * user's access organs, the user's access department organs, and the organs the DAO finds for
	 * the user's own organ and department. Nothing is merged, so an organ that is in two sources
	 * appears twice.
	 */
	public Collection findOwnOrgsByUserId() throws GenericException {
		try{
			Collection<CompanyOrganVO> vos = new ArrayList<CompanyOrganVO>();
			ArrayList<CompanyOrganVO> organs = (ArrayList<CompanyOrganVO>)AppUserContext.getCurrentUser().getAccessOrgans();
			ArrayList<CompanyOrganVO> depts = (ArrayList<CompanyOrganVO>)AppUserContext.getCurrentUser().getAccessDeptOrgans();
			String organId = AppUserContext.getCurrentUser().getOrganId();
			String deptId = AppUserContext.getCurrentUser().getDeptId();
			// The user's own organ id and department id from the context are the only inputs to
			// this query.
			ArrayList<CompanyOrganVO> orgsDepts = (ArrayList<CompanyOrganVO>)daoFactory.getAuthorityProfileDao().findOwnOrgsByUserId(organId, deptId);
			// All three lists are read by index, so a null list throws, and the catch block
			// rethrows that failure.
			for (int i = 0; i < organs.size(); i++) {
				vos.add(organs.get(i));
			}
			for (int j = 0; j < depts.size(); j++) {
				vos.add(depts.get(j));
			}
			for (int k = 0; k < orgsDepts.size(); k++) {
				vos.add(orgsDepts.get(k));
			}
			return vos;
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}

	/**
	 * 根据用户ID,查询用户对应的权限配置模板（权限模板标题）.
	 * 
	 * @param conditions
	 *            查询条件Map
	 * @return 用户对应的权限配置模板的标题 信息
	 * @throws GenericException
	 */
	public Collection<AuthorityProfile> getAuProfilesByIdConditions(Map conditions) throws GenericException {
		List<AuthorityProfile> vos = new ArrayList<AuthorityProfile>();
		try {
			// Uses findByProfileIds rather than the title query, and passes the conditions map on
			// unchanged.
			Collection entities = daoFactory.getAuthorityProfileDao().findByProfileIds(conditions);
			Iterator it = entities.iterator();
			while(it.hasNext())
			{
				AuthorityProfile entity = (AuthorityProfile)it.next();
				vos.add(entity);
			}
			return vos;
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}
	
	/**
	 * 根据权限配置模板名字,查询权限配置模板的功能对象.
	 * 
	 * @param conditions
	 *            查询条件Map
	 * @return 返回权限模板对应的功能对象
	 * @throws GenericException
	 */
	public Collection<AuthorityProfile> getAuProfilesByProfileNames(Map conditions) throws GenericException {
		Collection<AuthorityProfile> vos = new ArrayList<AuthorityProfile>();
		try {
			// saveTheProfileAndCorrespondingOrg calls this same DAO query, passing a one-name
			// array under SEARCH_CRITERIA__PROFILE__NAMES.
			Collection entities = daoFactory.getAuthorityProfileDao().findByProfileNames(conditions);
			Iterator it = entities.iterator();
			while(it.hasNext())
			{
				AuthorityProfile entity = (AuthorityProfile)it.next();
				vos.add(entity);
			}
			return vos;
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}

	public Collection<AuthorityProfile> getModuleProfileData(Map conditions) throws GenericException {
		List<AuthorityProfile> vos = new ArrayList<AuthorityProfile>();
		try {
			// This is the module-profile query, with the same cast-and-copy pattern as the other
			// readers.
			Collection entities = daoFactory.getAuthorityProfileDao().getModuleProfileData(conditions);
			Iterator it = entities.iterator();
			while(it.hasNext())
			{
				AuthorityProfile entity = (AuthorityProfile)it.next();
				vos.add(entity);
			}
			return vos;
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}

	public Collection<AuthorityProfile> getProfileOrgData(Map conditions) throws GenericException {
		List<AuthorityProfile> vos = new ArrayList<AuthorityProfile>();
		try {
			// This is the profile-to-organ query, and its rows are copied without any change.
			Collection entities = daoFactory.getAuthorityProfileDao().getProfileOrgData(conditions);
			Iterator it = entities.iterator();
			while(it.hasNext())
			{
				AuthorityProfile entity = (AuthorityProfile)it.next();
				vos.add(entity);
			}
			return vos;
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}
	
	public Collection<AuthorityProfile> getProfileAccessOrgData(Map conditions) throws GenericException {
		List<AuthorityProfile> vos = new ArrayList<AuthorityProfile>();
		try {
			// This is the accessible-organ query for profiles, and its rows are copied without any
			// change.
			Collection entities = daoFactory.getAuthorityProfileDao().getProfileAccessOrgData(conditions);
			Iterator it = entities.iterator();
			while(it.hasNext())
			{
				AuthorityProfile entity = (AuthorityProfile)it.next();
				vos.add(entity);
			}
			return vos;
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}

	public Collection<AuthorityProfile> getDataRoleProfileData(Map conditions) throws GenericException {
		List<AuthorityProfile> vos = new ArrayList<AuthorityProfile>();
		try {
			// This is the data-role query for profiles, and its rows are copied without any
			// change.
			Collection entities = daoFactory.getAuthorityProfileDao().getDataRoleProfileData(conditions);
			Iterator it = entities.iterator();
			while(it.hasNext())
			{
				AuthorityProfile entity = (AuthorityProfile)it.next();
				vos.add(entity);
			}
			return vos;
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}
	
	/**
	 * 查询所有的机构以及所有机构的部门.
	 * 
	 * @param conditions
	 *            查询条件Map
	 * @return OrganTreeVO列表
	 * @throws GenericException
	 */
	@SuppressWarnings("unchecked")
	public Collection getAllOrgIntoTree(Map conditions) throws GenericException {
		List vos = new ArrayList();
		try {
			// Each OrganTree row becomes a new OrganTreeVO, so the returned list never holds the
			// DAO entities themselves.
			Collection entities = daoFactory.getAuthorityProfileDao().findAllOrgIntoTree(conditions);
			Iterator it = entities.iterator();

			while (it.hasNext()) {
				OrganTree entity = (OrganTree) it.next();
				OrganTreeVO vo = new OrganTreeVO();

				copyOrganEntity2VO(vo, entity);

				// copyOrganEntity2VO does not copy the level number, so it is set here; without
				// this line the VO's level stays unset.
				vo.setLevelNum(entity.getLevelNum());
				vos.add(vo);
			}

			return vos;
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}

	
	/**
	 * Settles a role id for each profile, then links that role to the profile's own orgId with a
	 * new OrgRole row. A profile that has an id is moved to the organ in profileOrganList that
	 * lists that id. A profile without an id is matched to an organ by its trimmed name; it then
	 * reuses the first stored profile with that name, or becomes a new TGroupRole under the
	 * matched organ if none exists.
	 */
	public void saveTheProfileAndCorrespondingOrg(Collection<AuthorityProfile> profileList,
			Collection<ProfileOrganVO> profileOrganList) throws GenericException {
		try {
			Iterator it = profileList.iterator();
			while(it.hasNext()){
				AuthorityProfile element = (AuthorityProfile)it.next();
				List<RoleVO> rvos = new ArrayList<RoleVO>();
				Long roleId = element.getRoleId();
				String orgId = element.getOrgId().toString();
				// Names are trimmed here and at the comparison below, so surrounding spaces on
				// either side do not block a match.
				String roleName = element.getRoleName().trim();
				// Reset for each profile, so an organ matched for an earlier profile never carries
				// over to the next one.
				String organId = null;
				Iterator orgit;
				if (roleId != null && !"".equals(roleId.toString())) {
					orgit = profileOrganList.iterator();
					while (orgit.hasNext()) {
						ProfileOrganVO vo = (ProfileOrganVO) orgit.next();
						rvos = vo.getProfileInfo();
						if (null != rvos && rvos.size() > 0) {
							for (int i = 0; i < rvos.size(); i++) {
								RoleVO rvo = rvos.get(i);
								Long roleIdCom = rvo.getRoleId();
								if (null != roleIdCom && !"".equals(roleIdCom.toString().trim())) {
									if (roleId.equals(roleIdCom)) {
										organId = vo.getOrganTree().getOrganId().trim();
										// This break leaves only the inner role loop and the organ
										// loop goes on. If several organs list the same role id,
										// the last organ visited decides organId.
										break;
									}
								}
							}
						}
					}
					// A role that no organ lists keeps its organ.
					if (organId != null) {
						daoFactory.getAuthorityProfileDao().updateOrgForProfile(roleId, Long.parseLong(organId));
					}
				} else {
					orgit = profileOrganList.iterator();
					while (orgit.hasNext()) {
						ProfileOrganVO vo = (ProfileOrganVO) orgit.next();
						rvos = vo.getProfileInfo();
						if (null != rvos && rvos.size() > 0) {
							for (int i = 0; i < rvos.size(); i++) {
								RoleVO rvo = rvos.get(i);
								String roleNameCom = rvo.getRoleName().trim();
								if (null != roleNameCom && !"".equals(roleNameCom)) {
									if (roleName.equals(roleNameCom)) {
										// As in the id branch, the last organ whose list holds
										// this name decides organId.
										organId = vo.getOrganTree().getOrganId().trim();
										break;
									}
								}
							}
						}
					}
					HashMap conditions = new HashMap();
					// findByProfileNames takes an array of names, and here the array holds only
					// this profile's name.
					String[] profileNames = {roleName};
					conditions.put(SysMaintainCst.SEARCH_CRITERIA__PROFILE__NAMES, profileNames);
					ArrayList<AuthorityProfile> profile = (ArrayList) daoFactory.getAuthorityProfileDao().findByProfileNames(conditions);
					if (profile != null && profile.size() != 0) {
						// Only the first stored profile with this name is used, because the loop
						// breaks right after taking its role id.
						for (AuthorityProfile ap : profile) {
							roleId = ap.getRoleId();
							break;
						}
					} else {
						// The new group role belongs to the organ matched by name above and is
						// stamped with the current time and the current user's id. insert returns
						// the new id, which the OrgRole row below then uses.
						TGroupRole gr = new TGroupRole();
						gr.setOrgId(Long.parseLong(organId));
						gr.setGroupRoleName(roleName);
						Date now = new Date();
						gr.setInsertTime(now);
						gr.setInsertId(AppUserContext.getCurrentUser().getUserId());
						roleId = daoFactory.getTGroupRoleDao().insert(gr);
					}
				}
				// Runs in both branches: whether the role was found, updated or created, it is
				// linked to the organ given by the profile's own orgId.
				OrgRole grr = new OrgRole();
				grr.setOrgId(Long.parseLong(orgId));
				grr.setRoleId(roleId);
				daoFactory.getTOrgRoleDao().create(grr);
			}
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}
	
	/**
	 * For each organ node, links every listed profile to the organ's first role by writing a
	 * GroupRoleRole row whose group role id is the profile and whose role id is the organ role. An
	 * organ with no role is skipped entirely. A profile is linked only if it has an id, or if a
	 * group-type role with the same name exists.
	 */
	public void saveTheProfileAccessOrg(Collection<ProfileOrganVO> menuProfileList) throws GenericException {
		try {
			ProfileOrganVO moduleProfileVo = null;
			List roleList = null;
			RoleVO role = null;
			ArrayList<Role> orgList = null;
			ArrayList<Role> newRoleList = null;
			Long roleId = null;
			String roleName = null;
			for (Iterator it = menuProfileList.iterator(); it.hasNext();) {
				moduleProfileVo = (ProfileOrganVO) it.next();
				String organId = moduleProfileVo.getOrganTree().getOrganId();
				// The roles found for the organ decide whether anything is written for this node,
				// and they also supply the link target.
				orgList = (ArrayList)daoFactory.getTRoleDao().getRoleByOrgID(organId);
				if ((null != orgList) && (orgList.size() > 0)) {
					roleList = moduleProfileVo.getProfileInfo();
					for (Iterator itRole = roleList.iterator(); itRole.hasNext();) {
						role = (RoleVO) itRole.next();
						roleId = role.getRoleId();
						roleName = role.getRoleName().trim();
						// A missing id is resolved by name: among the roles sharing that name, the
						// last one of group type with a non-blank id wins. If none matches, roleId
						// stays null and no link is written.
						if ((roleId == null) || ("".equals(roleId.toString().trim()))) {
							newRoleList = (ArrayList)daoFactory.getTRoleDao().findByName(roleName);
							if ((null != newRoleList) && (newRoleList.size() > 0)) {
								for (int i = 0; i < newRoleList.size(); i++) {
									Role ro = newRoleList.get(i);
									if ((ro.getRoleType().equals(RoleType.ROLETYPE_GROUP))
											&& (null != ro.getRoleId()) && (!"".equals(ro.getRoleId().toString().trim())))
										roleId = ro.getRoleId();
								}
							}
						}
						// Only the organ's first role is used as the link target. For example, if
						// the organ has roles 7 and 9, every profile on this node is linked to 7.
						Long groupOrganId = (orgList.get(0)).getRoleId();
						if ((null != roleId) && (!"".equals(roleId.toString().trim()))
								&& (null != groupOrganId)) {
							GroupRoleRole grr = new GroupRoleRole();
							grr.setGroupRoleId(roleId);
							grr.setRoleId(groupOrganId);
							daoFactory.getTGroupRoleRoleDao().create(grr);
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}

	
	/**
	 * Works like saveTheProfileAccessOrg, but the link target is the first role found for each
	 * menu module instead of for an organ. Modules with no role are skipped.
	 */
	public void saveTheMenuProfile(Collection<ModuleProfileVO> menuProfileList) throws GenericException {
		try {
			ModuleProfileVO moduleProfileVo = null;
			List roleList = null;
			RoleVO role = null;
			ArrayList<Role> moduleList = null;
			ArrayList<Role> newRoleList = null;
			Long roleId = null;
			String roleName = null;
			for (Iterator it = menuProfileList.iterator(); it.hasNext();) {
				moduleProfileVo = (ModuleProfileVO) it.next();
				String moduleId = moduleProfileVo.getModuleTree().getModuleId();
				moduleList = (ArrayList)daoFactory.getTRoleDao().getRoleByModuleID(moduleId);
				if ((null != moduleList) && (moduleList.size() > 0)) {
					roleList = moduleProfileVo.getProfileInfo();
					for (Iterator itRole = roleList.iterator(); itRole.hasNext();) {
						role = (RoleVO) itRole.next();
						roleId = role.getRoleId();
						roleName = role.getRoleName().trim();
						// The name lookup matches saveTheProfileAccessOrg: the last group-type
						// role with this name supplies the id.
						if ((roleId == null) || ("".equals(roleId.toString().trim()))) {
							newRoleList = (ArrayList)daoFactory.getTRoleDao().findByName(roleName);
							if ((null != newRoleList) && (newRoleList.size() > 0)) {
								for (int i = 0; i < newRoleList.size(); i++) {
									Role ro = newRoleList.get(i);
									if ((ro.getRoleType().equals(RoleType.ROLETYPE_GROUP))
											&& (null != ro.getRoleId()) && (!"".equals(ro.getRoleId().toString().trim())))
										roleId = ro.getRoleId();
								}
							}
						}
						// Every profile on this module links to the module's first role only.
						Long groupModuleId = (moduleList.get(0)).getRoleId();
						if ((null != roleId) && (!"".equals(roleId.toString().trim()))
								&& (null != groupModuleId)) {
							GroupRoleRole grr = new GroupRoleRole();
							grr.setGroupRoleId(roleId);
							grr.setRoleId(groupModuleId);
							daoFactory.getTGroupRoleRoleDao().create(grr);
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}
	
	/**
	 * Walks the data-role tree nodes in the given order. A level "1" node only sets the current
	 * sub-role type from its role id, and that value carries over to the nodes after it, so each
	 * level-1 node must come before its children. Any other node is a data role: it is created as
	 * a TLimitation if it has no id, then linked to every listed profile through GroupRoleRole
	 * rows.
	 */
	public void saveTheDataRoleProfile(Collection<DataRoleProfileVO> dataRoleProfileList) throws GenericException {
		try {
			DataRoleProfileVO dataRoleProfileVO = null;
			List roleList = null;
			RoleVO role = null;
			Long roleGroupId = null;
			String roleName = null;
			Integer subRoleType = null;
			Long roleId = null;
			Long dataRoleId = null;
			Long newDataRoleId = null;
			ArrayList<Role> newRoleList = null;
			for (Iterator it = dataRoleProfileList.iterator(); it.hasNext();) {
				dataRoleProfileVO = (DataRoleProfileVO) it.next();
				// The level is compared with the string "1". For example, a level-1 node with role
				// id 3 sets subRoleType to 3 through Long.toString and Integer.parseInt.
				if (("1".equals(dataRoleProfileVO.getDataRoleTree().getLevelNum()))
						&& (dataRoleProfileVO.getDataRoleTree().getRoleId() != null))
					subRoleType = Integer.parseInt(dataRoleProfileVO.getDataRoleTree()
							.getRoleId().toString());
				if (!"1".equals(dataRoleProfileVO.getDataRoleTree().getLevelNum())) {
					dataRoleId = dataRoleProfileVO.getDataRoleTree().getRoleId();
					roleName = dataRoleProfileVO.getDataRoleTree().getRoleName();
					// A new data role takes the node's name and the sub-role type of the latest
					// level-1 node seen, and insert returns its id for the links below. If no
					// level-1 node came first, subRoleType is still null here.
					if ((dataRoleId == null) || ("".equals(dataRoleId.toString().trim()))) {
						TLimitation tlim = new TLimitation();
						tlim.setLimitationName(roleName);
						tlim.setLimitationType(subRoleType);
						Date now = new Date();
						tlim.setInsertTime(now);
						tlim.setInsertId(AppUserContext.getCurrentUser().getUserId());
						dataRoleId = daoFactory.getTLimitationDao().insert(tlim);
					}
					roleList = dataRoleProfileVO.getProfileInfo();
					for (Iterator itRole = roleList.iterator(); itRole.hasNext();) {
						role = (RoleVO) itRole.next();
						roleName = role.getRoleName();
						roleGroupId = role.getRoleId();
						if ((roleGroupId == null) || ("".equals(roleGroupId))) {
							// The last group-type role with this name supplies the profile id, as
							// in the other save methods.
							newRoleList = (ArrayList)daoFactory.getTRoleDao().findByName(roleName);
							if ((null != newRoleList) && (newRoleList.size() > 0)) {
								for (int i = 0; i < newRoleList.size(); i++) {
									Role ro = newRoleList.get(i);
									if ((ro.getRoleType().equals(RoleType.ROLETYPE_GROUP))
											&& (null != ro.getRoleId()) && (!"".equals(ro.getRoleId().toString().trim())))
										roleGroupId = ro.getRoleId();
								}
							}
						}
						// A link is written only when both the profile id and the data-role id are
						// present.
						if ((null != roleGroupId)
								&& (!"".equals(roleGroupId.toString().trim()))
								&& (null != dataRoleId)
								&& (!"".equals(dataRoleId.toString().trim()))) {
							GroupRoleRole grr = new GroupRoleRole();
							grr.setGroupRoleId(roleGroupId);
							grr.setRoleId(dataRoleId);
							daoFactory.getTGroupRoleRoleDao().create(grr);
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}
	
	
	/**
	 * Returns null when no sub-role type has this name; otherwise it returns the VO that
	 * copyEntity2VO filled.
	 */
	public SubRoleTypeVO findubRoleTypeBySubRoleTypeName(String name) throws GenericException {
		SubRoleTypeVO vo = new SubRoleTypeVO();
		try {
			SubRoleType entity = daoFactory.getTSubRoleTypeDao().findBySubRoleTypeName(name);
			if (entity == null) {
				return null;
			}
			copyEntity2VO(vo, entity);

			return vo;
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}
	
	
	public void deleteProfileRoleByProfileIDSAndType(ArrayList<Long> profileIds, int roleType)
			throws GenericException {
		try {
			// The ids and the role type go to the DAO exactly as given, with no per-id filtering
			// of nulls, unlike deleteProfileOrganById.
			daoFactory.getAuthorityProfileDao().deleteProfileRoleByRoleIdAndRoleType(profileIds, roleType);
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}
	
	public void deleteProfileOrganById(ArrayList<Long> profileIds) throws GenericException {
		try{
			// Deletes the organ links of each profile one id at a time and skips null entries, so
			// an empty list deletes nothing.
			for (int i = 0; i < profileIds.size(); i++) {
				if ((null != profileIds.get(i)) && (!"".equals(profileIds.get(i).toString().trim())))
					daoFactory.getTOrgRoleDao().deleteByRoleId(profileIds.get(i));
			}
		} catch (Exception ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		}
	}

	
	/**
	 * Copies six fields from the sub-role type entity into the caller's VO, one by one, so a field
	 * added to either class must also be added here.
	 */
	private void copyEntity2VO(SubRoleTypeVO vo, SubRoleType entity) {
		vo.setSubTypeId(entity.getSubTypeId());
		vo.setSubTypeCode(entity.getSubTypeCode());
		vo.setSubTypeName(entity.getSubTypeName());
		vo.setComponentId(entity.getComponentId());
		vo.setDefineTable(entity.getDefineTable());
		vo.setAccessDefineProgram(entity.getAccessDefineProgram());
	}
	
	/**
	 * Copies parent, id, code, company name and type, but not the level number, which
	 * getAllOrgIntoTree sets itself.
	 */
	private void copyOrganEntity2VO(OrganTreeVO vo, OrganTree entity) {
		vo.setParentId(entity.getParentId());
		vo.setOrganId(entity.getOrganId());
		vo.setOrganCode(entity.getOrganCode());
		vo.setCompanyName(entity.getCompanyName());
		vo.setType(entity.getType());
	}
	
	
}
