package com.ralvafen.facesone.component.unitedtable;

import com.ralvafen.facesone.component.codetable.CodeTableRender;
import com.ralvafen.foundation.web.taglib.base.ConstantsDefinition;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import java.io.IOException;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;

/**
 * <code>UnitedTableRender</code> is subclass of code table, which support 
 * three kind of display style in parent combine tree as cascade choose.<br>
 * 
 * {@link UnitedTableComponent} 级联列表控件渲染类,支持三种样式的展示
 * 
 */
public class UnitedTableRender extends CodeTableRender {
    public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.unitedtable.UnitedTableRender";

    /**
     * If parameter{parentId} is <b>null</b> , only display one single dropdown; 
     * otherwise, load list by parentId and then display the dropdown of child in cascading manner.
     * 
     * 如果没有parameter={@link parentId}, 则展示一个单独的下拉框; 否则根据父级ID值来展示下拉框 , 级联渲染. 
     * 
     * @see com.ralvafen.facesone.component.codetable.CodeTableRender#renderInput(javax.faces.context.FacesContext, com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase)
     */
    @Override
    protected void renderInput(FacesContext facesContext, EBaoUIInputBase component) throws IOException {
        ResponseWriter writer = facesContext.getResponseWriter();
        UnitedTableComponent unitedTableComponent = (UnitedTableComponent) component;

         String parentId = unitedTableComponent.getParentId();
        
         // With a parent, a dropdown is always written, empty if no parent value is selected, so
         // the child element exists for cascading updates.
         if (StringUtils.isNotBlank(parentId)) {
             List[] codeTable = unitedTableComponent.getCodeTableByParent(parentId);
            if (null != codeTable)
                // Dynamic write the display-style of unitedTable
                writeOneDropdown(facesContext, component, writer, codeTable);
            else 
                writeOneDropdown(facesContext, component, writer,null);
             
         } 
         else { 
             // Without a parent, nothing is written when the code table is null or empty.
             List[] codeTable = unitedTableComponent.getCodeTable();
             if (null != codeTable && codeTable.length > 0)
                 // Dynamic write the display-style of unitedTable
                 writeOneDropdown(facesContext, component, writer, codeTable);
         }
    }
 
    
    /**
     * Renders the code table options according to the display style of the
     * united table: native select (3), auto-complete text (6), or the
     * default dropdown otherwise.
     * 
     * @param facesContext
     * @param component
     * @param writer
     * @param items
     * @throws IOException
     * 
     * @see com.ralvafen.facesone.component.codetable.CodeTableRender#writeOneDropdown
     * @see com.ralvafen.facesone.component.codetable.CodeTableRender#writeNativeSelect
     * @see com.ralvafen.facesone.component.codetable.CodeTableRender#writeAutoCompleteText
     * 
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void writeOneDropdown(FacesContext facesContext, EBaoUIInputBase component,
            ResponseWriter writer,final List[] items) throws IOException{
        
        UnitedTableComponent unitedTableComponent = (UnitedTableComponent) component;
        // Dispatches on the normalized style from getDisplayStyle, which returns only 3, 6 or 1;
        // calling super avoids recursing into this override.
        if (ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_NATIVE_SELECT == unitedTableComponent.getDisplayStyle())
            super.writeNativeSelect(facesContext, component, writer, items);
        else if (ConstantsDefinition.CODE_TABLE_DISPLAY_TYPE_AUTOCOMPLETE_TEXT == unitedTableComponent.getDisplayStyle())
            super.writeAutoCompleteText(facesContext, component, writer, items);
        else
            super.writeOneDropdown(facesContext, component, writer, items);
    }
}
