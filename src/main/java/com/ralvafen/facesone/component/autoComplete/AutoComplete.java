/*
 * Server-side text-input component that gathers key/value suggestion items and hands them, with
 * three boolean behaviour flags, to a client script. Items come from an explicitly set list, or
 * else from a method binding built from the dataSource expression, or else from a code table
 * looked up by table name with optional where and order-by clauses. makeClientConfig calls
 * getDataSourceItem, which caches the fetched list in the data field, then serialises it into a
 * script array literal. Each setting is resolved as local value first, then value binding, then
 * default, and saveState/restoreState carry the local values across requests.
 */
package com.ralvafen.facesone.component.autoComplete;

import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.Table;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.dropdownlist.DataSourceItem;
import com.ralvafen.foundation.web.taglib.text.HtmlTextComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.FacesException;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class AutoComplete extends HtmlTextComponent {

  public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.autoComplete.AutoComplete";
  public static final boolean DEFAULT_FUZZY = false;
  public static final boolean DEFAULT_DROP_DOWN = false;
  public static final boolean DEFAULT_TYPE_AHEAD = false;
  /**
   * Local overrides; null means fall back to the value binding of the same name and then to the
   * matching DEFAULT_ constant, or to null for the string settings.
   */
  private Boolean fuzzy;
  private Boolean dropDown;
  private String tableName;
  private String whereClause;
  private String orderBy;
  /**
   * Held as Object but restored as a MethodBinding; getDataSource fills it lazily from the
   * dataSource expression.
   */
  private Object dataSource;
  private Boolean typeAhead;
  /**
   * Cache of suggestion items; it starts empty and is not written by saveState, so a restored
   * component starts with an empty list.
   */
  private List<DataSourceItem> data = new ArrayList<DataSourceItem>();

  public AutoComplete() {
    super();
    setRendererType("com.ralvafen.facesone.component.CodeTableRender");
  }

  /**
   * Slot order must mirror saveState: index 0 is the superclass state and 1 to 7 the local fields;
   * changing one side without the other assigns the wrong fields or throws ClassCastException.
   */
  public void restoreState(FacesContext context, Object state) {
    Object values[] = (Object[]) state;
    super.restoreState(context, values[0]);
    this.fuzzy = (Boolean) values[1];

    this.dropDown = (Boolean) values[2];
    this.tableName = (String) values[3];
    this.whereClause = (String) values[4];
    this.orderBy = (String) values[5];
    this.dataSource = (MethodBinding) restoreAttachedState(context, values[6]);
    this.typeAhead = (Boolean) values[7];
  }

  public Object saveState(FacesContext context) {
    Object values[] = new Object[8];
    values[0] = super.saveState(context);
    values[1] = fuzzy;
    values[2] = dropDown;
    values[3] = tableName;
    values[4] = whereClause;
    values[5] = orderBy;
    // Wrapped with saveAttachedState so a MethodBinding can be stored and rebuilt by
    // restoreAttachedState.
    values[6] = saveAttachedState(context, dataSource);
    values[7] = typeAhead;
    return ((Object) (values));
  }

  /**
   * Returns the local value if set, else the result of the 'fuzzy' value binding, else
   * DEFAULT_FUZZY (false); the other boolean getters follow the same order.
   */
  public Boolean getFuzzy() {
    if (this.fuzzy != null) {
      return this.fuzzy.booleanValue();
    }
    ValueBinding vb = this.getValueBinding("fuzzy");
    Boolean v = vb != null ? (Boolean) vb.getValue(this.getFacesContext()) : null;
    return v != null ? v.booleanValue() : DEFAULT_FUZZY;
  }

  public void setFuzzy(Boolean fuzzy) {
    this.fuzzy = fuzzy;
  }

  public Boolean getDropDown() {
    if (this.dropDown != null) {
      return this.dropDown.booleanValue();
    }
    ValueBinding vb = this.getValueBinding("dropDown");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
    return v != null ? v.booleanValue() : DEFAULT_DROP_DOWN;
  }

  public void setDropDown(Boolean dropDown) {
    this.dropDown = dropDown;
  }

  public String getTableName() {
    if (this.tableName != null) {
      return tableName;
    }
    // A missing binding or a null binding result yields null; getDataFromRealTable treats a blank
    // name as having no code table.
    ValueBinding vb = this.getValueBinding("tableName");
    String v = vb != null ? (String) vb.getValue(getFacesContext()) : null;
    return v != null ? v : null;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getWhereClause() {
    if (this.whereClause != null) {
      return this.whereClause;
    }
    ValueBinding vb = this.getValueBinding("whereClause");
    String v = vb != null ? (String) vb.getValue(getFacesContext()) : null;
    return v != null ? v : null;
  }

  public void setWhereClause(String whereClause) {
    this.whereClause = whereClause;
  }

  public String getOrderBy() {
    if (this.orderBy != null) {
      return this.orderBy;
    }
    ValueBinding vb = this.getValueBinding("orderBy");
    String v = vb != null ? (String) vb.getValue(getFacesContext()) : null;
    return v != null ? v : null;
  }

  public void setOrderBy(String orderBy) {
    this.orderBy = orderBy;
  }

  /**
   * When nothing is set locally, the raw expression string of the 'dataSource' binding is turned
   * into a MethodBinding with no parameter types and stored in the field, so later calls and
   * saveState reuse it. A blank or absent expression leaves it null, which sends getDataSourceItem
   * to the code table.
   */
  public Object getDataSource() {
    if (this.dataSource != null) {
      return this.dataSource;
    }
    String dataSourceExpression = null;
    ValueBinding vb = getValueBinding("dataSource");
    if (vb != null) {
      dataSourceExpression = vb.getExpressionString();
    }
    if (StringUtils.isNotBlank(dataSourceExpression)) {
      dataSource = getFacesContext().getApplication().createMethodBinding(
          dataSourceExpression, null);
    }
    return dataSource;
  }

  public void setDataSource(Object dataSource) {
    this.dataSource = dataSource;
  }

  public Boolean getTypeAhead() {
    if (this.typeAhead != null) {
      return this.typeAhead.booleanValue();
    }
    ValueBinding vb = this.getValueBinding("typeAhead");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
    return v != null ? v.booleanValue() : DEFAULT_TYPE_AHEAD;
  }

  public void setTypeAhead(Boolean typeAhead) {
    this.typeAhead = typeAhead;
  }

  public List<DataSourceItem> getData() {
    return data;
  }

  public void setData(List<DataSourceItem> data) {
    this.data = data;
  }

  public String getClientLibrarySource() {
    return "/web/js/resource/widgets/autoComplete/AutoComplete.js";
  }

  @SuppressWarnings("unchecked")
  @Override
  protected Map<String, Object> makeClientConfig() {
    Map<String, Object> config = super.makeClientConfig();
    // May invoke the data source or query the code table; the result is also cached in the data
    // field.
    List<DataSourceItem> data = getDataSourceItem();
    // Produces an array literal: items ("01","Yes") and ("02","No") give
    // [{key:"01",value:"Yes"},{key:"02",value:"No"}].
    String dataSource = makeUpDataSource(data);
    if (dataSource != null) {
      // The client config quotes this script text as a string without escaping it, so the whole
      // is escaped again: each value then stays escaped inside the text the client reads.
      config.put("data", escapeScript(dataSource));
    }
    // Flags resolve through the getters, so bound expressions are evaluated when the config is
    // built.
    config.put("fuzzy", getFuzzy());
    config.put("dropDown", getDropDown());
    config.put("typeAhead", getTypeAhead());
    return config;
  }

  /**
   * Source precedence: a non-empty data list wins; otherwise the method binding is invoked with no
   * arguments; otherwise the code table is read. The fetched list replaces the data field, so a
   * non-empty result short-circuits later calls, while an empty one is fetched again on each call.
   */
  public List<DataSourceItem> getDataSourceItem() {
    List<DataSourceItem> data = new ArrayList<DataSourceItem>();
    if (getData() != null && getData().size() > 0) {
      return getData();
    }
    if (this.getDataSource() != null) {
      MethodBinding mb = (MethodBinding) this.getDataSource();
      if (mb != null) {
        // The bound method must return a List of DataSourceItem; the unchecked cast is not
        // verified until elements are read.
        data = (List<DataSourceItem>) mb.invoke(FacesContext.getCurrentInstance(), null);
      }
    } else {
      data = getDataFromRealTable();
    }
    this.data = data;
    return data;
  }

  @Override
  public String getClientComponentClassName() {
    return "AutoComplete";
  }

  /**
   * Each key and value is escaped for a double-quoted script literal and a comma follows every
   * item but the last; an empty list gives [].
   */
  private String makeUpDataSource(List<DataSourceItem> data) {
    StringBuffer config = new StringBuffer("[");
    DataSourceItem item = null;
    for (int i = 0; i < data.size(); i++) {
      item = data.get(i);
      if (i != data.size() - 1) {
        config.append("{key:\"" + escapeScript(item.getKey()) + "\",value:\"" + escapeScript(item.getValue()) + "\"},");
      } else {
        config.append("{key:\"" + escapeScript(item.getKey()) + "\",value:\"" + escapeScript(item.getValue()) + "\"}");
      }
    }
    config.append("]");
    return config.toString();
  }

  private static String escapeScript(Object value) {
    // String.valueOf turns a null key or value into the text "null" rather than failing.
    return StringEscapeUtils.escapeJavaScript(String.valueOf(value));
  }

  /**
   * Reads the code table named by tableName in the current user's language and maps each row to a
   * DataSourceItem. A blank table name returns an empty list without any lookup, and a null result
   * from the table also gives an empty list.
   */
  private List<DataSourceItem> getDataFromRealTable() {
    List<DataSourceItem> result = new ArrayList<DataSourceItem>();
    String tableName = getTableName();
    if (StringUtils.isBlank(tableName)) {
      return new ArrayList<DataSourceItem>();
    }

    try {
      Table table = CodeTable.checkReload(tableName);
      if (table == null) {
        throw new FacesException("The codetable doesn't existence, the table name : " + tableName);
      }

      String langId = JSFHelper.getUserLanguage();
      String codeTable[][] = (String[][]) null;
      String whereClause = getWhereClause();
      String orderBy = getOrderBy();
      // A blank orderBy selects the overload without ordering.
      if (StringUtils.isNotBlank(orderBy)) {
        codeTable = table.getMultiLangData(whereClause, orderBy, langId);
      } else {
        codeTable = table.getMultiLangData(whereClause, langId);
      }

      if (codeTable == null) {
        return new ArrayList<DataSourceItem>();
      }
      // Column 0 is the key and column 2 the displayed description; a null description becomes
      // "Invalid Data" so the item still appears.
      for (int i = 0; i < codeTable.length; i++) {
        String id = codeTable[i][0];
        String desc = codeTable[i][2];
        if (desc == null) {
          desc = "Invalid Data";
        }
        result.add(new DataSourceItem(id, desc));
      }
    } catch (Exception e) {
      throw new FacesException("Get data from code table with table name '" + tableName
          + "' failed. whereClause='" + this.whereClause + "' and orderBy='" + this.orderBy + "'.", e);
    }

    return result;
  }

}
