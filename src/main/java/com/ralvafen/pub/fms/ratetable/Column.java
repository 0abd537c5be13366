/*
 * Holds one rate table column. It records the column's database mapping (one column, or begin and
 * end columns for a scope column), its data type and its list of allowed values, and it tracks
 * pending edits through update types and a removed-values list. Non-scope values are also indexed
 * by equated value in a map that add, remove and clear keep in step with the list. Scope values
 * are searched linearly through ColumnValue.isMatch. The SQL builders return a predicate and push
 * one column name and one reverse flag per bind placeholder onto the caller's two parallel lists.
 * setScope and setDataTypeID should be called before values are added or SQL is built, because
 * indexing reads isScope at add time and the 'Others' literal reads dataType.
 */
package com.ralvafen.pub.fms.ratetable;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;
import com.ralvafen.pub.fms.pub.RatetableConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * column in rate table
 */
public class Column implements Serializable, Cloneable {

  private static final long serialVersionUID = -3256491462666499613L;

  private int order; // order in this rate table

  private String name; // name of this column

  private String desc; // desc of this column

  private String realColumnName; // real column name in the database

  private String beginColumn; // begin column name in the database if this
                              // column is scope type

  private String endColumn; // end column name in the database if this column is
                            // scope type

  private int dataTypeID;

  private boolean isScope; // is this column scope type

  /**
   * Together with dataTypeID and name, this is the only state equals and hashCode look at.
   */
  private String columnID;

  private boolean isCode;

  private String codeTable;

  private String filterClause;

  private boolean masterColumn;

  public boolean isMasterColumn()
  {
    return masterColumn;
  }

  public void setMasterColumn(boolean masterColumn)
  {
    this.masterColumn = masterColumn;
  }

  /**
   * Supplies the comparison operators used in the scope SQL and is passed to ColumnValue.isMatch
   * when matching scope values.
   */
  private ScopeType scopeType = ScopeType.UNSET_SCOPE_TYPE; // scope type if
                                                            // this column is
                                                            // scope type

  private List<ColumnValue> columnValues = new ArrayList<ColumnValue>(); // column
                                                                         // values
                                                                         // of
                                                                         // current
                                                                         // column

  private List<ColumnValue> removedColumnValues = new ArrayList<ColumnValue>();

  /**
   * Index of non-scope values by equated value. It stays empty for scope columns, and when an
   * equated value repeats, both entries stay in the list but the map points at the one added last.
   */
  private Map<String, ColumnValue> columnValuesMap = new HashMap<String, ColumnValue>();

  // 0 = none, 1 = update, 2 = add, 3 = delete
  private int updateType = Constants.UPDT_TYPE_DEFAULT;

  /**
   * When false, getOthersMatchSql gives the same exact-match SQL as getActualMatchSql.
   */
  private boolean supportOthers;

  // Base on the date type, when 'Others' will be replaced, it will replaced by
  // this string.
  private String othersToken = null;

  /**
   * Derived from dataTypeID in setDataTypeID and null until then. buildOthersBindString calls
   * equals on it, so the ID must be set before an 'Others' literal is built.
   */
  private DataType dataType;

  public DataType getDataType()
  {
    return dataType;
  }

  public String getOthersToken()
  {
    return othersToken;
  }

  public void setOthersToken(String othersToken)
  {
    this.othersToken = othersToken;
  }

  public boolean isSupportOthers()
  {
    return supportOthers;
  }

  public void setSupportOthers(boolean supportOthers)
  {
    this.supportOthers = supportOthers;
  }

  /**
   * Returns the same stored order as getOrder. ColumnComparator sorts columns on this value.
   */
  public int getOrderStartWithZero()
  {
    return order;
  }

  /**
   * @return the order
   */
  public int getOrder()
  {
    return order;
  }

  /**
   * @param order
   *          the order to set
   */
  public void setOrder(int order)
  {
    this.order = order;
  }

  public String getColumnID()
  {
    return columnID;
  }

