/*
 * Saves all area definitions sent from the area page in one user transaction. Existing and newly
 * added rows both go through saveOrUpdate, in the order the form lists them, so either every row
 * is stored or the batch is rolled back. It then redirects to the area page for the same table.
 */
package com.ralvafen.pub.query.config.ctrl;

import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.query.config.AreaDefinition;
import com.ralvafen.pub.query.config.ds.AreaDefDS;
import com.ralvafen.pub.query.config.ds.AreaDefDSImp;
import com.ralvafen.pub.query.config.form.AreaDefActionForm;
import com.ralvafen.pub.util.Trans;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SaveAreaDefAction extends GenericAction
{
  private static AreaDefDS dsImper = new AreaDefDSImp(); 
  public ActionForward process(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response) 
    throws Exception
    {
      AreaDefActionForm forms = (AreaDefActionForm)form;
      String info="";
      UserTransaction trans = null;
      try
      {
        // The definitions are built before the transaction is fetched. If the form arrays do not
        // line up, the exception is thrown while trans is still null, so no rollback is tried.
        AreaDefinition[] defs = getRequest(forms);
        trans = Trans.getUserTransaction();
        trans.begin();
        // getRequest returns null when the form holds no rows. The loop then runs zero times and
        // an empty transaction is committed.
        for(int i=0;defs!=null && i<defs.length;i++)
        {
          dsImper.saveOrUpdate(defs[i]);
        }
        trans.commit();
      }
      catch(Exception ex)
      {
        try
        {
          // A rollback failure is swallowed so that the original exception is the one thrown
          // again.
          if(trans != null) trans.rollback();
        }
        catch(Exception e)
        {
        }
        throw ex;
      }
      // The redirect carries table_name, so the maintain page reloads that table's areas.
      return new ActionForward("", mapping.findForward("maintain.area.def").getPath()+"?table_name="+request.getParameter("table_name")+"&info="+info, true,true);
    }


/**
 * Turns the form's parallel arrays into definitions by index. It does existing rows first, which
 * carry a bak_name, and then new rows from the new_ arrays, which do not. Every array in a group
 * must be at least as long as its name array, or the indexing fails. For example, two existing
 * rows and one new row give an array of three, with the new row last.
 */
private AreaDefinition[] getRequest(AreaDefActionForm form)
{
  System.out.println("getRequest(): "+form);
  String[] area_name = form.getArea_name();
  String[] bak_area_name = form.getBak_area_name();
  int[] row_no = form.getRow_no();
  int[] col_no = form.getCol_no();
  int[] row_span = form.getRow_span();
  int[] col_span = form.getCol_span();
  int[] cols_per_row = form.getCols_per_row();
  Vector defs = new Vector();
  // A null area_name array skips the existing rows, but the other arrays are still read.
  for(int i=0;area_name!=null&&i<area_name.length;i++)
  {
    AreaDefinition def = new AreaDefinition();
    def.setTable_Name(form.getTable_name());
    // bak_name is set only here, for rows that already exist.
    def.setBak_name(bak_area_name[i]);
    def.setArea_Name(area_name[i]);
    def.setRow_No(row_no[i]);
    def.setCol_No(col_no[i]);
    def.setRow_Span(row_span[i]);
    def.setCol_Span(col_span[i]);
    def.setCols_per_row(cols_per_row[i]);
    defs.add(def);
  }
  // The same local arrays are reused for the new rows, so anything read above is replaced.
  area_name = form.getNew_area_name();
  row_no = form.getNew_row_no();
  col_no = form.getNew_col_no();
  row_span = form.getNew_row_span();
  col_span = form.getNew_col_span();
  cols_per_row = form.getNew_cols_per_row();
  for(int i=0;area_name!=null&&i<area_name.length;i++)
  {
    AreaDefinition def = new AreaDefinition();
    def.setTable_Name(form.getTable_name());
    def.setArea_Name(area_name[i]);
    def.setRow_No(row_no[i]);
    def.setCol_No(col_no[i]);
    def.setRow_Span(row_span[i]);
    def.setCol_Span(col_span[i]);
    def.setCols_per_row(cols_per_row[i]);
    defs.add(def);
  }
  int count = 0;
  AreaDefinition[] temp = null;
  // Returns null, not an empty array, when no rows were found.
  if((count=defs.size())>0)
  {
    temp = new AreaDefinition[count];
    defs.toArray(temp);
  }
  return temp;
}
  
}
