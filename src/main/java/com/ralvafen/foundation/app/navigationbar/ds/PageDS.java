package com.ralvafen.foundation.app.navigationbar.ds;

import com.ralvafen.pub.framework.GenericException;

/**
 * Description: This is DS interface, for detailed comment, see DS
 * implementation class.
 * <p>
 * </p>
 */
public interface PageDS {
  /**
   * Returns the id produced by the Page save.
   */
  public Long save(PageVO vo) throws GenericException;

  /**
   * The whole row is rebuilt from the VO, so every field should be set before the call.
   */
  public void update(PageVO vo) throws GenericException;
}
