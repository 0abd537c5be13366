/*
 * Renders a form group as an HTML table grid plus a JSON description, both used by HtmlSmartForm.
 * Item wrappers come from the inherited getGroupElements, which calls the overridden
 * getWrapperDisplayItem to produce the Html item classes. The wrappers are cached in editors, so
 * getViewData and toJSON work on the same instances. getViewData places each item's markup into a
 * row-by-column grid inside the template VM, and toJSON lists the editable items ordered by
 * position. Both use getUID, built from the section id, as the element id.
 */
package com.ralvafen.pub.wincony.ui.form;

import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.items.CustomItem;
import com.ralvafen.pub.wincony.ui.items.DisplayItem;
import com.ralvafen.pub.wincony.ui.items.EditableItem;
import com.ralvafen.pub.wincony.ui.items.HtmlCodeTableItem;
import com.ralvafen.pub.wincony.ui.items.HtmlEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcCodeTableItem;
import com.ralvafen.pub.wincony.ui.model.WcCustomItem;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HtmlFormGroup extends FormGroup {

  public final static String VM = "<div id=\"\" class=\"wincony-form-body\"><table class=\"wincony-form-body-table\" cellSpacing=\"0\" cellPadding=\"0\" align=\"center\"></table></div>";

  /**
   * Filled by the first getGroupElements call and never cleared, so later changes to the model's
   * elements are not seen by this instance.
   */
  private Collection editors = null;

  // insertion points in VM: inside the id attribute, and after the opening table tag
  private final static int[] idxs = { 9, 123 };

  public HtmlFormGroup(WcPageSection formGroup) {
    super(formGroup);
  }

  public String getUID() {
    return "_g_" + getSectionId();
  }

  protected Collection getGroupElements() {
    if (editors != null)
      return editors;
    editors = super.getGroupElements();
    return editors;
  }

  /**
   * Custom items get a CustomItem wrapper. Editable and code-table models get the Html
   * variants.
   */
  protected DisplayItem getWrapperDisplayItem(WcDisplayItem displayItem) {
    DisplayItem wrapperDisplayItem = null;
    if (!displayItem.getClass().isAssignableFrom(WcCustomItem.class)) {
      if (displayItem.getClass().isAssignableFrom(WcEditableItem.class)) {
        wrapperDisplayItem = new HtmlEditableItem((WcEditableItem) displayItem);
      } else if (displayItem.getClass().isAssignableFrom(WcCodeTableItem.class)) {
        wrapperDisplayItem = new HtmlCodeTableItem((WcCodeTableItem) displayItem);
      }
    } else {
      wrapperDisplayItem = new CustomItem((WcCustomItem) displayItem);
    }
    wrapperDisplayItem.setParentComponent("UI_COMPONENT_FORM");
    return wrapperDisplayItem;
  }

  public String getViewData() {
    List<String> snip = new ArrayList<String>();
    List<String> scripts = new ArrayList<String>();
    // coords holds one int per grid cell, rowNum by colNum, and each cell stays 0 until an item is
    // placed there. An item's indexY picks the row and its indexX picks the column.
    int coords[][] = new int[getRowNum()][getColNum()];
    int len = 0;
    Collection elemts = getGroupElements();
    int i = 0;
    Iterator it = elemts.iterator();
    while (it.hasNext()) {
      DisplayItem displayItem = (DisplayItem) it.next();
      try {
        if (EditableItem.class.isAssignableFrom(displayItem.getClass())) {
          EditableItem editableItem = (EditableItem) displayItem;
          String meta = editableItem.getMetaData();
          // Skipping an editable item with no metadata also skips i++. This keeps i equal to the
          // index the next snippet will take in snip.
          if (meta == null) continue;
          snip.add(meta);
          int rowNum = editableItem.getIndexY();
          if( coords[rowNum] == null )
          coords[rowNum] = new int[getColNum()];
          // The cell value packs the item's colspan and its snip index as colspan + i * 10000. For
          // example, the third snippet (i = 2) with colspan 2 stores 20002, which the row loop
          // splits back with % 10000 and / 10000. A later item at the same position overwrites the
          // earlier one.
          coords[rowNum][editableItem.getIndexX()] = editableItem.getColspan() + i * 10000;
          len += meta.length();
        } else if (CustomItem.class.isAssignableFrom(displayItem.getClass())) {
          CustomItem customItem = (CustomItem) displayItem;
          String meta = customItem.getMetaData();
          snip.add(meta);
          int rowNum = customItem.getIndexY();
          if( coords[rowNum] == null )
            coords[rowNum] = new int[getColNum()];
          coords[rowNum][customItem.getIndexX()] = customItem.getColspan() + i * 10000;
          len += meta.length();
        }
      } catch (Exception e) {
        throw new WcRuntimeException("Get meta data of form item " + displayItem.getName() + " error!", e);
      }
      i++;
    }
    // The output is the template up to the first offset in idxs, then the group UID, then the
    // template up to the second offset, then the generated rows, then the rest of the template.
    StringBuffer  sb = new StringBuffer(len + VM.length() + 50);
    sb.append(VM.substring(0, idxs[0]));
    sb.append(getUID());
    sb.append(VM.substring(idxs[0], idxs[1]));

    // The class name is chosen by column position, with one entry for each of the first four
    // columns.
    String[] cssClass = {"per4_1", "per4_2", "per4_3", "per4_4"} ;
    int rowCnt = getRowNum();
    int colCnt = getColNum();
    int tColCnt = 0;

    for(i = 0; i < rowCnt; i++) {
      sb.append("<tr>");
      tColCnt = 0;
      for(int j = 0; j < colCnt; j++) {
        sb.append("<td class=\"list_td " + cssClass[j] + "\"");
        // A zero cell gets an empty label and input pair and counts as one column. A filled cell
        // writes its colspan and snippet and counts as that many columns.
        if( coords[i][j] == 0 ) {
          sb.append(">");
          sb.append("<div class=\"label\"></div><div class=\"input\"></div>");
          tColCnt++;
        } else {
          sb.append(" colspan=\"" + coords[i][j] % 10000 + "\">");
          sb.append(snip.get(coords[i][j] / 10000));
          tColCnt += coords[i][j] % 10000;
        }
        sb.append("</td>");
        // Ends the row once the spans cover the column count. For example, with colNum 4 and a
        // colspan-3 item in column 0, column 1 adds the fourth column and the row ends without
        // columns 2 and 3.
        if( tColCnt >= colCnt) {
          break;
        }


      }
      sb.append("</tr>");
    }

    sb.append(VM.substring(idxs[1]));

    return sb.toString();
  }

  public String toJSON() {
    int length = 0;
    // Keys are indexX * 10000 + indexY, so the TreeMap yields items column by column and then by
    // row. For example, (x 0, y 5) = 5 comes before (x 1, y 0) = 10000, and two items at one
    // position keep only the later one. Only wrappers whose class is HtmlEditableItem or a
    // subclass are listed.
    Map<Integer, HtmlEditableItem> items = new TreeMap<Integer, HtmlEditableItem>();
    Collection elemts = getGroupElements();
    Iterator it = elemts.iterator();
    while (it.hasNext()) {
      DisplayItem displayItem = (DisplayItem) it.next();
      try {
        if (HtmlEditableItem.class.isAssignableFrom(displayItem.getClass())) {
          HtmlEditableItem editableItem = (HtmlEditableItem) displayItem;
          items.put(editableItem.getIndexX() * 10000 +  editableItem.getIndexY(), editableItem);
        }
      } catch (Exception e) {
        throw new WcRuntimeException("Get meta data of form item " + displayItem.getName() + " error!", e);
      }
    }
    String[] itemS = new String[items.size()];
    int i = 0;
    for (HtmlEditableItem item : items.values()) {
      itemS[i++] = item.toJSON();
      length += itemS[i - 1].length();
    }
    StringBuilder sb = new StringBuilder(length + 1024);
    sb.append("{");
    // el is the group UID. expanded and visible are written only when false, while rowNum and
    // colNum are always written.
    CommonUtils.appendJSONKeyValue2("el", getUID(), sb);
    String name = getSectionName();
    CommonUtils.appendJSONKeyValue("name", name, sb);
    String groupTitle = getGroupTitle();
    CommonUtils.appendJSONKeyValue("groupTitle", groupTitle, sb);
    boolean expanded = isExpanded();
    if (!expanded)
      CommonUtils.appendJSONKeyValue2("expanded", expanded + "", sb);

    boolean visible = isVisible();
    if (!visible)
      CommonUtils.appendJSONKeyValue2("visible", visible + "", sb);

    int rowNum = getRowNum();
    CommonUtils.appendJSONKeyValue2("rowNum", rowNum + "", sb);

   int colNum = getColNum();
   CommonUtils.appendJSONKeyValue2("colNum", colNum + "", sb);

    sb.append("\"elements\":[");
    for (String s : itemS)
      sb.append(s);
    // When there is at least one element, drops the last character after the element strings
    // before closing the array. The object itself ends with "]}," so that HtmlSmartForm can join
    // groups and trim the final comma.
    if (items.size() > 0)
      sb.setLength(sb.length() - 1);
    sb.append("]},");

    return sb.toString();
  }
}
