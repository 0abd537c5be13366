/*
 * Replaces the set of access rights granted to one role. process only calls doSubmit and forwards
 * to "search", and subclasses such as AccessRight2RoleMaintenanceAction reuse doSubmit. doSubmit
 * first writes an audit record whose message depends on the submitted values and the role's
 * current rights. It then updates the rights in a transaction and, after a commit, clears the
 * module and organ role access right caches.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleRoleHandler;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.cache.internal.CacheManager;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AccessRightEditAction extends GenericAction{
  
  private static Log logger = Log.getLogger(AccessRightEditAction.class);
    
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
      /*
       * 1.set value for form
       */
      doSubmit(form);
      return mapping.findForward("search");
    }
    
    
    /**
     * Audit records are written here before the transaction below begins, so a rollback does not
     * remove them. The role id is narrowed to int for each audit call.
     */
    protected void doSubmit(ActionForm form) throws Exception {
        OAccessRightForm oForm = (OAccessRightForm)form;
        
        long roleId =   oForm.getRoleId();
        String[] values = oForm.getValues();
        if(logger.isDebugEnabled()) {
          logger.debug("<=================   ROLE_ID="+roleId+"   =================>");
        }
        // No checked values is recorded as a deletion, and the array becomes empty, so the update
        // runs with an empty list.
        if(values == null) {
          values = new String[0];
        
    	  
        
          //Add audit
          Audit.doAudit(100004003, (int)roleId, 100004, "Role Management: Access Authority Deletion");
        
        
        }else{
          ModuleRoleHandler handler = new ModuleRoleHandler();
          
          // The role's current rights choose the message: a role that already has rights, say two,
          // is logged as a change; a role with none, or a null list, is logged as a grant.
          List list = handler.getRoleAccessRights(new Long(roleId));
          //Add audit
          if(list != null && list.size() > 0){
            //  add change record
            Audit.doAudit(100004003, (int)roleId, 100004, "Role Management: Change Role's Access Right, at Assign Rights Page");
        		
          }else{
    	  
            //  add grant record
            Audit.doAudit(100004003, (int)roleId, 100004, "Role Management: Access Authority Grant");
        		
        	
          }
          	
        }
        
        
        // This loop only writes debug output.
        for(int i = 0;i < values.length;i++) {
          if(logger.isDebugEnabled()) {
            logger.debug("<=================   values["+i+"]="+values[i]+"   =================>");
          }
        }
        UserTransaction ut = Trans.getUserTransaction();              
        try{
          ut.begin();
          // Arrays.asList wraps the submitted strings without converting them; they are passed to
          // the data service as strings.
          SysMgmtDSLocator.getRoleDS().updateRoleAccessRights(new Long(roleId), Arrays.asList(values));
          ut.commit();          
          // The caches are cleared only after a commit; on failure the catch below runs instead
          // and the cached entries are left as they were.
          CacheManager.clear("CACHE_MODULE_ROLE_ACCESS_RIGHTS");
          CacheManager.clear("CACHE_ORGAN_ROLE_ACCESS_RIGHTS");
    		  
        } catch (Exception ex) {
          try{
            ut.rollback();
      	  }catch(SystemException se){
      		  logger.error( "Encounter Exception when transaction rollback ! Exception Massage:"  + se.getMessage() );
      		  se.printStackTrace();
      	  }
          logger.error("Encounter Exception when update access rights of role! Exception Massage:" + ex.getMessage());        
          throw ex;
        }
    }
}
