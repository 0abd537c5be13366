/*
 * Turns a page section name into rendered view data. It fetches the section record through
 * WcPageSectionService from BeanFactory, picks a component class from the section's type, builds
 * the component from the record and returns that component's getViewData. An unknown name or an
 * unhandled type yields null. A lookup failure or a constructor failure is rethrown as an
 * unchecked WcRuntimeException.
 */
package com.ralvafen.pub.wincony.ui;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.button.RequestButton;
import com.ralvafen.pub.wincony.ui.button.SubmitButton;
import com.ralvafen.pub.wincony.ui.datatable.DataTable;
import com.ralvafen.pub.wincony.ui.datatable.HtmlDataTable;
import com.ralvafen.pub.wincony.ui.form.HtmlSmartForm;
import com.ralvafen.pub.wincony.ui.form.SmartForm;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.panelgroup.PanelGroup;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;

public class ComponentBuilder implements IComponentMetaData{

  public String getMetaData(String name){
    String meta = null;
    // The service is looked up from BeanFactory again on every call; no instance is kept between
    // calls.
    WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(WcPageSectionService.class);
    Component section = null;
    WcPageSection sectionVO = null;
    try{
      sectionVO = service.findPageSectionByName(name);
    }
    catch(GenericException exception){
      throw new WcRuntimeException("Couldn't find page section " + name, exception);
    }
    // A missing record returns null instead of throwing, the same result as an unhandled section
    // type.
    if (sectionVO == null){
      return null;
    }
    // Only five types are matched, each by value through longValue. Type 1 becomes HtmlDataTable,
    // 3 HtmlSmartForm, 6 RequestButton, 5 SubmitButton and 7 PanelGroup. The static data table (2)
    // and form group (4) fall through to the null branch.
    long type = sectionVO.getSectionType();
    try{
      if (ComponentConstants.PAGE_SEC_TYPE_EDITABLE_DATA_TABLE.longValue() == type) {
        section = new HtmlDataTable(sectionVO);
      }
      else if(ComponentConstants.PAGE_SEC_TYPE_FORM.longValue()==type){
          section = new HtmlSmartForm(sectionVO);
      }
      else if(ComponentConstants.PAGE_SEC_TYPE_REQUEST_BUTTON.longValue() == type){
          section = new RequestButton(sectionVO);
      }
      else if(ComponentConstants.PAGE_SEC_TYPE_SUBMIT_BUTTON.longValue() == type){
          section = new SubmitButton(sectionVO);
      }
      else if(ComponentConstants.PAGE_SEC_TYPE_PANEL_GROUP.longValue() == type){
          section = new PanelGroup(sectionVO);
      }
      else{//Wrong page section type
        return null;
      }
    }
    catch(Exception exception){
      // When section has already been assigned, msg names its kind and section name, so the error
      // says which component failed.
      String msg = null;
      if (section instanceof DataTable){
        msg = " table " + ((DataTable)section).getSectionName();
      }
      else if (section instanceof SmartForm){
        msg = " smart form " + ((SmartForm)section).getSectionName();
      }
      else if (section instanceof RequestButton){
        msg = " request button " + ((RequestButton)section).getSectionName();
      }
      else if (section instanceof SubmitButton){
        msg = " submit button " + ((SubmitButton)section).getSectionName();
      }
      else if (section instanceof PanelGroup){
        msg = " panel group " + ((PanelGroup)section).getSectionName();
      }
      throw new WcRuntimeException("Get meta data of" +msg+ "error", exception);
    }
    // getViewData runs outside the try, so any exception it throws reaches the caller without
    // being wrapped.
    meta = section.getViewData();
    return meta;
  }

}
