/*
 * Struts action that applies a submitted table-rights form for one role and mirrors the area
 * action. getRequest compares the previously held table names (bak_table_name) with the checked
 * ones (table_name). process saves each change as a table right within one JTA user transaction,
 * rolling all of them back and rethrowing on any failure. It then redirects to right.def with the
 * role and a result message.
 */
package com.ralvafen.pub.query.right.ctrl;

import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.query.right.RightDefinition;
import com.ralvafen.pub.query.right.ds.RightDS;
import com.ralvafen.pub.query.right.ds.RightDSImp;
import com.ralvafen.pub.query.right.form.RightMgrForm;
import com.ralvafen.pub.util.Trans;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TabRightMgrAction extends GenericAction {
  private static RightDS dsImper = new RightDSImp();

  public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    RightMgrForm forms = (RightMgrForm)form;
    UserTransaction userT = null;
    String info = null;
    try{
      userT = Trans.getUserTransaction();
      userT.begin();

      RightDefinition[] defs = getRequest(forms);
      for(int i=0;i<defs.length;i++){
        // true selects table-right handling in saveOrDel.
        dsImper.saveOrDel(true,defs[i]);
      }

      userT.commit();
      info = "successed in update table access";
    }catch(Exception ex){
      try{
        // Rollback failures are ignored so the caller sees the original exception.
        userT.rollback();
      }catch(Exception e){}
      info = ex.getMessage();
      throw ex;
    }

    // Redirects back with only role_id and info, whereas the area action also passes the table
    // name.
    return new ActionForward("",mapping.findForward("right.def").getPath()+
      "?role_id="+forms.getRole_id()+
      "&info="+info,true,true);
  }

  /**
   * Each previously held name that is no longer checked becomes a removal record carrying only
   * bak_table_name. Each checked name not previously held becomes a grant carrying only
   * table_name, and names in both lists are left out. For example, bak {T1,T2} and checked {T2,T3}
   * give [bak T1, new T3]. Null arrays count as empty, and removals come before grants in the
   * result.
   */
  public RightDefinition[] getRequest(RightMgrForm form){
    Vector defs = new Vector();

    String role_id = form.getRole_id();
    String[] bak_table_name = form.getBak_table_name();
    String[] table_name = form.getTable_name();

    for(int i=0;bak_table_name!=null&&i<bak_table_name.length;i++){
      boolean found = false;
      for(int j=0;table_name!=null&&j<table_name.length;j++){
        if(bak_table_name[i].equals(table_name[j])){
          // Prints each table name that was already held to standard output.
          System.out.println(table_name[j]);
          found = true;
          break;
        }
      }

      if(!found){
        RightDefinition def = new RightDefinition();
        def.setBak_table_name(bak_table_name[i]);
        def.setRole_id(role_id);

        defs.add(def);
      }
    }

    for(int j=0;table_name!=null&&j<table_name.length;j++){
      boolean found = false;
      for(int i=0;bak_table_name!=null&&i<bak_table_name.length;i++){
        if(table_name[j].equals(bak_table_name[i])){
          found = true;
          break;
        }
      }

      if(!found){
        RightDefinition def = new RightDefinition();
        def.setTable_name(table_name[j]);
        def.setRole_id(role_id);

        defs.add(def);
      }
    }

    RightDefinition[] def = new RightDefinition[defs.size()];
    defs.toArray(def);

    return def;
  }
}
