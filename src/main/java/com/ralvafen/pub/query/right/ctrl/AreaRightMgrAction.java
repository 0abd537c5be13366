/*
 * Struts action that applies a submitted area-rights form for one role. getRequest compares the
 * previously held area ids (bak_area_id) with the checked ones (area_id). process then saves each
 * resulting change inside one JTA user transaction, so either all changes commit or a failure
 * rolls them all back and rethrows. On success it redirects to right.def with the role, the first
 * table name and a message in the query string.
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

public class AreaRightMgrAction extends GenericAction {
  /**
   * Static, so one instance is shared by every request this action handles.
   */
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
        // false marks these records as area rights rather than table rights.
        dsImper.saveOrDel(false,defs[i]);
      }

      userT.commit();
      info = "successed in update area access";
    }catch(Exception ex){
      try{
        // Rollback errors are swallowed so that the original exception is the one rethrown.
        userT.rollback();
      }catch(Exception e){}
      info = ex.getMessage();
      throw ex;
    }

    // Redirects, so reloading the result page does not resubmit the form. table_name must hold at
    // least one entry or indexing [0] throws.
    return new ActionForward("",mapping.findForward("right.def").getPath()+
      "?role_id="+forms.getRole_id()+
      "&table_name="+forms.getTable_name()[0]+
      "&info="+info,true,true);
  }

  /**
   * Turns the form into change records. Each previously held id that is no longer checked becomes
   * a removal record carrying only bak_area_id. Each checked id not previously held becomes a
   * grant carrying only area_id, and ids in both lists produce nothing. For example, bak {A,B} and
   * checked {B,C} yield [bak A, new C]. Null arrays count as empty.
   */
  public RightDefinition[] getRequest(RightMgrForm form){
    Vector defs = new Vector();

    String role_id = form.getRole_id();
    String[] bak_area_id = form.getBak_area_id();
    String[] area_id = form.getArea_id();

    for(int i=0;bak_area_id!=null&&i<bak_area_id.length;i++){
      boolean found = false;
      for(int j=0;area_id!=null&&j<area_id.length;j++){
        if(bak_area_id[i].equals(area_id[j])){
          found = true;
          break;
        }
      }

      if(!found){
        RightDefinition def = new RightDefinition();
        def.setBak_area_id(bak_area_id[i]);
        def.setRole_id(role_id);

        defs.add(def);
      }
    }

    for(int j=0;area_id!=null&&j<area_id.length;j++){
      boolean found = false;
      for(int i=0;bak_area_id!=null&&i<bak_area_id.length;i++){
        if(area_id[j].equals(bak_area_id[i])){
          found = true;
          break;
        }
      }

      if(!found){
        RightDefinition def = new RightDefinition();
        def.setArea_id(area_id[j]);
        def.setRole_id(role_id);

        defs.add(def);
      }
    }


    RightDefinition[] def = new RightDefinition[defs.size()];
    defs.toArray(def);

    return def;
  }
}
