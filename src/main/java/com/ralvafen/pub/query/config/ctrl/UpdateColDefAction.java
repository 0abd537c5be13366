/*
 * Applies the column settings from the column page to each column of one table inside a user
 * transaction. If any update fails the whole batch rolls back. It then redirects with has_update
 * set, so UpdateColDefEntryAction marks the page as updated.
 */
package com.ralvafen.pub.query.config.ctrl;

import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.query.config.ColumnDefinition;
import com.ralvafen.pub.query.config.ds.ColDefDS;
import com.ralvafen.pub.query.config.ds.ColDefDSImp;
import com.ralvafen.pub.query.config.form.UpdateColDefActionForm;
import com.ralvafen.pub.util.Trans;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UpdateColDefAction extends GenericAction
{
  private static ColDefDS dsImper = new ColDefDSImp();
  

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		UserTransaction trans = null;
		UpdateColDefActionForm forms = (UpdateColDefActionForm)form;
		String info="";
		try
		{
			// Parsing happens before the transaction starts. A malformed number or a length
			// mismatch is thrown while trans is null, so no rollback is needed.
			ColumnDefinition[] defs = getUpdateColumns(forms);
			trans = Trans.getUserTransaction();
			trans.begin();
			// Columns are updated one at a time in form order, all within the one transaction.
			for(int i=0;defs!=null&&i<defs.length;i++)
			{
				dsImper.update(defs[i]);
			}
			trans.commit();
			info = "succeed in add table definition!!";
		}
		catch(Exception ex)
		{
			info = ex.getMessage();
			// A rollback failure is ignored so that the original exception is the one that
			// propagates.
			try
			{
				if(trans != null) trans.rollback();
			}
			catch(Exception e)
			{
			}
			throw ex;
		}
		// has_update=true and table_name bring the user back to the same table with the update
		// flag set.
		return new ActionForward("", mapping.findForward("update.col.def")
				.getPath()
				+ "?table_name=" + forms.getTable_name() + "&has_update=true&info=" + info, true,
				true);
	}
  
  
  /**
   * Maps the form's parallel arrays to one ColumnDefinition per column name. The order values are
   * parsed as integers, and the checkbox arrays, which list column names, become boolean flags.
   */
  private ColumnDefinition[] getUpdateColumns(UpdateColDefActionForm forms) throws Exception
  {
    Vector columnVec = new Vector();
    String tableName = forms.getTable_name();
    String[] columnNames = forms.getColumn_name();
    String[] listOrders = forms.getList_order();
    String[] displayOrders = forms.getDisplay_order();
    String[] displayFkCodes = forms.getDisplay_fk_code();
    String[] processFkLinks = forms.getProcess_fk_link();
    String[] display_org_data = forms.getDisplay_org_data();
    String[] area_id = forms.getArea_id();
    // Only the column, list order and display order arrays are checked for equal length. The
    // area_id array is indexed by i without a check.
    if(columnNames.length!=listOrders.length
       ||columnNames.length!=listOrders.length
       ||columnNames.length!=displayOrders.length)
      throw new Exception("参数获取错误。columnNames、listOrders、commonOrders、advanceOrders个数不一致。");
    for(int i=0;columnNames!=null&&i<columnNames.length;i++)
    {
      ColumnDefinition column = new ColumnDefinition();
      column.tableName = tableName;
      column.columnName = columnNames[i];
      // A null order gives 0. A non-numeric value throws NumberFormatException, which ends the
      // whole save.
      column.listOrder = listOrders[i]==null?0:Integer.parseInt(listOrders[i]);
      column.displayOrder = displayOrders[i]==null?0:Integer.parseInt(displayOrders[i]);
      // A flag is set when the column's name appears in the checked list. For example, with
      // columns {A, B} and display_fk_code {B}, only B gets displayFKCode set. The flags for the
      // other two lists are set in the same way.
      for(int j=0;displayFkCodes!=null&&j<displayFkCodes.length;j++)
        if(columnNames[i].equals(displayFkCodes[j]))
          column.displayFKCode = true;
      for(int j=0;processFkLinks!=null&&j<processFkLinks.length;j++)
        if(columnNames[i].equals(processFkLinks[j]))
          column.processFKLInk = true;
      for(int j=0;display_org_data!=null&&j<display_org_data.length;j++)
        if(columnNames[i].equals(display_org_data[j]))
          column.displayOrgData = true;
      // The value NONE leaves areaId as ColumnDefinition sets it. Any other value must parse as an
      // integer.
      if(area_id!=null && !area_id[i].equals("NONE"))
        column.areaId = Integer.parseInt(area_id[i]);
      columnVec.add(column);
    }
    return (ColumnDefinition[])columnVec.toArray(new ColumnDefinition[columnVec.size()]);
  }
  
}
