package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.tag.tree.Dtree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Description: this class is abstract handler,it can process the role</p>
 */

public abstract class AbstractRoleHandler implements RoleHandler{


    public AbstractRoleHandler(){
    }

    /**
     * Get all access rights tree
     * @param request
     * @return all access rights tree
     * @throws GenericException
     * @see RoleHandler#getAccessRightTree(HttpServletRequest)
     */
    public List getAccessRightTree(HttpServletRequest request) throws GenericException {
        // Passing an explicit null array means no organization filter is applied, so every node
        // keeps its checkbox unless a subclass overrides the controllable set.
        return getAccessRightTreeByOrg(request, (Long[])null);
    }

    /**
     * get all access rights tree that contains url value from organizations relation
     * @param request
     * @param orgIds
     * @return List
     * @throws GenericException
     */
    public List getAccessRightTreeByOrg(HttpServletRequest request, Long... orgIds) throws GenericException {
        // Builds a tree whose nodes link into the main frame; the subclass configures root id and
        // name first, then URL and target are forced on.
        DTreeMeta meta = new DTreeMeta();
        configDTreeMeta(meta);
        meta.setHasUrl(true);
        meta.setTarget("mainFrame");
        return makeDTree(meta, request, orgIds);
    }

    /**
     * Get all access rights tree
     * @return all access rights tree
     * @throws GenericException
     * @see RoleHandler#getAccessRightTree()
     */
    public List getAccessRightTree() throws GenericException {
        return getAccessRightTreeByOrg((Long[])null);
    }

    /**
     * get all access rights tree that not contains url value from organizations relation
     * @return List
     * @throws GenericException
     */
    public List getAccessRightTreeByOrg(Long... orgIds) throws GenericException {
        // Same tree as the request variant but without URLs or target, so no request is needed and
        // makeDTree never calls makeUrl.
        DTreeMeta meta = new DTreeMeta();
        configDTreeMeta(meta);
        return makeDTree(meta, null, orgIds);
    }

    /**
     * Returning null means every access right is controllable; a non-null set disables the
     * checkbox on any node whose id is not in it.
     */
    protected Set<String> getControllableAccessRightIDs(Long... orgIds){
        return null;
    }

    /**
     * Make DTree
     * @param meta
     * @return dtree
     * @throws GenericException
     */
    private List makeDTree(DTreeMeta meta, HttpServletRequest request, Long... orgIds) throws GenericException{
        // The root node is always the first element and has no checkbox, so an empty or null
        // access right collection yields a one-element list.
        List tree = new ArrayList();

        Dtree rootNode = new Dtree(meta.getRootId(),"-1",meta.getDtreeName(),"");
        rootNode.setHascheckbox(false);
        tree.add(rootNode);
        Collection accessRights = getAllAccessRights();

        if (accessRights == null || accessRights.isEmpty()) {
            return tree;
        } else {
            String url = "";
            String target = "";
            if (meta.isHasUrl())
                target = meta.getTarget();

            Set<String> conAccessRights = getControllableAccessRightIDs(orgIds);

            Iterator it = accessRights.iterator();
            while(it.hasNext()) {
                Object accessRight = it.next();
                Dtree node  = null;
                if (meta.isHasUrl())
                    url = makeUrl(request , getNodeId(accessRight).toString());

                // A node with no parent, or whose parent equals the configured root id, is
                // attached directly under the root node.
                if(getNodeParentId(accessRight) == null || meta.getRootId().equals(getNodeParentId(accessRight).toString()))
                    node = new Dtree(getNodeId(accessRight).toString(), meta.getRootId(), getNodeName(accessRight).toString(), url, "", target) ;
                else
                    node = new  Dtree(getNodeId(accessRight).toString(), getNodeParentId(accessRight).toString(), getNodeName(accessRight).toString(),url,"", target);

                // Checkboxes are removed only when a filter set exists and does not contain this
                // node's id.
                if(conAccessRights != null && !conAccessRights.contains(getNodeId(accessRight)))
                    node.setHascheckbox(false);

                // Icon hook runs after the node is built; the default does nothing.
                setNodeIcon(accessRight, node);
                tree.add(node);
            }
        }
        return tree;
    }

    /**
     * Link is prefixed with the context path so it resolves under the deployed application, e.g.
     * "/app/sys/AccessRightListRolesMainAction.do?arId=12&roleType=..&subRoleType=90".
     */
    private String makeUrl(HttpServletRequest request , String id) {
        // The url should be packed by the context path.
        StringBuffer url = new StringBuffer();
        url.append("");
        url.append(request.getContextPath());
        url.append("/sys/AccessRightListRolesMainAction.do");
        url.append("?arId=");
        url.append(id);
        url.append("&roleType=");
        // A null or empty role type leaves the parameter present but with an empty value.
        if(getRoleType() != null && !"".equals(getRoleType())){
            url.append(getRoleType());
        }else{
            url.append("");
        }
        url.append("&subRoleType=");
        if(getSubRoleType() != null && !"".equals(getSubRoleType())){
            url.append(getSubRoleType());
        }else{
            url.append("");
        }
        return url.toString();
    }

    protected abstract String getRoleType();

    protected abstract String getSubRoleType();

    protected abstract void configDTreeMeta(DTreeMeta meta);

    protected abstract String getNodeId(Object obj);

    protected abstract String getNodeParentId(Object obj);

    protected abstract String getNodeName(Object obj);

    protected void setNodeIcon(Object obj , Dtree node){}
}
