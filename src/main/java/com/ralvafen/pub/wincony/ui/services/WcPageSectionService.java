/*
 * Declares the service contract for page sections and their parts. Data tables, smart forms, form
 * groups, request and submit buttons and panel groups are created and updated from designer VO
 * objects and returned as model objects, and the interface also provides lookups and removals by
 * id or by name. Edit-table unique indexes are handled as lists of WcEditTableUniqueIndexItem,
 * addressed by table id and index name. Every method except findEditTableUniqueIndexItems declares
 * GenericException.
 */
package com.ralvafen.pub.wincony.ui.services;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.designenv.button.RequestButtonVO;
import com.ralvafen.pub.wincony.designenv.button.SubmitButtonVO;
import com.ralvafen.pub.wincony.designenv.datatable.DataTableVO;
import com.ralvafen.pub.wincony.designenv.panelgroup.PanelGroupVO;
import com.ralvafen.pub.wincony.designenv.smartform.FormGroupVO;
import com.ralvafen.pub.wincony.designenv.smartform.SmartFormVO;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcEditTableUniqueIndexItem;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcPanelGroup;
import com.ralvafen.pub.wincony.ui.model.WcRequestButton;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.ui.model.WcSubmitButton;

import java.util.Collection;
import java.util.List;

public interface WcPageSectionService {
    public WcDataTable createDataTable(DataTableVO dataTableVO)
            throws GenericException;

    /**
     * create wc_edittable_unique_index for unique check on server side
     * 
     * @param wcEditTableUniqueIndexItems
     * @throws GenericException 
     */
    public void createEditTableUniqueIndex(List<WcEditTableUniqueIndexItem> wcEditTableUniqueIndexItems) throws GenericException ;

    /**
     * Takes the same DataTableVO and returns the same type as createDataTable. The data table,
     * smart form, request button, submit button and panel group creators come in such pairs, as do
     * both removePageSection overloads; createFormGroup and the update methods have no NoTrans
     * variant.
     */
    public WcDataTable createDataTableNoTrans(DataTableVO dataTableVO)
            throws GenericException;

    public WcSmartForm createSmartForm(SmartFormVO smartFormVO)
            throws GenericException;

    public WcSmartForm createSmartFormNoTrans(SmartFormVO smartFormVO)
            throws GenericException;

    public WcFormGroup createFormGroup(FormGroupVO formGroupVO)
            throws GenericException;

    public WcRequestButton createRequestButton(RequestButtonVO requestButtonVO)
            throws GenericException;

    public WcRequestButton createRequestButtonNoTrans(
            RequestButtonVO requestButtonVO) throws GenericException;

    public WcSubmitButton createSubmitButton(SubmitButtonVO submitButtonVO)
            throws GenericException;

    public WcSubmitButton createSubmitButtonNoTrans(
            SubmitButtonVO submitButtonVO) throws GenericException;

    /**
     * Takes a primitive long, so unlike the Long-based lookup and removal methods it cannot be
     * given a null id.
     */
    public WcPageSection findPageSectionById(long pageSectionId)
            throws GenericException;

    public WcPageSection findPageSectionByName(String pageSectionName)
            throws GenericException;

    /**
     * This method and the other unique-index methods identify an index by a table id plus an index
     * name; findAllEditTableUniqueIndexNames returns a List of String for a single table id.
     */
    public List<WcEditTableUniqueIndexItem> findEditTableUniqueIndexItemsByTableIdAndIdxName(
            Long tableId, String idxName) throws GenericException;
    
    public List<String> findAllEditTableUniqueIndexNames(Long tableId)
            throws GenericException;
    
    public List<WcEditTableUniqueIndexItem> findEditTableUniqueIndexItemsByTableId(Long tableId)
            throws GenericException;

    /**
     * The only method in this interface without a throws clause.
     */
    public List<WcEditTableUniqueIndexItem> findEditTableUniqueIndexItems(
            Long tableId, Long tableItemId);
    
    /**
     * Overloaded on String and Long, so a bare null argument is ambiguous and does not compile
     * without a cast; removePageSectionNoTrans has the same two overloads.
     */
    public void removePageSection(String pageSectionName)
            throws GenericException;

    public void removePageSection(Long pageSectionId) throws GenericException;

    public void removeEditTableUniqueIndex(Long tableId, String idxName) throws GenericException;  
    
    public void removePageSectionNoTrans(String pageSectionName)
            throws GenericException;

    public void removePageSectionNoTrans(Long pageSectionId)
            throws GenericException;

    public WcDataTable updateDataTable(DataTableVO dataTableVO)
            throws GenericException;

    public WcSmartForm updateSmartForm(SmartFormVO smartFormVO)
            throws GenericException;

    public WcFormGroup updateFormGroup(FormGroupVO formGroupVO,
            boolean removeAllItemsBeforeUpdate) throws GenericException;

    /**
     * Returns a boxed Boolean, so a caller that unboxes the result into a boolean gets a
     * NullPointerException if an implementation returns null.
     */
    public Boolean needCleanGroupItem(Long formId, Integer usageType,
            Integer groupId) throws GenericException;

    public WcSubmitButton updateSubmitButton(SubmitButtonVO submitButtonVO)
            throws GenericException;

    public WcRequestButton updateRequestButton(RequestButtonVO requestButtonVO)
            throws GenericException;

    public void removeFormGroupItems(Long formId) throws GenericException;

    /**
     * This method, getSortedItems, findButtonParams, getCommonSectionByType and loadPageItems
     * return a raw List, and the two getUsed methods return a raw Collection. Callers therefore
     * cast each element themselves.
     */
    public List getFormGroupsByFormId(Long formId) throws GenericException;

    public List getSortedItems(Long formId) throws GenericException;

    public Collection getUsedDataModelNodes(String sourceName)
            throws GenericException;

    public Collection getUsedDisplayItems(String sourceName)
            throws GenericException;

    public List findButtonParams(Long buttonId) throws GenericException;

    public Boolean isDataSourceUsed(Long dsId, Long pageTId)
            throws GenericException;

    public void removeItemsByNodeId(Long itemId, Long formId)
            throws GenericException;

    public List getCommonSectionByType(Long sectionType)
            throws GenericException;

    public WcPanelGroup createPanelGroup(PanelGroupVO panelGroupVO)
            throws GenericException;

    public WcPanelGroup createPanelGroupNoTrans(PanelGroupVO panelGroupVO)
            throws GenericException;

    public WcPanelGroup updatePanelGroup(PanelGroupVO panelGroupVO)
            throws GenericException;

    public List loadPageItems(List commonSectionIds) throws GenericException;

    /**
     * Declared to return Object, so the caller must check the runtime type of the value found for
     * the given source and column.
     */
    public Object getDefaultValue(String sourceName, String columnName)
            throws GenericException;
}
