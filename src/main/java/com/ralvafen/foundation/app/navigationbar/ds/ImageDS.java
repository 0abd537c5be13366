package com.ralvafen.foundation.app.navigationbar.ds;

import com.ralvafen.pub.framework.GenericException;

import java.util.List;

/**
 * Description: This is DS interface, for detailed comment, see DS
 * implementation class.
 * <p>
 * </p>
 */
public interface ImageDS {
  /**
   * Any of the three names may be null, which drops that filter; the result may be null when
   * nothing matches.
   */
  public ImageVO findImageVOByCnameMidPageName(String categoryName, String mid,
      String pageName) throws GenericException;

  /**
   * Returns a List of ImageVO, each with its PageVO filled in.
   */
  public List findImageVOByMC(String mid, Long categoryId)
      throws GenericException;

  public Long save(ImageVO vo) throws GenericException;

  public void update(ImageVO vo) throws GenericException;

  public ImageVO load(Long imageId) throws GenericException;
}
