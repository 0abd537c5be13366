/*
 * Base class for page sections that carry data. It reads the readonly flag and the title from the
 * section record, cast to WcDataComponent, and loads the section's ordered items through
 * WcPageSectionService.
 */
package com.ralvafen.pub.wincony.ui;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.Collection;

public abstract class DataComponent extends PageSection  {

  public DataComponent(WcPageSection pageSection) {
    super(pageSection);
  }


  /**
   * A null flag counts as false. The cast requires the record given to the constructor to be a
   * WcDataComponent; otherwise it throws ClassCastException.
   */
  public boolean getReadonly(){
    Boolean readonly = ((WcDataComponent)pageSection).getReadonly();
    return readonly!=null ? readonly.booleanValue(): false;
  }

  public String getTitle(){
    return CommonUtils.getStrData(((WcDataComponent)pageSection).getTitle());
  }

  /**
   * The service is looked up on every call, and a GenericException is rethrown unchecked. With
   * MockPageSectionServiceImpl the result is null.
   */
  protected Collection getSortedElements(){
    Collection sortedElements=null;
    WcPageSectionService service = (WcPageSectionService)BeanFactory.getFactory().getObject(WcPageSectionService.class);
    try {
      sortedElements = service.getSortedItems(pageSection.getPageSectionId());
    }
    catch (GenericException ex) {
      throw new WcRuntimeException("Get sorted elements failed",ex);
    }
    return sortedElements;

  }

}
