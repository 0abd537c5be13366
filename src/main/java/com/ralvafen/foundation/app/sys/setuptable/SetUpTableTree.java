/*
 * A Struts action that builds the node list for the setup-table tree view and forwards to it. The
 * list starts with a root node whose label comes from a message key. One node follows for each
 * setup-table definition that needs no right check or that the current user may read. Each node
 * links into the maintainContent target, and the list is placed in the request as setuptabletree.
 */
package com.ralvafen.foundation.app.sys.setuptable;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ComponentDefBo;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ComponentDefDS;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ComponentDefDSImp;
import com.ralvafen.foundation.app.sys.setuptable.bo.SetUpTabDefBo;
import com.ralvafen.foundation.app.sys.setuptable.ds.SetUpTabDs;
import com.ralvafen.foundation.app.sys.setuptable.ds.SetUpTabDsImp;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.tag.tree.Dtree;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SetUpTableTree extends GenericAction {

    private ComponentDefDS componentDefDS = new ComponentDefDSImp();
    
    private SetUpTabDs setUpTabConfigDs = new SetUpTabDsImp();

    /**
     * A component id is appended directly to this URL to form each component node's link.
     */
    private final String FOUND_URL = "commdatamgr.datamaintain.tableDataMaintainEntryAction.do?component_id=";
    
    private final String targetJsp = "maintainContent";

    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        List treeList = getTreeList(request);
        request.setAttribute("setuptabletree", treeList);

        return mapping.findForward("setup.table.tree");
    }

    private List getTreeList(HttpServletRequest request) throws Exception {
        List tree = new ArrayList();
        String rootDisplayString = StringResource.getStringData("MSG_ICP_FOUND_SETUPTABLE_001",request);
        // The node with id root and parent -1 is the top of the tree, and child nodes name it as
        // their parent by the id root.
        Dtree rootNode = new Dtree("root", "-1", rootDisplayString, "");
        tree.add(rootNode);
        addConfigurableTree(tree,request);
        return tree;
    }
    
    private void addConfigurableTree( List tree, HttpServletRequest request) throws Exception {
    	List setUpTabDefs = setUpTabConfigDs.getAllSetUpTabsDef();
    	// With no definitions, the tree holds only the root.
    	if (null == setUpTabDefs || 0 == setUpTabDefs.size()) return;    	
    	for(int i=0;i<setUpTabDefs.size();i++){
    		String self_id = ((SetUpTabDefBo)setUpTabDefs.get(i)).getSELF_ID();
    		String parent_id = ((SetUpTabDefBo)setUpTabDefs.get(i)).getPARENT_ID();    		
    		String displayname = ((SetUpTabDefBo)setUpTabDefs.get(i)).getDISPLAY_NAME();
    		String action_url = ((SetUpTabDefBo)setUpTabDefs.get(i)).getACTION_URL();
            // Begin for Used Context Path
            if (Env.SETUP_TABLE_TREE_CONTEXTPATH && action_url != null && ! action_url.equals("")) {
            	action_url = request.getContextPath() +action_url;
            }
            // End for Used Context Path
            
            String right_node = ((SetUpTabDefBo)setUpTabDefs.get(i)).getRIGHT_NODE(); 
	        // Nodes whose RIGHT_NODE is Y, in any case, appear only if the current user's filtered
	        // roles grant read on that table. All other nodes are added without a check.
	        if (!"Y".equalsIgnoreCase(right_node) 
	            || SetUpTabContext.hasReadRightCurrentUser(self_id)) {
	    		// Both ids carry the SetUpTab_ prefix, and parent 0 maps to root. The display name
	    		// is treated as a message key and resolved in the current user's language.
	    		Dtree newDtreeNode = new Dtree("SetUpTab_"+self_id,
	    				parent_id.equals("0")?"root":("SetUpTab_"+parent_id),
	    				StringResource.getStringData(displayname, AppUserContext.getCurrentUser().getLangId()),
	    				action_url);
	    		newDtreeNode.setTarget(targetJsp);
	          	tree.add(newDtreeNode);
	        }
       }
    }

    /**
     * Adds an Others branch under root, then one node without a checkbox for each component
     * definition, each linking to that component's data maintenance entry.
     */
    private void addFoundationTree( List tree) throws Exception {
        ComponentDefBo[] comps_def = componentDefDS.getAllComponentsDef();
        Dtree foundDtree = new Dtree("foundDtree", "root", "Others", null);
        foundDtree.setHascheckbox(false);
        tree.add(foundDtree);
        if (comps_def.length != 0) {
            for(int i = 0; i < comps_def.length; i++){
                Dtree newDtreeNode = new Dtree("Found_"+comps_def[i].getComponent_id(),
                "foundDtree", comps_def[i].getComponent_name(),
                FOUND_URL +comps_def[i].getComponent_id());
                newDtreeNode.setTarget(targetJsp);
                newDtreeNode.setHascheckbox(false);
                tree.add(newDtreeNode);
            }
        }
    }
    
}
