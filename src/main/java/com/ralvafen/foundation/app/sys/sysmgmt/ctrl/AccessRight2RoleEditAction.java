/*
 * Saves which roles hold one access right, then returns to the calling page. The selected role ids
 * are parsed into Longs, and the role type and subtype are parsed into Integers or left null. One
 * transaction then passes them with the access right id to the role data service and writes one
 * audit record per selected role. On any exception the transaction is rolled back, the error is
 * logged and the exception is rethrown. Only after a commit does the action forward to "return".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AccessRight2RoleEditAction extends GenericAction {
  
  private static Log logger = Log.getLogger(AccessRight2RoleEditAction.class);
    
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
      OAccessRight2RoleForm oForm = (OAccessRight2RoleForm)form;
      // get value from OAccessRight2RoleForm
      String roleType =   oForm.getRoleType();
      String subRoleType = oForm.getSubRoleType();
      String id =  oForm.getArId();      
      String[] rids =  oForm.getRoleIds();
      if(logger.isDebugEnabled()) {
        logger.debug("<=================   Access Right ID="+id+"   =================>");
      }
      // A null selection is handled as an empty one: the update still runs, with an empty list,
      // and no audit record is written.
      if(rids == null) {
        rids = new String[0];
      }
      List ridList = new ArrayList();
      if(rids != null && rids.length != 0) {
        for(int i = 0;i < rids.length;i++) {
          // Each id must be numeric, because new Long throws NumberFormatException otherwise; that
          // happens before the transaction begins, so nothing is written. For example {"3","7"}
          // becomes [3L, 7L].
          ridList.add(new Long(rids[i]));
          if(logger.isDebugEnabled()) {
            logger.debug("<=================   roleIds["+i+"]="+rids[i]+"   =================>");
          }
        }
      }
      
      Integer roleType_I = null;
      Integer subRoleType_I = null;
      // A null or empty type is passed on as null instead of being parsed, which would throw.
      if(roleType != null && (!"".equals(roleType))) {
        roleType_I = new Integer(roleType);
      }
      if(subRoleType != null && (!"".equals(subRoleType))){
        subRoleType_I = new Integer(subRoleType);
      }
              
      UserTransaction ut = Trans.getUserTransaction();              
      try{
        // The update and the audit records share this transaction, so a failing audit call also
        // undoes the role update.
        ut.begin();
        SysMgmtDSLocator.getRoleDS().updateAccessRightRoles(roleType_I, subRoleType_I, id, ridList);
        //Add audit
        for (int i = 0; i < ridList.size(); i++) {
          Long roleId = (Long)ridList.get(i);
          // One record per role, keyed on the role id narrowed to int by intValue; two selected
          // roles give two records.
          Audit.doAudit(100004003, roleId.intValue(), 100004, 
              "Role Management: Change Role's Access Right, at Assign Access Right to Role Page");
        }
        ut.commit();          
      } catch (Exception ex) {
        try{
          // A failed rollback is only logged, so the exception that is rethrown is still the
          // original one.
          ut.rollback();
    		}catch(SystemException se){
    		  logger.error( "Encounter Exception when transaction rollback ! Exception Massage:"  + se.getMessage() );
    		  se.printStackTrace();
    		}
        logger.error("Encounter Exception when update roles in access right ! Exception Massage:" + ex.getMessage());        
        throw ex;
      }
      return mapping.findForward("return");
    }
}
