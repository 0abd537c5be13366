/*
 * Serves lookups against the data context XML a request posted. setXmlData must come first; it
 * decompresses the text when UICEnv.compressDataContext() is on, the reverse of what
 * InitialPageTag does on output. The dom4j document is parsed on the first lookup and reused by
 * later ones. populate hands the XML stored under a key to the inherited dataConversionWork, and
 * lookupState reads a field's or list item's state attribute. Both accept a key either as given or
 * with each underscore doubled.
 */
package com.ralvafen.pub.wincony.core.databinding;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.wincony.core.UICEnv;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class InBound extends DataContext {
  private static final Log         logger = Log.getLogger(InBound.class);

  private HttpServletRequest  request;
  private String              xmlData;
  private Document            document;
  private Map                 tableIndex;

  public HttpServletRequest getRequest() {
    return this.request;
  }

  public void setRequest(HttpServletRequest request) {
    this.request = request;
  }

  /**
   * A null argument fails at trim with NullPointerException; a decompression failure is rethrown
   * as an unchecked RuntimeException.
   */
  public void setXmlData(String xmlData) {
    if (UICEnv.compressDataContext()) {
     
      try {
        xmlData = CommonUtils.decompress(xmlData);
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }
    this.xmlData = xmlData.trim();
  }

  public Object get(String key) {
    return this.populate(key, null);
  }

  /**
   * pageId is bound to the thread before the key is validated. A blank key throws
   * IllegalArgumentException. When no entry matches, root is returned unchanged, so a caller's
   * object passes through untouched.
   */
  public Object populate(String key, Object root) {
  	
		if (pageId != null) {
	  	ThreadBindResourceManager.bindOrRefreshResource(
				"com.ralvafen.pub.wincony.ui:ui_page_id", pageId);
		}

    
    
    if (StringUtils.isBlank(key)) {
      throw new IllegalArgumentException("The invalid arguments, key value is  : " + key);
    }
  

    
    Object obj = null;
    String rootDataXml = this.getRootDataXml(key);
    if (StringUtils.isNotBlank(rootDataXml)) {
      obj = this.dataConversionWork.unmarshal(this.dataModelName, key, root, rootDataXml);
    } else {
      return root;
    }
    
    return obj;
  }

  /**
   * Only Data elements with exactly two child elements count: the first child's trimmed text is
   * the key, and the second child's full XML is returned. Key "a_b" matches either "a_b" or
   * "a__b". The first match wins; null means no document or no match.
   */
  private String getRootDataXml(String key) {
    this.initialDocument();
    if (this.document == null) {
      return null;
    }
    String escapedKey = key.replaceAll("_", "__");
    List list = this.document.selectNodes("/DataContext/Data");
    Iterator iterator = list.iterator();
    for (; iterator.hasNext();) {
      Element rootElemt = (Element) iterator.next();
      List elemts = rootElemt.elements();
      if (elemts == null || elemts.size() != 2) {
        continue;
      }

      Element keyElemt = (Element) elemts.get(0);
      String keyText = keyElemt.getTextTrim();
      if (!StringUtils.equals(keyText, key) && !StringUtils.equals(keyText, escapedKey)) {
          continue;
      }
      Element valueObjElemt = (Element) elemts.get(1);
      return valueObjElemt.asXML();
    }
    return null;
  }

  /**
   * Blank xmlData leaves the document null. External entities and external DTD loading are
   * switched off before parsing. Both setup and parse errors surface as WcRuntimeException.
   */
  private void initialDocument() {
    if (StringUtils.isBlank(this.xmlData)) {
        return;
    }
    if (this.document == null) {
      Reader stringReader = new StringReader(xmlData);
      SAXReader saxReader = new SAXReader();
      try {
          saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
          saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      } catch (SAXException e) {
        throw new WcRuntimeException("Read xml failed", e);
      }
      try {
          this.document = saxReader.read(stringReader);
      } catch (DocumentException e) {
        throw new WcRuntimeException("Read xml failed", e);
      }
    }
  }

  /**
   * An index of -1 selects the element at the path itself; any other index selects that child
   * element of it. Dots in the path become XPath steps, so "order.items" is read as "order/items"
   * relative to the Data element. Returns STATE_UNKNOWN when there is no XML or no entry matches.
   */
  public int lookupState(String key, String pathName, int index) {

    // key 是标识对象名称
    // pathName是值栈对象字段名
    if (logger.isDebugEnabled()) {
      logger.debug("key : " + key);
      logger.debug("pathName : " + pathName);
    }
    if (StringUtils.isBlank(this.xmlData)) {
      return DataStatesCst.STATE_UNKNOWN;
    }
    if (StringUtils.isBlank(key) || StringUtils.isBlank(pathName)) {
        throw new WcRuntimeException("The invalid arguments, key : " + key + ", pathName : " + pathName);
    }
    
    

    String escapedKey = key.replaceAll("_", "__");
    this.initialDocument();
    if (this.document == null) {
      return DataStatesCst.STATE_UNKNOWN;
    }
    List list = this.document.selectNodes("/DataContext/Data");
    Iterator iterator = list.iterator();
    for (; iterator.hasNext();) {
      Element rootElemt = (Element) iterator.next();
      // Here the key is taken from the first child element named string rather than from the first
      // child by position.
      Element keyElemt = (Element) rootElemt.selectSingleNode("string");
      String keyText = keyElemt.getTextTrim();
      if (!StringUtils.equals(keyText, key) && !StringUtils.equals(keyText, escapedKey)) {
          continue;
      }
      String xpathName = StringUtils.replace(pathName, ".", "/");
      if (logger.isDebugEnabled()) {
        logger.debug("After replace : " + xpathName);
      }
      Element elemt = (Element) rootElemt.selectSingleNode(xpathName);
      // A matching entry that lacks the path throws instead of moving on to later entries.
      if (elemt == null) {
        throw new WcRuntimeException("Couldn't find the single node by given xpathName : "
            + xpathName);
      }
      if (index == -1) {
        String state = elemt.valueOf("@state");
        return this.processState(state);
      }
      List listElemts = elemt.elements();
      // An index past the end skips to the next matching entry, and the method ends with
      // STATE_UNKNOWN if none has enough children.
      if (listElemts.size() <= index) {
        continue;
      }
      Element listElemt = (Element) listElemts.get(index);
      String state = listElemt.valueOf("@state");
      return this.processState(state);
    }
    return DataStatesCst.STATE_UNKNOWN;
  }

  public int lookupState(String key, String pathName) {
      return this.lookupState(key, pathName, -1);
  }

  /**
   * A missing or blank attribute counts as unchanged. Other text is parsed with Integer.parseInt,
   * so non-numeric text throws NumberFormatException; the result is not passed through
   * isValidState.
   */
  private int processState(String state) {
    if (StringUtils.isBlank(state)) {
      return DataStatesCst.STATE_UNCHANGED;
    }
    return Integer.parseInt(state);
  }

  /**
   * @return the tableIndex
   */
  public Map getTableIndex() {
    return this.tableIndex;
  }

  /**
   * @param tableIndex the tableIndex to set
   */
  public void setTableIndex(Map tableIndex) {
    this.tableIndex = tableIndex;
  }
  
  
}
