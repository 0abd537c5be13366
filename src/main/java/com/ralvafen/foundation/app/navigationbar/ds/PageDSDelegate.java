/*
 * Static entry points for saving and updating a page: each call obtains a PageDS from DSProxy and
 * forwards the VO. Any exception goes through ExceptionFactory.parse before it is rethrown.
 */
package com.ralvafen.foundation.app.navigationbar.ds;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.framework.internal.DSProxy;

/**
 * Description: This is Delegate class, for detailed comment, see DS
 * implementation class.
 * <p>
 * </p>
 */
public class PageDSDelegate {

  /**
   * Returns the Long from the service's save unchanged.
   */
  public static Long save(PageVO vo) throws GenericException {
    try {
      PageDS service = (PageDS) DSProxy.newInstance(PageDS.class);
      return service.save(vo);
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }

  }

  public static void update(PageVO vo) throws GenericException {
    try {
      PageDS service = (PageDS) DSProxy.newInstance(PageDS.class);
      service.update(vo);
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }

  }

}
