/*
 * Shows a TreeNode value as table rows through a TreeTableModel, which getDataModel builds on
 * first use and keeps until setDataModel swaps it. Building an instance registers the tree table
 * script with the resourceHolder bean. The readOnly and expanded flags each take a locally set
 * value first and fall back to their value binding. saveState and restoreState keep both flags
 * beside the inherited table state.
 */
package com.ralvafen.facesone.component.treetable;

import com.ralvafen.facesone.component.tree.TreeNode;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.model.DataModel;

import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class TreeTable extends HtmlDataTable{
	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.treetable.TreeTable";
  public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";
  
  private Boolean readOnly;
  private Boolean expanded;
  private TreeTableModel model;
 
	public TreeTable() {
		// Each new instance adds the same script path to the resourceHolder bean.
		ResourceHolder rh = (ResourceHolder) BeanHelper.getBean("resourceHolder");
    rh.addJsResource("/web/js/resource/widgets/treetable/TreeTable.js");
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getFamily()
	 */
	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	/* (non-Javadoc)
	 * @see org.apache.myfaces.component.html.ext.HtmlDataTable#getDataModel()
	 */
	@Override
	protected DataModel getDataModel() {
		// The model is built once from the value and then reused, so a value changed later is not
		// seen until setDataModel replaces it (TreeTableRenderer does, when a node is opened or closed).
		if(null == model){
			// The value must be a TreeNode (null passes the cast), and isExpanded is read only
			// here, at first build.
			model = new TreeTableModel((TreeNode)getValue(), isExpanded());
		}
		return model;
	}

	/* (non-Javadoc)
	 * @see org.apache.myfaces.component.html.ext.HtmlDataTable#setDataModel(javax.faces.model.DataModel)
	 */
	@Override
	protected void setDataModel(DataModel model) {
		// Anything passed in must be a TreeTableModel; passing null clears the cache so the next
		// getDataModel rebuilds from the value.
		this.model = (TreeTableModel)model;
	}

	public String getEscapedClientId(FacesContext facesContext) {
		// Example: client id "form:_id1" loses its colons to give "form_id1", then its first
		// underscore to give "formid1".
		return getClientId(facesContext).replaceAll("\\:", "").replaceFirst("_", "");
	}

	public boolean isExpanded() {
		// A flag set locally or restored from state wins; with no binding, or a binding yielding
		// null, the result is false.
		if (null != expanded) return expanded;
    ValueBinding vb = getValueBinding("expanded");
    Boolean v =  (vb != null) ? ((Boolean)vb.getValue(getFacesContext())) : null;
    return (v != null) ? v : false;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	public boolean isReadOnly() {
		if (null != readOnly) return readOnly;
    ValueBinding vb = getValueBinding("readOnly");
    Boolean v =  (vb != null) ? ((Boolean)vb.getValue(getFacesContext())) : null;
    return (v != null) ? v : false;
	}
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	@Override
	public Object saveState(FacesContext facesContext) {
		// The slot order must match the indices read in restoreState.
		Object values[] = new Object[3];
		values[0] = super.saveState(facesContext);
		values[1] = readOnly;
		values[2] = expanded;
		return values;
	}

	@Override
	public void restoreState(FacesContext facesContext, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(facesContext, values[0]);
		// Null flags are restored as null, so the getters go back to the value bindings.
		readOnly = (Boolean)values[1];
		expanded = (Boolean)values[2];
	}

}
