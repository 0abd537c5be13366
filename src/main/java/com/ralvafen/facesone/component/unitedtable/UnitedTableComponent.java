/*
 * A code-table input that links to other instances by component id to form a cascade of dropdowns.
 * A component naming a child always uses the shared controller on-change listener with Ajax and is
 * not async. A component naming parents gets its rows from getCodeTableByParent, which adds one
 * foreign-key condition to the where clause for each rendered parent with a real selection. String
 * attributes use the local value only when not blank, otherwise the value binding; the extra
 * fields are kept in a fixed-order state array.
 */
package com.ralvafen.facesone.component.unitedtable;

import com.ralvafen.facesone.component.codetable.CodeTableComponent;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.ConstantsDefinition;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.codetable.CodeTableUtil;

import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;

/**
 * 
 * An united table which combines multiple dropdown render within {@link CodeTableComponent}
 * in a cascading manner.<br>
 * 
 * 树状级联报表控件 , 渲染在 {@link CodeTableComponent} 的基础上
 */
public class UnitedTableComponent extends CodeTableComponent {
    
    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.UnitedTableComponent";
    /**
     * Used as the on-change listener whenever a child is set; isAjaxEnabled compares against this
     * exact text.
     */
    private static final String UNITED_TABLE_ON_CHANGE_LISTENER = "#{unitedTableController.optionValueChanged}";
    
    private String childId;
    private String parentId;
    private String foreignKey;
    private Boolean selectLoad;
    private Boolean useCodeAsForeignKey;  // if false, uses parent comp's id as foreign key;
    private MethodBinding afterChangeListener;

    
    public UnitedTableComponent() {
        super();
        setRendererType("com.ralvafen.facesone.component.unitedtable.UnitedTableRender");
    }
    

    @Override
    public Object saveState(FacesContext context) {
        // Seven slots; the indices must match those read in restoreState.
        Object values[] = new Object[7];
        // standard component attributes are saved by the super class
        values[0] = super.saveState(context);
        values[1] = this.childId;
        values[2] = this.parentId;
        values[3] = this.foreignKey;
        values[4] = this.selectLoad;
        // Saved through saveAttachedState so that the binding can be rebuilt by
        // restoreAttachedState.
        values[5] = saveAttachedState(context, afterChangeListener);
        values[6] = this.useCodeAsForeignKey;
        return values;
    }


    @Override
    public void restoreState(FacesContext context, Object state) {
        Object values[] = (Object[]) state;
        // standard component attributes are restored by the super class
        super.restoreState(context, values[0]);
        this.childId = (String) values[1];
        this.parentId = (String) values[2];
        this.foreignKey = (String) values[3];
        this.selectLoad = (Boolean) values[4];
        this.afterChangeListener = (MethodBinding) restoreAttachedState(context, values[5]);
        this.useCodeAsForeignKey = (Boolean) values[6];
    }
    
    
    public String getChildId() {
        // A blank local value such as " " does not count as set and falls through to the value
        // binding.
        if(StringUtils.isNotBlank(childId)){
            return childId;
        }
        ValueBinding vb = getValueBinding("childId");
        return vb != null ? ((String)vb.getValue(getFacesContext())) : null;
    }
    

    public void setChildId(String childId) {
        this.childId = childId;
    }

    
    /**
     * If childId is not empty, return FALSE; otherwise return TRUE.
     * 如果输入非空 childId, 返回 False ; 否则 返回 True.
     */
    @Override
    public boolean isAsync(){
        // A component that drives a child answers false; with no childId it answers true.
        if(StringUtils.isNotEmpty(getChildId())){
            return false;
        }
        return true;
    }