  public void setColumnID(String columnID)
  {
    this.columnID = columnID;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDesc()
  {
    return desc;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public String getRealColumnName()
  {
    return realColumnName;
  }

  public void setRealColumnName(String realColumnName)
  {
    this.realColumnName = realColumnName;
  }

  public String getBeginColumn()
  {
    return beginColumn;
  }

  public void setBeginColumn(String beginColumn)
  {
    this.beginColumn = beginColumn;
  }

  public String getEndColumn()
  {
    return endColumn;
  }

  public void setEndColumn(String endColumn)
  {
    this.endColumn = endColumn;
  }

  public int getDataTypeID()
  {
    return dataTypeID;
  }

  public void setDataTypeID(int dataTypeID)
  {
    this.dataTypeID = dataTypeID;
    // Keeps the cached DataType in step with the ID. Other methods here look the type up again
    // from dataTypeID rather than read this field.
    this.dataType = DataType.getDataType(dataTypeID);
  }

  public boolean isScope()
  {
    return isScope;
  }

  /**
   * Values added earlier were indexed, or not, under the old setting. The map is not rebuilt here.
   */
  public void setScope(boolean scope)
  {
    this.isScope = scope;
  }

  public boolean isCode()
  {
    return isCode;
  }

  public void setCode(boolean code)
  {
    this.isCode = code;
  }

  public String getCodeTable()
  {
    return codeTable;
  }

  public void setCodeTable(String codeTable)
  {
    this.codeTable = codeTable;
  }

  public ScopeType getScopeType()
  {
    return this.scopeType;
  }

  public void setScopeType(ScopeType scopeType)
  {
    this.scopeType = scopeType;
  }

  public void addColumnValue(ColumnValue columnValue)
  {
    columnValues.add(columnValue);
    // Copies the column's scope flag onto the value.
    columnValue.setScope(isScope);
    if (!isScope)
    {
      columnValuesMap.put(columnValue.getEquatedValue(), columnValue);
    }
  }

  /**
   * Builds a value from raw strings. Unlike the overload that takes a ColumnValue, it does not set
   * the value's scope flag.
   */
  public void addColumnValue(String equatedValue, String minValue,
      String maxValue, String valueDesc)
  {
    ColumnValue columnValue = new ColumnValue();
    columnValue.setEquatedValue(equatedValue);
    columnValue.setMinValue(minValue);
    columnValue.setMaxValue(maxValue);
    columnValue.setValueDesc(valueDesc);
    columnValues.add(columnValue);

    if (!isScope)
    {
      columnValuesMap.put(equatedValue, columnValue);
    }
  }

  /**
   * Sorts the column values ascending by their equated value, or by their
   * minimum value for scope columns (insertion sort).
   */
  public void orderColumnValue()
  {
    // The type is taken from dataTypeID so its compareTo orders keys by the column's data type
    // rather than as plain text.
    DataType dt = DataType.getDataType(dataTypeID);
    ColumnValue cv1 = null, cv2 = null;
    List<ColumnValue> cvs = new ArrayList<ColumnValue>(columnValues.size());
    for (int i = 0; i < columnValues.size(); i++)
    {
      cv1 = columnValues.get(i);
      for (int j = 0; j < cvs.size(); j++)
      {
        cv2 = cvs.get(j);
        // Scope columns sort on the minimum, others on the equated value. Each value goes in front
        // of the first sorted value it is less than or equal to, so values with equal keys end up
        // in reverse of their input order.
        if (dt.compareTo(
            isScope ? cv1.getMinValue() : cv1.getEquatedValue(),
            isScope ? cv2.getMinValue() : cv2.getEquatedValue()) <= 0)
        {
          cvs.add(j, cv1);
          break;
        }
      }
      // If nothing was inserted, cvs still holds only the i earlier values, so this value is the
      // largest so far and goes at the end. Example with keys 30, 10, 20: this gives [30], then 10
      // goes before 30 giving [10,30], then 20 goes before 30 giving [10,20,30].
      if (cvs.size() <= i)
      {
        cvs.add(cv1);
      }
    }
    // A new list replaces the old one, so a list obtained earlier from getColumnValues keeps the
    // unsorted order. The map needs no change.
    columnValues = cvs;
  }

  public List<ColumnValue> getColumnValues()
  {
    // This is the live list, so adding or removing through it bypasses columnValuesMap and the
    // removed-values list.
    return columnValues;
  }

  public List<ColumnValue> getRemovedColumnValues()
  {
    return removedColumnValues;
  }

  public void clearColumnValues()
  {
    // Earlier removed entries are discarded first, so afterwards only the values present at this
    // call are pending deletion.
    removedColumnValues.clear();
    for (ColumnValue cv : columnValues)
    {
      cv.setUpdateType(Constants.UPDT_TYPE_DELETE);
      removedColumnValues.add(cv);
    }
    columnValues.clear();
    columnValuesMap.clear();
  }

  public void clearRemovedColumnValues()
  {
    removedColumnValues.clear();
  }

  public ColumnValue getMatchingValue(Object criteriaValue)
  {
    DataType dt = DataType.getDataType(dataTypeID);
    if (!isScope)
    {
      // criteria value should be a SINGLE value
      // it means coverage value, type code, or any other codes
      if (criteriaValue instanceof String)
      {
        // A String is used as the map key as it is. Any other type is first turned into the data
        // type's string form so it can hit keys stored as strings.
        return columnValuesMap.get(criteriaValue);
      }
      else
      {
        return columnValuesMap.get(dt.object2String(criteriaValue));
      }

    }
    else
    {
      ColumnValue columnValue = null;
      // For scope columns, the first value in list order that matches is returned, so after
      // orderColumnValue the one with the lowest minimum wins when ranges overlap.
      for (int i = 0; i < columnValues.size(); i++)
      {
        columnValue = columnValues.get(i);
        if (columnValue.isMatch(criteriaValue, dt, isScope, scopeType))
        {
          return columnValue;
        }
      }
    }

    // Reached only for a scope column when no value matches.
    return null;
  }

  public List<ColumnValue> getMatchingScopeValues(Object criteriaValue)
  {
    if (!isScope)
    {
      // A non-scope column gives null, while a scope column with no matches gives an empty list.
      return null;
    }

    List<ColumnValue> values = new LinkedList<ColumnValue>();
    DataType dt = DataType.getDataType(dataTypeID);
    ColumnValue columnValue = null;

    for (int i = 0; i < columnValues.size(); i++)
    {
      columnValue = columnValues.get(i);
      if (columnValue.isMatch(criteriaValue, dt, isScope, scopeType))
      {
        values.add(columnValue);
      }
    }

    return values;
  }

  public ColumnValue getMatchingValue(String minValue, String maxValue)
  {
    if (!isScope)
    {
      return null;
    }

    DataType dt = DataType.getDataType(dataTypeID);

    ColumnValue columnValue = null;
    for (int i = 0; i < columnValues.size(); i++)
    {
      columnValue = columnValues.get(i);
      // Both bounds must compare equal under the column's data type ordering. Overlapping or
      // containing ranges do not count.
      if ((dt.compareTo(minValue, columnValue.getMinValue()) == 0)
          && (dt.compareTo(maxValue, columnValue.getMaxValue()) == 0))
      {
        return columnValue;
      }
    }
    return null;
  }

  public ColumnValue getColumnValue(String columnValueID)
  {
    return findColumnValue(columnValueID);
  }

  private ColumnValue findColumnValue(String columnValueID)
  {
    // A null ID finds nothing. Only current values are searched, so values in the removed list
    // cannot be found here.
    if (columnValueID == null)
    {
      return null;
    }
    for (ColumnValue cv : columnValues)
    {
      if (cv.getColumnValueID().equals(columnValueID))
      {
        return cv;
      }
    }
    return null;
  }

  public void removeColumnValue(String columnValueID)
  {
    // The ID must belong to a current value. Otherwise getColumnValue returns null and the next
    // call throws NullPointerException.
    ColumnValue columnValue = getColumnValue(columnValueID);

    columnValue.setUpdateType(Constants.UPDT_TYPE_DELETE);

    columnValues.remove(columnValue);
    removedColumnValues.add(columnValue);

    if (!isScope)
    {
      columnValuesMap.remove(columnValue.getEquatedValue());
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException
  {
    // shallow clone
    Column another = (Column) super.clone();
    // The collections are replaced before adding because super.clone would otherwise share the
    // lists and map with the original.
    another.removedColumnValues = new ArrayList<ColumnValue>(removedColumnValues);
    // Starts empty so that addColumnValue below refills both the list and the map with clones. The
    // removed list above is a new list that holds the same value objects.
    another.columnValues = new ArrayList<ColumnValue>(columnValues.size());
    another.columnValuesMap = new HashMap<String, ColumnValue>(columnValuesMap
        .size());
    // deep clone
    for (int i = 0; i < columnValues.size(); i++)
    {
      ColumnValue scopeValue = columnValues.get(i);
      // addColumnValue rebuilds the map under the isScope flag copied by super.clone and sets each
      // clone's scope flag.
      another.addColumnValue((ColumnValue) scopeValue.clone());
    }
    return another;
  }

  @Override
  public int hashCode()
  {
    final int PRIME = 31;
    int result = 1;
    // Uses the same three fields as equals, so equal columns hash equally. Values, order and scope
    // settings do not count.
    result = PRIME * result + ((columnID == null) ? 0 : columnID.hashCode());
    result = PRIME * result + dataTypeID;
    result = PRIME * result + ((name == null) ? 0 : name.hashCode());

    return result;
  }

  @Override
  public boolean equals(Object obj)
  {

    if (obj == null) return false;

    if (this == obj) return true;

    if (getClass() != obj.getClass()) { return false; }

    final Column other = (Column) obj;

    if (columnID == null ? other.columnID != null : !columnID.equals(other.columnID)) { return false; }

    if (dataTypeID != other.dataTypeID) { return false; }

    if (name == null)
    {
      if (other.name != null) return false;
    }
    else
    {
      if (!name.equals(other.name)) return false;
    }

    return true;
  }

  @Override
  public String toString()
  {
    return "Column[columnID=" + columnID + ", columnName=" + name + "]";
  }

  public String getFilterClause()
  {
    return filterClause;
  }

  public void setFilterClause(String filterClause)
  {
    this.filterClause = filterClause;
  }

  public int getUpdateType()
  {
    return updateType;
  }

  /**
   * @param updtType
   *          the updateType to set
   */
  public void setUpdateType(int updtType)
  {
    // While the column is marked INSERT, an UPDATE request is ignored and a DELETE turns it back
    // to DEFAULT. From any other state, the new type is stored as given. Example: INSERT then
    // UPDATE leaves INSERT, and INSERT then DELETE leaves DEFAULT.
    if (updateType == Constants.UPDT_TYPE_INSERT)
    {
      if (updtType == Constants.UPDT_TYPE_UPDATE)
      {
        // since it's a new column, update type should be ADD
        return;
      }
      if (updtType == Constants.UPDT_TYPE_DELETE)
      {
        updtType = Constants.UPDT_TYPE_DEFAULT;
      }
    }

    updateType = updtType;

  }

  /**
   * Builds the sql condition matching this column's value. For a scope column
   * something like this:<br/>
   * <code>AGE_BEGIN >= ? and AGE_END <= ?</code><br/>
   * otherwise <code>COLUMN=?</code>. The column name is added to params once
   * per bind variable.
   */
  public String getActualMatchSql(List<String> params, List<Boolean> reverseFlag)
  {
    StringBuilder sb = new StringBuilder();
    if (!isScope)
    {
      // Non-scope example: with realColumnName RATE_AGE and name age, this appends RATE_AGE=?,
      // adds age to params and adds false to reverseFlag.
      sb.append(realColumnName).append("=?");
      params.add(name);
      reverseFlag.add(Boolean.valueOf(false));
    }
    else
    {
      // The operators come from scopeType. The name goes into params twice, once per placeholder,
      // so both lists grow by the number of placeholders.
      sb
          .append(beginColumn)
          .append(scopeType.lowerToken())
          .append("? and ")
          .append(endColumn)
          .append(scopeType.upperToken())
          .append("?");
      params.add(name);
      reverseFlag.add(Boolean.valueOf(false));
      params.add(name);
      reverseFlag.add(Boolean.valueOf(false));
    }

    return sb.toString();
  }

  /**
   * Builds the sql condition matching this column's value or the 'Others'
   * value (the others token, or null when no token is set). Without
   * 'Others' support this is the same as {@link #getActualMatchSql}.
   */
  public String getOthersMatchSql(List<String> params, List<Boolean> reverseFlag)
  {
    if (!supportOthers) { return getActualMatchSql(params, reverseFlag); }

    StringBuilder sb = new StringBuilder();

    if (!isScope)
    {
      sb.append(realColumnName).append("=?");
      params.add(name);
      reverseFlag.add(Boolean.valueOf(false));
      // With no token this yields COL=? or COL is null. With a token, it compares against a
      // literal rather than a placeholder, so params still gets a single entry.
      sb.append(" or ").append(realColumnName);
      if (othersToken == null || othersToken.trim().length() == 0)
      {
        sb.append(" is null");
      }
      else
      {
        sb.append("=").append(buildOthersBindString());
      }
    }
    else
    {
      getScopeOthersSql(params, reverseFlag, sb);
    }
    return sb.toString();
  }

  private void getScopeOthersSql(List<String> params,
      List<Boolean> reverseFlag, StringBuilder sb)
  {
    // Everything is wrapped in one outer pair of parentheses. With a token there are two
    // placeholders, flagged true then false. Without a token there are four, flagged true, false,
    // true, false, in the order they appear.
    sb.append("(");
    // the 1st condition
    sb.append("(");
    sb.append(beginColumn).append(scopeType.lowerToken()).append("?");
    params.add(name);
    // Unlike getActualMatchSql, the begin-bound placeholder here is flagged true in reverseFlag.
    reverseFlag.add(Boolean.valueOf(true));
    sb.append(" and ");
    sb.append(endColumn).append(scopeType.upperToken()).append("?");
    params.add(name);
    reverseFlag.add(Boolean.valueOf(false));
    sb.append(")");
    // the 2nd condition
    sb.append(" or ");
    // begin condition includes others token
    if (othersToken != null && othersToken.trim().length() != 0)
    {
      // The token literal is compared against both bounds, so no params are added in this branch.
      sb.append("(");
      sb.append(beginColumn).append(scopeType.lowerToken()).append(
          buildOthersBindString());
      sb.append(" and ");
      sb.append(endColumn).append(scopeType.upperToken()).append(
          buildOthersBindString());
      sb.append(")");
    }
    else
    // begin null token
    {
      // (AGE_BEGIN >? and AGE_END is null)

      sb.append("(");
      sb.append(beginColumn).append(scopeType.lowerToken()).append("?");
      params.add(name);
      reverseFlag.add(Boolean.valueOf(true));
      sb.append(" and ");
      sb.append(endColumn).append(" is null");
      sb.append(")");

      // The separators sit directly between parentheses, as in )or(, which needs no spaces.
      sb.append("or");
      // (AGE_BEGIN is null and AGE_END <=?
      sb.append("(");
      sb.append(beginColumn).append(" is null");
      sb.append(" and ");
      sb.append(endColumn).append(scopeType.upperToken()).append("?");
      params.add(name);
      reverseFlag.add(Boolean.valueOf(false));
      sb.append(")");

      sb.append("or");
      // (AGE_BEGIN is null and AGE_END is null)
      sb.append("(");
      // Matches rows where both bounds are null.
      sb.append(beginColumn).append(" is null");
      sb.append(" and ");
      sb.append(endColumn).append(" is null");
      sb.append(")");
    }
    sb.append(")");
  }

  /**
   * Needs a non-blank othersToken and a dataType set by setDataTypeID. Both callers check the
   * token before calling.
   */
  private String buildOthersBindString()
  {
    // quotes inside the token are doubled so the sql literal stays intact
    String quotedToken = othersToken.replace("'", "''");
    if (dataType.equals(DataType.STRING))
    {
      // STRING gives a quoted literal. For example, the token N/A's becomes 'N/A''s'.
      return "'" + quotedToken + "'";
    }
    else if (dataType.equals(DataType.DATE))
    {
      // Date-like types wrap the escaped token in the database's to_date, with the matching format
      // from RatetableConfig.
      return "to_date('" + quotedToken + "','"
          + RatetableConfig.getDateFormat() + "')";
    }
    else if (dataType.equals(DataType.TIME))
    {
      return "to_date('" + quotedToken + "','"
          + RatetableConfig.getTimeFormat() + "')";
    }
    else if (dataType.equals(DataType.TIMESTAMP))
    {
      return "to_date('" + quotedToken + "','"
          + RatetableConfig.getDateTimeFormat() + "')";
    }
    else
    {
      // Any other type inserts the token as written: unquoted and without the quote doubling.
      return othersToken;
    }
  }
}
