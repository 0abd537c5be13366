/*
 * Works out, for a user and a leaf module, which of the leaf's ancestor modules are missing from
 * what the user has been granted, so that they can be granted along with the leaf. Both public
 * methods first check that the module is a leaf and that the user exists, then load the user's
 * roles and the leaf's ancestors. getAssignedModuleVOs turns the roles into the granted ModuleVOs.
 * The first method keeps ancestors that are not granted. The second keeps ancestors that have no
 * granted child besides the leaf, removing each kept ancestor from the granted collection as it
 * goes, so its result depends on the order getAncestor returns.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user;

import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class Role2UserHelper {
	/**
	 * 返回指定用户 && 不存在于授权给用户的 功能树 查找上级节点
	 * 
	 * @param userId
	 * @param moduleId
	 * @return
	 */
	public static List<ModuleVO> findUnAssignedAncestorsByLeafModule(
			Long userId, String moduleId) {
		// 判断指定的功能树Leaf
		ModuleVO vo = SysMgmtDSLocator.getModuleDS().load(moduleId);
		// Only leaf modules are accepted, and a non-leaf id fails here before any user or role
		// lookup.
		if (!vo.getLeaf())
			throw ExceptionFactory.parse(new Exception("Module " + moduleId
					+ "must be leaf"));

		// 判断指定的用户存在
		UserVO userVO = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
		// A user id with no stored user is rejected, so roles are never loaded for an unknown
		// user.
		if (userVO == null)
			throw ExceptionFactory.parse(new Exception("user " + userId
					+ " doesn't exist"));

		List<ModuleVO> result = new ArrayList<ModuleVO>();
		// 查询该用户的授权功能树
		Collection roles = SysMgmtDSLocator.getRoleDS().getRolesByUserID(
				userId);
		List<ModuleVO> ancestors = SysMgmtDSLocator.getModuleDS().getAncestor(
				moduleId);
		// Only operation-type roles contribute modules here, so group, limitation or org roles
		// never count as granting an ancestor.
		Collection<ModuleVO> vos = getAssignedModuleVOs(roles);

		ModuleVO thisVO = null;
		for (int i = 0; i < ancestors.size(); i++) {
			thisVO = ancestors.get(i);
			// The match is by module id with a linear scan, so the cost grows as ancestors times
			// granted modules.
			if (!isExites(vos, thisVO.getModuleId())) {
				result.add(thisVO);
			}
		}
		return result;
	}

	/**
	 * 返回指定用户 && 不存在子节点的 功能树 查找上级节点
	 * 
	 * @param userId
	 * @param moduleId
	 * @return
	 */
	public static List<ModuleVO> findNoChildrenAncestorsByLeafModule(
			Long userId, String moduleId) {

		// 判断指定的功能树Leaf
		ModuleVO vo = SysMgmtDSLocator.getModuleDS().load(moduleId);
		if (!vo.getLeaf())
			throw ExceptionFactory.parse(new Exception("Module" + moduleId
					+ "must be leaf"));

		// 判断指定的用户存在

		UserVO userVO = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
		if (userVO == null)
			throw ExceptionFactory.parse(new Exception("user " + userId
					+ " doesn't exist"));

		List<ModuleVO> result = new ArrayList<ModuleVO>();
		// 查询该用户的授权功能树

		Collection roles = SysMgmtDSLocator.getRoleDS().getRolesByUserID(
				userId);

		List<ModuleVO> ancestors = SysMgmtDSLocator.getModuleDS().getAncestor(
				moduleId);
		Collection<ModuleVO> vos = getAssignedModuleVOs(roles);

		ModuleVO thisVO = null;
		for (int i = 0; i < ancestors.size(); i++) {
			thisVO = ancestors.get(i);
			// Example: leaf L under A, A under B, with granted {L, A, C} and C also under B.
			// Walking A then B, A has no granted child except L, so it is added and removed from
			// vos. B still has C, so it is skipped. The result is [A].
			if (!isParentExites(vos, thisVO.getModuleId(), moduleId)) {
				// 仅仅移除该父节点
				remove(vos, thisVO.getModuleId());
				// 添加该父节点
				result.add(thisVO);
			}
		}

		return result;
	}

	/**
	 * 移除指定MoudleID ModuleVO for Collection
	 * 
	 * @param vos
	 * @param moduleId
	 */
	private static void remove(Collection<ModuleVO> vos, String moduleId) {
		// Removes only the first module with a matching id and returns at once, so the iterator is
		// never advanced after the collection has changed.
		Iterator<ModuleVO> iter = vos.iterator();
		ModuleVO vo = null;
		while (iter.hasNext()) {
			vo = iter.next();
			if (vo.getModuleId().equals(moduleId)) {
				vos.remove(vo);
				return;
			}
		}
	}

	/**
	 * Example: operation roles with module ids 5, 5 and 7 become ["5", "7"]. Ids are turned into
	 * strings with + "", so a null id becomes "null". Duplicates are skipped through contains
	 * before the modules are loaded in one call.
	 */
	private static Collection<ModuleVO> getAssignedModuleVOs(
			Collection<RoleVO> roles) {
		List<String> moduleIds = new ArrayList<String>();
		Iterator it = roles.iterator();
		RoleVO role;
		// 获取该用户下操作角色对应的模块ID，并且不重复
		while (it.hasNext()) {
			role = (RoleVO) it.next();
			if (RoleType.ROLETYPE_OPERATION
					.equals(role.getRoleType())) {
				if (!moduleIds.contains(role.getModuleId() + ""))
					moduleIds.add(role.getModuleId() + "");
			}

		}
		return SysMgmtDSLocator.getModuleDS()
				.findByModuleIds(moduleIds);
	}

	/**
	 * Collection中存在父节点为指定MoudleID的节点（排除excludeModuleId）时，返回True else False
	 * 
	 * @param vos
	 * @param moduleId
	 * @param excludeModuleId
	 * @return
	 */
	private static boolean isParentExites(Collection<ModuleVO> vos,
			String moduleId, String excludeModuleId) {
		// Returns true when some granted module other than the excluded leaf has moduleId as its
		// parent id.
		Iterator iter = vos.iterator();
		ModuleVO vo = null;
		while (iter.hasNext()) {
			vo = (ModuleVO) iter.next();
			if (!vo.getModuleId().equals(excludeModuleId)
					&& vo.getParentId().equals(moduleId))
				return true;
		}
		return false;
	}

	/**
	 * 指定的MoudleID存在于Collection中，返回True else False
	 * 
	 * @param vos
	 * @param moduleId
	 * @return
	 */
	private static boolean isExites(Collection<ModuleVO> vos, String moduleId) {
		// Returns true only on an exact id match, and an empty collection gives false.
		Iterator iter = vos.iterator();
		ModuleVO vo = null;
		while (iter.hasNext()) {
			vo = (ModuleVO) iter.next();

			if (vo.getModuleId().equals(moduleId))
				return true;
		}
		return false;
	}
}