    /*
     * Adds parentId and childId to the client configuration when set.
     */
    @Override
    protected Map<String, Object> makeClientConfig() {
        Map<String, Object> cfg = super.makeClientConfig();
        // Keys are added only for non-empty ids, so the client config has no parentId or childId
        // entry otherwise.
        if (StringUtils.isNotEmpty(getParentId()))  cfg.put("parentId",  getParentId());
        if (StringUtils.isNotEmpty(getChildId()))   cfg.put("childId",   getChildId());
        return cfg;
    }
    
    public String getParentId() {
        if(StringUtils.isNotBlank(parentId)){
            return parentId;
        }
        ValueBinding vb = getValueBinding("parentId");
        return vb != null ? ((String)vb.getValue(getFacesContext())) : null;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }


    public String getForeignKey() {
        if(StringUtils.isNotBlank(foreignKey)){
            return foreignKey;
        }
        ValueBinding vb = getValueBinding("foreignKey");
        return vb != null ? ((String)vb.getValue(getFacesContext())) : null;
    }

    
    public void setForeignKey(String foreignKey) {
        this.foreignKey = foreignKey;
    }
    

    @Override
    public MethodBinding getOnChangeListener() {
        // With a child, the shared controller listener replaces whatever listener the superclass
        // would return.
        if(hasChild()){
            return AjaxUtils.createOnChangeMethodBinding(this, UNITED_TABLE_ON_CHANGE_LISTENER);
        }
        return super.getOnChangeListener();
    }
    
    @Override
    public boolean isAjaxEnabled(){
        // Without a child the inherited setting applies, except that it is turned off when the
        // inherited listener is exactly the controller expression.
        if (hasChild())
            return true;
        
        MethodBinding mb = getOnChangeListener();
        String onChangeListenerExpression = mb != null ? mb.getExpressionString() : null;
        
        return super.isAjaxEnabled() && !UNITED_TABLE_ON_CHANGE_LISTENER.equals(onChangeListenerExpression);
    }
    

    /*
     * Whether a child component id is configured.
     */
    private boolean hasChild(){
        return StringUtils.isNotBlank(getChildId());
    }
    
    
    
    
    /**
     * Loads the code table filtered by the values selected in the parent components.
     * 
     * @param parentIds
     *            can be one or more parent ids <br>
     *            格式如下: parentId[,parentId1,...]
     * @return the filtered code table, or null if no parent value is selected
     */
    public List[] getCodeTableByParent(String parentIds){
        String tableName = getTableName();
        
        if (StringUtils.isBlank(tableName)){
            // No table name gives null, the same result as no parent being selected.
            return null;
        }
        
        String whereClause = getWhereClause();
        String finalWhereClause = whereClause;
        
        // Ids and foreign keys pair by position and are not trimmed: "country,province" with
        // "COUNTRY_ID,PROVINCE_ID" gives two pairs, and a count mismatch throws. foreignKey must
        // be set, since split on a null result throws NullPointerException.
        String[] parentCompsIds = parentIds.split(",");
        String[] foreignKeys = getForeignKey().split(",");
        if(foreignKeys.length != parentCompsIds.length){
            throw new RuntimeException("Foreign keys and parent ids of "+ getComponentId() +" do not match.");
        }
        
        boolean isParentSelected = false ;
        SystemParameterManager parameterManager = SystemParameterManager.getInstance();
        String valueOfBlankOption = parameterManager.getValueOfBlankOption();
        
        for(int i= 0 ; i < parentCompsIds.length ; i ++){
            String parentId = parentCompsIds[i];
            String foreignKey = foreignKeys[i];
            // The found component must be a UnitedTableComponent; a parent that is not found or
            // not rendered is skipped without error.
            UnitedTableComponent parent = (UnitedTableComponent) FacesHelper.getCurrentInstance().findComponent(parentId);
            if (parent != null && parent.isRendered()) {
                String parentValue = RendererUtils.getStringValue(getFacesContext(), parent);
    
                // A blank value or the system's blank-option value counts as no selection.
                if (StringUtils.isNotBlank(parentValue) && !parentValue.equals(valueOfBlankOption)) {
                    isParentSelected = true;
                    
                    if(isUseCodeAsForeignKey()){
                        // The selected value is turned into a code using the parent's own table
                        // and where clause; when the flag is false, the raw selected value is
                        // used.
                        parentValue = CodeTableUtil.getCodeById(parent.getTableName(), parent.getWhereClause(), parentValue);
                    }
                    // Example: foreign key COUNTRY_ID and value "86" give COUNTRY_ID='86';
                    // escapeSql doubles single quotes, so O'Hara becomes 'O''Hara'.
                    String foreignKeyQuerying = foreignKey + "='" + StringEscapeUtils.escapeSql(parentValue) + "'";
                    
                    // Example: a base clause "STATUS=1" becomes "STATUS=1 and COUNTRY_ID='86'";
                    // with no base clause only the condition is used.
                    if (StringUtils.isBlank(finalWhereClause)) {
                        finalWhereClause = foreignKeyQuerying;
                    }
                    else {
                        finalWhereClause = finalWhereClause + " and " + foreignKeyQuerying;
                    }
                }
            }
                
        }
        
        // Rows are loaded only when at least one parent has a selection; otherwise null, even if a
        // base where clause exists.
        if(isParentSelected){
            return getCodeTable(finalWhereClause);
        }
        else{
            return null;
        }
    }
    

