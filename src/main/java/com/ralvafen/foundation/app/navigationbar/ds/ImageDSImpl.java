/*
 * Implements the image data service by copying between Image, Page and Category business objects
 * and ImageVO values with BeanUtils. The name-based lookup first resolves an optional category
 * name and page name to ids, then queries images by module, page and category. Single loads and
 * module/category lists also attach the image's page as a PageVO. Copy failures are converted
 * through ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.navigationbar.ds;

import com.ralvafen.foundation.app.navigationbar.bo.Category;
import com.ralvafen.foundation.app.navigationbar.bo.Image;
import com.ralvafen.foundation.app.navigationbar.bo.Page;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.util.BeanUtils;

import java.util.List;

/**
 * Description: This is DS class, to get VO class, to handle VO by invoke BO
 * class method.
 * <p>
 * </p>
 */
public class ImageDSImpl implements ImageDS {
  public ImageVO findImageVOByCnameMidPageName(String categoryName, String mid,
      String pageName) throws GenericException {
    // Each id stays null when its name is null and is then passed as null to the image query.
    Long categoryId = null;
    Long pageId = null;
    if (categoryName != null) {
      Category c = Category.findTNbiCategoryByName(categoryName);
      // A category name with no match leaves categoryId null rather than failing.
      categoryId = (c != null) ? c.getCategoryId() : null;
    }
    if (pageName != null) {
      Page p = Page.findTNbiPageByName(pageName);
      pageId = p.getPageId();
    }
    List list = Image.findTNbiImageByMPC(mid, pageId, categoryId);
    ImageVO imageVO = new ImageVO();

    // Only the first match is copied and returned; a null or empty result yields null rather than
    // an empty VO.
    if (list != null && list.size() > 0) {
      Image image = (Image) list.get(0);
      try {
        BeanUtils.copyProperties(imageVO, image);
        return imageVO;
      } catch (Exception e) {
        throw ExceptionFactory.parse(e);
      }
    }
    return null;
  }

  public List findImageVOByMC(String mid, Long categoryId)
      throws GenericException {
    // No page id is supplied here, unlike the name-based lookup.
    List list = Image.findTNbiImageByMPC(mid, null, categoryId);
    try {
      list = (List) BeanUtils.copyCollection(ImageVO.class, list);
    } catch (Exception e) {
      throw ExceptionFactory.parse(e);
    }
    // Each copied ImageVO gets its page loaded and attached, which costs one Page.load per image.
    if (list != null && (!list.isEmpty())) {
      for (int i = 0; i < list.size(); i++) {
        ImageVO ivo = (ImageVO) list.get(i);
        Page page = Page.load(ivo.getPageId());
        PageVO pageVO = new PageVO();
        try {
          BeanUtils.copyProperties(pageVO, page);
        } catch (Exception e) {
          throw ExceptionFactory.parse(e);
        }
        ivo.setPageVO(pageVO);
      }
    }
    return list;
  }

  public Long save(ImageVO vo) throws GenericException {
    Image image = new Image();
    try {
      BeanUtils.copyProperties(image, vo);
    } catch (Exception e) {
      throw ExceptionFactory.parse(e);
    }
    return Image.save(image);

  }

  public void update(ImageVO vo) throws GenericException {
    Image image = new Image();
    try {
      BeanUtils.copyProperties(image, vo);
    } catch (Exception e) {
      throw ExceptionFactory.parse(e);
    }
    Image.update(image);
  }

  public ImageVO load(Long imageId) throws GenericException {
    Image image = Image.load(imageId);
    ImageVO imageVO = new ImageVO();

    // The page is found through the image's pageId, so the returned VO carries its PageVO.
    Page page = Page.load(image.getPageId());
    PageVO pageVO = new PageVO();
    try {
      BeanUtils.copyProperties(imageVO, image);
      BeanUtils.copyProperties(pageVO, page);
    } catch (Exception e) {
      throw ExceptionFactory.parse(e);
    }
    imageVO.setPageVO(pageVO);
    return imageVO;
  }

}
