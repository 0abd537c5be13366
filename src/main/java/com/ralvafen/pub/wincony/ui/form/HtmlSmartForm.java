/*
 * Renders a smart form as HTML: a div holding each group's table markup, followed by a script that
 * assigns the form's JSON description to a variable. getFormGroups builds HtmlFormGroup wrappers
 * sorted by FormGroupComparator and caches them in groups. As a result, the groups rendered by
 * getViewData are the same instances that toJSONStr serialises, and each group's own item cache is
 * reused. toJSONStr casts each group back to HtmlFormGroup, which holds because getFormGroups
 * creates only that class.
 */
package com.ralvafen.pub.wincony.ui.form;

import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class HtmlSmartForm extends SmartForm {

  /**
   * Set on the first getFormGroups call and never rebuilt afterwards.
   */
  private Collection groups = null;

  public HtmlSmartForm(WcPageSection pageSection) {
    super(pageSection);
  }

  public String getViewData() {
    List<String> snip = new ArrayList<String>();
    int len = 0;
    Collection formGroups = getFormGroups();
    Iterator it = formGroups.iterator();
    while (it.hasNext()) {
      FormGroup formGroup = (FormGroup) it.next();
      try {
        String formGroupMetaData = formGroup.getViewData();
        // Blank group markup is left out. The buffer is sized from the summed snippet lengths plus
        // a small margin.
        if (StringUtils.isNotBlank(formGroupMetaData)) {
          snip.add(formGroupMetaData);
          len += formGroupMetaData.length();
        }
      } catch (Exception e) {
        throw new WcRuntimeException("Get meta data of form group "
            + formGroup.getSectionName() + " error!", e);
      }
    }
    StringBuffer sb = new StringBuffer(len + 50);
    sb.append("<div id=\"");
    // The div id comes from CommonUtils.getComponentName of the section name, the same value
    // toJSONStr writes as el, so the script's data and the markup share one name.
    sb.append(CommonUtils.getComponentName(getSectionName()));
    sb.append("\">");
    for (String t : snip)
      sb.append(t);

    sb.append("</div>");
    sb.append("<script>");
    sb.append(toJSONStr());
    sb.append("</script>");
    return sb.toString();
  }

  public Collection getFormGroups() {
    if (this.groups != null)
      return this.groups;
    Collection wrapperGroups = new ArrayList();
    Set groups = ((WcSmartForm) pageSection).getFormGroups();
    Collection formGroups = CommonUtils.convertSetToOrderCollection(groups,
        new FormGroupComparator());
    Iterator iterator = formGroups.iterator();
    while (iterator.hasNext()) {
      WcFormGroup wcFormGroup = (WcFormGroup) iterator.next();
      FormGroup formGroup = new HtmlFormGroup(wcFormGroup);
      wrapperGroups.add(formGroup);
    }
    this.groups = wrapperGroups;
    return wrapperGroups;
  }

  public String toJSONStr() {
    int length = 0;
    Collection formGroups = getFormGroups();
    // One slot per group. Each group's JSON ends with a comma, and the last one is trimmed after
    // joining.
    String[] groupS = new String[formGroups.size()];
    int i = 0;
    Iterator it = formGroups.iterator();
    while (it.hasNext()) {
      HtmlFormGroup formGroup = (HtmlFormGroup) it.next();
      try {
        groupS[i++] = formGroup.toJSON();
        length += groupS[i - 1].length();
      } catch (Exception e) {
        throw new WcRuntimeException("Get meta data of form group "
            + formGroup.getSectionName() + " error!", e);
      }
    }
    StringBuilder sb = new StringBuilder(length + 1024);
    sb.append("{");
    String name = getSectionName();
    CommonUtils.appendJSONKeyValue("el", CommonUtils.getComponentName(name), sb);
    if (StringUtils.isNotBlank(name)) {
      CommonUtils.appendJSONKeyValue("name", name, sb);
    }

    Long sectionId = getSectionId();
    if (sectionId != null) {
      CommonUtils.appendJSONKeyValue2("sectionId", sectionId.toString(), sb);
    }

    String headerTitle = getTitle();
    if (StringUtils.isNotBlank(headerTitle)) {
      CommonUtils.appendJSONKeyValue("headTitle", headerTitle, sb);
    }

    // Optional keys follow these rules: readOnly only when true, width and height only when not
    // -1, and the event only when onCreate is not blank (getOnCreate gives null in preview mode).
    // visible is always written.
    boolean readOnly = getReadonly();
    if (readOnly) {
      CommonUtils.appendJSONKeyValue2("readOnly", readOnly + "", sb);
    }

    int width = getWidth();
    if (width != -1) {
      CommonUtils.appendJSONKeyValue2("width", width + "", sb);
    }

    int height = getHeight();
    if (height != -1) {
      CommonUtils.appendJSONKeyValue2("height", height + "", sb);
    }

    String onCreate = getOnCreate();
    if (StringUtils.isNotBlank(onCreate)) {
      sb.append("\"Events\":[{");
      CommonUtils.appendJSONKeyValue2("name", "onCreate", sb);
      CommonUtils.appendJSONKeyValue("params", CommonUtils
          .parseEventHandlerParams(onCreate), sb);
      CommonUtils.appendJSONKeyValue("h", CommonUtils
          .parseEventHandlerName(onCreate), sb);
      // Trims the character left after the last key-value pair so the event object closes with a
      // brace.
      sb.setLength(sb.length() - 1);
      sb.append("}],");
    }

    boolean isVisible = isVisible();
    CommonUtils.appendJSONKeyValue2("visible", isVisible + "", sb);

    sb.append("\"FormGroup\":[");
    for (String s : groupS)
      sb.append(s);
    if (formGroups.size() > 0)
      sb.setLength(sb.length() - 1);
    sb.append("]}");

    // The result is a JavaScript statement of the form var <meta name>={...}, where the name comes
    // from CommonUtils.getJSONMetaName.
    return "var " + CommonUtils.getJSONMetaName(getSectionName()) + "=" + sb.toString();
  }
}