   /**
    * Get its display style. Only the native select (3) and the auto-complete
    * text box (6) are kept; any other style falls back to the default dropdown (1).
    */
    @Override
    public int getDisplayStyle() {
        int col_style = super.getDisplayStyle();
        
        if(ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_NATIVE_SELECT ==  col_style)
            return ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_NATIVE_SELECT;
        else if(ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_AUTOCOMPLETE_TEXT == col_style)
            return ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_AUTOCOMPLETE_TEXT;
        else 
            return ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_COMBO_BOX;
        
    }
    
    
    /**
     * The {@link MethodBinding} as <code>afterChange</code> listener which would 
     * be invoked after this <code>UnitedTableComponent</code> change event
     * 
     * @return
     *      A <code>MethodBinding</code>  
     */
    public MethodBinding getAfterChangeListener() {
        if(afterChangeListener != null)
            return afterChangeListener;
        
        // The binding is expected to yield a MethodBinding; with no binding the result is null.
        ValueBinding vb = getValueBinding("afterChangeListener");
        return vb != null ? ((MethodBinding)vb.getValue(getFacesContext())) : null;
    }
    

    /**
     * @param afterChangeListener the afterChangeListener to set
     */
    public void setAfterChangeListener(MethodBinding afterChangeListener) {
        this.afterChangeListener = afterChangeListener;
    }
    
    public boolean isUseCodeAsForeignKey() {
        // A local value wins; no binding, or a binding yielding null, gives false.
        if(null != useCodeAsForeignKey){
            return useCodeAsForeignKey;
        }
        ValueBinding vb = getValueBinding("useCodeAsForeignKey");
        Boolean v = (vb != null) ? ((Boolean) vb.getValue(getFacesContext())) : null;
        return (v != null) ? v : false;
    }

    public void setUseCodeAsForeignKey(boolean useCodeAsForeignKey) {
        this.useCodeAsForeignKey = useCodeAsForeignKey;
    }

    /**
     * Declared as Boolean, but this getter never returns null.
     */
    public Boolean getSelectLoad() {
        if (null  != selectLoad)
            return selectLoad;
        ValueBinding vb = getValueBinding("selectLoad");
        Boolean v = (vb != null) ? ((Boolean) vb.getValue(getFacesContext())) : null;
        return (v != null) ? v : false;
    }

    /**
     * Unlike the primitive setters, this accepts null, which sends the getter back to the value
     * binding.
     */
    public void setSelectLoad(Boolean selectLoad) {
        this.selectLoad = selectLoad;
    }
    
    
}
