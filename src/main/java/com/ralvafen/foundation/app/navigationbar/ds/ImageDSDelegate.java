/*
 * Static front for the image data service: each method asks DSProxy for a new ImageDS instance,
 * forwards its arguments unchanged and returns the result. Callers need no service reference, and
 * the class holds no state. Every failure on the way is routed through ExceptionFactory.parse and
 * rethrown.
 */
package com.ralvafen.foundation.app.navigationbar.ds;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.framework.internal.DSProxy;

import java.util.List;

/**
 * Description: This is Delegate class, for detailed comment, see DS
 * implementation class.
 * <p>
 * </p>
 */
public class ImageDSDelegate {
  public static ImageVO findImageVOByCnameMidPageName(String categoryName,
      String mid, String pageName) throws GenericException {
    try {
      ImageDS service = (ImageDS) DSProxy.newInstance(ImageDS.class);
      return service.findImageVOByCnameMidPageName(categoryName, mid, pageName);
    } catch (Exception ex) {
      // Catching Exception means runtime failures from the service are converted as well, not only
      // checked ones.
      throw ExceptionFactory.parse(ex);
    }
  }

  public static List findImageVOByMC(String mid, Long categoryId)
      throws GenericException {
    try {
      ImageDS service = (ImageDS) DSProxy.newInstance(ImageDS.class);
      return service.findImageVOByMC(mid, categoryId);
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  /**
   * Returns the Long reported by the service's save unchanged.
   */
  public static Long save(ImageVO vo) throws GenericException {
    try {
      ImageDS service = (ImageDS) DSProxy.newInstance(ImageDS.class);
      return service.save(vo);
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  public static void update(ImageVO vo) throws GenericException {
    try {
      ImageDS service = (ImageDS) DSProxy.newInstance(ImageDS.class);
      service.update(vo);
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  /**
   * As in the other methods, a proxy is created for each call and never cached.
   */
  public static ImageVO load(Long imageId) throws GenericException {
    try {
      ImageDS service = (ImageDS) DSProxy.newInstance(ImageDS.class);
      return service.load(imageId);
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

}
