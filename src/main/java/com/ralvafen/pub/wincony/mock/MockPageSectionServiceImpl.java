/*
 * Supplies a WcPageSectionService that stores nothing: each create, update and remove call either
 * does nothing or returns null. Most lookups also return null. The exceptions are
 * findPageSectionById and findPageSectionByName, which each build a new WcPageSection with id 2051
 * and name lookupUserForm and ignore their argument. Both Boolean queries return a null Boolean,
 * not false. No method here throws GenericException, although most declare it.
 */
package com.ralvafen.pub.wincony.mock;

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
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;

import java.util.Collection;
import java.util.List;

public class MockPageSectionServiceImpl implements WcPageSectionService {

  /**
   * Both the plain and the NoTrans create methods return null here, so callers get no created
   * component from either.
   */
  public WcDataTable createDataTable(DataTableVO dataTableVO) throws GenericException {
    return null;
  }

  public WcDataTable createDataTableNoTrans(DataTableVO dataTableVO) throws GenericException {
    return null;
  }

  public WcFormGroup createFormGroup(FormGroupVO formGroupVO) throws GenericException {
    return null;
  }

  public WcPanelGroup createPanelGroup(PanelGroupVO panelGroupVO) throws GenericException {
    return null;
  }

  public WcPanelGroup createPanelGroupNoTrans(PanelGroupVO panelGroupVO) throws GenericException {
    return null;
  }

  public WcRequestButton createRequestButton(RequestButtonVO requestButtonVO) throws
      GenericException {
    return null;
  }

  public WcRequestButton createRequestButtonNoTrans(RequestButtonVO requestButtonVO) throws
      GenericException {
    return null;
  }

  public WcSmartForm createSmartForm(SmartFormVO smartFormVO) throws GenericException {
    return null;
  }

  public WcSmartForm createSmartFormNoTrans(SmartFormVO smartFormVO) throws GenericException {
    return null;
  }

  public WcSubmitButton createSubmitButton(SubmitButtonVO submitButtonVO) throws GenericException {
    return null;
  }

  public WcSubmitButton createSubmitButtonNoTrans(SubmitButtonVO submitButtonVO) throws
      GenericException {
    return null;
  }

  /**
   * Returns null, not an empty list, for any button id.
   */
  public List findButtonParams(Long buttonId) throws GenericException {
    return null;
  }

  /**
   * The id is ignored, so every call returns a new section with id 2051 and name lookupUserForm.
   * Only those two fields are set, and two calls never return the same instance.
   */
  public WcPageSection findPageSectionById(long id) throws GenericException {
    WcPageSection returnVO = new WcPageSection();
    returnVO.setPageSectionId(new Long(2051));
    returnVO.setName("lookupUserForm");
    return returnVO;
  }

  /**
   * Gives the same fixed section for any sectionName. Because it never returns null,
   * ComponentBuilder.getMetaData always gets past its null check when it uses this service.
   */
  public WcPageSection findPageSectionByName(String sectionName) throws GenericException {
    WcPageSection returnVO = new WcPageSection();
    returnVO.setPageSectionId(new Long(2051));
    returnVO.setName("lookupUserForm");
    return returnVO;
  }

  public List getCommonSectionByType(Long sectionType) throws GenericException {
    return null;
  }

  public List getFormGroupsByFormId(Long id) throws GenericException {
    return null;
  }

  public List getSortedItems(Long formGroupId) throws GenericException {
    return null;
  }

  public Collection getUsedDataModelNodes(String sectionName) throws GenericException {
    return null;
  }

  public Collection getUsedDisplayItems(String sectionName) throws GenericException {
    return null;
  }

  /**
   * Returns a null Boolean rather than false, so using the result directly in a condition unboxes
   * it and throws a NullPointerException.
   */
  public Boolean isDataSourceUsed(Long dataSourceId, Long dataCompId) throws GenericException {
    return null;
  }

  /**
   * Returns null for any list of section ids, including an empty list.
   */
  public List loadPageItems(List sectionIdList) throws GenericException {
    return null;
  }

  /**
   * Same null Boolean as isDataSourceUsed, whatever the row and column counts passed.
   */
  public Boolean needCleanGroupItem(Long groupId, Integer newRowNum, Integer newColNum) throws
      GenericException {
    return null;
  }

  /**
   * Removes nothing. Since the finders ignore their input, a section can still be found by id or
   * by name after any of these remove calls.
   */
  public void removeFormGroupItems(Long groupId) throws GenericException {

  }

  public void removeItemsByNodeId(Long dataCompId, Long nodeId) throws GenericException {

  }

  /**
   * The id and name overloads of the plain and NoTrans removes all do nothing.
   */
  public void removePageSection(Long pageSectionId) throws GenericException {

  }

  public void removePageSection(String pageSectionName) throws GenericException {

  }

  public void removePageSectionNoTrans(Long pageSectionId) throws GenericException {

  }

  public void removePageSectionNoTrans(String pageSectionName) throws GenericException {

  }

  /**
   * Every update method returns null, not the updated component.
   */
  public WcDataTable updateDataTable(DataTableVO dataTableVO) throws GenericException {
    return null;
  }

  public WcFormGroup updateFormGroup(FormGroupVO formGroupVO, boolean reset) throws
      GenericException {
    return null;
  }

  public WcPanelGroup updatePanelGroup(PanelGroupVO panelGroupVO) throws GenericException {
    return null;
  }

  public WcRequestButton updateRequestButton(RequestButtonVO requestButtonVO) throws
      GenericException {
    return null;
  }

  public WcSmartForm updateSmartForm(SmartFormVO smartFormVO) throws GenericException {
    return null;
  }

  public WcSubmitButton updateSubmitButton(SubmitButtonVO submitButtonVO) throws GenericException {
    return null;
  }

/**
 * Returns null as the default value for any section and item name.
 */
public Object getDefaultValue(String sectionName, String itemName) throws GenericException {
	return null;
}

/**
 * Accepts the index items and discards them, so the unique-index finders below still return null
 * afterwards.
 */
public void createEditTableUniqueIndex(
		List<WcEditTableUniqueIndexItem> uniqueIndex) throws GenericException {
	
}

public List<String> findAllEditTableUniqueIndexNames(Long dataTableId) throws GenericException {
	return null;
}

/**
 * Unlike the other unique-index methods, this one declares no GenericException.
 */
public List<WcEditTableUniqueIndexItem> findEditTableUniqueIndexItems(
		Long dataTableId, Long displayItemId) {
	return null;
}

public List<WcEditTableUniqueIndexItem> findEditTableUniqueIndexItemsByTableId(
		Long dataTableId) throws GenericException {
	return null;
}

public List<WcEditTableUniqueIndexItem> findEditTableUniqueIndexItemsByTableIdAndIdxName(
		Long dataTableId, String idxName) throws GenericException {
	return null;
}

/**
 * Removing an index by table id and name has no effect.
 */
public void removeEditTableUniqueIndex(Long dataTableId, String indexName) throws GenericException {
	
}

}
