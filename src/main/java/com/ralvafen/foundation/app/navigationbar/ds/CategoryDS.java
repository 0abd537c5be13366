package com.ralvafen.foundation.app.navigationbar.ds;

import com.ralvafen.pub.framework.GenericException;

/**
 * Description: This is DS interface, for detailed comment, see DS
 * implementation class.
 * <p>
 * </p>
 */
public interface CategoryDS {
  /**
   * Returns the id produced by the save; callers go through CategoryDSDelegate rather than an
   * instance.
   */
  public Long save(CategoryVO vo) throws GenericException;

  public void update(CategoryVO vo) throws GenericException;
}
