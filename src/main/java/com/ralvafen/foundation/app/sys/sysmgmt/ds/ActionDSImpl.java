/*
 * Turns stored action and role records into ActionVO and RoleVO lists and maintains the
 * role-to-action link rows, all through the shared static DaoFactory. Read methods build each VO
 * by copying an entity's properties onto it; any failure is logged and rethrown through
 * ExceptionFactory.parse. Links are updated from two sides. From a role, every link is deleted and
 * the new action ids inserted. From an access right, each action found under it is compared with
 * its stored role ids, so only links that changed are touched.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Action;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleAction;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Description: the implement of action and role
 * </p>
 */

public class ActionDSImpl implements ActionDS
{
    private static Log logger = Log.getLogger(ActionDSImpl.class);

    /**
     * One DAO factory shared by every instance; each method fetches the DAO it needs from it on
     * every call.
     */
    private static DaoFactory daoFactory = DaoFactory.getInstance();

    public ActionDSImpl()
    {
    }

    @SuppressWarnings("rawtypes")
    public void addActionsRoles(String aid, List rids) throws GenericException
    {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void addRoleActions(Long rid, List aids) throws GenericException
    {
        // Both arguments are required, but an empty aids list passes this check and an empty list
        // is still handed to insert.
        if (rid == null || aids == null)
            throw new IllegalArgumentException();
        List<RoleAction> ras = new ArrayList<RoleAction>();
        Iterator it = aids.iterator();
        while (it.hasNext())
        {
            // Each action id must be a String; any other element raises ClassCastException before
            // anything is inserted, because the insert happens only after the loop.
            String arid = (String) it.next();
            RoleAction ra = new RoleAction();
            ra.setRoleId(rid);
            ra.setActionId(arid);
            ras.add(ra);
        }
        // All links for the role go to the DAO in one insert, e.g. rid 5 with action ids A and B
        // gives the rows (5,A) and (5,B).
        daoFactory.getTActionRoleDao().insert(ras);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<ActionVO> getActionsByRoleID(Long id) throws GenericException
    {
        List<ActionVO> vos = new ArrayList<ActionVO>();
        // Any exception from the DAO query or from the property copy is caught below, so callers
        // never see a partly filled list.
        try
        {
            Collection entities = daoFactory.getTActionDao().findByRoleID(id);
            Iterator it = entities.iterator();
            while (it.hasNext())
            {
                Action entity = (Action) it.next();
                ActionVO vo = new ActionVO();
                BeanUtils.copyProperties(vo, entity);
                vos.add(vo);
            }
            return vos;
        }
        catch (Exception ex)
        {
            logger.error(ex);
            // The exception is logged first, then rethrown as whatever ExceptionFactory.parse
            // builds from it.
            throw ExceptionFactory.parse(ex);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Collection getAllActions() throws GenericException
    {
        try
        {
            Collection vos = new ArrayList();
            Collection entities = daoFactory.getTActionDao().findAll();
            Iterator it = entities.iterator();
            while (it.hasNext())
            {
                Action entity = (Action) it.next();
                ActionVO vo = new ActionVO();
                BeanUtils.copyProperties(vo, entity);
                vos.add(vo);
            }
            return vos;
        }
        catch (Exception ex)
        {
            logger.error(ex);
            throw ExceptionFactory.parse(ex);
        }

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List getRolesByActionID(String id) throws GenericException
    {
        List vos = new ArrayList();
        try
        {
            // Same conversion as the action reads, but the Role entities linked to the action id
            // become RoleVO objects, in the DAO's iteration order.
            Collection entities = daoFactory.getTRoleDao().findByActionID(id);
            Iterator it = entities.iterator();
            while (it.hasNext())
            {
                Role entity = (Role) it.next();
                RoleVO vo = new RoleVO();
                BeanUtils.copyProperties(vo, entity);
                vos.add(vo);
            }
            return vos;
        }
        catch (Exception ex)
        {
            logger.error(ex);
            throw ExceptionFactory.parse(ex);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List getActionsUnderActionId(String id) throws GenericException
    {
        List vos = new ArrayList();
        try
        {
            // Uses the same DAO query that updateAccessRightRoles uses to find the actions it
            // rewrites.
            Collection entities = daoFactory.getTActionDao().findActionsUnderActionId(id);
            Iterator it = entities.iterator();
            while (it.hasNext())
            {
                Action entity = (Action) it.next();
                ActionVO vo = new ActionVO();
                BeanUtils.copyProperties(vo, entity);
                vos.add(vo);
            }
            return vos;
        }
        catch (Exception ex)
        {
            logger.error(ex);
            throw ExceptionFactory.parse(ex);
        }

    }

    public void removeRoleActionsByActionID(String aid) throws GenericException
    {
        daoFactory.getTActionRoleDao().deleteByActionID(aid);
    }

    public void removeRoleActionsByRoleID(Long rid) throws GenericException
    {
        daoFactory.getTActionRoleDao().deleteByRoleID(rid);
    }

    @Override
    public void updateAccessRightRoles(String id, List roleids)
    {
        // Each action returned for id is updated on its own, so one call applies the same role
        // list to every action the DAO places under it.
        Collection aIds = daoFactory.getTActionDao().findActionsUnderActionId(id);
        for (Iterator itr = aIds.iterator(); itr.hasNext();)
        {
            Action action = (Action) itr.next();
            // The action is wrapped in a one-element list because removeRoleActions and
            // addActionRoles take a collection of Action entities.
            List oneAction = new ArrayList();
            oneAction.add(action);
            // get all old roleId of this action
            List actRids = daoFactory.getTActionRoleDao().getAllRoleIdsByActionID(action.getActionId());
            // Diff against this action's stored role ids: roles only in the new list are added,
            // roles only in the stored list are removed, so each action ends up linked exactly to
            // the new list.
            List newCheckedIds = getNewCheckedRoleIds(actRids, roleids);
            List deletedIds = getDeletedRoleIds(actRids, roleids);
            // The two id lists never share a value, so deleting stale links before inserting new
            // ones never removes a row that was just added.
            removeRoleActions(oneAction, deletedIds);
            addActionRoles(oneAction, newCheckedIds);
        }
    }

    @SuppressWarnings({"rawtypes"})
    public void updateRoleAccessRights(Long rid, List arids) throws GenericException
    {
        // Replaces the role's links wholesale: all of them are deleted, then the given ids are
        // inserted, so any id left out of arids ends up unlinked. A null arids makes
        // addRoleActions throw only after the delete has been issued.
        removeRoleActionsByRoleID(rid);
        addRoleActions(rid, arids);
    }

    /**
     * add actionRole
     * @param oIds
     * @param rids
     * @throws GenericException
     */
    @SuppressWarnings({"rawtypes"})
    protected void addActionRoles(Collection oIds, List rids) throws GenericException
    {
        // Builds every action and role pair, e.g. 2 actions and 3 role ids give 6 RoleAction rows
        // sent in one insert; role ids must be Long.
        List ros = new ArrayList();
        Iterator itr = oIds.iterator();
        while (itr.hasNext())
        {
            String oId = ((Action) itr.next()).getActionId();
            Iterator it = rids.iterator();
            while (it.hasNext())
            {
                Long rid = (Long) it.next();
                RoleAction ro = new RoleAction();
                ro.setRoleId(rid);
                ro.setActionId(oId);
                ros.add(ro);
            }
        }
        daoFactory.getTActionRoleDao().insert(ros);
    }

    /**
     * remove the links between every given action and every given role
     * @param oIds
     * @param roleIds
     * @throws GenericException
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void removeRoleActions(Collection oIds, List roleIds) throws GenericException
    {
        // Deletes one pair at a time, with a DAO call for each action and role id, so 2 actions
        // and 3 roles cost 6 calls; an empty roleIds list deletes nothing.
        Iterator itr1 = oIds.iterator();
        while (itr1.hasNext())
        {
            String tId = ((Action) itr1.next()).getActionId();
            Iterator itr = roleIds.iterator();
            while (itr.hasNext())
            {
                Long rId = (Long) itr.next();
                daoFactory.getTActionRoleDao().deleteByRoleAction(tId, rId);

            }
        }
    }

    /**
     * get new checked roleIds
     * @param actRids
     * @param rids
     * @return
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected List getNewCheckedRoleIds(List actRids, List rids)
    {
        // Keeps each id in rids that has no equal in actRids, in rids order, e.g. actRids [1,2]
        // and rids [2,3] give [3]. Duplicates in rids are kept, so rids [3,3] against [1,2] gives
        // [3,3].
        List newCheckedIds = new ArrayList();
        boolean isNew = true;
        Iterator itr1 = rids.iterator();
        while (itr1.hasNext())
        {
            Long rid = (Long) itr1.next();
            isNew = true;
            Iterator itr2 = actRids.iterator();
            while (itr2.hasNext())
            {
                Long tId = (Long) itr2.next();
                if (rid.equals(tId))
                {
                    // The same roleId indicating that it need not is added.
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
     * get the deleted roleIds
     * @param actRids
     * @param rids
     * @return
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected List getDeletedRoleIds(List actRids, List rids)
    {
        // Mirror of getNewCheckedRoleIds: keeps each stored id with no equal in rids, e.g. actRids
        // [1,2] and rids [2,3] give [1]. Both lists must hold Long values or the casts fail.
        List deletedIds = new ArrayList();
        boolean isDeleted = true;
        Iterator itr1 = actRids.iterator();
        while (itr1.hasNext())
        {
            Long oId = (Long) itr1.next();
            isDeleted = true;
            Iterator itr2 = rids.iterator();
            while (itr2.hasNext())
            {
                Long tId = (Long) itr2.next();
                if (oId.equals(tId))
                {
                    // The roleId is still checked, so it need not be deleted.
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
}
