package com.ralvafen.foundation.app.navigationbar.ds;

import com.ralvafen.foundation.app.navigationbar.bo.Page;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.util.BeanUtils;

/**
 * Description: This is DS class, to get VO class, to handle VO by invoke BO
 * class method.
 * <p>
 * </p>
 */
public class PageDSImpl implements PageDS {
  public Long save(PageVO vo) throws GenericException {
    Page page = new Page();
    try {
      // Only same-named properties move from the VO to the Page.
      BeanUtils.copyProperties(page, vo);
    } catch (Exception e) {
      throw ExceptionFactory.parse(e);
    }
    // The id comes from the Page save.
    return Page.save(page);
  }

  public void update(PageVO vo) throws GenericException {
    Page page = new Page();
    try {
      BeanUtils.copyProperties(page, vo);
    } catch (Exception e) {
      throw ExceptionFactory.parse(e);
    }
    // The Page is new and holds only the copied VO fields.
    Page.update(page);

  }
}
