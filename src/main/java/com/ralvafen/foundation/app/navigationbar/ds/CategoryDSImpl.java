package com.ralvafen.foundation.app.navigationbar.ds;

import com.ralvafen.foundation.app.navigationbar.bo.Category;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.util.BeanUtils;

/**
 * Description: This is DS class, to get VO class, to handle VO by invoke BO
 * class method.
 * <p>
 * </p>
 */

public class CategoryDSImpl implements CategoryDS {
  public Long save(CategoryVO vo) throws GenericException {
    Category category = new Category();
    try {
      // Properties are copied by name from the VO into a fresh Category, so only fields with
      // matching names carry over.
      BeanUtils.copyProperties(category, vo);
    } catch (Exception e) {
      throw ExceptionFactory.parse(e);

    }
    // The id comes from the Category save, not from the VO.
    return (Category.save(category));
  }

  public void update(CategoryVO vo) throws GenericException {

    Category category = new Category();
    try {
      // The Category starts empty, so any field not set on the VO reaches the update as its
      // default.
      BeanUtils.copyProperties(category, vo);
    } catch (Exception e) {
      throw ExceptionFactory.parse(e);

    }
    Category.update(category);
  }

}
