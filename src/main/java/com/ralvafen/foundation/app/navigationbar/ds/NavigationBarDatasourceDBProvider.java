package com.ralvafen.foundation.app.navigationbar.ds;

import com.ralvafen.foundation.app.navigationbar.bo.Category;
import com.ralvafen.foundation.web.taglib.navigation.NavigationBarDatasourceProvider;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * The navigation bar data kept in the database (Spring bean navigationBarDatasourceDBProvider): the
 * images of the module named by the bar's id, in the order of their location, give one Node per
 * category, titled with the category name, holding one Page per image named with its page name.
 */
public class NavigationBarDatasourceDBProvider implements NavigationBarDatasourceProvider {

  public String getNavigationBarDatasource(String id) throws Exception {
    List images = ImageDSDelegate.findImageVOByMC(id, null);
    // Images without a location sort last. A Node is created at its category's first image, so
    // Nodes appear in the order of each category's lowest location.
    images.sort(Comparator.comparing(ImageVO::getLocation, Comparator.nullsLast(Comparator.naturalOrder())));
    Document doc = DocumentHelper.createDocument();
    Element navigation = doc.addElement("Navigations").addElement("Navigation").addAttribute("id", id);
    Map nodes = new HashMap();
    for (Iterator i = images.iterator(); i.hasNext();) {
      ImageVO image = (ImageVO) i.next();
      // Keyed by category id, so a category's images share one Node even when other categories
      // come between them in the sort.
      Element node = (Element) nodes.get(image.getCategoryId());
      if (node == null) {
        node = navigation.addElement("Node").addAttribute("title",
            Category.load(image.getCategoryId()).getCategoryName());
        nodes.put(image.getCategoryId(), node);
      }
      node.addElement("Page").addAttribute("name", image.getPageVO().getPageName());
    }
    return doc.asXML();
  }
}
